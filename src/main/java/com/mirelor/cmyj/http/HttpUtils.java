/*
 * Each public method builds a call from HttpServer and hands request() a parser that turns the
 * decrypted JSON into the caller's type. request() subscribes through RxJavaUtils and decrypts the
 * reply with DESUtil before the parser runs. A decrypt failure and a stream error both give the
 * caller's callback null, so callers must handle null.
 */
package com.mirelor.cmyj.http;

import android.webkit.ValueCallback;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.http.bean.ChangeCityBean;
import com.mirelor.cmyj.http.bean.CityInfoBean;
import com.mirelor.cmyj.http.bean.LoginCityBean;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.utils.DESUtil;

import java.util.List;

import io.reactivex.Observable;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.bus.db.User;

/**
 * 城市相关的请求，结果在主线程交给回调；失败时回调收到 null
 */
public class HttpUtils {

    public static void getLoginCityList(String phone, ValueCallback<List<LoginCityBean>> callback) {
        request(HttpApi.getInstance(BaseApi.BASE_URL).server.getLoginCityList(phone),
                json -> callback.onReceiveValue(GsonUtil.stringToArray(json, LoginCityBean[].class)), callback);
    }

    public static void getLoginCityListByInfo(String phone, ValueCallback<CityInfoBean> callback) {
        request(HttpApi.getInstance(BaseApi.BASE_URL).server.getLoginCityListByInfo(phone),
                json -> callback.onReceiveValue(GsonUtil.jsonToBean(json, CityInfoBean.class)), callback);
    }

    /**
     * 当前登录用户的手机号可切换的城市和云店
     */
    public static void getChangeCityList(ValueCallback<List<ChangeCityBean>> callback) {
        User user = UserManager.getInstance().select();
        // When logged out or a field is missing, the query gets empty strings rather than null.
        String phone = user == null ? "" : StringUtil.empty(user.getUserRegisterTel());
        String cityId = user == null ? "" : StringUtil.empty(user.getCityId());
        request(HttpApi.getInstance(BaseApi.BASE_URL).server.getChangeCityList(phone, cityId),
                json -> callback.onReceiveValue(GsonUtil.stringToArray(json, ChangeCityBean[].class)), callback);
    }

    /**
     * onJson parses and delivers the result. callback is the caller's own and is used here only to
     * report null on failure. Exceptions thrown while parsing in onJson are not caught here.
     */
    private static void request(Observable<EncryptBean> observable, ValueCallback<String> onJson, ValueCallback<?> callback) {
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                String json;
                try {
                    json = DESUtil.decrypt(bean.getEncryptContent());
                } catch (Exception e) {
                    // On a decrypt failure the caller gets null and onJson is skipped.
                    e.printStackTrace();
                    callback.onReceiveValue(null);
                    return;
                }
                onJson.onReceiveValue(json);
            }

            @Override
            public void onError(Throwable e) {
                // The base handling runs first, then the caller gets null.
                super.onError(e);
                callback.onReceiveValue(null);
            }
        });
    }
}
