/*
 * Callbacks CheckInPresenter uses to deliver a parsed sign-in result and the coupon list; errors
 * arrive through the inherited getError.
 */
package com.mirelor.cmyj.ui.activity.user.check.mvp;

import com.mirelor.cmyj.ui.activity.point.api.bean.PointCouponListBean;
import com.mirelor.cmyj.ui.activity.user.check.bean.CheckInDetailBean;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface CheckInView extends MvpView  {
  void signStatus(CheckInDetailBean checkInDetailBean);
  void getExchangeCouponList(List<PointCouponListBean> list);
}
