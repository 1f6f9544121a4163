/*
 * Turns order actions into OrderServer requests and subscribes them through the one OrderApi this
 * model holds. Calls scoped to a restaurant read the stored user again each time, so a change of
 * login is picked up by the next request. Calls about one order take only its id. Replies reach
 * the caller's callback as EncryptBean.
 */
package com.mirelor.cmyj.ui.activity.order.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.utils.LocationHelper;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

/**
 * The logged-in user's orders on the server (the user's restaurant is their key).
 */
public class OrderModel extends MvpBaseModel {
    private final OrderApi api = OrderApi.getInstance(BaseApi.BASE_URL);

    public void orderPreview(String couponId, String body, ObserverCallback<EncryptBean> call) {
        // Retrofit leaves out a null @Query, so a null couponId sends no coupon; body must already
        // be the encrypted JSON.
        api.subscribe(api.server.orderPreview(restaurantId(), couponId, body), call);
    }

    public void submitOrder(String body, ObserverCallback<EncryptBean> call) {
        api.subscribe(api.server.submitOrder(restaurantId(), body), call);
    }

    /** Whether the user's city takes pay on delivery. */
    public void afterDelivery(ObserverCallback<EncryptBean> call) {
        User user = new UserShareModel().getUser();
        // LocationHelper is given a null context here; the default city is used only when no user
        // is stored.
        String cityId = user != null ? user.getCityId() : LocationHelper.getInstance(null).getDefaultCityId();
        api.subscribe(api.server.afterDelivery(cityId), call);
    }

    public void getAvailableCoupon(String body, ObserverCallback<EncryptBean> call) {
        api.subscribe(api.server.getAvailableCoupon(restaurantId(), body), call);
    }

    public void getOrders(int status, ObserverCallback<EncryptBean> call) {
        api.subscribe(api.server.getOrders(restaurantId(), status), call);
    }

    public void getPoolOrders(ObserverCallback<EncryptBean> call) {
        api.subscribe(api.server.getPoolOrders(restaurantId()), call);
    }

    public void getOrderDetail(String id, ObserverCallback<EncryptBean> call) {
        api.subscribe(api.server.getOrderDetail(id), call);
    }

    public void deleteOrderDetail(String id, ObserverCallback<EncryptBean> call) {
        api.subscribe(api.server.deleteOrderDetail(id), call);
    }

    public void sampleFeedback(String id, String body, ObserverCallback<EncryptBean> call) {
        api.subscribe(api.server.sampleFeedback(id, body), call);
    }

    private static String restaurantId() {
        User user = new UserShareModel().getUser();
        // With no stored user the query carries an empty restaurantId rather than none, because
        // Retrofit drops only null values.
        return user == null ? "" : user.getUserRestaurantId();
    }
}
