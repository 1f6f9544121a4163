/*
 * Fetches the arrondi goods of a city. The constructor creates an ArrondiServer from the retrofit
 * instance that BaseApi builds for the url, and getArrondiList subscribes the caller's observer to
 * its GET through RxJavaUtils. getInstance builds a new instance on each call.
 */
package com.mirelor.cmyj.ui.activity.arrondi.api;

import com.mirelor.cmyj.base.BaseApi;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class ArrondiApi extends BaseApi {
    ArrondiServer server = null;

    public ArrondiApi(String url) {
        super(url);
        server = retrofit.create(ArrondiServer.class);
    }

    public static ArrondiApi getInstance(String url) {
        return new ArrondiApi(url);
    }

    public void getArrondiList(AbsObserver observer, String cityId) {
        Observable observable = server.getArrondiList(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
}
