package com.mirelor.cmyj.ui.fragment.my.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyServer {
    /**
     * 注册审核状态及联系电话，key 为注册的城市
     */
    @GET("api/app/cus/register/contact")
    Observable<EncryptBean> getContactPhone(@Query("telephone") String telephone, @Query("key") String key);
}
