/*
 * Callbacks the search presenter uses to hand results and failures to its screen, on top of the
 * shopping-cart callbacks it extends.
 */
package com.mirelor.cmyj.ui.activity.search.mvp;

import com.mirelor.cmyj.ui.activity.detail.ShoppingCartView;
import com.mirelor.cmyj.ui.activity.search.bean.SearchHistoryList;
import com.mirelor.cmyj.ui.activity.search.bean.SearchListResponse;
import com.mirelor.cmyj.ui.activity.search.bean.SearchWordBean;

import java.util.List;

/**
 *  SearchView
 */

public interface SearchView extends ShoppingCartView {

    /**
     * 获取筛选结果
     */
    void getSearchList(SearchListResponse response);
    /**
     * Receives results from the getKaSearchList branch, in the same response type that
     * getSearchList uses.
     */
    void getKaSearchList(SearchListResponse response);
    /**
     * 获取关联搜索
     */
    void getAssociatedSearch(List<SearchWordBean> result);


    void getAssociatedSearchFail();


    /**
     * 获取热门搜索
     */
    void getHotSearch(List<SearchWordBean> result);
    void deleteKeyWord();
    void queryAllHistory(List<SearchHistoryList> list);
    void deleteAllHistory();
}
