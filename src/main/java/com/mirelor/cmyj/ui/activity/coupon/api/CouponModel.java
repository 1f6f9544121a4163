package com.mirelor.cmyj.ui.activity.coupon.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ExceptionHandle;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class CouponModel extends MvpBaseModel {

    public void getCoupons(ObserverCallback<EncryptBean> call) {
        CouponApi.getInstance(BaseApi.BASE_URL).getCoupons(observer("优惠券获取失败", call));
    }

    public void getCenterCoupons(ObserverCallback<EncryptBean> call) {
        CouponApi.getInstance(BaseApi.BASE_URL).getCenterCoupons(observer("优惠券获取失败", call));
    }

    public void receiveCoupon(String couponId, ObserverCallback<EncryptBean> call) {
        CouponApi.getInstance(BaseApi.BASE_URL).receiveCoupon(observer("领取失败", call), couponId);
    }

    static AbsObserver<EncryptBean> observer(String failMsg, ObserverCallback<EncryptBean> call) {
        return new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    call.success(encryptBean);
                } else {
                    call.fail(failMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    call.fail(((ExceptionHandle.ResponeThrowable) e).message);
                } else {
                    call.fail(failMsg);
                }
            }
        };
    }
}
