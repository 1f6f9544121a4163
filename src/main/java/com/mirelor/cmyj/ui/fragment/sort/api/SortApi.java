/*
 * Runs the sort tab's requests. The constructor builds a SortServer from the inherited retrofit,
 * and each public method passes the matching Observable, with the caller's observer, through
 * subscribe to RxJavaUtils.toSubscribeOriginal. Unlike MyApi, every restaurantId here comes from
 * the caller.
 */
package com.mirelor.cmyj.ui.fragment.sort.api;

import com.mirelor.cmyj.base.BaseApi;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class SortApi extends BaseApi {
    /**
     * Set once in the constructor after super(url); it stays null if retrofit.create throws.
     */
    SortServer server = null;

    public SortApi(String url) {
        super(url);
        server = retrofit.create(SortServer.class);
    }

    /**
     * Returns a new instance on each call; SortModel calls this for every request.
     */
    public static SortApi getInstance(String url) {
        return new SortApi(url);
    }

    public void getCategoryList(AbsObserver observer, String cityId) {
        subscribe(server.getCategoryList(cityId), observer);
    }

    public void getKaCategoryList(AbsObserver observer, String cityId, String restaurantId) {
        subscribe(server.getKaCategoryList(cityId, restaurantId), observer);
    }

    /**
     * A null brandId is dropped by Retrofit from the query, so the goods list is not filtered by
     * brand. page and pageSize are sent as text.
     */
    public void skuList(AbsObserver observer, String cityId, String categoryId, String brandId, String page, String pageSize) {
        subscribe(server.skuList(cityId, categoryId, brandId, page, pageSize), observer);
    }

    /**
     * id is sent as the id query value; the server comment says it may be a KA category or a zone.
     */
    public void skuKaList(AbsObserver observer, String cityId, String id, String restaurantId, String page, String pageSize) {
        subscribe(server.skuKaList(cityId, id, restaurantId, page, pageSize), observer);
    }

    public void getCategoryGuidance(AbsObserver observer, String cityId, String categoryId) {
        subscribe(server.getCategoryGuidance(cityId, categoryId), observer);
    }

    public void brandList(AbsObserver observer, String cityId, String categoryId) {
        subscribe(server.brandList(cityId, categoryId), observer);
    }

    public void getPromotionList(AbsObserver observer, String cityId, String type) {
        subscribe(server.getPromotionList(cityId, type), observer);
    }

    /**
     * Takes a raw Observable, so all seven calls can share this one path to RxJavaUtils.
     */
    private void subscribe(Observable observable, AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
}
