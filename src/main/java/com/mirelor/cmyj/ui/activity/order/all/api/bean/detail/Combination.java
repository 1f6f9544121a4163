/*
 * Parsed data for a package in an order: id, name, image URL, quantity and total price. It is
 * read-only once Gson has filled it.
 */
package com.mirelor.cmyj.ui.activity.order.all.api.bean.detail;

/**
 * The package (combination) an order line belongs to.
 */
public class Combination {
    /**
     * Boxed, so it is null when the reply has no id.
     */
    private Long id;
    private String comProName;
    private String mediaUrl;
    private int quantity;
    private double totalPrice;

    public Long getId() {
        return id;
    }

    public String getComProName() {
        return comProName;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getTotalPrice() {
        return totalPrice;
    }
}
