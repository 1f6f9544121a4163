// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.wight.dialog;

import android.content.Context;
import android.view.View;

/** A message with a single button; back does not close it, only the button's listener does. */
public class BlockConfirmDialog extends NewConfirmDialog {

    public BlockConfirmDialog(Context context, String message, String buttonText, View.OnClickListener listener) {
        // Empty title and left text hide those views and the divider, leaving the message and one
        // button.
        super(context, "", message, "", buttonText, null, listener);
        // Back cannot close it, and the button only calls the listener, so the listener must
        // dismiss.
        setCancelable(false);
    }
}
