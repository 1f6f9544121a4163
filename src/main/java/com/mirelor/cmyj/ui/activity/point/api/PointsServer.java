/*
 * Retrofit declarations of the points endpoints; replies are EncryptBean and bodies are strings
 * that are already encrypted.
 */
package com.mirelor.cmyj.ui.activity.point.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The score and exchange calls take restaurantId as a query parameter; only the coupon list takes
 * none.
 */
public interface PointsServer {
    /**
     * 可用积分
     */
    @GET("api/app/cus/score")
    Observable<EncryptBean> getScore(@Query("restaurantId") String restaurantId);

    /**
     * 可兑换的优惠券
     */
    @GET("api/app/cus/score/coupon")
    Observable<EncryptBean> getExchangeCouponList();

    /**
     * 积分兑换优惠券，body 为加密后的 ExchangeBean
     */
    @POST("api/app/cus/score/exchange")
    Observable<EncryptBean> exchangeCoupon(@Query("restaurantId") String restaurantId, @Body String body);
}
