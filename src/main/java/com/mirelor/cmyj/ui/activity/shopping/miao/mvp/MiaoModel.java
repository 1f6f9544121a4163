/*
 * Model half of the flash-sale screen. Each method wraps the presenter's callback in an
 * EncryptObserver and sends the request through a fresh MiaoApi on the base URL.
 */
package com.mirelor.cmyj.ui.activity.shopping.miao.mvp;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;
import com.mirelor.cmyj.model.UserShareModel;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

public class MiaoModel extends MvpBaseModel {

    /** The city's flash-sale sessions (FlashSaleTimeListResponse). */
    public void getTimeList(String cityId, ObserverCallback<EncryptBean> call) {
        MiaoApi.getInstance(BaseApi.BASE_URL).getTimeList(new EncryptObserver(call), cityId);
    }

    /** A session's goods (SecKillDetailListResponse list). */
    public void getSecKillDetailList(String sessionId, ObserverCallback<EncryptBean> call) {
        // With no stored user, the restaurant id is sent as an empty string rather than
        // dereferencing null.
        User user = new UserShareModel().getUser();
        MiaoApi.getInstance(BaseApi.BASE_URL).getSecKillDetailList(new EncryptObserver(call), sessionId, user == null ? "" : user.getUserRestaurantId());
    }
}
