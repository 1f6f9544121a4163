package com.mirelor.cmyj.ui.activity.order.confirm.api.bean;

/**
 * A promotion the lines qualify for: a reduction (discount) and/or a gift (sku, quantity).
 */
public class PromotionsCouponBean {
    /**
     * Filled by Gson. Fields missing from the reply stay 0, false or null.
     */
    private double discount;
    private CouponSkuBean sku;
    private boolean bundle;
    private int quantity;

    public double getDiscount() {
        return discount;
    }

    public CouponSkuBean getSku() {
        return sku;
    }

    public boolean isBundle() {
        return bundle;
    }

    public int getQuantity() {
        return quantity;
    }
}
