/*
 * Value holder pairing a wcPayRequest string with an order number; both are set in the constructor
 * and can be replaced through setters.
 */
package com.mirelor.cmyj.ui.activity.pay.bean;

public class UnipayRequestBean {
    private String wcPayRequest;
    private String orderNo;

    public UnipayRequestBean(String wcPayRequest, String orderNo) {
        this.wcPayRequest = wcPayRequest;
        this.orderNo = orderNo;
    }

    public String getWcPayRequest() {
        return wcPayRequest;
    }

    public void setWcPayRequest(String wcPayRequest) {
        this.wcPayRequest = wcPayRequest;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }


}
