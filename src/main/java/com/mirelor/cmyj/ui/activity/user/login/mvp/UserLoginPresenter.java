/*
 * Runs the three login paths (password, SMS code, WeChat) and the SMS-code request through
 * UserModel, and maps each server answer onto a UserLoginView callback. SMS and WeChat answers
 * arrive as EncryptBean, whose content is DES-decrypted and parsed with Gson before the status or
 * code is checked. A decrypt or parse exception becomes a fail or error callback. Each successful
 * login saves the user through UserShareModel, then calls loginStatus and then setAlias with the
 * saved user. The password path receives LoginResponse directly through an AbsObserver.
 */
package com.mirelor.cmyj.ui.activity.user.login.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.activity.user.api.UserModel;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.LoginResponse;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.SmsResponse;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.WxLoginResponse;
import com.mirelor.cmyj.utils.DESUtil;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.base.wight.wait.WaitUtil;
import net.lll0.bus.db.User;

public class UserLoginPresenter extends MvpBasePresenter<UserLoginView> {
    /**
     * One model instance serves every request this presenter makes.
     */
    private UserModel userModel = new UserModel();

    public UserLoginPresenter(Context context) {
        super(context);
    }

    /**
     * 账号密码登录，成功后保存用户
     */
    public void pwdLogin(final String phone, final String pwd, long cityId) {
        userModel.login(new AbsObserver<LoginResponse>() {
            @Override
            public void onNext(LoginResponse response) {
                // Only status "2" counts as success; a null response or any other status shows the
                // same message as onError.
                if (response != null && "2".equals(response.getStatus())) {
                    // The typed password is stored with the user here, while the SMS and WeChat
                    // paths store an empty string instead.
                    User user = new UserShareModel().saveUser(phone, pwd, response);
                    getView().loginStatus();
                    getView().setAlias(user);
                } else {
                    getView().getError("登录失败,请检查账号密码");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                getView().getError("登录失败,请检查账号密码");
            }
        }, phone, pwd, cityId);
    }

    /**
     * 获取登录验证码；code 1 已发送，2 手机号未注册
     */
    public void getLoginSms(String phone, long cityId) {
        userModel.getLoginSms(phone, cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                try {
                    // Decrypting and parsing share one try block, so bad cipher text or bad JSON
                    // lands in the catch and reports a generic failure; if parsing yields null,
                    // the getCode call below throws and is caught too.
                    SmsResponse response = GsonUtil.jsonToBean(DESUtil.decrypt(data.getEncryptContent()), SmsResponse.class);
                    // Example: code 1 goes to getLoginSmsSuccess and code 2 to
                    // getLoginSmsUnregistered, while any other code, such as 3, passes the
                    // server's message to getLoginSmsFail.
                    if (response.getCode() == 1) {
                        getView().getLoginSmsSuccess();
                    } else if (response.getCode() == 2) {
                        getView().getLoginSmsUnregistered();
                    } else {
                        getView().getLoginSmsFail(response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getLoginSmsFail("获取验证码失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getLoginSmsFail(msg);
            }
        });
    }

    /**
     * 验证码登录；status 2 登录成功，1 审核中，0 手机号未注册
     */
    public void login(final String phone, String sms, long cityId) {
        userModel.smsLogin(phone, sms, cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                try {
                    LoginResponse response = GsonUtil.jsonToBean(DESUtil.decrypt(data.getEncryptContent()), LoginResponse.class);
                    // Statuses are checked in this order: "2" logs in, "1" means under review, "0"
                    // means unregistered; any other value shows the server message, or a fixed
                    // fallback when that message is null.
                    if ("2".equals(response.getStatus())) {
                        // No password is known on this path, so an empty one is saved.
                        User user = new UserShareModel().saveUser(phone, "", response);
                        getView().loginStatus();
                        getView().setAlias(user);
                    } else if ("1".equals(response.getStatus())) {
                        getView().underReview();
                    } else if ("0".equals(response.getStatus())) {
                        getView().getLoginSmsUnregistered();
                    } else {
                        getView().getError(response.getMessage() == null ? "登录失败" : response.getMessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("登录失败");
                }
            }

            @Override
            public void fail(String msg) {
                getView().getError(msg);
            }
        });
    }

    /**
     * 微信登录，结束时关闭等待框；未绑定手机号的微信为首次登录
     */
    public void getLoginWx(String code) {
        userModel.wxLogin(code, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean data) {
                // The wait dialog is dismissed before decrypting, on both success and fail, so it
                // closes even if parsing throws.
                WaitUtil.dismissDlg();
                try {
                    WxLoginResponse response = GsonUtil.jsonToBean(DESUtil.decrypt(data.getEncryptContent()), WxLoginResponse.class);
                    // A missing login part, or a status other than "2", is treated as a first
                    // WeChat login, and the whole response goes to wxFirstLogin.
                    if (response.getLogin() != null && "2".equals(response.getLogin().getStatus())) {
                        // The saved phone is the registered telephone taken from the response,
                        // because the user typed none on this path.
                        User user = new UserShareModel().saveUser(response.getLogin().getRegisterTel(), "", response.getLogin());
                        getView().loginStatus();
                        getView().setAlias(user);
                    } else {
                        getView().wxFirstLogin(response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getView().getError("微信登录失败");
                }
            }

            @Override
            public void fail(String msg) {
                WaitUtil.dismissDlg();
                getView().getError(msg);
            }
        });
    }
}
