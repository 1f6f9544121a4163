/*
 * Retrofit declaration of the four search GET endpoints. Every argument goes out as a query
 * parameter, and every reply arrives as an EncryptBean wrapped in an RxJava Observable. Paging
 * values are strings, so callers format page and pageSize themselves.
 */
package com.mirelor.cmyj.ui.activity.search.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit leaves out any query parameter whose value is null, so a null cityId or keyWord is
 * simply dropped from the URL.
 */
public interface SearchServer {
    /**
     * 热门搜索
     */
    @GET("api/app/cus/search/hot")
    Observable<EncryptBean> getHotSearch(@Query("cityId") String cityId);

    /**
     * 搜索商品，分页
     */
    @GET("api/app/cus/search")
    Observable<EncryptBean> getSearchList(@Query("cityId") String cityId, @Query("keyWord") String keyWord,
                                          @Query("page") String page, @Query("pageSize") String pageSize);

    /**
     * KA 客户搜索商品，分页
     */
    @GET("api/app/cus/search/ka")
    Observable<EncryptBean> getKaSearchList(@Query("cityId") String cityId, @Query("keyWord") String keyWord,
                                            @Query("restaurantId") String restaurantId, @Query("page") String page,
                                            @Query("pageSize") String pageSize);

    /**
     * 输入时的联想词
     */
    @GET("api/app/cus/search/associated")
    Observable<EncryptBean> getAssociatedSearch(@Query("cityId") String cityId, @Query("keyWord") String keyWord);
}
