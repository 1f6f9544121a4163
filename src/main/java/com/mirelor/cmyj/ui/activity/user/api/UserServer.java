/*
 * Retrofit declarations for login, registration, SMS codes, password change, version check, logout
 * and sign-in. Methods marked FormUrlEncoded send their Field parameters in the request body. The
 * two Body methods send a ready-made string, and GET methods put their arguments in the query.
 * Only login declares a typed reply; every other method returns the encrypted envelope. sign mixes
 * a query restaurantId with a form field in a single POST.
 */
package com.mirelor.cmyj.ui.activity.user.api;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.LoginResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Each method returns a cold Observable, so nothing is sent until UserApi hands it to RxJavaUtils
 * for subscription. A null query value, such as the restaurantId that UserApi.sign passes when no
 * user is stored, is dropped from the URL by Retrofit.
 */
public interface UserServer {
    /**
     * 账号密码登录
     */
    @FormUrlEncoded
    @POST("api/app/cus/login")
    Observable<LoginResponse> login(@Field("account") String account, @Field("password") String pwd, @Field("cityId") long cityId);

    /**
     * 手机号是否可以注册
     */
    @GET("api/app/cus/checkUserName")
    Observable<EncryptBean> getCheckUserName(@Query("telephone") String telephone);

    /**
     * 发送验证码（注册、找回密码）
     */
    @FormUrlEncoded
    @POST("api/app/cus/sms/send")
    Observable<EncryptBean> getSms(@Field("telephone") String telephone);

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("api/app/cus/sms/check")
    Observable<EncryptBean> checkSms(@Field("telephone") String telephone, @Field("code") String code);

    /**
     * 发送登录验证码
     */
    @FormUrlEncoded
    @POST("api/app/cus/sms/loginSend")
    Observable<EncryptBean> getLoginSms(@Field("telephone") String telephone, @Field("cityId") long cityId);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("api/app/cus/sms/login")
    Observable<EncryptBean> smsLogin(@Field("telephone") String telephone, @Field("code") String code, @Field("cityId") long cityId);

    /**
     * 微信登录
     */
    @FormUrlEncoded
    @POST("api/app/cus/wx/login")
    Observable<EncryptBean> wxLogin(@Field("code") String code);

    /**
     * 可选的收货时间
     */
    @GET("api/app/cus/register/receiveTimes")
    Observable<EncryptBean> getReceiveTimes();

    /**
     * 城市列表，flag 1 为城市，2 为云店
     */
    @GET("api/app/cus/register/cityList")
    Observable<EncryptBean> getCityList(@Query("flag") int flag);

    /**
     * 注册用的城市列表，分已注册和未注册
     */
    @GET("api/app/cus/register/registerCityList")
    Observable<EncryptBean> getRegisterCityList(@Query("type") int type, @Query("telephone") String telephone);

    /**
     * 注册，body 为加密后的注册信息
     */
    @POST("api/app/cus/register")
    Observable<EncryptBean> registerAction(@Body String body);

    /**
     * 验证码修改密码，body 为加密后的 {telephone, code, password, cityId}
     */
    @POST("api/app/cus/password/changeByCode")
    Observable<EncryptBean> changePwdByCode(@Body String body);

    /**
     * 最新版本
     */
    @GET("api/app/cus/version")
    Observable<EncryptBean> getVersion();

    /**
     * 退出登录
     */
    @POST("api/app/cus/logout")
    Observable<EncryptBean> logout();

    /**
     * 签到；integral 为 true 时只取签到信息
     */
    @FormUrlEncoded
    @POST("api/app/cus/sign")
    Observable<EncryptBean> sign(@Query("restaurantId") String restaurantId, @Field("integral") boolean integral);
}
