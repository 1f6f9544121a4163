/*
 * Gson target for the WeChat sign reply; wzj_pay_data holds the fields copied into a PayReq.
 */
package com.mirelor.cmyj.ui.activity.pay.result;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat sign reply: the fields of a PayReq.
 */
public class WxSignResult {
    public String wzj_pay_return;
    public String wzj_pay_msg;
    public PayData wzj_pay_data;

    public static class PayData {
        public String partnerid;
        public String prepayid;
        /**
         * package is a Java keyword, so the field is named package_ and mapped to the JSON key
         * "package".
         */
        @SerializedName("package")
        public String package_;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
