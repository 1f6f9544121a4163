/*
 * Issues the cart-screen requests. Each public method looks up the stored user and takes its
 * restaurant id as the key, or its city id for the tips. It then builds the call from CarServer
 * and subscribes the caller's observer through RxJavaUtils.
 */
package com.mirelor.cmyj.ui.activity.card.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.UserShareModel;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;
import net.lll0.bus.db.User;

/**
 * The logged-in user's cart (the user's restaurant is its key).
 */
public class CarApi extends BaseApi {
    CarServer server = null;

    public CarApi(String url) {
        super(url);
        server = retrofit.create(CarServer.class);
    }

    public static CarApi getInstance(String url) {
        return new CarApi(url);
    }

    /**
     * The user is read again on every call, so a login or logout between calls changes the key
     * that is sent.
     */
    public void getShoppingCarList(AbsObserver observer) {
        subscribe(server.getShoppingCarList(user().getUserRestaurantId()), observer);
    }

    public void deleteShoppingCarList(AbsObserver observer, String ids) {
        subscribe(server.deleteShoppingCarList(user().getUserRestaurantId(), ids), observer);
    }

    public void activeRestaurantList(AbsObserver observer) {
        subscribe(server.activeRestaurantList(user().getUserRestaurantId()), observer);
    }

    public void orderSrockOut(AbsObserver observer, String list) {
        subscribe(server.orderSrockOut(user().getUserRestaurantId(), list), observer);
    }

    public void getCartTips(AbsObserver observer) {
        subscribe(server.getCartTips(user().getCityId()), observer);
    }

    /**
     * With no stored user, a new empty User is returned. The calls then go out with that User's
     * default ids instead of failing with a NullPointerException.
     */
    private static User user() {
        User user = new UserShareModel().getUser();
        return user == null ? new User() : user;
    }

    private void subscribe(Observable observable, AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
}
