/*
 * An order status as a numeric value plus its display name, which order rows show.
 */
package com.mirelor.cmyj.ui.activity.order.all.api.bean;

/**
 * 状态：value 和名称
 */
public class StatusOrderBean {
    private int value;
    private String name;

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
