package com.mirelor.cmyj.ui.activity.server.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ExceptionHandle;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class FanKuiModel extends MvpBaseModel {

    /**
     * 上传图片，成功时返回 {id, url}
     */
    public void updateUserHeadIma(String filePath, ObserverCallback<EncryptBean> call) {
        FanKuiApi.getInstance(BaseApi.BASE_URL).updateUserHeadIma(new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    call.success(encryptBean);
                } else {
                    call.fail("上传失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    call.fail(((ExceptionHandle.ResponeThrowable) e).message);
                } else {
                    call.fail("上传失败");
                }
            }
        }, filePath);
    }

    public void getFeedbackTypes(ObserverCallback<EncryptBean> call) {
        FanKuiApi.getInstance(BaseApi.BASE_URL).getFeedbackTypes(observer("反馈类型获取失败", call));
    }

    public void submitFeedback(String body, ObserverCallback<EncryptBean> call) {
        FanKuiApi.getInstance(BaseApi.BASE_URL).submitFeedback(observer("提交失败", call), body);
    }

    public void getFeedbackList(String pageIndex, ObserverCallback<EncryptBean> call) {
        FanKuiApi.getInstance(BaseApi.BASE_URL).getFeedbackList(observer("反馈获取失败", call), pageIndex);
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
