package com.mirelor.cmyj.ui.activity.user.api;

import com.mirelor.cmyj.base.BaseApi;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class UserApi extends BaseApi {
    UserServer server = null;

    public UserApi(String url) {
        super(url);
        server = retrofit.create(UserServer.class);
    }

    public static UserApi getInstance(String url) {
        return new UserApi(url);
    }

    public void login(AbsObserver observer, String account, String pwd, long cityId) {
        Observable observable = server.login(account, pwd, cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

}
