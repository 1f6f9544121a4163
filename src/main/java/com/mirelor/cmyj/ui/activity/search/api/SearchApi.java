/*
 * Turns search requests into calls on a Retrofit-made SearchServer, then passes each resulting
 * Observable and the caller's AbsObserver to RxJavaUtils to be subscribed. Every getInstance call
 * builds a new instance, and so a new server proxy, because nothing is cached. The four request
 * methods differ only in which endpoint they hit and which query values they pass.
 */
package com.mirelor.cmyj.ui.activity.search.api;

import com.mirelor.cmyj.base.BaseApi;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class SearchApi extends BaseApi {
    SearchServer server = null;

    public SearchApi(String url) {
        super(url);
        // retrofit is inherited from BaseApi and is read here only after super(url) has run.
        server = retrofit.create(SearchServer.class);
    }

    public static SearchApi getInstance(String url) {
        return new SearchApi(url);
    }

    public void getHotSearch(AbsObserver observer, String cityId) {
        subscribe(server.getHotSearch(cityId), observer);
    }

    public void getSearchList(AbsObserver observer, String cityId, String keyWord, String page, String pageSize) {
        subscribe(server.getSearchList(cityId, keyWord, page, pageSize), observer);
    }

    public void getKaSearchList(AbsObserver observer, String cityId, String keyWord, String restaurantId, String page,
                                String pageSize) {
        subscribe(server.getKaSearchList(cityId, keyWord, restaurantId, page, pageSize), observer);
    }

    public void getAssociatedSearch(AbsObserver observer, String cityId, String keyWord) {
        subscribe(server.getAssociatedSearch(cityId, keyWord), observer);
    }

    /**
     * Every public request goes through this one method, so a change to how requests are
     * subscribed needs to be made only here.
     */
    private void subscribe(Observable observable, AbsObserver observer) {
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }
}
