/*
 * Read-only description of a promotion's gift item, filled from the order-preview JSON.
 */
package com.mirelor.cmyj.ui.activity.order.confirm.api.bean;

import java.util.List;

/**
 * The gift goods of a promotion.
 */
public class CouponSkuBean {
    private String name;
    private String specification;
    /**
     * Gson leaves this null when the key is absent, so callers must allow for a null list.
     */
    private List<String> mediaFileUrls;
    private String bundleUnit;
    private String singleUnit;

    public String getName() {
        return name;
    }

    public String getSpecification() {
        return specification;
    }

    public List<String> getMediaFileUrls() {
        return mediaFileUrls;
    }

    public String getBundleUnit() {
        return bundleUnit;
    }

    public String getSingleUnit() {
        return singleUnit;
    }
}
