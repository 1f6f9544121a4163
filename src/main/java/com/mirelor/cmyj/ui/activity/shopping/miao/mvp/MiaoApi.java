/*
 * Wraps the two flash-sale endpoints of MiaoServer. Each call builds the Retrofit request and
 * hands it, with the caller's observer, to RxJavaUtils, which subscribes it.
 */
package com.mirelor.cmyj.ui.activity.shopping.miao.mvp;

import com.mirelor.cmyj.base.BaseApi;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class MiaoApi extends BaseApi {
    MiaoServer server = null;

    public MiaoApi(String url) {
        super(url);
        server = retrofit.create(MiaoServer.class);
    }

    /**
     * Returns a new instance on every call, so each request creates its Retrofit service afresh.
     */
    public static MiaoApi getInstance(String url) {
        return new MiaoApi(url);
    }

    public void getTimeList(AbsObserver observer, String cityId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getTimeList(cityId), observer);
    }

    public void getSecKillDetailList(AbsObserver observer, String sessionId, String restaurantId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getSecKillDetailList(sessionId, restaurantId), observer);
    }
}
