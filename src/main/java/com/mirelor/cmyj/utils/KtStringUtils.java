package com.mirelor.cmyj.utils;

/**
 * Text for display: a missing value shows as "" (isBank0: as "0").
 */
public class KtStringUtils {

    public static String isBank(Object value) {
        // Any non-null value uses String.valueOf; for example, 0 gives "0".
        return value == null ? "" : String.valueOf(value);
    }

    /** An amount for display: a missing or empty one shows as "0". */
    public static String isBank0(String value) {
        // A non-blank value is returned as given, untrimmed.
        return value == null || value.trim().isEmpty() ? "0" : value;
    }
}
