// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.wight.wait;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

import net.lll0.base.app.BaseApplication;

/** One modal spinner over the current foreground activity (BaseApplication.mActivity). */
public final class WaitUtil {

    /**
     * The spinner currently tracked, or null. It is read and written only inside runOnMain, so
     * only on the main thread.
     */
    private static Dialog sDialog;

    private WaitUtil() {
    }

    /**
     * Does nothing when there is no live foreground activity, or when the spinner already shows
     * over that same activity. A spinner still showing over another activity is dismissed first,
     * so only one dialog is ever tracked.
     */
    public static void showWaitDialog() {
        runOnMain(() -> {
            Activity activity = BaseApplication.getApplication().mActivity;
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            if (sDialog != null && sDialog.isShowing()) {
                if (sDialog.getOwnerActivity() == activity) {
                    return;
                }
                dismissNow();
            }
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(new ProgressBar(activity));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setOwnerActivity(activity);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            sDialog = dialog;
        });
    }

    public static void dismissDlg() {
        runOnMain(WaitUtil::dismissNow);
    }

    /**
     * sDialog is cleared before any check, so the next showWaitDialog builds a fresh dialog even
     * when this dismissal is skipped because the owner activity is already destroyed.
     */
    private static void dismissNow() {
        Dialog dialog = sDialog;
        sDialog = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity owner = dialog.getOwnerActivity();
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        dialog.dismiss();
    }

    /**
     * Runs inline when already on the main thread and otherwise posts to the main looper. Callers
     * may use either public method from any thread, and posted calls run in posting order.
     */
    private static void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
