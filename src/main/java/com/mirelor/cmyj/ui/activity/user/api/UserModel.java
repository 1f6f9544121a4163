/*
 * Model layer for the account screens. Every method except login wraps the caller's callback in an
 * EncryptObserver, then calls a fresh UserApi on the base URL. login takes the observer directly,
 * because its endpoint replies with an unencrypted LoginResponse. The other callers therefore
 * receive the EncryptBean envelope, not parsed data.
 */
package com.mirelor.cmyj.ui.activity.user.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.LoginResponse;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class UserModel extends MvpBaseModel {

    /**
     * 登录，cityId 为 0 时由服务端选择用户的城市
     */
    public void login(AbsObserver<LoginResponse> observer, String user, String pwd, long cityId) {
        // Nothing is wrapped here: the caller's observer sees the LoginResponse exactly as
        // Retrofit produced it, so that observer's own logic handles failures.
        UserApi.getInstance(BaseApi.BASE_URL).login(observer, user, pwd, cityId);
    }

    public void getCheckUserName(String phone, ObserverCallback<EncryptBean> call) {
        // Each action passes its own failure text naming the action as the second EncryptObserver
        // argument; MiaoModel uses the one-argument form instead.
        UserApi.getInstance(BaseApi.BASE_URL).getCheckUserName(new EncryptObserver(call, "手机号检查失败"), phone);
    }

    public void getSms(String phone, ObserverCallback<EncryptBean> call) {
        // This code is for registration and password recovery and is requested by phone alone. The
        // login code in getLoginSms also carries the city.
        UserApi.getInstance(BaseApi.BASE_URL).getSms(new EncryptObserver(call, "获取验证码失败"), phone);
    }

    public void checkSms(String phone, String code, ObserverCallback<EncryptBean> call) {
        UserApi.getInstance(BaseApi.BASE_URL).checkSms(new EncryptObserver(call, "验证验证码失败"), phone, code);
    }

    public void getLoginSms(String phone, long cityId, ObserverCallback<EncryptBean> call) {
        UserApi.getInstance(BaseApi.BASE_URL).getLoginSms(new EncryptObserver(call, "获取验证码失败"), phone, cityId);
    }

    public void smsLogin(String phone, String code, long cityId, ObserverCallback<EncryptBean> call) {
        // Like password login, SMS login sends the city id along with the phone and code.
        UserApi.getInstance(BaseApi.BASE_URL).smsLogin(new EncryptObserver(call, "登录失败"), phone, code, cityId);
    }

    public void wxLogin(String code, ObserverCallback<EncryptBean> call) {
        // Only the code is sent; no city is given, unlike the other two login paths.
        UserApi.getInstance(BaseApi.BASE_URL).wxLogin(new EncryptObserver(call, "微信登录失败"), code);
    }

    public void getReceiveTimes(ObserverCallback<EncryptBean> call) {
        UserApi.getInstance(BaseApi.BASE_URL).getReceiveTimes(new EncryptObserver(call, "获取选择时间列表失败"));
    }

    public void getCityList(int flagId, ObserverCallback<EncryptBean> call) {
        UserApi.getInstance(BaseApi.BASE_URL).getCityList(new EncryptObserver(call, "获取城市列表失败"), flagId);
    }

    public void getRegisterCityList(int type, String phone, ObserverCallback<EncryptBean> call) {
        UserApi.getInstance(BaseApi.BASE_URL).getRegisterCityList(new EncryptObserver(call, "获取城市列表失败"), type, phone);
    }

    public void registerAction(String body, ObserverCallback<EncryptBean> call) {
        UserApi.getInstance(BaseApi.BASE_URL).registerAction(new EncryptObserver(call, "注册失败"), body);
    }

    public void changePwdByCode(String body, ObserverCallback<EncryptBean> call) {
        UserApi.getInstance(BaseApi.BASE_URL).changePwdByCode(new EncryptObserver(call, "修改失败"), body);
    }

    public void getVersion(ObserverCallback<EncryptBean> call) {
        UserApi.getInstance(BaseApi.BASE_URL).getVersion(new EncryptObserver(call, "获取失败"));
    }

    public void logout(ObserverCallback<EncryptBean> call) {
        UserApi.getInstance(BaseApi.BASE_URL).logout(new EncryptObserver(call, "退出登录失败"));
    }

    public void sign(boolean integral, ObserverCallback<EncryptBean> call) {
        // integral chooses between signing in and only reading sign-in info, as UserServer
        // documents; CheckInActivity calls it both ways.
        UserApi.getInstance(BaseApi.BASE_URL).sign(new EncryptObserver(call, "签到失败"), integral);
    }

}
