// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.date;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Formats epoch milliseconds in the device's time zone. Null (boxed) times give "". */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** yyyy-MM-dd */
    public static String getYMD(long millis) {
        // A new SimpleDateFormat per call, since one instance is not safe to share between
        // threads. Locale.US keeps the digits ASCII; the zone is the device default.
        return format("yyyy-MM-dd", millis);
    }

    public static String getYMD(Long millis) {
        // Null gives "" rather than failing on unboxing.
        return millis == null ? "" : getYMD(millis.longValue());
    }

    /** yyyy.MM.dd */
    public static String getYMD06(long millis) {
        return format("yyyy.MM.dd", millis);
    }

    /** yyyy-MM-dd HH:mm */
    public static String getYMDHM(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String getYMDHM(Long millis) {
        return millis == null ? "" : getYMDHM(millis.longValue());
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(millis));
    }
}
