package com.mirelor.cmyj.ui.activity.user.login.mvp;

import net.lll0.base.framwork.mvpbase.view.MvpView;
import net.lll0.bus.db.User;

public interface UserLoginView extends MvpView {
    void loginStatus();

    void setAlies(User user);
}
