package com.mirelor.cmyj.share;

import android.app.Activity;

/**
 * Shares a web page, reporting the outcome to the caller.
 */
public class ShareManagerCallBack {

    /**
     * This only opens the sheet. The share starts when the user picks a platform, and the outcome
     * arrives later on callBack.
     */
    public static void share(Activity activity, String title, String desc, String url, String pic,
                             ShareDialog.ShareCallback callBack) {
        new ShareDialog(activity, title, desc, url, pic, callBack).show();
    }
}
