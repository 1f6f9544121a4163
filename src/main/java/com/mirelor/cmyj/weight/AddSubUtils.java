package com.mirelor.cmyj.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Quantity stepper: "-", the number, "+". The number never goes below 1; each step tells the
 * change listener the new number.
 */
public class AddSubUtils extends LinearLayout {

    public interface InterfaceOnChangeValueListener {
        void onChangeValueListener(int quantity, int pos);
    }

    private final TextView subTv;
    private final TextView numTv;
    private final TextView addTv;
    private int num = 1;
    private int position;
    private InterfaceOnChangeValueListener listener;

    public AddSubUtils(Context context) {
        this(context, null);
    }

    public AddSubUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        subTv = cell(context, "-");
        numTv = cell(context, "1");
        addTv = cell(context, "+");
        subTv.setOnClickListener(v -> change(num - 1));
        addTv.setOnClickListener(v -> change(num + 1));
    }

    private TextView cell(Context context, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        addView(tv, new LayoutParams(size, size));
        return tv;
    }

    private void change(int value) {
        if (value < 1 || value == num) {
            return;
        }
        setEtInput(true, String.valueOf(value));
    }

    /** Shows the number; notify tells the change listener too. */
    public void setEtInput(boolean notify, String value) {
        num = Integer.parseInt(value);
        numTv.setText(value);
        if (notify && listener != null) {
            listener.onChangeValueListener(num, position);
        }
    }

    public void setOnChangeValueListener(InterfaceOnChangeValueListener listener) {
        this.listener = listener;
    }
}
