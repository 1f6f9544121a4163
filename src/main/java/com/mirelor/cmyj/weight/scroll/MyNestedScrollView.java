/*
 * A scroll view that reports each scroll change, with the new and previous offsets, to one
 * optional listener after the parent has handled it. The listener is set with
 * setScrollViewListener, and null stops the calls.
 */
package com.mirelor.cmyj.weight.scroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that tells a listener each scroll position.
 */
public class MyNestedScrollView extends NestedScrollView {

    public interface ScrollViewListener {
        void onScrollChanged(MyNestedScrollView view, int x, int y, int oldx, int oldy);
    }

    private ScrollViewListener scrollViewListener;

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // Passes itself along, so one listener can tell several scroll views apart.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
