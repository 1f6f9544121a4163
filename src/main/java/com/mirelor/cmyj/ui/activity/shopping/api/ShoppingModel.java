/*
 * Passes a goods-list request to a new ShoppingApi for BASE_URL, with the callback wrapped in an
 * EncryptObserver, so the callback receives an EncryptBean.
 */
package com.mirelor.cmyj.ui.activity.shopping.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class ShoppingModel extends MvpBaseModel {

    /** One page of the goods of a kind (SellWellResponse). */
    public void getGoodsList(String kind, String cityId, String id, String page, String pageSize, ObserverCallback<EncryptBean> call) {
        ShoppingApi.getInstance(BaseApi.BASE_URL).getGoodsList(new EncryptObserver(call), kind, cityId, id, page, pageSize);
    }
}
