/*
 * Callbacks the forgotten-password presenter uses to report SMS-code and password-change results;
 * changePwdSuccess receives the server's result code.
 */
package com.mirelor.cmyj.ui.activity.user.password.mvp;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface ForgetPasswordView extends MvpView {

    /**
     * 获取验证码成功
     */
    void getSmsSuccess();

    /**
     * 获取验证码失败
     */
    void getSmsFail(String msg);

    /**
     * 修改密码成功
     */
    void changePwdSuccess(Integer status);

    /**
     * 修改密码失败
     */
    void changePwdFail(String msg);
}
