package com.mirelor.cmyj.ui.activity.card.api.bean;

import java.util.List;

/**
 * The user's cart: the number of goods in it (the badge) and its lines.
 */
public class ShoppingListResponse {
    /**
     * Taken as the server sends it; nothing here sums the lines.
     */
    private int quantity;
    private List<OrderItemBean> orderItems;

    public int getQuantity() {
        return quantity;
    }

    public List<OrderItemBean> getOrderItems() {
        return orderItems;
    }
}
