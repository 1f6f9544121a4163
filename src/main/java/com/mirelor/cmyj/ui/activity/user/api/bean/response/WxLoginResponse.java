/*
 * Pairs the user string of a wx login with the nested LoginResponse that ordinary logins also
 * return.
 */
package com.mirelor.cmyj.ui.activity.user.api.bean.response;

/**
 * 微信登录结果：login 为空时是首次登录，user 为微信用户标识
 */
public class WxLoginResponse {
    private String user;
    private LoginResponse login;

    public String getUser() {
        return user;
    }

    public LoginResponse getLogin() {
        return login;
    }
}
