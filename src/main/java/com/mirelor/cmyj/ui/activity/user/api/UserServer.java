package com.mirelor.cmyj.ui.activity.user.api;

import com.mirelor.cmyj.ui.activity.user.api.bean.response.LoginResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UserServer {
    /**
     * 账号密码登录
     */
    @FormUrlEncoded
    @POST("api/app/cus/login")
    Observable<LoginResponse> login(@Field("account") String account, @Field("password") String pwd, @Field("cityId") long cityId);

}
