/*
 * Declares the Retrofit endpoints, each returning an Observable of EncryptBean. Sign and unipay
 * requests are POSTs keyed by the order in the path. Status checks are GETs under a "check"
 * segment. The method list takes cityId as a query parameter.
 */
package com.mirelor.cmyj.ui.activity.pay.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface PayCenterServer {
    @POST("api/app/cus/pay/ali/{orderNo}")
    Observable<EncryptBean> aliPaySign(@Path("orderNo") String orderNo);

    @GET("api/app/cus/pay/methods")
    Observable<EncryptBean> getPayType(@Query("cityId") String cityId);

    @POST("api/app/cus/pay/wechat/{orderId}")
    Observable<EncryptBean> wxPaySign(@Path("orderId") String orderId);

    @GET("api/app/cus/pay/ali/check/{orderNo}")
    Observable<EncryptBean> payAliResult(@Path("orderNo")String orderNo);

    @GET("api/app/cus/pay/wechat/check/{orderNo}")
    Observable<EncryptBean> payWechatResult(@Path("orderNo") String orderNo);
    /*银联支付*/
    @POST("api/app/cus/pay/unipay/{type}/{orderId}")
    Observable<EncryptBean> unipay(@Path("type") String type,@Path("orderId")String orderId,@Body String json);
    /*银联支付结果查询*/
    @GET("api/app/cus/pay/unipay/check/{type}/{orderNo}")
    Observable<EncryptBean> unipayResult(@Path("type")String type,@Path("orderNo") String orderNo);
}
