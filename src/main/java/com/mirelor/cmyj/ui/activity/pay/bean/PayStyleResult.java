/*
 * Plain bean describing one payment method as handed to PayCenterView.getPayStyle: an id, a
 * display name, a cash flag, a nested name/value type and a subPayType number.
 */
package com.mirelor.cmyj.ui.activity.pay.bean;

public class PayStyleResult {
    private String id;
    private String name;
    private boolean cash;
    private PaypalType paypalType;
    /**
     * UniPayBean carries the same kind of value, and it is sent as the type path segment of the
     * unipay result check.
     */
    private int subPayType;

    public int getSubPayType() {
        return subPayType;
    }

    public void setSubPayType(int subPayType) {
        this.subPayType = subPayType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCash() {
        return cash;
    }

    public void setCash(boolean cash) {
        this.cash = cash;
    }

    public String getId() {
        return id;
    }

    public PaypalType getPaypalType() {
        return paypalType;
    }

    public void setPaypalType(PaypalType paypalType) {
        this.paypalType = paypalType;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * A nested name/value pair with public fields and no accessors.
     */
    public static class PaypalType {
        public String name;
        public String value;
    }
}
