// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.wight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mirelor.cmyj.R;

/**
 * A title, a message and up to two buttons. An empty title or button text hides that view.
 * The buttons only call their listener: callers dismiss the dialog themselves.
 */
public class NewConfirmDialog extends Dialog {

    public NewConfirmDialog(Context context, String title, String message, String leftText, String rightText,
                            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context);
        // Must come before setContentView; requesting a window feature once content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog_confirm);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // 80% of the screen width, e.g. a 1080 px wide screen gives an 864 px dialog.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
        bind(findViewById(R.id.base_dialog_title), title, null);
        bind(findViewById(R.id.base_dialog_message), message, null);
        boolean left = bind(findViewById(R.id.base_dialog_left), leftText, leftListener);
        boolean right = bind(findViewById(R.id.base_dialog_right), rightText, rightListener);
        // The divider sits between the two buttons, so it shows only when both have text.
        findViewById(R.id.base_dialog_divider).setVisibility(left && right ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns whether the view is shown. Null or empty text hides it and skips the listener.
     */
    private static boolean bind(TextView view, String text, View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
            return false;
        }
        view.setText(text);
        view.setVisibility(View.VISIBLE);
        if (listener != null) {
            view.setOnClickListener(listener);
        }
        return true;
    }
}
