// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.wight.dialog;

import android.content.Context;
import android.view.View;

/** Confirmation before deleting or cancelling something; same shape as NewConfirmDialog. */
public class DeleteConfirmDialog extends NewConfirmDialog {

    public DeleteConfirmDialog(Context context, String title, String message, String leftText, String rightText,
                               View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // A null listener leaves its button doing nothing when tapped, not even closing the
        // dialog, so pass one per shown button.
        super(context, title, message, leftText, rightText, leftListener, rightListener);
    }
}
