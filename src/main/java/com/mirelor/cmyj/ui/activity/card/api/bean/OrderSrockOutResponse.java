package com.mirelor.cmyj.ui.activity.card.api.bean;

/**
 * A cart line the stock can't serve: without cartInventoryProductOutInfo it is restocking (none
 * left), with it the stock left is less than the quantity.
 */
public class OrderSrockOutResponse {
    private String name;
    /**
     * Check this for null before use, since null means the restocking case.
     */
    private CartInventoryProductOutInfo cartInventoryProductOutInfo;

    public String getName() {
        return name;
    }

    public CartInventoryProductOutInfo getCartInventoryProductOutInfo() {
        return cartInventoryProductOutInfo;
    }
}
