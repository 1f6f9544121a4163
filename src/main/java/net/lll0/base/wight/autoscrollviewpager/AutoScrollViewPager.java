// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.wight.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that moves to the next page every interval once startAutoScroll() is called.
 * With cycle on it goes back to the first page after the last; otherwise it stops there.
 * It pauses while touched and while detached from the window.
 */
public class AutoScrollViewPager extends ViewPager {

    public static final long DEFAULT_INTERVAL = 1500;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = DEFAULT_INTERVAL;
    private boolean cycle = true;
    private boolean autoScroll;
    private boolean attached;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            // With 0 or 1 pages nothing moves but the checks continue, so an adapter set later
            // still starts scrolling.
            if (count > 1) {
                int item = getCurrentItem() + 1;
                if (item < count) {
                    setCurrentItem(item, true);
                } else if (cycle) {
                    // Jumps back without animation instead of sliding across every page: with 4
                    // pages the order is 0, 1, 2, 3, 0.
                    setCurrentItem(0, false);
                } else {
                    // Scrolling stops for good at the last page; only startAutoScroll resumes it.
                    autoScroll = false;
                    return;
                }
            }
            schedule();
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        autoScroll = true;
        schedule();
    }

    public void stopAutoScroll() {
        autoScroll = false;
        handler.removeCallbacks(next);
    }

    /** Time between two pages in ms; takes effect from now if scrolling already. */
    public void setInterval(long interval) {
        this.interval = interval;
        if (autoScroll) {
            schedule();
        }
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    private void schedule() {
        // Removing first keeps at most one post pending, so each call restarts the full interval.
        handler.removeCallbacks(next);
        // Before attach nothing is posted; onAttachedToWindow schedules it then.
        if (autoScroll && attached) {
            handler.postDelayed(next, interval);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(next);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Resumes only if auto scroll is on, with a full interval after the finger lifts.
            schedule();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        // Nothing stays queued after detach.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
