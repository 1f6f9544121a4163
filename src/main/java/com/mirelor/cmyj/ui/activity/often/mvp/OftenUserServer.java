/*
 * Retrofit endpoints for reading and deleting the often-bought list. Both return an EncryptBean
 * and take the restaurant id as a query parameter; the delete is a POST whose parameters also
 * travel in the query.
 */
package com.mirelor.cmyj.ui.activity.often.mvp;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OftenUserServer {
    /**
     * 常用清单
     */
    @GET("api/app/cus/purchaseHistory")
    Observable<EncryptBean> getPurchaseHistoryList(@Query("restaurantId") String restaurantId, @Query("cityId") String cityId);

    /**
     * 从常用清单删除，skuIds 以逗号分隔
     */
    @POST("api/app/cus/purchaseHistory/delete")
    Observable<EncryptBean> deletePurchaseHistory(@Query("restaurantId") String restaurantId, @Query("skuIds") String skuIds);
}
