/*
 * Reads the installed app's version code and version name through the PackageManager. packageInfo
 * turns a failed lookup into null, and the two getters then return 0 or an empty string.
 * startWithLogin is a static flag that any code can read or set.
 */
package com.mirelor.cmyj.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppUtils {
    /**
     * Whether a stored user existed when the app started.
     */
    public static boolean startWithLogin;

    public static int getCurrentCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getCurrentVersion(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
