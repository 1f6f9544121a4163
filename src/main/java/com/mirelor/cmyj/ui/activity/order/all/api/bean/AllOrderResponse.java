/*
 * Gson model of an order-list reply. The orders are in content, which is null when the reply lacks
 * it.
 */
package com.mirelor.cmyj.ui.activity.order.all.api.bean;

import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.OrderDetailResponse;

import java.util.List;

/**
 * A list of orders (newest first).
 */
public class AllOrderResponse {
    private List<OrderDetailResponse> content;

    public List<OrderDetailResponse> getContent() {
        return content;
    }
}
