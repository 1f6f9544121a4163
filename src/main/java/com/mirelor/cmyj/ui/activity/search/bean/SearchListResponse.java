package com.mirelor.cmyj.ui.activity.search.bean;

import java.util.List;

/**
 * One page of search results: skuList for normal users, content for KA users.
 */
public class SearchListResponse {
    private List<SearchListBean> skuList;
    private List<SearchListBean> content;
    /**
     * Gson leaves this at 0 when the reply has no total; each list stays null when absent.
     */
    private int total;

    public List<SearchListBean> getSkuList() {
        return skuList;
    }

    public List<SearchListBean> getContent() {
        return content;
    }

    public int getTotal() {
        return total;
    }
}
