/*
 * The callbacks CouponCenterPresenter uses to hand its screen the coupon list and a successful
 * claim.
 */
package com.mirelor.cmyj.ui.activity.coupon.center.mvp;

import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponBean;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface CouponCenterView extends MvpView {
    void getCenterCoupons(List<CouponBean> list);

    void receiveSuccess();
}
