/*
 * Gives presenters one entry point for search. Network lookups (hot words, paged results, KA
 * results, typed suggestions) go to SearchApi, with each callback wrapped in an EncryptObserver.
 * The keyword history is read and written through the SearchHistoryManager singleton, which is
 * called directly on the caller's thread. Network methods report only through their callback,
 * while the history methods return or act right away.
 */
package com.mirelor.cmyj.ui.activity.search.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import java.util.List;

import net.lll0.base.db.manager.SearchHistoryManager;
import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.SearchHistoryBean;

/**
 * Search on the server; the search history is kept on the device.
 */
public class SearchModel extends MvpBaseModel {

    public void getHotSearch(String cityId, ObserverCallback<EncryptBean> call) {
        api().getHotSearch(new EncryptObserver(call), cityId);
    }

    public void getSearchList(String cityId, String keyWord, String page, String pageSize, ObserverCallback<EncryptBean> call) {
        api().getSearchList(new EncryptObserver(call), cityId, keyWord, page, pageSize);
    }

    public void getKaSearchList(String cityId, String keyWord, String restaurantId, String page, String pageSize,
                                ObserverCallback<EncryptBean> call) {
        api().getKaSearchList(new EncryptObserver(call), cityId, keyWord, restaurantId, page, pageSize);
    }

    public void getAssociatedSearch(String cityId, String keyWord, ObserverCallback<EncryptBean> call) {
        api().getAssociatedSearch(new EncryptObserver(call), cityId, keyWord);
    }

    /** Removes the keyword from the history, then reports success. */
    public void deleteKeyWord(String keyWord, ObserverCallback call) {
        SearchHistoryManager.getInstance().delete(keyWord);
        // success gets null, so the callback must not read its argument. It fires whenever delete
        // returns without throwing, whatever delete removed.
        call.success(null);
    }

    public List<SearchHistoryBean> queryAllHistory() {
        return SearchHistoryManager.getInstance().queryAll();
    }

    public void saveSearch(String keyWord) {
        // The keyword is inserted as given: this method neither trims it nor checks whether it is
        // already saved.
        SearchHistoryManager.getInstance().insert(new SearchHistoryBean(null, keyWord));
    }

    public void deleteAllHistory() {
        SearchHistoryManager.getInstance().deleteAll();
    }

    /**
     * Builds a new SearchApi for BASE_URL on each call, since getInstance does not cache.
     */
    private static SearchApi api() {
        return SearchApi.getInstance(BaseApi.BASE_URL);
    }
}
