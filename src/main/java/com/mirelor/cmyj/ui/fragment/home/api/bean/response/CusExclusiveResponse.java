package com.mirelor.cmyj.ui.fragment.home.api.bean.response;

/**
 * A single value: the customer's exclusive offer text, or the first-order coupon flag ("1").
 */
public class CusExclusiveResponse {
    /**
     * This may be null when the key is absent, so compare it with "1" on the left.
     */
    private String singleValue;

    public String getSingleValue() {
        return singleValue;
    }
}
