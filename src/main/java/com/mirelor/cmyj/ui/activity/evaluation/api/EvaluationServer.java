/*
 * Retrofit declarations for the two evaluation endpoints, both returning the encrypted wrapper
 * type. The POST body is the encrypted review text, and the GET names the order twice, once in the
 * path and once in the query.
 */
package com.mirelor.cmyj.ui.activity.evaluation.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface EvaluationServer {
    /**
     * 提交评价
     */
    @POST("api/app/cus/{type}/evaluate")
    Observable<EncryptBean> postEvaluate(@Path("type") String type, @Body String body);

    /**
     * 获取订单评价
     */
    @GET("api/app/cus/order/evaluate/{orderId}")
    Observable<EncryptBean> getEvaluate(@Path("orderId") String orderId, @Query("orderId") String q);

}
