/*
 * Adapts an Rx stream to an ObserverCallback. A non-null reply goes to success, while a null reply
 * or a stream error goes to fail. Only ResponeThrowable errors carry their own message; any other
 * failure reports failMsg, which defaults to an empty string.
 */
package com.mirelor.cmyj.model;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ExceptionHandle;
import net.lll0.base.utils.rxutils.ObserverCallback;

/**
 * Hands a model's reply to its callback: the EncryptBean on success, the failure's message
 * (or failMsg) otherwise.
 */
public class EncryptObserver extends AbsObserver<EncryptBean> {
    private final ObserverCallback<EncryptBean> call;
    private final String failMsg;

    /**
     * Failures other than ResponeThrowable then report an empty message.
     */
    public EncryptObserver(ObserverCallback<EncryptBean> call) {
        this(call, "");
    }

    public EncryptObserver(ObserverCallback<EncryptBean> call, String failMsg) {
        this.call = call;
        this.failMsg = failMsg;
    }

    @Override
    public void onNext(EncryptBean bean) {
        if (bean != null) {
            call.success(bean);
        } else {
            call.fail(failMsg);
        }
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        // A ResponeThrowable reports its message field; any other throwable reports failMsg.
        call.fail(e instanceof ExceptionHandle.ResponeThrowable ? ((ExceptionHandle.ResponeThrowable) e).message : failMsg);
    }
}
