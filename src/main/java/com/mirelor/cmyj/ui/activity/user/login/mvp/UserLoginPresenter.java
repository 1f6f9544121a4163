package com.mirelor.cmyj.ui.activity.user.login.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.activity.user.api.UserModel;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.LoginResponse;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.bus.db.User;

public class UserLoginPresenter extends MvpBasePresenter<UserLoginView> {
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
                if (response != null && "2".equals(response.getStatus())) {
                    User user = new UserShareModel().saveUser(phone, pwd, response);
                    getView().loginStatus();
                    getView().setAlies(user);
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
}
