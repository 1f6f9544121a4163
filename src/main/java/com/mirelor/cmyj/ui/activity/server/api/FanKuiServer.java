/*
 * Retrofit declaration of four feedback endpoints: a multipart image upload, the type list, a POST
 * of the feedback body, and a paged list. Each reply is an EncryptBean inside an Observable.
 */
package com.mirelor.cmyj.ui.activity.server.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * submitFeedback's body is a plain String, so how it is written out depends on the converters the
 * Retrofit instance was built with.
 */
public interface FanKuiServer {
    /**
     * 上传图片
     */
    @Multipart
    @POST("api/app/cus/upload/image")
    Observable<EncryptBean> updateUserHeadIma(@Part MultipartBody.Part file);

    /**
     * 反馈类型
     */
    @GET("api/app/cus/feedback/type")
    Observable<EncryptBean> getFeedbackTypes();

    /**
     * 提交反馈，body 为加密后的反馈内容
     */
    @POST("api/app/cus/feedback")
    Observable<EncryptBean> submitFeedback(@Query("restaurantId") String restaurantId, @Body String body);

    /**
     * 我的反馈（分页）
     */
    @GET("api/app/cus/feedback")
    Observable<EncryptBean> getFeedbackList(@Query("restaurantId") String restaurantId, @Query("page") String page, @Query("size") int size);
}
