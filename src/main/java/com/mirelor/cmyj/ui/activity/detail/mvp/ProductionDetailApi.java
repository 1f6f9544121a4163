package com.mirelor.cmyj.ui.activity.detail.mvp;

import com.mirelor.cmyj.base.BaseApi;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class ProductionDetailApi extends BaseApi {
    ProductionDetailServer server = null;

    public ProductionDetailApi(String url) {
        super(url);
        server = retrofit.create(ProductionDetailServer.class);
    }

    public static ProductionDetailApi getInstance(String url) {
        return new ProductionDetailApi(url);
    }

    public void getSkuSpecification(AbsObserver observer, String cityId, String skuId) {
        Observable observable = server.getSkuSpecification(skuId, cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
}
