/*
 * Runs the My tab's requests. The constructor builds a MyServer from the retrofit instance
 * inherited from BaseApi, and each public method turns the matching MyServer call into an
 * Observable and hands it, with the caller's observer, to RxJavaUtils.toSubscribeOriginal. Calls
 * scoped to the current restaurant read restaurantId() from BaseApi when the call is made, not
 * when the MyApi is built.
 */
package com.mirelor.cmyj.ui.fragment.my.api;

import com.mirelor.cmyj.base.BaseApi;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class MyApi extends BaseApi {
    /**
     * Package-private and set only in the constructor. It stays null if retrofit.create throws.
     */
    MyServer server = null;

    public MyApi(String url) {
        // super(url) must leave the inherited retrofit ready, because the next line uses it.
        super(url);
        server = retrofit.create(MyServer.class);
    }

    /**
     * Returns a new MyApi, and so a new MyServer proxy, on every call; nothing is shared between
     * calls.
     */
    public static MyApi getInstance(String url) {
        return new MyApi(url);
    }

    /**
     * The phone and key are forwarded unchanged as the telephone and key query values.
     */
    public void getContactPhone(AbsObserver observer, String phone, String key) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getContactPhone(phone, key), observer);
    }

    public void getOrderCount(AbsObserver observer) {
        // restaurantId() is read at this moment, so a change of restaurant applies to the next
        // call.
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getOrderCount(restaurantId()), observer);
    }

    public void getScore(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getScore(restaurantId()), observer);
    }

    public void signCount(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.signCount(restaurantId()), observer);
    }

    public void getHotLine(AbsObserver observer, String cityId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getHotLine(cityId), observer);
    }

    public void getSalesmanInfo(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getSalesmanInfo(restaurantId()), observer);
    }


    public void updateRestaurant(AbsObserver observer, String body) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.updateRestaurant(restaurantId(), body), observer);
    }

    public void getInviteInfo(AbsObserver observer) {
        // The only request here without a city or restaurant value.
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getInviteInfo(), observer);
    }

    public void getStoreInfo(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getStoreInfo(restaurantId()), observer);
    }
}
