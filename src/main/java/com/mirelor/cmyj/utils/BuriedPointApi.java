/*
 * Sends one report: the constructor builds a Retrofit service on the given base URL, and report
 * passes the call's Observable, with the observer, to RxJavaUtils to subscribe.
 */
package com.mirelor.cmyj.utils;

import com.mirelor.cmyj.base.BaseApi;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class BuriedPointApi extends BaseApi {
    BuriedPointServer server = null;

    public BuriedPointApi(String url) {
        super(url);
        server = retrofit.create(BuriedPointServer.class);
    }

    /**
     * Builds a new instance, and with it a new service, on every call.
     */
    public static BuriedPointApi getInstance(String url) {
        return new BuriedPointApi(url);
    }

    public void report(AbsObserver observer, String restaurantId, String body) {
        Observable observable = server.report(restaurantId, body);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
}
