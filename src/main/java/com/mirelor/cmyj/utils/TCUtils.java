/*
 * Formats durations for the live screens.
 */
package com.mirelor.cmyj.utils;

import java.util.Locale;

/**
 * Live helpers.
 */
public class TCUtils {

    /** Seconds as "HH:mm:ss". */
    public static String formattedTime(long second) {
        // Example: 3725 seconds gives 01:02:05.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second / 60 % 60, second % 60);
    }
}
