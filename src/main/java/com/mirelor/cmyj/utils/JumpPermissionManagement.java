/*
 * Opens this app's page in the system settings, built from a package: URI with the app's name,
 * where the user can grant permissions.
 */
package com.mirelor.cmyj.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class JumpPermissionManagement {

    /**
     * 打开本应用的系统设置页，让用户手动授权
     */
    public static void GoToSetting(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
