package com.mirelor.cmyj.event;

/**
 * RxBus event: the home screen should reload and show the tab tabindex.
 */
public class HomeRefresh {
    /**
     * Home tab to show; 0 unless set.
     */
    private int tabindex;

    public int getTabindex() {
        return tabindex;
    }

    public void setTabindex(int tabindex) {
        this.tabindex = tabindex;
    }
}
