/*
 * Retrofit declarations of the cart-screen calls, each answering with an EncryptBean. The
 * restaurant-scoped calls pass restaurantId as a query parameter and the tips call passes cityId.
 * The stock check sends its encrypted list as the raw body, while delete sends the ids in the
 * query.
 */
package com.mirelor.cmyj.ui.activity.card.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CarServer {
    /**
     * 购物车列表
     */
    @GET("api/app/cus/cart")
    Observable<EncryptBean> getShoppingCarList(@Query("restaurantId") String restaurantId);

    /**
     * 删除购物车商品，ids 以逗号分隔
     */
    @POST("api/app/cus/cart/delete")
    Observable<EncryptBean> deleteShoppingCarList(@Query("restaurantId") String restaurantId, @Query("ids") String ids);

    /**
     * 审核通过的餐厅（收货地址）
     */
    @GET("api/app/cus/restaurant/active")
    Observable<EncryptBean> activeRestaurantList(@Query("restaurantId") String restaurantId);

    /**
     * 结算前判断库存，body 为加密后的 AddShoppingCardBean 列表
     */
    @POST("api/app/cus/cart/stockOut")
    Observable<EncryptBean> orderSrockOut(@Query("restaurantId") String restaurantId, @Body String body);

    /**
     * 购物车提示
     */
    @GET("api/app/cus/cart/tips")
    Observable<EncryptBean> getCartTips(@Query("cityId") String cityId);
}
