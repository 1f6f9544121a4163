/*
 * A modal dialog that collects one number as text and reports it through a callback. The
 * constructor does all the setup: it drops the title, makes the window background transparent,
 * sizes the window, pre-fills the field and wires the two buttons. Either button first closes the
 * dialog and then calls the listener, so the listener runs after dismissal.
 */
package com.mirelor.cmyj.weight.dlg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.mirelor.cmyj.R;

/**
 * Asks for a quantity. "确定" hands (true, the number typed) to the listener, "取消" hands
 * (false, ""); both close the dialog.
 */
public class NumInputDialog extends Dialog {

    public interface InputNumLiener {
        void set(boolean isOk, String text);
    }

    public NumInputDialog(Context context, InputNumLiener liener) {
        this(context, "", liener);
    }

    public NumInputDialog(Context context, String text, InputNumLiener liener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_num_input);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 80% of the screen width in pixels; for example, 1080 px gives 864.
            lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(lp);
        }
        EditText numEt = findViewById(R.id.num_et);
        numEt.setText(text);
        // Moves the cursor to the end of any pre-filled text, so typing appends to it.
        numEt.setSelection(numEt.getText().length());
        findViewById(R.id.num_cancel_tv).setOnClickListener(v -> {
            dismiss();
            liener.set(false, "");
        });
        findViewById(R.id.num_ok_tv).setOnClickListener(v -> {
            dismiss();
            // The text is trimmed, so an empty field still arrives as isOk true with an empty
            // string.
            liener.set(true, numEt.getText().toString().trim());
        });
    }
}
