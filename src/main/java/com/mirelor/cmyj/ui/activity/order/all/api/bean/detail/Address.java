/*
 * Delivery address of an order's receiver: the address text and a streeNumer field.
 */
package com.mirelor.cmyj.ui.activity.order.all.api.bean.detail;

public class Address {
    private String address;
    private String streeNumer;

    public String getAddress() {
        return address;
    }

    public String getStreeNumer() {
        return streeNumer;
    }
}
