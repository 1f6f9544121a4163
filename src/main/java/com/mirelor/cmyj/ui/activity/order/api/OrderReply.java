/*
 * Adapts a view and a JSON consumer into the ObserverCallback that the models take, so presenters
 * write only the parsing step.
 */
package com.mirelor.cmyj.ui.activity.order.api;

import android.text.TextUtils;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.framwork.mvpbase.view.MvpView;
import net.lll0.base.utils.rxutils.ObserverCallback;

/**
 * A model callback that decrypts the reply and hands its JSON on; failures go to the view's
 * getError.
 */
public final class OrderReply {
    public interface Json {
        /**
         * May throw; any exception ends in success's catch.
         */
        void accept(String json) throws Exception;
    }

    public static ObserverCallback<EncryptBean> of(MvpView view, Json json) {
        return new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    json.accept(DESUtil.decrypt(bean.getEncryptContent()));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Decrypt errors, parse errors and errors thrown by the view all become the
                    // same parse-error message.
                    fail("数据解析错误");
                }
            }

            @Override
            public void fail(String msg) {
                // A null or empty msg becomes the generic request-failed text.
                view.getError(TextUtils.isEmpty(msg) ? "请求失败" : msg);
            }
        };
    }
}
