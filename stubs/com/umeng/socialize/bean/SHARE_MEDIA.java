// Stand-in for the Umeng share SDK's platform enum.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN;

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }

    public static class SnsPlatform {
        public final SHARE_MEDIA mPlatform;

        SnsPlatform(SHARE_MEDIA platform) {
            mPlatform = platform;
        }
    }
}
