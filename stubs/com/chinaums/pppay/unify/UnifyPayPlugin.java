// Stand-in for the chinaums UnifyPay plugin: no WeChat or Alipay app here, so a request is never paid;
// the app learns the (unpaid) result from its backend.
package com.chinaums.pppay.unify;

import android.content.Context;

public class UnifyPayPlugin {
    private static UnifyPayPlugin instance;

    private UnifyPayRequest lastRequest;

    public static synchronized UnifyPayPlugin getInstance(Context context) {
        if (instance == null) {
            instance = new UnifyPayPlugin();
        }
        return instance;
    }

    public void sendPayRequest(UnifyPayRequest request) {
        lastRequest = request;
    }

    /** The last request sent (for tests). */
    public UnifyPayRequest getLastRequest() {
        return lastRequest;
    }
}
