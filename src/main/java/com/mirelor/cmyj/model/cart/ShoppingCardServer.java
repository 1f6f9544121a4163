/*
 * Retrofit declarations of the two cart POST calls. Both send the restaurant as the restaurantId
 * query parameter and the already-encrypted list as the raw string body, and both answer with an
 * EncryptBean.
 */
package com.mirelor.cmyj.model.cart;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShoppingCardServer {
    /**
     * 加入购物车，body 为加密后的 AddShoppingCardBean 列表
     */
    @POST("api/app/cus/cart")
    Observable<EncryptBean> addShoppingCard(@Query("restaurantId") String restaurantId, @Body String body);

    /**
     * 修改购物车数量，body 为加密后的 AddShoppingCardBean 列表
     */
    @POST("api/app/cus/cart/update")
    Observable<EncryptBean> updateShoppingCard(@Query("restaurantId") String restaurantId, @Body String body);
}
