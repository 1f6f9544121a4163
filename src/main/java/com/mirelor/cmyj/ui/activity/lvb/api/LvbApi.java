/*
 * Wraps the Retrofit service for live rooms. Each method builds one request's Observable and
 * subscribes the given observer through RxJavaUtils.
 */
package com.mirelor.cmyj.ui.activity.lvb.api;

import com.mirelor.cmyj.base.BaseApi;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class LvbApi extends BaseApi {
    LvbServer server = null;

    public LvbApi(String url) {
        super(url);
        server = retrofit.create(LvbServer.class);
    }

    /**
     * Returns a fresh instance per call, so the service proxy is rebuilt each time.
     */
    public static LvbApi getInstance(String url) {
        return new LvbApi(url);
    }

    public void getZhiBo(AbsObserver observer, String liveId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getZhiBo(liveId), observer);
    }

    public void personGet(AbsObserver observer, String liveId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.personGet(liveId), observer);
    }
}
