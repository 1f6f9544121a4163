// Stand-in for umeng's internal logger (com.umeng.commonsdk, not served here): writes to the
// platform log; only the member the app calls.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

public class MLog {
    public static void e(String msg) {
        Log.e("MLog", String.valueOf(msg));
    }
}
