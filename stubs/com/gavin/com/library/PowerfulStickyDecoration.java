// Stand-in for StickyDecoration (com.gavin.com.library), which is not served: a RecyclerView
// decoration that draws the listener's header view above the first row of each group (rows whose
// group name differs from the row before). Headers scroll with the rows (not sticky).
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.gavin.com.library.listener.PowerGroupListener;

/**
 * Headers here scroll away with their rows. The library instead pins the current group's header at
 * the top while that group is on screen.
 */
public class PowerfulStickyDecoration extends RecyclerView.ItemDecoration {
    private final PowerGroupListener listener;

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    private boolean firstInGroup(int position) {
        if (position <= 0) {
            return position == 0;
        }
        String name = listener.getGroupName(position);
        return name != null && !name.equals(listener.getGroupName(position - 1));
    }

    private View header(RecyclerView parent, int position) {
        View view = listener.getGroupView(position);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (firstInGroup(position)) {
            outRect.top = header(parent, position).getMeasuredHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (firstInGroup(position)) {
                View header = header(parent, position);
                c.save();
                c.translate(0, child.getTop() - header.getMeasuredHeight());
                header.draw(c);
                c.restore();
            }
        }
    }

    public static class Builder {
        private final PowerGroupListener listener;

        private Builder(PowerGroupListener listener) {
            this.listener = listener;
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }

        /**
         * The flag is ignored, so headers are never sticky, whatever is passed.
         */
        public Builder setSticky(boolean sticky) {
            return this;
        }

        public PowerfulStickyDecoration build() {
            return new PowerfulStickyDecoration(listener);
        }
    }
}
