// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.wight.autoscrollviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** A row of dots, one per page of a ViewPager; the current page's dot is filled with the accent colour. */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius is fixed at 3 dp; the gap starts at 8 dp and changes only through setMargin.
     */
    private final float radius;
    private float gap;
    private ViewPager viewPager;
    /**
     * The index of the selected page, updated only by setViewPager and onPageSelected.
     */
    private int current;
    private boolean hideEndIndex;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 8 * density;
        selectedPaint.setColor(0xFFFF5638);
        normalPaint.setColor(0xFFCCCCCC);
    }

    /**
     * The listener is removed from any previous pager so that pager stops moving these dots.
     * requestLayout is needed because the width depends on the new pager's page count.
     */
    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            current = pager.getCurrentItem();
        }
        requestLayout();
        invalidate();
    }

    /** When true, no dots are drawn while the last page is shown. */
    public void hideEndIndex(boolean hide) {
        hideEndIndex = hide;
        invalidate();
    }

    /** Space between two dots, in dp. */
    public void setMargin(int dp) {
        gap = dp * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    /**
     * The count is read live from the adapter on each measure and draw. With no pager or no
     * adapter it is 0, which draws nothing and measures only the padding.
     */
    private int getCount() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Example: at density 2, radius 6 px, gap 16 px and 3 pages, the width is 3·12 + 2·16 = 68
        // px plus padding. Math.max keeps the gap term at 0 for zero pages, and resolveSize
        // applies the parent's limits.
        int w = (int) Math.ceil(count * 2 * radius + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        // With hideEndIndex on, the whole row vanishes while the last page is selected.
        if (count == 0 || (hideEndIndex && current == count - 1)) {
            return;
        }
        float total = count * 2 * radius + (count - 1) * gap;
        int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        // The row is centred in the content area, and x is the first dot's centre. Example:
        // contentW 100 and total 68 give a left edge of 16 and x = 16 + 6 = 22.
        float x = getPaddingLeft() + (contentW - total) / 2f + radius;
        float y = getPaddingTop() + contentH / 2f;
        // The modulo keeps the highlight within range if current is at or past a smaller adapter
        // count.
        int selected = current % count;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, i == selected ? selectedPaint : normalPaint);
            x += 2 * radius + gap;
        }
    }

    /**
     * Scroll progress is ignored, so the highlight jumps to the new dot only when a page is
     * selected rather than sliding.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
