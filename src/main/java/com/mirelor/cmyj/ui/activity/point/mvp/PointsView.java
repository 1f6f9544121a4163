/*
 * View callbacks that hand a points screen an available score as a long and a list of
 * PointCouponListBean items.
 */
package com.mirelor.cmyj.ui.activity.point.mvp;

import com.mirelor.cmyj.ui.activity.point.api.bean.PointCouponListBean;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface PointsView extends MvpView {
    void getScore(long availableScore);

    void getExchangeCouponList(List<PointCouponListBean> list);
}
