/*
 * Sits between the activity and EvaluationModel and handles encryption in both directions. A
 * submission is turned into JSON with Gson, DES-encrypted and posted. A fetched review is
 * decrypted from the wrapper's encrypted content and parsed back into an EvaluateBean. Each
 * outcome reaches the view as postSuccess, getEvaluate or getError.
 */
package com.mirelor.cmyj.ui.activity.evaluation.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.evaluation.api.EvaluationModel;
import com.mirelor.cmyj.ui.activity.evaluation.bean.EvaluateBean;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class EvaluationPresenter  extends MvpBasePresenter<EvaluationView> {
    EvaluationModel evaluationModel = null;
    public EvaluationPresenter(Context context) {
        super(context);
        evaluationModel = new EvaluationModel();
    }

    public void postEvaluate(EvaluateBean bean){
        try {
            String str = GsonUtil.GsonString(bean);
            // If turning the bean into JSON or encrypting it throws, the catch below reports a
            // submit error and no request is made.
            String encrypt = DESUtil.encrypt(str);

            // The order id is sent as the type path segment of the submit URL.
            evaluationModel.postEvaluate(bean.getId() + "", encrypt, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        getView().postSuccess();
                    } else {
                        getView().getError("评价提交失败");
                    }
                }

                @Override
                public void fail(String message) {
                    getView().getError(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            getView().getError("评价提交失败");
        }
    }


    public void getEvaluate(Long orderId) {
        evaluationModel.getEvaluate(orderId + "", new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                try {
                    // Any exception while decrypting or parsing goes to getError instead of
                    // filling the form.
                    String contect = DESUtil.decrypt(encryptBean.getEncryptContent());
                    EvaluateBean evaluateBean = GsonUtil.jsonToBean(contect, EvaluateBean.class);
                    if (evaluateBean != null ) {
                        getView().getEvaluate(evaluateBean);
                    }else {
                        getView().getEvaluate(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("评价获取失败");
                }
            }

            @Override
            public void fail(String message) {
                getView().getError(message);
            }
        });
    }
}
