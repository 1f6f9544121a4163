package com.mirelor.cmyj.ui.fragment.my.api.bean;

/**
 * A phone to call: the city's hot line (with its working hours) or the user's salesman (with name).
 */
public class HotLine {
    private String name;
    private String period;
    private String telphone;

    public String getName() {
        return name;
    }

    public String getPeriod() {
        return period;
    }

    public String getTelphone() {
        return telphone;
    }
}
