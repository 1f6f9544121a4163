package com.mirelor.cmyj.ui.activity.lvb.api.bean;

/**
 * A room's viewer count.
 */
public class PersonNumResponse {
    /**
     * The count is sent as a string; parse it before any arithmetic.
     */
    private String client_num;

    public String getClient_num() {
        return client_num;
    }
}
