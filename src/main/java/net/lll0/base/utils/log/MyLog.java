// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.log;

import android.util.Log;

/** Logging with one fixed tag. */
public final class MyLog {
    private static final String TAG = "lll0";

    private MyLog() {
    }

    public static void e(String msg) {
        // String.valueOf turns a null message into "null", so Log never receives null.
        Log.e(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
