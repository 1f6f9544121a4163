// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.app;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

/**
 * Full-screen dialog on a transparent window without a title; subclasses set their layout in
 * onCreate. setDismissLoyoutOut makes a tap outside the content view dismiss the dialog.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        // The translucent no-title theme makes the window fill the screen and show what is behind
        // it.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * A tap on the view containerId that falls outside its descendant childId dismisses the
     * dialog. Call after setContentView.
     */
    protected void setDismissLoyoutOut(int containerId, int childId) {
        View container = findViewById(containerId);
        final View child = findViewById(childId);
        // Without the container nothing is set up. If the child is missing, every tap dismisses.
        if (container == null) {
            return;
        }
        container.setOnTouchListener((v, event) -> {
            // Down and move events are consumed so the up still arrives here; only the up decides.
            if (event.getAction() != MotionEvent.ACTION_UP) {
                return true;
            }
            // Raw coordinates and getLocationOnScreen are both in screen pixels, so they compare
            // directly.
            if (child == null || !contains(child, event.getRawX(), event.getRawY())) {
                dismiss();
            }
            return true;
        });
    }

    private static boolean contains(View view, float rawX, float rawY) {
        // A child that is not visible counts as outside, so a tap where it would be dismisses.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1],
                location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) rawX, (int) rawY);
    }
}
