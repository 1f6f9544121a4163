package com.mirelor.cmyj.ui.activity.coupon.api.bean;

/**
 * 优惠券
 */
public class CouponBean {
    private Long id;
    private String picUrl;
    private String description;
    /**
     * Holds the coupon's category object (name and code). The coupon center shows its name as the
     * title.
     */
    private CouponStatus type;
    /**
     * Shown through StringUtil.formatZero as the coupon's amount.
     */
    private double discount;
    /** The order total from which the coupon can be used (满 threshold 元可用). */
    private double threshold;

    public Long getId() {
        return id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getDescription() {
        return description;
    }

    public CouponStatus getType() {
        return type;
    }

    public double getDiscount() {
        return discount;
    }

    public double getThreshold() {
        return threshold;
    }
}
