/*
 * Gson target for an upload reply; the presenter widens the int id to a long and does not read
 * url.
 */
package com.mirelor.cmyj.ui.activity.server.bean;

/**
 * 上传图片的结果
 */
public class SubmitImaBean {
    private int id;
    private String url;

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
