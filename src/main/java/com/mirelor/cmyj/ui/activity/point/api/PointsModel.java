/*
 * Gives the points presenter three requests. Each runs on a fresh PointsApi, with the callback
 * wrapped in an EncryptObserver together with a message string for that request.
 */
package com.mirelor.cmyj.ui.activity.point.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class PointsModel extends MvpBaseModel {

    public void getScore(ObserverCallback<EncryptBean> call) {
        PointsApi.getInstance(BaseApi.BASE_URL).getScore(new EncryptObserver(call, "积分获取失败"));
    }

    public void getExchangeCouponList(ObserverCallback<EncryptBean> call) {
        PointsApi.getInstance(BaseApi.BASE_URL).getExchangeCouponList(new EncryptObserver(call, "获取积分优惠券失败"));
    }

    public void exchangeCoupon(String body, ObserverCallback<EncryptBean> call) {
        // body must already be the encrypted exchange JSON; PointsApi.exchangeCoupon takes the
        // observer first and the body second.
        PointsApi.getInstance(BaseApi.BASE_URL).exchangeCoupon(new EncryptObserver(call, "兑换失败"), body);
    }

}
