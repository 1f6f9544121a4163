package com.mirelor.cmyj.ui.activity.detail.mvp;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class ProductionDetailModel extends MvpBaseModel {

    /** The other specs of a goods (SkuCorrelationBean list). */
    public void getSkuSpecification(String cityId, String skuId, ObserverCallback<EncryptBean> call) {
        ProductionDetailApi.getInstance(BaseApi.BASE_URL).getSkuSpecification(new EncryptObserver(call), cityId, skuId);
    }
}
