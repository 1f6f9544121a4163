/*
 * Read-only holder that GsonUtil fills from the decrypted order-preview JSON; the presenter hands
 * the view a list of these.
 */
package com.mirelor.cmyj.ui.activity.order.confirm.api.bean;

import java.util.List;

/**
 * The server's pricing of the lines to order: amounts, expected arrival, promotions.
 */
public class ConfimOrderResponse {
    private double subTotal;
    private double shipping;
    private double realTotal;
    /**
     * Kept as the raw long the server sends; no conversion happens here.
     */
    private long expectedArrivedDate;
    /**
     * Gson leaves this null when the key is absent.
     */
    private List<PromotionsCouponBean> promotions;

    public double getSubTotal() {
        return subTotal;
    }

    public double getShipping() {
        return shipping;
    }

    public double getRealTotal() {
        return realTotal;
    }

    public long getExpectedArrivedDate() {
        return expectedArrivedDate;
    }

    public List<PromotionsCouponBean> getPromotions() {
        return promotions;
    }
}
