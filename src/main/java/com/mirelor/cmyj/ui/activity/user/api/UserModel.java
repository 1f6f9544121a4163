package com.mirelor.cmyj.ui.activity.user.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.LoginResponse;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.AbsObserver;

public class UserModel extends MvpBaseModel {

    /**
     * 登录，cityId 为 0 时由服务端选择用户的城市
     */
    public void login(AbsObserver<LoginResponse> observer, String user, String pwd, long cityId) {
        UserApi.getInstance(BaseApi.BASE_URL).login(observer, user, pwd, cityId);
    }
}
