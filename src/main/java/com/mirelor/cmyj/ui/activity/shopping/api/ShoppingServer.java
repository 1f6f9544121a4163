package com.mirelor.cmyj.ui.activity.shopping.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * kind fills the path, so special requests api/app/cus/shopping/special.
 */
public interface ShoppingServer {
    /**
     * 商品列表: kind new 新品, special 特惠, pack 套餐, sell 热销, select 严选, self 自营, zhuan 专区 (id)
     */
    @GET("api/app/cus/shopping/{kind}")
    Observable<EncryptBean> getGoodsList(@Path("kind") String kind, @Query("cityId") String cityId,
                                         @Query("id") String id, @Query("page") String page,
                                         @Query("pageSize") String pageSize);
}
