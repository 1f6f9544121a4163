/*
 * Home-tab network requests. Each public method calls the matching HomeServer endpoint and
 * subscribes through RxJavaUtils, with the caller's callback wrapped in an EncryptObserver. Calls
 * that need the restaurant take it from the stored user and send an empty string when no one is
 * logged in; the others use the ids the caller passes.
 */
package com.mirelor.cmyj.ui.fragment.home.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;
import com.mirelor.cmyj.model.UserShareModel;

import io.reactivex.Observable;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.base.utils.rxutils.RxJavaUtils;
import net.lll0.bus.db.User;

/**
 * The home tab's data, the pop-up ads, the app's start, and advert statistics.
 */
public class HomeModel extends MvpBaseModel {

    public void getBanner(String cityId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getBanner(cityId), call);
    }

    /**
     * A raw ObserverCallback is passed where a typed one is expected, hence the suppressed
     * unchecked warning.
     */
    @SuppressWarnings("unchecked")
    public void appStart(ObserverCallback call) {
        // The platform is sent as the fixed string android.
        subscribe(server().appStart(restaurantId(), "android"), call);
    }

    public void reportAdvStatistics(int advId, int businessType, long skuId, ObserverCallback<EncryptBean> call) {
        // HomeFragment passes business type 1 for banner taps and 2 for brand adverts, always with
        // goods id 0.
        subscribe(server().reportAdvStatistics(advId, businessType, skuId, restaurantId()), call);
    }

    public void getViceBanner(String cityId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getViceBanner(cityId), call);
    }

    public void getCommonCategoryList(String cityId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getCommonCategoryList(cityId), call);
    }

    public void getHeadList(String cityId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getHeadList(cityId), call);
    }

    public void getImageList(String cityId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getImageList(cityId), call);
    }

    public void getFlashSaleSummary(String cityId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getFlashSaleSummary(cityId), call);
    }

    public void getGuessSkuList(String cityId, String restaurantId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getGuessSkuList(cityId, restaurantId), call);
    }

    public void getZoneSkuList(String id, String cityId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getZoneSkuList(id, cityId), call);
    }

    public void getAds(String cityId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getAds(cityId), call);
    }

    /** The decrypted content is the number of the user's coupons about to expire. */
    public void getCouponToExpire(String cityId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getCouponToExpire(cityId, restaurantId()), call);
    }

    /** {"singleValue":"1"} while the user can still take the first-order coupon. */
    public void getFirstOrderCoupon(String restaurantId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getFirstOrderCoupon(restaurantId), call);
    }

    public void getCusExclusive(String restaurantId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getCusExclusive(restaurantId), call);
    }

    public void brandAdvertList(String cityId, ObserverCallback<EncryptBean> call) {
        subscribe(server().brandAdvertList(cityId), call);
    }

    public void getBrandCount(String cityId, ObserverCallback<EncryptBean> call) {
        subscribe(server().getBrandCount(cityId), call);
    }

    /**
     * The stored user is read on every call, so a login or logout applies from the next request;
     * the id is empty when logged out.
     */
    private static String restaurantId() {
        User user = new UserShareModel().getUser();
        return user == null ? "" : user.getUserRestaurantId();
    }

    private static HomeServer server() {
        // A new HomeApi, with a newly created HomeServer, is built for every request.
        return HomeApi.getInstance(BaseApi.BASE_URL).server;
    }

    private static void subscribe(Observable<EncryptBean> observable, ObserverCallback<EncryptBean> call) {
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, new EncryptObserver(call));
    }
}
