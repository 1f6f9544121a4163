/*
 * Splits the raw pay answer on ";" and keeps resultStatus and result; memo and other parts are
 * ignored, and a null input leaves both fields null.
 */
package com.mirelor.cmyj.ui.activity.pay.bean;

/**
 * The Alipay SDK's answer "resultStatus={9000};memo={...};result={...}", split into its parts.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            // This is tested before "result" because "resultStatus" also starts with "result".
            if (part.startsWith("resultStatus")) {
                resultStatus = value(part);
            } else if (part.startsWith("result")) {
                result = value(part);
            }
        }
    }

    private static String value(String part) {
        // For "resultStatus={9000}", "={" is at 12 and the last "}" at 18, so substring(14, 18)
        // gives "9000".
        return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
