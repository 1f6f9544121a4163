// Stand-in for FlycoTabLayout's SlidingTabLayout: a row of title tabs, each with a badge (MsgView),
// bound to a ViewPager of fragments; tapping a tab shows its page and the selected tab is highlighted.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;

/**
 * Lays the tabs out as equal-width cells in a plain horizontal LinearLayout. The library's tab
 * layout instead scrolls sideways and draws an indicator under the selected tab; here selection
 * only recolours the title text.
 */
public class SlidingTabLayout extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#FF4431");
    private static final int UNSELECTED_COLOR = Color.parseColor("#666666");

    private final ArrayList<TextView> titles = new ArrayList<>();
    private final ArrayList<MsgView> msgViews = new ArrayList<>();
    private ViewPager viewPager;

    public SlidingTabLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager vp, String[] titleTexts, FragmentActivity fa, ArrayList<Fragment> fragments) {
        viewPager = vp;
        vp.setAdapter(new FragmentPagerAdapter(fa.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleTexts[position];
            }
        });
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
            }
        });
        removeAllViews();
        titles.clear();
        msgViews.clear();
        for (int i = 0; i < titleTexts.length; i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titleTexts[i]);
            title.setGravity(Gravity.CENTER);
            tab.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            MsgView msg = new MsgView(getContext());
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setVisibility(View.GONE);
            tab.addView(msg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            titles.add(title);
            msgViews.add(msg);
        }
        updateSelection(vp.getCurrentItem());
    }

    /** Gives every tab the width dp (instead of sharing the row equally). */
    public void setTabWidth(float dp) {
        // Only the tabs that already exist get this width. A later setViewPager rebuilds the tabs
        // with equal shares, whereas the library keeps the width for tabs it adds afterwards.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setLayoutParams(new LayoutParams(px, LayoutParams.MATCH_PARENT));
        }
    }

    /** The badge of the tab at position, or null when there is no such tab. */
    public MsgView getMsgView(int position) {
        return position >= 0 && position < msgViews.size() ? msgViews.get(position) : null;
    }

    /** Shows num on the badge of the tab at position. */
    public void showMsg(int position, int num) {
        MsgView msg = getMsgView(position);
        if (msg != null) {
            msg.setText(String.valueOf(num));
            msg.setVisibility(View.VISIBLE);
        }
    }

    private void updateSelection(int position) {
        for (int i = 0; i < titles.size(); i++) {
            titles.get(i).setTextColor(i == position ? SELECTED_COLOR : UNSELECTED_COLOR);
        }
    }
}
