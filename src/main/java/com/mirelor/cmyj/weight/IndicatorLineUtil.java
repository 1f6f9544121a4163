package com.mirelor.cmyj.weight;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Narrows a TabLayout's tabs by left and right margins (dp), so the selected tab's line is shorter.
 */
public class IndicatorLineUtil {

    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        float density = tabs.getResources().getDisplayMetrics().density;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
            // The cast to int truncates; for example, 7.5 px becomes 7.
            params.leftMargin = (int) (leftDip * density);
            params.rightMargin = (int) (rightDip * density);
            tab.setLayoutParams(params);
        }
    }
}
