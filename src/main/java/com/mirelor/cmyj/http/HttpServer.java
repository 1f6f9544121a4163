/*
 * Retrofit interface for the city lookups. Paths are relative to the base URL passed to HttpApi.
 * Each call emits one EncryptBean, whose encrypted content HttpUtils decrypts and parses.
 */
package com.mirelor.cmyj.http;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HttpServer {
    /**
     * 手机号已注册的城市（验证码登录选择供应商）
     */
    @GET("api/app/cus/city/loginList")
    Observable<EncryptBean> getLoginCityList(@Query("telephone") String telephone);

    /**
     * 手机号已注册的城市及餐厅信息（注册）
     */
    @GET("api/app/cus/city/info")
    Observable<EncryptBean> getLoginCityListByInfo(@Query("telephone") String telephone);

    /**
     * 当前用户可切换的城市和云店
     */
    @GET("api/app/cus/city/changeList")
    Observable<EncryptBean> getChangeCityList(@Query("telephone") String telephone, @Query("cityId") String cityId);
}
