package com.mirelor.cmyj.ui.activity.web.bean;

/**
 * The parameters of a page to open from the web (the goods id).
 */
public class ParamBean {
    /**
     * skuId is read-only here; nothing in this class sets it.
     */
    private String skuId;

    public String getSkuId() {
        return skuId;
    }
}
