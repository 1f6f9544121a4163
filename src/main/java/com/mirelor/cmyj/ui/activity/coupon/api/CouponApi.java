/*
 * Wraps the coupon endpoints. The constructor builds a CouponServer from the Retrofit instance
 * BaseApi sets up for the url. Each method adds restaurantId() and hands the resulting Observable,
 * with the caller's observer, to RxJavaUtils.
 */
package com.mirelor.cmyj.ui.activity.coupon.api;

import com.mirelor.cmyj.base.BaseApi;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class CouponApi extends BaseApi {
    CouponServer server = null;

    public CouponApi(String url) {
        super(url);
        // retrofit is inherited from BaseApi, so super(url) must have run before the service can
        // be created from it.
        server = retrofit.create(CouponServer.class);
    }

    /**
     * Creates a new instance, and so a new service, on every call; nothing is cached.
     */
    public static CouponApi getInstance(String url) {
        return new CouponApi(url);
    }

    public void getCoupons(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getCoupons(restaurantId()), observer);
    }

    public void getCenterCoupons(AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getCenterCoupons(restaurantId()), observer);
    }

    public void receiveCoupon(AbsObserver observer, String couponId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.receiveCoupon(couponId, restaurantId()), observer);
    }
}
