/*
 * Builds the three text views in code and keeps the shown number in value. The buttons and
 * setEtInput(true, ...) both go through change, which updates the text and then calls the change
 * listener; setEtInput without notify only updates the display. The limits and the busy flag are
 * plain fields set by the owner, and nothing re-checks value when they change.
 */
package com.mirelor.cmyj.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lll0.base.wight.ToastUtil;

/**
 * A quantity stepper: "-", the number and "+". The number stays between 1 and the lower of
 * buyMax and inventory; a change made here (or by setEtInput(true, ...)) goes to the change
 * listener with the row position. Tapping the number hands it to the text listener (to type one).
 * While inOperating() the buttons do nothing.
 */
public class AddSubUtils extends LinearLayout {

    public interface InterfaceTextOnclickListener {
        void setTextOnclickListener(String text);
    }

    public interface InterfaceOnChangeValueListener {
        void onChangeValueListener(int quantity, int pos);
    }

    private final TextView numTv;
    /**
     * The defaults, 1 for the count and Integer.MAX_VALUE for both limits, mean the stepper starts
     * at 1 with no upper bound until setBuyMax or setInventory is called.
     */
    private int value = 1;
    private int position;
    private int buyMax = Integer.MAX_VALUE;
    private int inventory = Integer.MAX_VALUE;
    private boolean operating;
    private InterfaceTextOnclickListener textListener;
    private InterfaceOnChangeValueListener changeListener;

    public AddSubUtils(Context context) {
        this(context, null);
    }

    public AddSubUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView sub = button("-");
        numTv = button("1");
        numTv.setMinWidth((int) (40 * getResources().getDisplayMetrics().density));
        TextView add = button("+");
        sub.setOnClickListener(v -> {
            if (!operating && value > 1) {
                change(value - 1);
            }
        });
        add.setOnClickListener(v -> {
            if (operating) {
                return;
            }
            // At or above the limit, a tap shows a short toast instead of counting up; with buyMax
            // 3 and inventory 10, value stops at 3.
            if (value >= max()) {
                ToastUtil.showShortToast("库存不足");
                return;
            }
            change(value + 1);
        });
        numTv.setOnClickListener(v -> {
            if (!operating && textListener != null) {
                textListener.setTextOnclickListener(String.valueOf(value));
            }
        });
    }

    private TextView button(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        addView(view);
        return view;
    }

    private int max() {
        return Math.min(buyMax, inventory);
    }

    /**
     * Reports the last position given to setPosition, or 0 if none was given.
     */
    private void change(int quantity) {
        value = quantity;
        numTv.setText(String.valueOf(value));
        if (changeListener != null) {
            changeListener.onChangeValueListener(value, position);
        }
    }

    /** Shows the number; with notify it is a change of the user's, kept within the limits. */
    public void setEtInput(boolean notify, String text) {
        int quantity;
        try {
            // text must not be null. Text that is not a whole number is ignored, and value and the
            // display stay as they were.
            quantity = Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return;
        }
        if (notify) {
            // Clamps into 1..max(): with max 5, "9" becomes 5, and "0" or "-2" becomes 1.
            change(Math.max(1, Math.min(quantity, max())));
        } else {
            // The number is taken as given, with no clamping and no listener call.
            value = quantity;
            numTv.setText(String.valueOf(value));
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setBuyMax(int buyMax) {
        this.buyMax = buyMax;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    /**
     * Sets the busy flag, which makes all three taps do nothing until notInOperating clears it.
     */
    public void inOperating() {
        operating = true;
    }

    public void notInOperating() {
        operating = false;
    }

    public void setTextOnclickListener(InterfaceTextOnclickListener listener) {
        this.textListener = listener;
    }

    public void setOnChangeValueListener(InterfaceOnChangeValueListener listener) {
        this.changeListener = listener;
    }
}
