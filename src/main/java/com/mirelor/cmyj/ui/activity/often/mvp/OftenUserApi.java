/*
 * Wraps the Retrofit service for the often-bought list and hands each request's Observable,
 * together with the caller's observer, to RxJavaUtils.
 */
package com.mirelor.cmyj.ui.activity.often.mvp;

import com.mirelor.cmyj.base.BaseApi;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class OftenUserApi extends BaseApi {
    OftenUserServer server = null;

    /**
     * Builds the service from the retrofit instance that the base class sets up for url.
     */
    public OftenUserApi(String url) {
        super(url);
        server = retrofit.create(OftenUserServer.class);
    }

    /**
     * Not a cache: each call makes a new instance and a new service.
     */
    public static OftenUserApi getInstance(String url) {
        return new OftenUserApi(url);
    }

    public void getPurchaseHistoryList(AbsObserver observer, String restaurantId, String cityId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getPurchaseHistoryList(restaurantId, cityId), observer);
    }

    public void deletePurchaseHistory(AbsObserver observer, String restaurantId, String skuIds) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.deletePurchaseHistory(restaurantId, skuIds), observer);
    }
}
