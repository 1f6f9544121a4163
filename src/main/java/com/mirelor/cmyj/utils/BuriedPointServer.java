/*
 * Retrofit description of the report endpoint: a POST that sends the restaurant id as a query
 * parameter and the encrypted text as the body.
 */
package com.mirelor.cmyj.utils;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BuriedPointServer {
    /**
     * 埋点上报，body 为加密后的 BuriedPointBean
     */
    @POST("api/app/cus/buriedPoint")
    Observable<EncryptBean> report(@Query("restaurantId") String restaurantId, @Body String body);
}
