/*
 * One brand advert with its id, title and picture address, readable only through getters.
 */
package com.mirelor.cmyj.ui.fragment.home.bean;

/**
 * 品牌广告
 */
public class AdvertBean {
    private int id;
    private String title;
    private String picUrl;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
