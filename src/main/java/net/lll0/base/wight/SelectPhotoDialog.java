// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.mirelor.cmyj.R;

/**
 * Bottom dialog with "take photo", "pick photo" and "cancel". All three clicks go to the listener
 * (ids R.id.selectpop_take_photo, R.id.selectpop_pick_photo, R.id.selectpop_cancel); cancel also dismisses.
 */
public class SelectPhotoDialog extends Dialog {

    public SelectPhotoDialog(Context context, View.OnClickListener listener) {
        super(context);
        // This must come before setContentView; requesting a window feature after the content is
        // set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_select_photo_dialog);
        Window window = getWindow();
        if (window != null) {
            // The transparent background drops the default dialog frame behind the layout.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Full width only applies once the attributes are written back.
            window.setAttributes(lp);
        }
        // These two buttons do not dismiss, so the listener has to. A null listener leaves them
        // without effect.
        findViewById(R.id.selectpop_take_photo).setOnClickListener(listener);
        findViewById(R.id.selectpop_pick_photo).setOnClickListener(listener);
        findViewById(R.id.selectpop_cancel).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }
}
