/*
 * Declares the home tab's HTTP endpoints for Retrofit, which turns each method into a request
 * whose reply is an EncryptBean delivered through an RxJava Observable. No request is sent until
 * something subscribes to the returned Observable. Most calls are GETs scoped by cityId, and some
 * also by restaurantId. appStart and reportAdvStatistics are POSTs that carry all their data as
 * query parameters and have no body. getZoneSkuList puts its id into the URL path instead of the
 * query.
 */
package com.mirelor.cmyj.ui.fragment.home.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit leaves a query parameter out of the URL when its value is null, so a null cityId or
 * restaurantId sends the request without it. The primitive advId, businessType and skuId are
 * always sent, 0 included. A null path id in getZoneSkuList makes Retrofit throw rather than send.
 */
public interface HomeServer {
    /** 首页轮播 */
    @GET("api/app/cus/home/banner")
    Observable<EncryptBean> getBanner(@Query("cityId") String cityId);

    /** 启动上报 */
    @POST("api/app/cus/app/start")
    Observable<EncryptBean> appStart(@Query("restaurantId") String restaurantId, @Query("platform") String platform);

    /** 广告统计 */
    @POST("api/app/cus/advert/statistics")
    Observable<EncryptBean> reportAdvStatistics(@Query("advId") int advId, @Query("businessType") int businessType,
                                                @Query("skuId") long skuId, @Query("restaurantId") String restaurantId);

    /** 次级轮播 */
    @GET("api/app/cus/home/banner/vice")
    Observable<EncryptBean> getViceBanner(@Query("cityId") String cityId);

    /** 常用分类 */
    @GET("api/app/cus/home/category")
    Observable<EncryptBean> getCommonCategoryList(@Query("cityId") String cityId);

    /** 头条 */
    @GET("api/app/cus/home/head")
    Observable<EncryptBean> getHeadList(@Query("cityId") String cityId);

    /** 图片列表 */
    @GET("api/app/cus/home/image")
    Observable<EncryptBean> getImageList(@Query("cityId") String cityId);

    /** 限时购概要 */
    @GET("api/app/cus/home/flashSale")
    Observable<EncryptBean> getFlashSaleSummary(@Query("cityId") String cityId);

    /** 猜你喜欢 */
    @GET("api/app/cus/home/guess")
    Observable<EncryptBean> getGuessSkuList(@Query("cityId") String cityId, @Query("restaurantId") String restaurantId);

    /** 专区及其商品 */
    @GET("api/app/cus/promotion/{id}/sku")
    Observable<EncryptBean> getZoneSkuList(@Path("id") String id, @Query("cityId") String cityId);

    /** 弹窗广告 */
    @GET("api/app/cus/home/ads")
    Observable<EncryptBean> getAds(@Query("cityId") String cityId);

    /** 即将过期的优惠券张数 */
    @GET("api/app/cus/coupon/expire")
    Observable<EncryptBean> getCouponToExpire(@Query("cityId") String cityId, @Query("restaurantId") String restaurantId);

    /** 首单优惠券 */
    @GET("api/app/cus/coupon/firstOrder")
    Observable<EncryptBean> getFirstOrderCoupon(@Query("restaurantId") String restaurantId);

    /** 客户专属 */
    @GET("api/app/cus/home/exclusive")
    Observable<EncryptBean> getCusExclusive(@Query("restaurantId") String restaurantId);

    /** 品牌广告 */
    @GET("api/app/cus/advert/brand")
    Observable<EncryptBean> brandAdvertList(@Query("cityId") String cityId);

    /** 品牌数量 */
    @GET("api/app/cus/brand/count")
    Observable<EncryptBean> getBrandCount(@Query("cityId") String cityId);
}
