package com.mirelor.cmyj.ui.activity.server.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FanKuiServer {
    /**
     * 上传图片
     */
    @Multipart
    @POST("api/app/cus/upload/image")
    Observable<EncryptBean> updateUserHeadIma(@Part MultipartBody.Part file);
}
