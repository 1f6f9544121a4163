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
}
