// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.density;

import android.content.Context;

/** dp and px conversions with the display density, rounded to the nearest pixel. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // The (int) cast drops the fraction, so + 0.5f rounds non-negative results to the nearest
        // pixel: 10dp at density 2.75 is 27.5, giving 28.
        return (int) (dp * density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (px / density + 0.5f);
    }
}
