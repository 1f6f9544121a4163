/*
 * Declares the Retrofit endpoints behind CouponApi. Every call returns an Observable of
 * EncryptBean and sends the restaurant as the restaurantId query parameter; the claim call also
 * puts the coupon id into the URL path.
 */
package com.mirelor.cmyj.ui.activity.coupon.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CouponServer {
    /**
     * 我的优惠券（全部状态）
     */
    @GET("api/app/cus/coupon")
    Observable<EncryptBean> getCoupons(@Query("restaurantId") String restaurantId);

    /**
     * 领券中心
     */
    @GET("api/app/cus/coupon/center")
    Observable<EncryptBean> getCenterCoupons(@Query("restaurantId") String restaurantId);

    /**
     * 领取优惠券
     */
    @POST("api/app/cus/coupon/center/{couponId}")
    Observable<EncryptBean> receiveCoupon(@Path("couponId") String couponId, @Query("restaurantId") String restaurantId);
}
