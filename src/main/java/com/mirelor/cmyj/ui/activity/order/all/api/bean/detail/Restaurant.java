/*
 * Parsed receiver details of an order: name, telephone and address. Any of them may be null when
 * the reply lacks it.
 */
package com.mirelor.cmyj.ui.activity.order.all.api.bean.detail;

/**
 * Receiver of an order.
 */
public class Restaurant {
    private String receiver;
    private String telephone;
    private Address address;

    public String getReceiver() {
        return receiver;
    }

    public String getTelephone() {
        return telephone;
    }

    public Address getAddress() {
        return address;
    }
}
