/*
 * Latest-version reply from getVersion. versionCode is the integer an update check can compare,
 * and the other fields describe and locate the update.
 */
package com.mirelor.cmyj.ui.activity.user.api.bean.response;

/**
 * 最新版本
 */
public class VersionBean {
    private int versionCode;
    private String versionName;
    private String description;
    private String downloadUrl;
    /**
     * A missing force parses as false, which makes the update optional.
     */
    private boolean force;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** A forced update can't be put off. */
    public boolean isForce() {
        return force;
    }
}
