/*
 * Gson target for one decrypted page of past feedback; content stays null if the JSON does not
 * contain it.
 */
package com.mirelor.cmyj.ui.activity.server.bean;

import java.util.List;

/**
 * 我的反馈的一页
 */
public class FeedbackListBean {
    private List<FeedbackListContent> content;

    public List<FeedbackListContent> getContent() {
        return content;
    }
}
