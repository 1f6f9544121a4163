// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/** Status bar helpers. */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** dark = true draws dark status bar icons (for a light background), false light ones. */
    public static void setStatusBarDark(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        // Read-modify-write keeps the other visibility flags.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Height of the system status bar in px, 0 if unknown. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource does not exist.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lays the activity's content out behind a transparent status bar. */
    public static void setTranslucent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would draw a system scrim over the colour set below. The
        // draw-backgrounds flag is needed for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // Content now extends under the status bar, so layouts must pad themselves, for example
        // with getStatusBarHeight.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
