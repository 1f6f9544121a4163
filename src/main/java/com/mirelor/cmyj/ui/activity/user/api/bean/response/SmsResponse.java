/*
 * Result of an SMS or password-change request; a missing code parses as 0, which is neither
 * documented value.
 */
package com.mirelor.cmyj.ui.activity.user.api.bean.response;

/**
 * 验证码、校验和改密的结果；code 1 为成功，2 为手机号未注册
 */
public class SmsResponse {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
