/*
 * Texts parsed from the decrypted invite reply; the invite screen shows all three and shares the
 * title and text.
 */
package com.mirelor.cmyj.ui.activity.invite.mvp;

/**
 * 邀请分享的文案
 */
public class InviteBean {
    private String shareTitle;
    private String shareContent;
    private String shareDesc;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareDesc() {
        return shareDesc;
    }
}
