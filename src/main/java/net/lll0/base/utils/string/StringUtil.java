// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.string;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** String helpers used across the app. */
public final class StringUtil {
    private StringUtil() {
    }

    /** "" for null, else the string itself. */
    public static String empty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True for null, "" or whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /**
     * An amount rounded to two decimals (half up) without trailing zeros: "12.50" -> "12.5",
     * "12.00" -> "12", "0.0" -> "0". Null or blank gives "0"; text that is not a number is
     * returned unchanged.
     */
    public static String formatZero(String number) {
        if (isBlank(number)) {
            return "0";
        }
        try {
            // Exponent forms parse too, so "1e3" gives "1000". Text that does not parse comes back
            // untouched.
            return plain(new BigDecimal(number.trim()));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** As formatZero(String): 12.5 -> "12.5", 0.0 -> "0", 0.1 + 0.2 -> "0.3". */
    public static String formatZero(double number) {
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return String.valueOf(number);
        }
        // Going through Double.toString, 2.675 rounds to 2.68. new BigDecimal(2.675) holds
        // 2.67499... and would give 2.67.
        return plain(new BigDecimal(Double.toString(number)));
    }

    private static String plain(BigDecimal value) {
        BigDecimal rounded = value.setScale(2, RoundingMode.HALF_UP);
        if (rounded.signum() == 0) {
            return "0";
        }
        // toPlainString avoids exponent form: 100.00 strips to 1E+2, which prints as "100".
        return rounded.stripTrailingZeros().toPlainString();
    }

    /** Masks the middle four digits of a phone number: 13812345678 -> 138****5678. */
    public static String replacePhone(String phone) {
        // Longer input keeps everything from index 7, so only characters 3 to 6 are masked.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Session token for the web pages: the lowercase hex MD5 of restaurantId followed by the
     * current day as yyyyMMdd, so it changes daily. (The original algorithm is not visible to
     * this library; this is a plain stand-in that the app's server side must use alike.)
     */
    public static String sessionid(String restaurantId) {
        // The day comes from the device date and time zone. A null id hashes the day alone.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        return md5(empty(restaurantId) + day);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff prevents sign extension, and %02x keeps leading zeros (0x0a gives
                // "0a").
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5.
            throw new IllegalStateException(e);
        }
    }
}
