/*
 * Turns the evaluation requests into ObserverCallback results for the presenter. Each method wraps
 * the callback in an AbsObserver and sends the request through EvaluationApi on the base URL. A
 * non-null response goes to success, and a null response or an error goes to fail with a message.
 */
package com.mirelor.cmyj.ui.activity.evaluation.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ExceptionHandle;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class EvaluationModel extends MvpBaseModel {
    public EvaluationModel() {
    }

    public void postEvaluate(String type, String body, ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                // A null body counts as a failure and gets the generic submit message.
                if (encryptBean != null) {
                   call.success(encryptBean);
                } else {
                    call.fail("评价提交失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                // The base error handling runs before the callback is told.
                super.onError(e);
                // A ResponeThrowable passes its own message on to the callback; any other
                // throwable gets the generic text.
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String message = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(message);
                } else {
                    call.fail("评价提交失败");
                }
            }
        };
        EvaluationApi.getInstance(BaseApi.BASE_URL).postEvaluate(absObserver, type, body);
    }
    /**
     * Follows the same pattern as postEvaluate, with failure text for fetching.
     */
    public void getEvaluate(String orderId, ObserverCallback call) {
        AbsObserver<EncryptBean> absObserver = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    call.success(encryptBean);
                } else {
                    call.fail("评价获取失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (e instanceof ExceptionHandle.ResponeThrowable) {
                    String message = ((ExceptionHandle.ResponeThrowable) e).message;
                    call.fail(message);
                } else {
                    call.fail("评价获取失败");
                }
            }
        };
        EvaluationApi.getInstance(BaseApi.BASE_URL).getEvaluate(absObserver, orderId);
    }
}
