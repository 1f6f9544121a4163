/*
 * Gives presenters the three coupon calls on BaseApi.BASE_URL, wrapping each ObserverCallback in
 * an EncryptObserver together with a Chinese failure message.
 */
package com.mirelor.cmyj.ui.activity.coupon.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class CouponModel extends MvpBaseModel {

    public void getCoupons(ObserverCallback<EncryptBean> call) {
        CouponApi.getInstance(BaseApi.BASE_URL).getCoupons(new EncryptObserver(call, "优惠券获取失败"));
    }

    public void getCenterCoupons(ObserverCallback<EncryptBean> call) {
        CouponApi.getInstance(BaseApi.BASE_URL).getCenterCoupons(new EncryptObserver(call, "优惠券获取失败"));
    }

    public void receiveCoupon(String couponId, ObserverCallback<EncryptBean> call) {
        // The argument order flips here: CouponApi.receiveCoupon takes the observer first and the
        // coupon id second.
        CouponApi.getInstance(BaseApi.BASE_URL).receiveCoupon(new EncryptObserver(call, "领取失败"), couponId);
    }

}
