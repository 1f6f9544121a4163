/*
 * Tells whether the app may draw overlay windows, using Settings.canDrawOverlays.
 */
package com.mirelor.cmyj.utils.live;

import android.content.Context;
import android.provider.Settings;

/**
 * The floating window permission.
 */
public class PermissionUtils {

    public static boolean hasPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
