package com.mirelor.cmyj.ui.activity.order.all.api.bean.detail;

/**
 * The flash-sale offer an order line was bought under.
 */
public class SpikeItem {
    /**
     * Primitive, so an absent id reads as 0, not null.
     */
    private long id;

    public long getId() {
        return id;
    }
}
