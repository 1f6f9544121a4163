/*
 * Payment method of an order, as its description text.
 */
package com.mirelor.cmyj.ui.activity.order.all.api.bean.detail;

public class OrderPayType {
    private String desc;

    public String getDesc() {
        return desc;
    }
}
