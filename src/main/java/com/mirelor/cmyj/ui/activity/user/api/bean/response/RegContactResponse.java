/*
 * Registration review reply: the audit status as a string plus a list of ContactPhoneBean entries.
 */
package com.mirelor.cmyj.ui.activity.user.api.bean.response;

import java.util.List;

/**
 * 注册审核状态及可联系的电话
 */
public class RegContactResponse {
    private String auditStatus;
    private List<ContactPhoneBean> contactList;

    public String getAuditStatus() {
        return auditStatus;
    }

    public List<ContactPhoneBean> getContactList() {
        return contactList;
    }
}
