/*
 * Pairs a display name with a type code; the coupon center shows the name as each coupon's title.
 */
package com.mirelor.cmyj.ui.activity.coupon.api.bean;

/**
 * 优惠券类型，type "3" 为注册优惠券
 */
public class CouponStatus {
    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }
}
