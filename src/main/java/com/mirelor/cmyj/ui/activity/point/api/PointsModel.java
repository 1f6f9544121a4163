package com.mirelor.cmyj.ui.activity.point.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ExceptionHandle;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class PointsModel extends MvpBaseModel {

    public void getScore(ObserverCallback<EncryptBean> call) {
        PointsApi.getInstance(BaseApi.BASE_URL).getScore(observer("积分获取失败", call));
    }

    public void getExchangeCouponList(ObserverCallback<EncryptBean> call) {
        PointsApi.getInstance(BaseApi.BASE_URL).getExchangeCouponList(observer("获取积分优惠券失败", call));
    }

    public void exchangeCoupon(String body, ObserverCallback<EncryptBean> call) {
        PointsApi.getInstance(BaseApi.BASE_URL).exchangeCoupon(observer("兑换失败", call), body);
    }

    private AbsObserver<EncryptBean> observer(String failMsg, ObserverCallback<EncryptBean> call) {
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
