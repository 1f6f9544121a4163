/*
 * Gson target for one feedback type; the activity puts id on a radio button's tag and name on its
 * text.
 */
package com.mirelor.cmyj.ui.activity.server.bean;

/**
 * 反馈类型
 */
public class FeedbackTypeBean {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
