package com.mirelor.cmyj.ui.activity.order.confirm.api.bean;

/**
 * Why the server did not take an order.
 */
public class FailOrderResponse {
    /**
     * Its presence in the submit reply is what marks the order as refused.
     */
    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }
}
