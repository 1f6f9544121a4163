/*
 * Write-only: OrderPresenter.submitOrder turns it into JSON, DES-encrypts that text and posts it
 * as the body.
 */
package com.mirelor.cmyj.ui.activity.order.confirm.api.bean;

import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;

import java.util.List;

/**
 * The order to submit (request body): its lines, the chosen coupon, the device.
 */
public class SubmintOrderResponse {
    /**
     * Boxed so that it can stay null; every field stays null until its setter runs.
     */
    private Long couponId;
    private List<AddShoppingCardBean> cartRequestList;
    private String network;
    private String deviceId;

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public void setCartRequestList(List<AddShoppingCardBean> cartRequestList) {
        this.cartRequestList = cartRequestList;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
