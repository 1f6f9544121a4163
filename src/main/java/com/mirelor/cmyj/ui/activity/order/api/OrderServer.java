/*
 * Retrofit declarations of the order endpoints; each call returns an Observable of EncryptBean,
 * which OrderApi subscribes. Calls scoped to a restaurant take restaurantId as a query parameter,
 * calls about one order put its id in the path, and bodies are passed as strings that are already
 * encrypted. Nothing is sent until the Observable is subscribed.
 */
package com.mirelor.cmyj.ui.activity.order.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Orders of the user's restaurant; bodies are DES-encrypted JSON.
 */
public interface OrderServer {
    /** 订单预览，body 为 AddShoppingCardBean 列表 */
    @POST("api/app/cus/order/preview")
    Observable<EncryptBean> orderPreview(@Query("restaurantId") String restaurantId, @Query("couponId") String couponId, @Body String body);

    /** 提交订单，body 为 SubmintOrderResponse */
    @POST("api/app/cus/order")
    Observable<EncryptBean> submitOrder(@Query("restaurantId") String restaurantId, @Body String body);

    /** 是否可货到付款 */
    @GET("api/app/cus/order/afterDelivery")
    Observable<EncryptBean> afterDelivery(@Query("cityId") String cityId);

    /** 可用优惠券，body 为 AddShoppingCardBean 列表 */
    @POST("api/app/cus/coupon/available")
    Observable<EncryptBean> getAvailableCoupon(@Query("restaurantId") String restaurantId, @Body String body);

    /** 订单列表，status 0 全部 1 待付款 2 待发货 3 待收货 4 待评价 */
    @GET("api/app/cus/order")
    Observable<EncryptBean> getOrders(@Query("restaurantId") String restaurantId, @Query("status") int status);

    /** 账单中的订单 */
    @GET("api/app/cus/order/pool")
    Observable<EncryptBean> getPoolOrders(@Query("restaurantId") String restaurantId);

    /**
     * The same path with DELETE cancels the order, so only the HTTP verb decides which of the two
     * runs.
     */
    @GET("api/app/cus/order/{id}")
    Observable<EncryptBean> getOrderDetail(@Path("id") String id);

    /** 取消订单 */
    @DELETE("api/app/cus/order/{id}")
    Observable<EncryptBean> deleteOrderDetail(@Path("id") String id);

    /** 样品反馈，body 为 {"feedback": ...} */
    @POST("api/app/cus/order/{id}/feedback")
    Observable<EncryptBean> sampleFeedback(@Path("id") String id, @Body String body);
}
