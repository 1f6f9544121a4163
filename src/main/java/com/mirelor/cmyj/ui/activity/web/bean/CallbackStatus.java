package com.mirelor.cmyj.ui.activity.web.bean;

/**
 * The reply of a JS handler to the page: whether it worked, and an uploaded picture's URL.
 */
public class CallbackStatus {
    /**
     * Both stay false or null until set.
     */
    private boolean success;
    private String url;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
