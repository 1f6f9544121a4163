/*
 * Request for a points exchange, sent serialized and encrypted; it has setters only.
 */
package com.mirelor.cmyj.ui.activity.point.api.bean;

/**
 * 积分兑换请求：优惠券 id 和张数
 */
public class ExchangeBean {
    private Long couponId;
    private int count;

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
