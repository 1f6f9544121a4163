/*
 * Highlights one session in a horizontal strip: clickTo walks the rows attached at this moment and
 * restyles each one by comparing its adapter position with the requested one. It then scrolls to
 * that position and reports it to the optional listener.
 */
package com.mirelor.cmyj.ui.activity.shopping.miao;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;

/**
 * The strip of flash-sale sessions. clickTo selects one: it is shown larger in white, scrolled to,
 * and the listener is told.
 */
public class FlashSaleTitleRecyclerView extends RecyclerView {

    public interface OnFlashSaleTitleScrollToListener {
        void onScrollTo(int position);
    }

    /**
     * Holds at most one listener. A later set replaces it, and null turns reporting off.
     */
    private OnFlashSaleTitleScrollToListener listener;

    public FlashSaleTitleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFlashSaleTitleScrollToListener(OnFlashSaleTitleScrollToListener listener) {
        this.listener = listener;
    }

    public void clickTo(int position) {
        // Only attached children are restyled here. A row that is bound after this loop is not
        // touched by clickTo.
        for (int i = 0; i < getChildCount(); i++) {
            View item = getChildAt(i);
            boolean selected = getChildAdapterPosition(item) == position;
            int color = selected ? Color.WHITE : 0xFFFFD2C8;
            ((TextView) item.findViewById(R.id.tv_flash_sale_title)).setTextColor(color);
            ((TextView) item.findViewById(R.id.tv_flash_sale_tips)).setTextColor(color);
            item.setScaleX(selected ? 1.1F : 1F);
            item.setScaleY(selected ? 1.1F : 1F);
        }
        smoothScrollToPosition(position);
        if (listener != null) {
            listener.onScrollTo(position);
        }
    }
}
