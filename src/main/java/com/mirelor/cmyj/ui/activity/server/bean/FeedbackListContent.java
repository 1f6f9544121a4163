/*
 * Gson target for one feedback entry. submitTime is a long that stays 0 when the JSON lacks it,
 * and the nested type object carries a name.
 */
package com.mirelor.cmyj.ui.activity.server.bean;

/**
 * 一条反馈：类型、提交时间、内容
 */
public class FeedbackListContent {
    private FeedbackListContentType customerFeedbackType;
    private long submitTime;
    private String remark;

    public FeedbackListContentType getCustomerFeedbackType() {
        return customerFeedbackType;
    }

    public long getSubmitTime() {
        return submitTime;
    }

    public String getRemark() {
        return remark;
    }
}
