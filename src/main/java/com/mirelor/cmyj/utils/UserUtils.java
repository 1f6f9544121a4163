/*
 * Stores and reads three values in SimplePreference, looked up from the application object on each
 * call. They are the time string of the home image dialog and two flags for the home cloud pop-up:
 * whether it is enabled and whether it has been shown. Each getter pairs with its saver through
 * the same key.
 */
package com.mirelor.cmyj.utils;

import com.mirelor.cmyj.MyApplication;

import net.lll0.base.utils.SimplePreference;

public class UserUtils {

    private static final String KEY_HOME_IMG_DIALOG = "user_home_img_dialog";

    private static final String KEY_USER_HOME_CLOUD_POP = "user_home_cloud_pop";
    private static final String KEY_USER_HOME_CLOUD_POP_SHOWED = "user_home_cloud_pop_showed";

    public static void saveHomeImgDialogTime(String time) {
            SimplePreference.getPreference(MyApplication.getApplication())
                    .saveString(KEY_HOME_IMG_DIALOG, time);
    }

    public static String getHomeImgDialogTime() {
            // Falls back to an empty string until saveHomeImgDialogTime has stored a value, so
            // callers must handle that case.
            return SimplePreference.getPreference(MyApplication.getApplication())
                    .getString(KEY_HOME_IMG_DIALOG, "");
    }

    public static void saveHomeCloudPopStatus(boolean status) {
        SimplePreference.getPreference(MyApplication.getApplication())
                .saveBoolean(KEY_USER_HOME_CLOUD_POP, status);
    }

    public static boolean getHomeCloudPopStatus() {
        // Both cloud pop-up flags read false until they have been saved.
        return SimplePreference.getPreference(MyApplication.getApplication())
                .getBoolean(KEY_USER_HOME_CLOUD_POP, false);
    }

    public static void saveHomeCloudPopShowedStatus(boolean status) {
        SimplePreference.getPreference(MyApplication.getApplication())
                .saveBoolean(KEY_USER_HOME_CLOUD_POP_SHOWED, status);
    }

    public static boolean getHomeCloudPopShowedStatus() {
        return SimplePreference.getPreference(MyApplication.getApplication())
                .getBoolean(KEY_USER_HOME_CLOUD_POP_SHOWED, false);
    }
}
