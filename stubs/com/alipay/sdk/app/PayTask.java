// Stand-in for the Alipay SDK's PayTask: no Alipay here, so every payment answers cancelled
// (resultStatus 6001) unless a test sets another status with setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo is ignored here; the SDK pays that order.
     */
    public String pay(String orderInfo, boolean showPayLoading) {
        String memo = "6001".equals(resultStatus) ? "用户取消" : "";
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={}";
    }

    /** Tests only: the status the next payments answer ("9000" paid, "8000" pending, "6001" cancelled). */
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }
}
