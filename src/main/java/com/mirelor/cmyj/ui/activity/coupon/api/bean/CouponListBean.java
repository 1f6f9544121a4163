/*
 * Holds one coupon the user owns: its own discount and validity window, the CouponBean it was
 * issued from, and a selection flag that list screens can toggle.
 */
package com.mirelor.cmyj.ui.activity.coupon.api.bean;

import com.mirelor.cmyj.ui.activity.order.all.api.bean.StatusOrderBean;

import net.lll0.base.adapter.BaseBean;

/**
 * 用户的一张优惠券，status 1 未使用 / 2 已使用 / 3 已过期
 */
public class CouponListBean extends BaseBean {
    private Long id;
    private double discount;
    /**
     * start and end are boxed, so either can be null; unboxing one into a long would throw.
     */
    private Long start;
    private Long end;
    private CouponBean coupon;
    private StatusOrderBean status;
    private boolean select;

    public Long getId() {
        return id;
    }

    public double getDiscount() {
        return discount;
    }

    public Long getStart() {
        return start;
    }

    public Long getEnd() {
        return end;
    }

    public CouponBean getCoupon() {
        return coupon;
    }

    public StatusOrderBean getStatus() {
        return status;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
