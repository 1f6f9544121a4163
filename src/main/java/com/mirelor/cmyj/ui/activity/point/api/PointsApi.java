package com.mirelor.cmyj.ui.activity.point.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.UserShareModel;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;
import net.lll0.bus.db.User;

public class PointsApi extends BaseApi {
    PointsServer server = null;

    public PointsApi(String url) {
        super(url);
        server = retrofit.create(PointsServer.class);
    }

    public static PointsApi getInstance(String url) {
        return new PointsApi(url);
    }

    public void getScore(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getScore(restaurantId()), observer);
    }

    public void getExchangeCouponList(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getExchangeCouponList(), observer);
    }

    public void exchangeCoupon(AbsObserver observer, String body) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.exchangeCoupon(restaurantId(), body), observer);
    }

    /** The stored user's restaurant, which names the user to the server. */
    private static String restaurantId() {
        User user = new UserShareModel().getUser();
        return user == null ? null : user.getUserRestaurantId();
    }
}
