package com.mirelor.cmyj.ui.activity.detail.mvp;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ProductionDetailServer {
    /**
     * 同一商品的其他规格
     */
    @GET("api/app/cus/sku/{skuId}/specification")
    Observable<EncryptBean> getSkuSpecification(@Path("skuId") String skuId, @Query("cityId") String cityId);
}
