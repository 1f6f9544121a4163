package com.mirelor.cmyj.ui.fragment.sort.api.bean.response;

import java.util.List;

/**
 * One page of goods: skuList for a category, content for the KA lists, total over all pages.
 */
public class SkuResponse {
    /**
     * Each page sets total to the count over every page. Compare it with the goods loaded so far
     * to decide whether to ask for another page.
     */
    private List<SkuListBean> skuList;
    private List<SkuListBean> content;
    private int total;

    public List<SkuListBean> getSkuList() {
        return skuList;
    }

    public List<SkuListBean> getContent() {
        return content;
    }

    public int getTotal() {
        return total;
    }
}
