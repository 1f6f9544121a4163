/*
 * Wraps PointsServer for a base URL and subscribes its calls with the given observer through
 * RxJavaUtils; getInstance makes a new instance on every call.
 */
package com.mirelor.cmyj.ui.activity.point.api;

import com.mirelor.cmyj.base.BaseApi;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class PointsApi extends BaseApi {
    PointsServer server = null;

    public PointsApi(String url) {
        super(url);
        // Created after super(url) has run, from the retrofit that BaseApi holds.
        server = retrofit.create(PointsServer.class);
    }

    public static PointsApi getInstance(String url) {
        return new PointsApi(url);
    }

    /**
     * Score and exchange are scoped by restaurantId(); the coupon list takes no restaurant.
     */
    public void getScore(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getScore(restaurantId()), observer);
    }

    public void getExchangeCouponList(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getExchangeCouponList(), observer);
    }

    public void exchangeCoupon(AbsObserver observer, String body) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.exchangeCoupon(restaurantId(), body), observer);
    }
}
