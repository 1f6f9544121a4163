/*
 * Each instance builds its own Retrofit ShoppingServer and subscribes one goods-list request
 * through RxJavaUtils. kind fills the endpoint's path segment, and the other values go out as
 * query parameters.
 */
package com.mirelor.cmyj.ui.activity.shopping.api;

import com.mirelor.cmyj.base.BaseApi;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class ShoppingApi extends BaseApi {
    ShoppingServer server = null;

    public ShoppingApi(String url) {
        super(url);
        server = retrofit.create(ShoppingServer.class);
    }

    public static ShoppingApi getInstance(String url) {
        return new ShoppingApi(url);
    }

    public void getGoodsList(AbsObserver observer, String kind, String cityId, String id, String page, String pageSize) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getGoodsList(kind, cityId, id, page, pageSize), observer);
    }
}
