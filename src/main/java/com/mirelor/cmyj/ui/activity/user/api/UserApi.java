/*
 * Wraps every account endpoint of UserServer. Each method builds the Retrofit call and hands it,
 * with the caller's observer, to RxJavaUtils to subscribe. The login reply arrives as a plain
 * LoginResponse, while every other endpoint returns the encrypted envelope that UserModel's
 * EncryptObserver receives. Instances are made per request through getInstance, and the service
 * field built in the constructor is their only own state.
 */
package com.mirelor.cmyj.ui.activity.user.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.UserShareModel;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;
import net.lll0.bus.db.User;

public class UserApi extends BaseApi {
    /**
     * Built once in the constructor from the inherited retrofit; every method goes through it.
     */
    UserServer server = null;

    public UserApi(String url) {
        super(url);
        server = retrofit.create(UserServer.class);
    }

    /**
     * No caching happens here: each call constructs a new UserApi and a new service proxy.
     */
    public static UserApi getInstance(String url) {
        return new UserApi(url);
    }

    public void login(AbsObserver observer, String account, String pwd, long cityId) {
        Observable observable = server.login(account, pwd, cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void getCheckUserName(AbsObserver observer, String phone) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getCheckUserName(phone), observer);
    }

    public void getSms(AbsObserver observer, String phone) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getSms(phone), observer);
    }

    public void checkSms(AbsObserver observer, String phone, String code) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.checkSms(phone, code), observer);
    }

    public void getLoginSms(AbsObserver observer, String phone, long cityId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getLoginSms(phone, cityId), observer);
    }

    public void smsLogin(AbsObserver observer, String phone, String code, long cityId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.smsLogin(phone, code, cityId), observer);
    }

    public void wxLogin(AbsObserver observer, String code) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.wxLogin(code), observer);
    }

    public void getReceiveTimes(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getReceiveTimes(), observer);
    }

    /**
     * flag is forwarded unchanged as a query parameter; UserServer documents its values.
     */
    public void getCityList(AbsObserver observer, int flag) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getCityList(flag), observer);
    }

    public void getRegisterCityList(AbsObserver observer, int type, String phone) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getRegisterCityList(type, phone), observer);
    }

    /**
     * The body string is passed through unchanged; any encryption is done by the caller.
     */
    public void registerAction(AbsObserver observer, String body) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.registerAction(body), observer);
    }

    public void changePwdByCode(AbsObserver observer, String body) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.changePwdByCode(body), observer);
    }

    public void getVersion(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getVersion(), observer);
    }

    public void logout(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.logout(), observer);
    }

    /**
     * 签到；用户由本机保存的用户的 restaurantId 指明
     */
    public void sign(AbsObserver observer, boolean integral) {
        // The user is read at call time, so the restaurant id always reflects the user stored at
        // that moment. With no stored user, null is passed, and Retrofit then leaves the
        // restaurantId query parameter out of the URL.
        User user = new UserShareModel().getUser();
        RxJavaUtils.getInstense().toSubscribeOriginal(server.sign(user == null ? null : user.getUserRestaurantId(), integral), observer);
    }
}
