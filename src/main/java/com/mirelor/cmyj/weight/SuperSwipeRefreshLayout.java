/*
 * Swipe-to-refresh container that stops claiming a gesture once the gesture turns out to be mainly
 * horizontal, so a horizontally scrolling child keeps it. The start point is recorded on down, and
 * each move is compared against the system touch slop. The flag is cleared when the gesture ends.
 */
package com.mirelor.cmyj.weight;

import android.content.Context;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {
    private final int mTouchSlop;
    private float startX;
    private float startY;
    /**
     * Set for the rest of a gesture once that gesture is judged horizontal; while it is set, moves
     * are never intercepted.
     */
    private boolean mIsVpDragger;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // 记录按下的位置
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (mIsVpDragger) {
                    return false;
                }

                float endY = ev.getY();
                float endX = ev.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // Example with a slop of 8: moving 20 px sideways and 5 px down sets the flag,
                // while 5 px sideways and 20 px down falls through to the refresh logic.
                if (distanceX > mTouchSlop && distanceX > distanceY) {
                    mIsVpDragger = true;
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mIsVpDragger = false;
                break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
