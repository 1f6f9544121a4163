/*
 * Gives the My tab's presenter one method per request. Each method builds a fresh MyApi on
 * BaseApi.BASE_URL and wraps the caller's ObserverCallback in an EncryptObserver, together with a
 * failure text naming that request. The callback comes last in these signatures and the observer
 * comes first in MyApi's, so each method reorders the arguments when it passes them on.
 */
package com.mirelor.cmyj.ui.fragment.my.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;

/**
 * Holds no state, so its methods may be called in any order and more than once.
 */
public class MyModel extends MvpBaseModel {

    public void getContactPhone(String phone, String key, ObserverCallback<EncryptBean> call) {
        // The phone and key pass through in the same order MyServer's getContactPhone expects
        // them.
        MyApi.getInstance(BaseApi.BASE_URL).getContactPhone(new EncryptObserver(call, "获取联系电话失败"), phone, key);
    }

    public void getOrderCount(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getOrderCount(new EncryptObserver(call, "订单数量获取失败"));
    }

    public void getScore(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getScore(new EncryptObserver(call, "积分获取失败"));
    }

    public void signCount(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).signCount(new EncryptObserver(call, "签到信息获取失败"));
    }

    public void getHotLine(String cityId, ObserverCallback<EncryptBean> call) {
        // cityId comes from the caller; MyPresenter passes the logged-in user's city.
        MyApi.getInstance(BaseApi.BASE_URL).getHotLine(new EncryptObserver(call, "客服热线获取失败"), cityId);
    }

    public void getSalesmanInfo(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getSalesmanInfo(new EncryptObserver(call, "业务员信息获取失败"));
    }

    public void updateRestaurant(String body, ObserverCallback<EncryptBean> call) {
        // The caller supplies the body ready to send; it is not changed here.
        MyApi.getInstance(BaseApi.BASE_URL).updateRestaurant(new EncryptObserver(call, "保存失败"), body);
    }

    public void getInviteInfo(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getInviteInfo(new EncryptObserver(call, "邀请信息获取失败"));
    }

    public void getStoreInfo(ObserverCallback<EncryptBean> call) {
        MyApi.getInstance(BaseApi.BASE_URL).getStoreInfo(new EncryptObserver(call, "店铺信息获取失败"));
    }

}
