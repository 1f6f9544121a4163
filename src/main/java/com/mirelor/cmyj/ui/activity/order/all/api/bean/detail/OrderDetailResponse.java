/*
 * Gson model of one order, used both in the order list and for the detail reply. It holds the
 * status, receiver, payment, lines, promotions and coupons, feedback and evaluation flags, times
 * and money totals. All fields are read-only here. Object fields and lists may be null when the
 * reply lacks them; AllOrderActivity guards status and orderItems.
 */
package com.mirelor.cmyj.ui.activity.order.all.api.bean.detail;

import com.mirelor.cmyj.ui.activity.order.all.api.bean.StatusOrderBean;

import java.util.List;

/**
 * An order as the server keeps it. Status values: 3 待发货, 2 配送中, 4 已收货, -1 已取消.
 */
public class OrderDetailResponse {
    /**
     * Boxed; AllOrderActivity passes it to the detail screen as text.
     */
    private Long id;
    private StatusOrderBean status;
    private String trackerTelephone;
    private Restaurant restaurant;
    private boolean viewFeedback;
    private boolean hasFeedback;
    private String feedback;
    private boolean hasEvaluated;
    private OrderPayType orderPayType;
    /**
     * Null when absent. The order list skips lines whose sku is null.
     */
    private List<CouponOrderItems> orderItems;
    private List<Promotions> promotions;
    private List<CustomerCoupons> customerCoupons;
    private boolean orderSettle;
    private boolean appOnlinePay;
    /**
     * Numeric time, formatted by TimeUtil.getYMD06 as the list's order time; 0 when absent.
     */
    private long submitDate;
    private long completeDate;
    /**
     * Unlike submitDate and completeDate, this value comes as text.
     */
    private String expectedArrivedDate;
    private double subTotal;
    private double shipping;
    /**
     * Shown on the order list as the amount paid (实付款).
     */
    private double realTotal;

    public Long getId() {
        return id;
    }

    public StatusOrderBean getStatus() {
        return status;
    }

    public String getTrackerTelephone() {
        return trackerTelephone;
    }

    public Restaurant getRestaurant() {
        return restaurant;
    }

    public boolean isViewFeedback() {
        return viewFeedback;
    }

    public boolean isHasFeedback() {
        return hasFeedback;
    }

    public String getFeedback() {
        return feedback;
    }

    public boolean isHasEvaluated() {
        return hasEvaluated;
    }

    public OrderPayType getOrderPayType() {
        return orderPayType;
    }

    public List<CouponOrderItems> getOrderItems() {
        return orderItems;
    }

    public List<Promotions> getPromotions() {
        return promotions;
    }

    public List<CustomerCoupons> getCustomerCoupons() {
        return customerCoupons;
    }

    public boolean isOrderSettle() {
        return orderSettle;
    }

    public boolean isAppOnlinePay() {
        return appOnlinePay;
    }

    public long getSubmitDate() {
        return submitDate;
    }

    public long getCompleteDate() {
        return completeDate;
    }

    public String getExpectedArrivedDate() {
        return expectedArrivedDate;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public double getShipping() {
        return shipping;
    }

    public double getRealTotal() {
        return realTotal;
    }
}
