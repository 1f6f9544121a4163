/*
 * Requests a live room or its viewer count through LvbModel and hands the parsed result to
 * LvbView. Both requests share the Reply helper, which decrypts the reply, parses it into the
 * given class and passes it on.
 */
package com.mirelor.cmyj.ui.activity.lvb.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.detail.mvp.ShoppingCartPresenter;
import com.mirelor.cmyj.ui.activity.lvb.api.LvbModel;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.LvbResponse;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.PersonNumResponse;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.RequestBean;
import com.mirelor.cmyj.utils.DESUtil;

import java.util.function.Consumer;

import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;

/**
 * A live room, its viewer count, and add to cart of its goods.
 */
public class LvbPresenter extends ShoppingCartPresenter<LvbView> {
    private final LvbModel lvbModel = new LvbModel();

    public LvbPresenter(Context context) {
        super(context);
    }

    public void getZhiBo(RequestBean requestBean) {
        // The live id travels inside a RequestBean, and only that field is read.
        lvbModel.getZhiBo(requestBean.getLive_id(), new Reply<>(LvbResponse.class, r -> getView().getZhiBo(r)));
    }

    public void personGet(RequestBean requestBean) {
        lvbModel.personGet(requestBean.getLive_id(), new Reply<>(PersonNumResponse.class, r -> getView().personGet(r)));
    }

    /** Decrypts and parses a reply for the view; a failure goes to getError. */
    private class Reply<T> implements ObserverCallback<EncryptBean> {
        /**
         * The Gson target class and the view call that receives the result.
         */
        private final Class<T> type;
        private final Consumer<T> to;

        Reply(Class<T> type, Consumer<T> to) {
            this.type = type;
            this.to = to;
        }

        @Override
        public void success(EncryptBean bean) {
            T result;
            try {
                // Decrypting and parsing are caught, but the view call below is outside the try,
                // so an exception from the view is not turned into getError.
                result = GsonUtil.jsonToBean(DESUtil.decrypt(bean.getEncryptContent()), type);
            } catch (Exception e) {
                // The error reaches the view with an empty message.
                getView().getError("");
                return;
            }
            to.accept(result);
        }

        @Override
        public void fail(String msg) {
            // The server message goes on unchanged.
            getView().getError(msg);
        }
    }
}
