/*
 * Parsed from the sign-count reply and passed to MyView.signCount unchanged.
 */
package com.mirelor.cmyj.ui.fragment.my.api.bean;

/**
 * 今日是否已签到
 */
public class SignCountResponse {
    private boolean signed;

    public boolean isSigned() {
        return signed;
    }
}
