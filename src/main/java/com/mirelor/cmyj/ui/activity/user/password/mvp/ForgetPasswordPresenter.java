/*
 * Runs the forgotten-password flow: it requests an SMS code for a phone number, then submits the
 * phone, code, new password and city id to reset the password, and reports each outcome to the
 * attached view. Both requests go through the UserModel created in the constructor with an
 * ObserverCallback. Each server reply arrives as an EncryptBean whose content is DES-decrypted and
 * parsed into SmsResponse, where code 1 means success and any other code carries a server message.
 * A successful reset also clears the locally stored user info before the view is told.
 */
package com.mirelor.cmyj.ui.activity.user.password.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.activity.user.api.UserModel;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.SmsResponse;
import com.mirelor.cmyj.utils.DESUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class ForgetPasswordPresenter extends MvpBasePresenter<ForgetPasswordView> {
    /**
     * Created once in the constructor and shared by both requests, so either method can be called
     * as soon as the presenter exists.
     */
    UserModel userModel = null;

    public ForgetPasswordPresenter(Context context) {
        super(context);
        userModel = new UserModel();
    }

    /**
     * 获取验证码
     *
     * @param mobile 手机号
     */
    public void getSms(String mobile) {
        userModel.getSms(mobile, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                // Only a non-null bean that decrypts and parses to a reply with code 1 counts as
                // success. A null bean, a failed decryption or parse, or a null parse result all
                // end in the same generic getError text.
                if (data != null) {
                    try {
                        String decrypt = DESUtil.decrypt(data.getEncryptContent());
                        SmsResponse smsResponse = GsonUtil.jsonToBean(decrypt, SmsResponse.class);
                        if (smsResponse == null) {
                            getView().getError("获取验证码失败");
                        } else {
                            if (smsResponse.getCode() == 1) {
                                getView().getSmsSuccess();
                            } else {
                                // A parsed reply whose code is not 1 goes to getSmsFail with the
                                // server's own message, which the view can show as-is.
                                getView().getSmsFail(smsResponse.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取验证码失败");
                    }
                } else {
                    getView().getError("获取验证码失败");
                }
            }

            @Override
            public void fail(String msg) {
                // The network failure message is passed through unchanged, unlike in
                // changePassword, where the view always gets fixed text.
                getView().getError(msg);
            }
        });
    }

    //{"telephone":"手机号","code":"验证码","password":"密码","cityId":"所在城市"}
    /**
     * @param phone    手机号
     * @param code     验证码
     * @param password 密码
     * @param cityId   修改密码城市
     */
    public void changePassword(String phone, String code, String password, String cityId) {
        try {
            Map<String, String> cMap = new HashMap<>();
            cMap.put("telephone", phone);
            cMap.put("code", code);
            cMap.put("password", password);
            cMap.put("cityId", cityId);
            // The body is the JSON of the four fields, DES-encrypted as one string. An exception
            // while encrypting lands in the outer catch, so no request is sent.
            String body = DESUtil.encrypt(GsonUtil.GsonString(cMap));
            userModel.changePwdByCode(body, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean data) {
                    if (data != null) {
                        try {
                            String decrypt = DESUtil.decrypt(data.getEncryptContent());
                            SmsResponse smsResponse = new Gson().fromJson(decrypt, SmsResponse.class);
                            if (smsResponse != null) {
                                if (smsResponse.getCode() == 1) {
                                    // Runs before changePwdSuccess, so the stored user info is
                                    // already cleared when the view reacts to the reset.
                                    clearUser();
                                    // Reached only when the code equals 1, so the view always
                                    // receives 1 here.
                                    getView().changePwdSuccess(smsResponse.getCode());
                                } else {
                                    getView().changePwdFail(smsResponse.getMessage());
                                }
                            } else {
                                getView().getError("修改失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("修改失败");
                        }
                    } else {
                        getView().getError("修改失败");
                    }
                }

                @Override
                public void fail(String msg) {
                    // The failure message from the network layer is discarded, and the view always
                    // sees the same fixed text.
                    getView().getError("修改失败");
                }

            });
        } catch (Exception e) {
            // Covers building and encrypting the body and anything thrown synchronously by
            // changePwdByCode. It reports the same fixed text as the callback paths.
            e.printStackTrace();
            getView().getError("修改失败");
        }
    }

    private void clearUser() {
        new UserShareModel().clearUserInfo();
    }
}
