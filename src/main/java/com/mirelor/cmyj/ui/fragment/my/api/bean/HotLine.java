/*
 * One reply type for two requests: MyPresenter parses both the hotline reply and the salesman
 * reply into it.
 */
package com.mirelor.cmyj.ui.fragment.my.api.bean;

import java.io.Serializable;

/**
 * 客服热线（period、telphone）或业务员（salesman、salesmanTel）
 */
public class HotLine implements Serializable {
    /**
     * Fields that a reply does not fill keep Java's default of null.
     */
    private String period;
    private String telphone;
    private String salesman;
    private String salesmanTel;

    public String getPeriod() {
        return period;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getSalesman() {
        return salesman;
    }

    public String getSalesmanTel() {
        return salesmanTel;
    }
}
