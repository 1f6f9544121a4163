package com.mirelor.cmyj.ui.fragment.my.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ExceptionHandle;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class MyModel extends MvpBaseModel {

    public void getContactPhone(String phone, String key, ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getContactPhone(new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    call.success(encryptBean);
                } else {
                    call.fail("获取联系电话失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    call.fail(((ExceptionHandle.ResponeThrowable) e).message);
                } else {
                    call.fail("获取联系电话失败");
                }
            }
        }, phone, key);
    }

    public void getOrderCount(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getOrderCount(observer(call, "订单数量获取失败"));
    }

    public void getScore(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getScore(observer(call, "积分获取失败"));
    }

    public void signCount(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).signCount(observer(call, "签到信息获取失败"));
    }

    public void getHotLine(String cityId, ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getHotLine(observer(call, "客服热线获取失败"), cityId);
    }

    public void getSalesmanInfo(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getSalesmanInfo(observer(call, "业务员信息获取失败"));
    }

    public void updateRestaurant(String body, ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).updateRestaurant(observer(call, "保存失败"), body);
    }

    public void getInviteInfo(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getInviteInfo(observer(call, "邀请信息获取失败"));
    }

    public void getStoreInfo(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getStoreInfo(observer(call, "店铺信息获取失败"));
    }

    /**
     * 把请求结果交给回调；失败时给出网络层的说明或 failMsg
     */
    private AbsObserver<EncryptBean> observer(ObserverCallback<EncryptBean> call, String failMsg) {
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
