/*
 * Lets CouponPresent hand its screen a coupon list from either query and report a finished points
 * exchange.
 */
package com.mirelor.cmyj.ui.activity.coupon.mvp;

import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface CouponView extends MvpView {
    void getAvailableCoupon(List<CouponListBean> data);

    void exchangeSuccess();
}
