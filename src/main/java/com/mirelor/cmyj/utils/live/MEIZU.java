package com.mirelor.cmyj.utils.live;

import android.os.Build;

/**
 * Meizu's Flyme: its overlay settings screen takes no package.
 */
public class MEIZU {

    public static boolean isMeizuFlymeOS() {
        // Build.DISPLAY can be null on some builds, so it is checked first.
        return Build.DISPLAY != null && Build.DISPLAY.contains("Flyme");
    }
}
