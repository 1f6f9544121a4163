/*
 * Gives the presenter feedback calls that each go straight to a new FanKuiApi for BASE_URL. Each
 * callback is wrapped in an EncryptObserver together with its own message, such as 上传失败 for
 * uploads. The callback receives an EncryptBean, and the presenter decrypts it itself.
 */
package com.mirelor.cmyj.ui.activity.server.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class FanKuiModel extends MvpBaseModel {

    /**
     * 上传图片，成功时返回 {id, url}
     */
    public void updateUserHeadIma(String filePath, ObserverCallback<EncryptBean> call) {
        // This upload method is the one the presenter uses for every feedback image.
        FanKuiApi.getInstance(BaseApi.BASE_URL).updateUserHeadIma(new EncryptObserver(call, "上传失败"), filePath);
    }

    public void getFeedbackTypes(ObserverCallback<EncryptBean> call) {
        FanKuiApi.getInstance(BaseApi.BASE_URL).getFeedbackTypes(new EncryptObserver(call, "反馈类型获取失败"));
    }

    public void submitFeedback(String body, ObserverCallback<EncryptBean> call) {
        FanKuiApi.getInstance(BaseApi.BASE_URL).submitFeedback(new EncryptObserver(call, "提交失败"), body);
    }

    public void getFeedbackList(String pageIndex, ObserverCallback<EncryptBean> call) {
        FanKuiApi.getInstance(BaseApi.BASE_URL).getFeedbackList(new EncryptObserver(call, "反馈获取失败"), pageIndex);
    }

}
