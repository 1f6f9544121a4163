package com.mirelor.cmyj.ui.activity.pay.bean;

/**
 * WeChat's pay answer, posted on RxBus to the paying screen.
 */
public class PayResultRxbusBean {
    /**
     * Set once at construction. The screen reads only this flag.
     */
    private final boolean success;

    public PayResultRxbusBean(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
