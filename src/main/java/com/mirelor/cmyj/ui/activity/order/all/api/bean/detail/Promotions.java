package com.mirelor.cmyj.ui.activity.order.all.api.bean.detail;

/**
 * A promotion applied to an order: a reduction (discount) and/or a gift (sku, quantity).
 */
public class Promotions {
    /**
     * discount reads 0 when the promotion is a gift only, and sku is null when it is a reduction
     * only.
     */
    private double discount;
    private CouponSku sku;
    private boolean bundle;
    private int quantity;

    public double getDiscount() {
        return discount;
    }

    public CouponSku getSku() {
        return sku;
    }

    public boolean isBundle() {
        return bundle;
    }

    public int getQuantity() {
        return quantity;
    }
}
