/*
 * Adds a horizontal gap around each item of a RecyclerView: 4dp on the left and 4dp on the right,
 * so neighbouring items end up 8dp apart.
 */
package com.mirelor.cmyj.ui.activity.shopping.miao;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the sessions of the strip 8dp apart.
 */
public class CustomItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Converts dp to px. On a 3.0-density screen space is 12px, which puts 24px between items;
        // the cast truncates, so a 1.5 density gives 6.
        int space = (int) (4 * view.getResources().getDisplayMetrics().density);
        outRect.set(space, 0, space, 0);
    }
}
