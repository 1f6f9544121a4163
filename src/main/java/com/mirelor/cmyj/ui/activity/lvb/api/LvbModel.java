/*
 * Wraps each callback in an EncryptObserver and forwards the live id to a new LvbApi on
 * BaseApi.BASE_URL.
 */
package com.mirelor.cmyj.ui.activity.lvb.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;

/**
 * Live rooms on the server.
 */
public class LvbModel extends MvpBaseModel {

    /**
     * The live id goes into the URL path unchanged.
     */
    public void getZhiBo(String liveId, ObserverCallback<EncryptBean> call) {
        LvbApi.getInstance(BaseApi.BASE_URL).getZhiBo(new EncryptObserver(call), liveId);
    }

    /**
     * Same path as getZhiBo, with an extra segment for the viewer count.
     */
    public void personGet(String liveId, ObserverCallback<EncryptBean> call) {
        LvbApi.getInstance(BaseApi.BASE_URL).personGet(new EncryptObserver(call), liveId);
    }
}
