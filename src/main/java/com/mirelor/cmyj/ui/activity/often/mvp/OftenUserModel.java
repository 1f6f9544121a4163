/*
 * Sends the often-bought list requests. Each call builds a fresh OftenUserApi at BaseApi.BASE_URL
 * and wraps the callback in an EncryptObserver. Replies reach the callback as an EncryptBean that
 * is still encrypted, and the presenter decodes it.
 */
package com.mirelor.cmyj.ui.activity.often.mvp;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;

/**
 * The user's often-bought list (常用清单) on the server.
 */
public class OftenUserModel extends MvpBaseModel {

    public void getPurchaseHistoryList(String restaurantId, String cityId, ObserverCallback<EncryptBean> call) {
        OftenUserApi.getInstance(BaseApi.BASE_URL).getPurchaseHistoryList(new EncryptObserver(call), restaurantId, cityId);
    }

    /**
     * skuIds is sent to the server exactly as given.
     */
    public void deletePurchaseHistory(String restaurantId, String skuIds, ObserverCallback<EncryptBean> call) {
        OftenUserApi.getInstance(BaseApi.BASE_URL).deletePurchaseHistory(new EncryptObserver(call), restaurantId, skuIds);
    }
}
