package com.mirelor.cmyj.model.cart.response;

import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;

import java.util.List;

/**
 * The cart after a change: the number of goods in it (the badge) and its lines.
 */
public class ShoppingStatusNum {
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
