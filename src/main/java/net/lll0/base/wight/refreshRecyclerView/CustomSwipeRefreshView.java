// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.wight.refreshRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * SwipeRefreshLayout with load-more: when its RecyclerView is scrolled to the bottom and neither a
 * refresh nor a load is running, OnLoadListener.onLoad() is called. dissmissLoading() ends both states.
 */
public class CustomSwipeRefreshView extends SwipeRefreshLayout {

    /**
     * Callback for load-more. After it fires, it is not called again until dissmissLoading()
     * clears the loading flag.
     */
    public interface OnLoadListener {
        void onLoad();
    }

    private OnLoadListener onLoadListener;
    /**
     * This is the first RecyclerView found under this layout during a layout pass. It stays null
     * until one exists, and maybeLoad returns early while it is null.
     */
    private RecyclerView recyclerView;
    /**
     * This is true from the moment onLoad() is called until dissmissLoading(). While it is true,
     * no further load can start.
     */
    private boolean loading;

    /**
     * Checks run on downward scrolls (dy > 0) and again when scrolling stops. A list that comes to
     * rest at the bottom after a fling therefore still triggers a load.
     */
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            if (dy > 0) {
                maybeLoad();
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                maybeLoad();
            }
        }
    };

    public CustomSwipeRefreshView(Context context) {
        super(context);
    }

    public CustomSwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        onLoadListener = listener;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Ends the pull-to-refresh and the load-more states. */
    public void dissmissLoading() {
        loading = false;
        setRefreshing(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search repeats on each layout until a RecyclerView turns up. The listener is then
        // attached once, and the null check keeps later layouts from adding it again.
        if (recyclerView == null) {
            recyclerView = findRecyclerView(this);
            if (recyclerView != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    /**
     * Worked case: 20 rows scrolled to the end, so canScrollVertically(1) is false, with no
     * refresh or load running. loading becomes true and onLoad() runs once. Further scroll events
     * return early until dissmissLoading(). A missing or empty adapter never triggers a load.
     */
    private void maybeLoad() {
        if (onLoadListener == null || loading || isRefreshing() || recyclerView == null) {
            return;
        }
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            return;
        }
        if (!recyclerView.canScrollVertically(1)) {
            // The flag is set before the callback, so a scroll event raised during onLoad()
            // already sees loading as true and returns.
            loading = true;
            onLoadListener.onLoad();
        }
    }

    /**
     * Depth-first search through children in index order. It returns the first match, even one
     * nested inside other ViewGroups, or null if there is none.
     */
    private static RecyclerView findRecyclerView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerView((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
