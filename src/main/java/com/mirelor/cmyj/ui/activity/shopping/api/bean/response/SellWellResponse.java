package com.mirelor.cmyj.ui.activity.shopping.api.bean.response;

import java.util.List;

/**
 * One page of a shopping list, with the total over all pages.
 */
public class SellWellResponse {
    private List<SellWellBean> content;
    /**
     * Gson leaves total at 0 and content null when the reply lacks them.
     */
    private int total;

    public List<SellWellBean> getContent() {
        return content;
    }

    public int getTotal() {
        return total;
    }
}
