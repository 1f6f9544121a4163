/*
 * Fetches the invite texts and the shop's QR data through MyModel. Each reply is decrypted with
 * DESUtil and parsed with GsonUtil before it is passed to the view. The two requests are
 * independent, and each reports its own failure.
 */
package com.mirelor.cmyj.ui.activity.invite.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.fragment.my.api.MyModel;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class InvitePresenter extends MvpBasePresenter<InviteView> {
    /**
     * One model serves both requests.
     */
    private MyModel myModel = new MyModel();

    public InvitePresenter(Context context) {
        super(context);
    }

    /**
     * 邀请分享的文案
     */
    public void getInviteInfo() {
        myModel.getInviteInfo(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    // Decrypting, parsing and the view call share this try, so a failure in any of
                    // them gives the fixed message.
                    getView().getInvite(GsonUtil.jsonToBean(DESUtil.decrypt(bean.getEncryptContent()), InviteBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("邀请信息获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                // The server message is passed on unchanged, even when it is blank.
                getView().getError(msg);
            }
        });
    }

    public void getStoreInfo() {
        myModel.getStoreInfo(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    // Same pattern, with StoreBean and its own error text.
                    getView().getStoreInfo(GsonUtil.jsonToBean(DESUtil.decrypt(bean.getEncryptContent()), StoreBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("店铺信息获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }
}
