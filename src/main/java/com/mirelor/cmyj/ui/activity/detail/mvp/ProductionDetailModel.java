/*
 * Turns detail-screen requests into ProductionDetailApi calls. Each method wraps the caller's
 * callback in an EncryptObserver and passes it on with its ids. Methods that act for the shop read
 * the restaurant id from the stored user at call time, so callers pass only the city or goods ids.
 */
package com.mirelor.cmyj.ui.activity.detail.mvp;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;
import com.mirelor.cmyj.model.UserShareModel;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

public class ProductionDetailModel extends MvpBaseModel {

    /**
     * Builds a new api object against BaseApi.BASE_URL on each request.
     */
    private ProductionDetailApi api() {
        return ProductionDetailApi.getInstance(BaseApi.BASE_URL);
    }

    /** The other specs of a goods (SkuCorrelationBean list). */
    public void getSkuSpecification(String cityId, String skuId, ObserverCallback<EncryptBean> call) {
        api().getSkuSpecification(new EncryptObserver(call), cityId, skuId);
    }

    public void getProductionDetail(String cityId, String skuId, ObserverCallback<EncryptBean> call) {
        api().getProductionDetail(new EncryptObserver(call), cityId, skuId);
    }

    /** Goods recommended with this one (SkuCorrelationBean list). */
    public void getSkuCorrelation(String cityId, String skuId, ObserverCallback<EncryptBean> call) {
        api().getSkuCorrelation(new EncryptObserver(call), cityId, skuId);
    }

    public void getMiaoProductionDetail(String spikeItemId, ObserverCallback<EncryptBean> call) {
        // The spike detail is looked up by restaurant, not by city.
        api().getMiaoProductionDetail(new EncryptObserver(call), restaurantId(), spikeItemId);
    }

    /** The user's "常用清单" (SkuListBean list). */
    public void getPurchaseHistoryList(String cityId, ObserverCallback<EncryptBean> call) {
        api().getPurchaseHistoryList(new EncryptObserver(call), restaurantId(), cityId);
    }

    public void purchaseHistory(String skuId, ObserverCallback<EncryptBean> call) {
        api().purchaseHistory(new EncryptObserver(call), restaurantId(), skuId);
    }

    /** skuIds: comma-separated. */
    public void deletePurchaseHistory(String skuIds, ObserverCallback<EncryptBean> call) {
        api().deletePurchaseHistory(new EncryptObserver(call), restaurantId(), skuIds);
    }

    /**
     * Only the restaurant id is needed here; the presenter checks login before it calls this.
     */
    public void getShoppingCarList(ObserverCallback<EncryptBean> call) {
        api().getShoppingCarList(new EncryptObserver(call), restaurantId());
    }

    /**
     * Reads the stored user on each call. With nobody logged in it returns an empty string, and
     * the request is still sent with restaurantId set to that value rather than skipped.
     */
    private static String restaurantId() {
        User user = new UserShareModel().getUser();
        return user == null ? "" : user.getUserRestaurantId();
    }
}
