/*
 * Sends the cart add and update requests. The constructor creates a ShoppingCardServer from the
 * retrofit instance that BaseApi prepares for the given url. Each method takes the server's
 * Observable and passes it, with the caller's observer, to RxJavaUtils to subscribe.
 */
package com.mirelor.cmyj.model.cart;

import com.mirelor.cmyj.base.BaseApi;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class ShoppingCardApi extends BaseApi {
    ShoppingCardServer server = null;

    public ShoppingCardApi(String url) {
        super(url);
        server = retrofit.create(ShoppingCardServer.class);
    }

    /**
     * Builds a new instance on every call rather than reusing one.
     */
    public static ShoppingCardApi getInstance(String url) {
        return new ShoppingCardApi(url);
    }

    public void addShoppingCard(AbsObserver observer, String restaurantId, String body) {
        Observable observable = server.addShoppingCard(restaurantId, body);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void updateShoppingCard(AbsObserver observer, String restaurantId, String body) {
        Observable observable = server.updateShoppingCard(restaurantId, body);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
}
