/*
 * Wraps the Retrofit service for the goods detail, purchase list and cart endpoints. Each method
 * builds the Observable for one request and hands it, with the caller's observer, to
 * RxJavaUtils.toSubscribeOriginal. Nothing is kept between calls.
 */
package com.mirelor.cmyj.ui.activity.detail.mvp;

import com.mirelor.cmyj.base.BaseApi;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class ProductionDetailApi extends BaseApi {
    /**
     * Stays null until the constructor creates the Retrofit proxy from the inherited retrofit.
     */
    ProductionDetailServer server = null;

    public ProductionDetailApi(String url) {
        super(url);
        server = retrofit.create(ProductionDetailServer.class);
    }

    /**
     * Returns a fresh instance rather than a shared one, so every call rebuilds the service proxy.
     */
    public static ProductionDetailApi getInstance(String url) {
        return new ProductionDetailApi(url);
    }

    public void getSkuSpecification(AbsObserver observer, String cityId, String skuId) {
        // The service takes skuId first while this method takes cityId first, so the two are
        // swapped here, as in the next two methods.
        Observable observable = server.getSkuSpecification(skuId, cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    public void getProductionDetail(AbsObserver observer, String cityId, String skuId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getProductionDetail(skuId, cityId), observer);
    }

    public void getSkuCorrelation(AbsObserver observer, String cityId, String skuId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getSkuCorrelation(skuId, cityId), observer);
    }

    public void getMiaoProductionDetail(AbsObserver observer, String restaurantId, String spikeItemId) {
        // Same swap: the service takes spikeItemId before restaurantId.
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getMiaoProductionDetail(spikeItemId, restaurantId), observer);
    }

    public void getPurchaseHistoryList(AbsObserver observer, String restaurantId, String cityId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getPurchaseHistoryList(restaurantId, cityId), observer);
    }

    public void purchaseHistory(AbsObserver observer, String restaurantId, String skuId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.purchaseHistory(restaurantId, skuId), observer);
    }

    /**
     * skuIds goes to the server as a single string.
     */
    public void deletePurchaseHistory(AbsObserver observer, String restaurantId, String skuIds) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.deletePurchaseHistory(restaurantId, skuIds), observer);
    }

    public void getShoppingCarList(AbsObserver observer, String restaurantId) {
        RxJavaUtils.getInstense().toSubscribeOriginal(server.getShoppingCarList(restaurantId), observer);
    }
}
