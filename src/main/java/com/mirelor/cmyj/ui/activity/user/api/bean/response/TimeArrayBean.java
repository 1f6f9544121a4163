/*
 * One entry of the receive-times list, an id paired with a name.
 */
package com.mirelor.cmyj.ui.activity.user.api.bean.response;

/**
 * 可选的收货时间段
 */
public class TimeArrayBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
