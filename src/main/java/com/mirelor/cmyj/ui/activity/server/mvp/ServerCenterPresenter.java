/*
 * Drives the feedback screen through FanKuiModel. Each reply's encryptContent is decrypted with
 * DESUtil, parsed with GsonUtil and handed to the view. Outgoing feedback is first serialized to
 * JSON, then encrypted, before it is sent. Any exception while decrypting or parsing is caught and
 * shown as a fixed error string, and network failures pass the model's message to getError.
 */
package com.mirelor.cmyj.ui.activity.server.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.server.api.FanKuiModel;
import com.mirelor.cmyj.ui.activity.server.bean.FeedbackListBean;
import com.mirelor.cmyj.ui.activity.server.bean.FeedbackTypeBean;
import com.mirelor.cmyj.ui.activity.server.bean.SubmitImaBean;
import com.mirelor.cmyj.utils.DESUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class ServerCenterPresenter extends MvpBasePresenter<ServerCenterView> {
    private final FanKuiModel fanKuiModel = new FanKuiModel();

    public ServerCenterPresenter(Context context) {
        super(context);
    }

    public void getTypeList() {
        fanKuiModel.getFeedbackTypes(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    String content = DESUtil.decrypt(bean.getEncryptContent());
                    // The type list arrives as a JSON array and becomes a List through
                    // FeedbackTypeBean[].
                    getView().getTypeList(GsonUtil.stringToArray(content, FeedbackTypeBean[].class));
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("反馈类型获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }

    /**
     * 上传图片，成功后返回图片 id
     */
    public void updateIma(String fileName) {
        fanKuiModel.updateUserHeadIma(fileName, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    String content = DESUtil.decrypt(bean.getEncryptContent());
                    SubmitImaBean submitImaBean = GsonUtil.jsonToBean(content, SubmitImaBean.class);
                    // The int id from the reply is cast to long and boxed to match the Long ids
                    // the activity collects; for example, a reply id of 57 becomes 57L.
                    getView().updateImaSuccess((long) submitImaBean.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("上传失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }

    /**
     * 提交反馈：类型、内容和已上传图片的 id
     */
    public void submitFeedback(Long typeId, String remark, List<Long> imageIds) {
        // For example, type 3, remark "x" and ids [5, 7] become a map with the keys
        // customerFeedbackTypeId, remark and imageIds, and that map is serialized to JSON and then
        // encrypted.
        Map<String, Object> map = new HashMap<>();
        map.put("customerFeedbackTypeId", typeId);
        map.put("remark", remark);
        map.put("imageIds", imageIds);
        // Encryption happens inside the try, so a failure there shows 提交失败 and no request is sent.
        try {
            String body = DESUtil.encrypt(GsonUtil.GsonString(map));
            fanKuiModel.submitFeedback(body, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean bean) {
                    // The reply's content is neither decrypted nor read; the reply arriving is
                    // taken as success.
                    getView().getFeedbackSuccess();
                }

                @Override
                public void fail(String msg) {
                    getView().getError(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().getError("提交失败");
        }
    }

    public void getFeedbackList(String pageIndex) {
        fanKuiModel.getFeedbackList(pageIndex, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean bean) {
                try {
                    String content = DESUtil.decrypt(bean.getEncryptContent());
                    // The whole page object goes to the view, with a null content list if the
                    // reply had none.
                    getView().getList(GsonUtil.jsonToBean(content, FeedbackListBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("反馈获取失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }
}
