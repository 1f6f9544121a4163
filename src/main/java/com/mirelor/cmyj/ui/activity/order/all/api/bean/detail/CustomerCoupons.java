package com.mirelor.cmyj.ui.activity.order.all.api.bean.detail;

/**
 * A coupon used by an order.
 */
public class CustomerCoupons {
    /**
     * The amount this coupon takes off the order.
     */
    private double discount;

    public double getDiscount() {
        return discount;
    }
}
