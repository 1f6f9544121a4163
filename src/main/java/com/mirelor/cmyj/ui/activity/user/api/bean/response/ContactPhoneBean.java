/*
 * One contact entry from a registration-status reply: a label and its phone number.
 */
package com.mirelor.cmyj.ui.activity.user.api.bean.response;

/**
 * 联系电话
 */
public class ContactPhoneBean {
    private String description;
    private String telephone;

    public String getDescription() {
        return description;
    }

    public String getTelephone() {
        return telephone;
    }
}
