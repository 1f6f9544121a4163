/*
 * Callbacks through which UserLoginPresenter reports login and SMS-code results; an implementer
 * may leave empty the callbacks for flows it never starts.
 */
package com.mirelor.cmyj.ui.activity.user.login.mvp;

import com.mirelor.cmyj.ui.activity.user.api.bean.response.WxLoginResponse;

import net.lll0.base.framwork.mvpbase.view.MvpView;
import net.lll0.bus.db.User;

public interface UserLoginView extends MvpView {
    /**
     * Called after a successful login has saved the user, and before setAlias.
     */
    void loginStatus();

    void setAlias(User user);

    /**
     * 登录验证码已发送
     */
    void getLoginSmsSuccess();

    void getLoginSmsFail(String msg);

    /**
     * 手机号未注册
     */
    void getLoginSmsUnregistered();

    void getLoginSmsUnbinding();

    /**
     * 微信首次登录，需绑定手机号
     */
    void wxFirstLogin(WxLoginResponse wxLoginResponse);

    /**
     * 注册信息审核中
     */
    void underReview();

    void userNotUse();
}
