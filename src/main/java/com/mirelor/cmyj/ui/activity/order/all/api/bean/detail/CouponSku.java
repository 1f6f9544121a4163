/*
 * Parsed goods of an order line or a gift: id, name, specification, image URLs, units and a sample
 * flag. Setters let the app fill in a line itself.
 */
package com.mirelor.cmyj.ui.activity.order.all.api.bean.detail;

import java.util.List;

/**
 * The goods of an order line.
 */
public class CouponSku {
    /**
     * Boxed, so it is null when absent.
     */
    private Long id;
    private String name;
    private String specification;
    /**
     * May be null when the reply has no images.
     */
    private List<String> mediaFileUrls;
    private String bundleUnit;
    private String singleUnit;
    /**
     * Read-only: it is set only by parsing.
     */
    private boolean sample;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public List<String> getMediaFileUrls() {
        return mediaFileUrls;
    }

    public void setMediaFileUrls(List<String> mediaFileUrls) {
        this.mediaFileUrls = mediaFileUrls;
    }

    public String getBundleUnit() {
        return bundleUnit;
    }

    public void setBundleUnit(String bundleUnit) {
        this.bundleUnit = bundleUnit;
    }

    public String getSingleUnit() {
        return singleUnit;
    }

    public void setSingleUnit(String singleUnit) {
        this.singleUnit = singleUnit;
    }

    public boolean isSample() {
        return sample;
    }
}
