// Stand-in for the design library's TabLayout (android.support.design.widget), which is not served:
// a horizontal row whose child views (declared in the layout, or added by addTab(newTab())) are the
// tabs. Tapping a child or Tab.select() selects it and tells the listeners; the first tab starts
// selected.
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TabLayout extends LinearLayout {
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public class Tab {
        private int position;
        private TextView view;
        private CharSequence text;

        Tab(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            selectTab(this);
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            if (view != null) {
                view.setText(text);
            }
            return this;
        }

        public CharSequence getText() {
            return text;
        }
    }

    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private Tab selected;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every child view becomes a tab in this stub, unlike the design library, which accepts
        // only TabItem children and throws for other views.
        for (int i = 0; i < getChildCount(); i++) {
            final Tab tab = new Tab(i);
            tabs.add(tab);
            getChildAt(i).setOnClickListener(v -> tab.select());
        }
        if (!tabs.isEmpty()) {
            selected = tabs.get(0);
            getChildAt(0).setSelected(true);
        }
    }

    /** A tab shown as a centred text, for addTab. */
    public Tab newTab() {
        Tab tab = new Tab(-1);
        tab.view = new TextView(getContext());
        tab.view.setGravity(Gravity.CENTER);
        return tab;
    }

    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.view.setOnClickListener(v -> tab.select());
        if (selected == null) {
            selected = tab;
            tab.view.setSelected(true);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    private void selectTab(Tab tab) {
        Tab old = selected;
        if (old == tab) {
            for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
                l.onTabReselected(tab);
            }
            return;
        }
        selected = tab;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == tab.getPosition());
        }
        // This stub calls unselected and then selected for each listener in turn, whereas the
        // design library tells every listener of the unselect before any listener of the select.
        for (OnTabSelectedListener l : new ArrayList<>(listeners)) {
            if (old != null) {
                l.onTabUnselected(old);
            }
            l.onTabSelected(tab);
        }
    }
}
