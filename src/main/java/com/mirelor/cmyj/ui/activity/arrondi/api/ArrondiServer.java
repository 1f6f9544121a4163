/*
 * Retrofit declaration of the arrondi GET: it takes the city as the cityId query parameter and
 * answers with an EncryptBean.
 */
package com.mirelor.cmyj.ui.activity.arrondi.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ArrondiServer {
    /**
     * 凑单专区商品
     */
    @GET("api/app/cus/arrondi")
    Observable<EncryptBean> getArrondiList(@Query("cityId") String cityId);
}
