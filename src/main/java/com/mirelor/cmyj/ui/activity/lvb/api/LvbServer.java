/*
 * Declares the two live room GET endpoints; both put the live id in the path and return an
 * EncryptBean.
 */
package com.mirelor.cmyj.ui.activity.lvb.api;

import com.mirelor.cmyj.model.EncryptBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface LvbServer {
    /**
     * 直播间信息（状态、播放地址、商品）
     */
    @GET("api/app/cus/live/{liveId}")
    Observable<EncryptBean> getZhiBo(@Path("liveId") String liveId);

    /**
     * 直播间在线人数
     */
    @GET("api/app/cus/live/{liveId}/person")
    Observable<EncryptBean> personGet(@Path("liveId") String liveId);
}
