package com.mirelor.cmyj.ui.activity.web.bean;

/**
 * What JumpManager needs to open a screen: the goods id, or the title and title bar of a web page.
 */
public class MessageBean {
    /**
     * hasNavbar is false and the strings are null until they are set.
     */
    private String skuId;
    private String title;
    private boolean hasNavbar;

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isHasNavbar() {
        return hasNavbar;
    }

    public void setHasNavbar(boolean hasNavbar) {
        this.hasNavbar = hasNavbar;
    }
}
