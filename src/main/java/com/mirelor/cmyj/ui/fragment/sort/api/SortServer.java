/*
 * Lists the sort tab's endpoints. All seven are GETs driven only by query values, and each returns
 * an EncryptBean inside an RxJava Observable that sends nothing until it is subscribed.
 */
package com.mirelor.cmyj.ui.fragment.sort.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit omits a null query value from the URL, so a null categoryId, brandId or restaurantId
 * sends the request without that filter. Paging values are strings and are sent exactly as given,
 * so the caller formats them.
 */
public interface SortServer {
    /**
     * 一级分类及其二级分类
     */
    @GET("api/app/cus/category")
    Observable<EncryptBean> getCategoryList(@Query("cityId") String cityId);

    /**
     * KA 客户的分类
     */
    @GET("api/app/cus/category/ka")
    Observable<EncryptBean> getKaCategoryList(@Query("cityId") String cityId, @Query("restaurantId") String restaurantId);

    /**
     * 分类下的商品，可按品牌筛选，分页
     */
    @GET("api/app/cus/sku")
    Observable<EncryptBean> skuList(@Query("cityId") String cityId, @Query("categoryId") String categoryId,
                                    @Query("brandId") String brandId, @Query("page") String page,
                                    @Query("pageSize") String pageSize);

    /**
     * KA 分类或专区下的商品，分页
     */
    @GET("api/app/cus/sku/ka")
    Observable<EncryptBean> skuKaList(@Query("cityId") String cityId, @Query("id") String id,
                                      @Query("restaurantId") String restaurantId, @Query("page") String page,
                                      @Query("pageSize") String pageSize);

    /**
     * 分类的引导图
     */
    @GET("api/app/cus/category/guidance")
    Observable<EncryptBean> getCategoryGuidance(@Query("cityId") String cityId, @Query("categoryId") String categoryId);

    /**
     * 分类下商品的品牌
     */
    @GET("api/app/cus/brand")
    Observable<EncryptBean> brandList(@Query("cityId") String cityId, @Query("categoryId") String categoryId);

    /**
     * 专区列表
     */
    @GET("api/app/cus/promotion")
    Observable<EncryptBean> getPromotionList(@Query("cityId") String cityId, @Query("type") String type);
}
