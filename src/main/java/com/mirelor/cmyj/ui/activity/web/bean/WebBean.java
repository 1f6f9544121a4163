package com.mirelor.cmyj.ui.activity.web.bean;

/**
 * What a web page passes to the app's JS handlers (share, open a page or goods detail).
 */
public class WebBean {
    /**
     * hasNavbar is false and param is null until filled; getParam returns param as it is.
     */
    private String title;
    private String desc;
    private String url;
    private String pic;
    private String page;
    private ParamBean param;
    private boolean hasNavbar;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }

    public String getPage() {
        return page;
    }

    public ParamBean getParam() {
        return param;
    }

    public boolean isHasNavbar() {
        return hasNavbar;
    }
}
