/*
 * Uploads a new head image for the user and reports the outcome to the view. updateFaceIma shows a
 * wait dialog and hands the image string to FanKuiModel. On reply it decrypts the DES-encrypted
 * payload, parses it as JSON into a SubmitImaBean and passes its URL to updateImaSuccess. Every
 * path, success or failure, dismisses the wait dialog before it reports to the view.
 */
package com.mirelor.cmyj.ui.fragment.center.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.server.api.FanKuiModel;
import com.mirelor.cmyj.ui.activity.server.bean.SubmitImaBean;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.base.wight.wait.WaitUtil;

public class CenterPresenter extends MvpBasePresenter<CenterView> {

    public CenterPresenter(Context context) {
        super(context);
    }

    /**
     * ima is passed unchanged to the upload call, so its format is whatever
     * FanKuiModel.updateUserHeadIma expects.
     */
    public void updateFaceIma(String ima) {
        WaitUtil.showWaitDialog();
        new FanKuiModel().updateUserHeadIma(ima, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                // Closed before any parsing so that a decode or parse failure cannot leave the
                // wait dialog on screen.
                WaitUtil.dismissDlg();
                if (encryptBean != null) {
                    try {
                        // The reply body arrives encrypted in encryptContent and becomes parseable
                        // JSON only after DES decryption.
                        String decrypt = DESUtil.decrypt(encryptBean.getEncryptContent());
                        MyLog.e("上传图片返回内容：  " + decrypt);
                        SubmitImaBean submitBean = GsonUtil.jsonToBean(decrypt, SubmitImaBean.class);
                        if (submitBean != null) {
                            submitBean.getId();
                        }
                        getView().updateImaSuccess(submitBean.getUrl());
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("提交失败");
                    }
                } else {
                    getView().getError("提交失败");
                }
            }

            @Override
            public void fail(String msg) {
                WaitUtil.dismissDlg();
                // Request-level failures forward the callback's message to the view unchanged.
                getView().getError(msg);
            }
        });

    }
}
