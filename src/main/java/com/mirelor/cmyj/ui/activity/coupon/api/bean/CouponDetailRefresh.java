package com.mirelor.cmyj.ui.activity.coupon.api.bean;

/**
 * RxBus 事件：积分兑换优惠券成功
 */
public class CouponDetailRefresh {
}
