package com.mirelor.cmyj.ui.fragment.home.api.bean;

/**
 * A banner picture and the address it opens.
 */
public class Advertise {
    /**
     * The field names must match the reply's keys, pic_url included.
     */
    public String pic_url;
    public String url;
}
