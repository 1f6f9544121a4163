/*
 * Declares the Retrofit endpoints behind ProductionDetailApi. Every call returns an Observable of
 * EncryptBean, whose encrypted content the presenters decrypt. Ids go in as path segments or query
 * parameters.
 */
package com.mirelor.cmyj.ui.activity.detail.mvp;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations at runtime.
 */
public interface ProductionDetailServer {
    /**
     * 同一商品的其他规格
     */
    @GET("api/app/cus/sku/{skuId}/specification")
    Observable<EncryptBean> getSkuSpecification(@Path("skuId") String skuId, @Query("cityId") String cityId);

    /**
     * 商品详情
     */
    @GET("api/app/cus/sku/{skuId}/detail")
    Observable<EncryptBean> getProductionDetail(@Path("skuId") String skuId, @Query("cityId") String cityId);

    /**
     * 推荐商品
     */
    @GET("api/app/cus/sku/{skuId}/correlation")
    Observable<EncryptBean> getSkuCorrelation(@Path("skuId") String skuId, @Query("cityId") String cityId);

    /**
     * 秒杀商品详情
     */
    @GET("api/app/cus/spike/item/{spikeItemId}")
    Observable<EncryptBean> getMiaoProductionDetail(@Path("spikeItemId") String spikeItemId, @Query("restaurantId") String restaurantId);

    /**
     * 常用清单
     */
    @GET("api/app/cus/purchaseHistory")
    Observable<EncryptBean> getPurchaseHistoryList(@Query("restaurantId") String restaurantId, @Query("cityId") String cityId);

    /**
     * Uses the same path as the list GET but as a POST; both values travel in the query string and
     * there is no request body.
     */
    @POST("api/app/cus/purchaseHistory")
    Observable<EncryptBean> purchaseHistory(@Query("restaurantId") String restaurantId, @Query("skuId") String skuId);

    /**
     * The model's caller passes a comma-separated id list as this single query value.
     */
    @POST("api/app/cus/purchaseHistory/delete")
    Observable<EncryptBean> deletePurchaseHistory(@Query("restaurantId") String restaurantId, @Query("skuIds") String skuIds);

    /**
     * 购物车列表
     */
    @GET("api/app/cus/cart")
    Observable<EncryptBean> getShoppingCarList(@Query("restaurantId") String restaurantId);
}
