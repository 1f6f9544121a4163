/*
 * A brand from a server reply: a numeric id and a display name.
 */
package com.mirelor.cmyj.ui.fragment.sort.api.bean.response;

public class BrandListBean {
    private int id;
    private String brandName;

    public int getId() {
        return id;
    }

    public String getBrandName() {
        return brandName;
    }
}
