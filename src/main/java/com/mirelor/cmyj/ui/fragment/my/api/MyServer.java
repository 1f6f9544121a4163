/*
 * Lists the My tab's endpoints. Every reply is an EncryptBean inside an RxJava Observable, and
 * Retrofit sends nothing until the Observable is subscribed. Six of the nine calls take
 * restaurantId; getContactPhone, getHotLine and getInviteInfo do not.
 */
package com.mirelor.cmyj.ui.fragment.my.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * updateRestaurant is the only POST and the only call with a request body; all other calls are
 * GETs driven by query values. Retrofit drops a null query value from the URL.
 */
public interface MyServer {
    /**
     * 注册审核状态及联系电话，key 为注册的城市
     */
    @GET("api/app/cus/register/contact")
    Observable<EncryptBean> getContactPhone(@Query("telephone") String telephone, @Query("key") String key);

    /**
     * 订单数量：待付款、待发货、待收货、待评价、账单金额
     */
    @GET("api/app/cus/order/count")
    Observable<EncryptBean> getOrderCount(@Query("restaurantId") String restaurantId);

    /**
     * 可用积分
     */
    @GET("api/app/cus/score")
    Observable<EncryptBean> getScore(@Query("restaurantId") String restaurantId);

    /**
     * 今日是否签到
     */
    @GET("api/app/cus/sign/count")
    Observable<EncryptBean> signCount(@Query("restaurantId") String restaurantId);

    /**
     * 客服热线
     */
    @GET("api/app/cus/hotLine")
    Observable<EncryptBean> getHotLine(@Query("cityId") String cityId);

    /**
     * 业务员信息
     */
    @GET("api/app/cus/salesman")
    Observable<EncryptBean> getSalesmanInfo(@Query("restaurantId") String restaurantId);

    /**
     * 修改餐馆信息（读取见 CarServer.activeRestaurantList），body 为加密后的 {id, name, consignee, telephone, address}
     */
    @POST("api/app/cus/restaurant/update")
    Observable<EncryptBean> updateRestaurant(@Query("restaurantId") String restaurantId, @Body String body);

    /**
     * 邀请分享的文案
     */
    @GET("api/app/cus/invite")
    Observable<EncryptBean> getInviteInfo();

    /**
     * 店铺二维码和 logo
     */
    @GET("api/app/cus/store")
    Observable<EncryptBean> getStoreInfo(@Query("restaurantId") String restaurantId);
}
