package com.mirelor.cmyj.ui.activity.pay.result;

/**
 * Alipay sign reply, also the reply of the pay checks. wzj_pay_return: "0" failed / unpaid,
 * "1" done, "2" waiting.
 */
public class AliSignResult {
    /**
     * Public fields named after the reply's JSON keys, filled by Gson.
     */
    public String wzj_pay_return;
    public String wzj_pay_msg;
    public PayData wzj_pay_data;

    public static class PayData {
        /** The Alipay order string. */
        public String body;
    }
}
