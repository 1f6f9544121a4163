package com.mirelor.cmyj.ui.fragment.home.api.bean.response;

/**
 * 常用分类: a first-level category; also the RxBus event that opens it in the sort tab.
 */
public class CommonCategoryListResponse {
    /**
     * There are no setters, so the same object that was read from the reply is the one passed on
     * as the event.
     */
    private int id;
    private String name;
    private String icon;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
