/*
 * Retrofit declarations for the flash-sale endpoints. Both return the encrypted envelope; the
 * session id goes into the URL path, while the city and restaurant ids go into the query.
 */
package com.mirelor.cmyj.ui.activity.shopping.miao.mvp;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MiaoServer {
    /**
     * 限时购场次
     */
    @GET("api/app/cus/spike/session")
    Observable<EncryptBean> getTimeList(@Query("cityId") String cityId);

    /**
     * 场次商品
     */
    @GET("api/app/cus/spike/session/{sessionId}/sku")
    Observable<EncryptBean> getSecKillDetailList(@Path("sessionId") String sessionId, @Query("restaurantId") String restaurantId);
}
