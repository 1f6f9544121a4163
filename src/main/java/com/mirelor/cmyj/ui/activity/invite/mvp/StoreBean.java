/*
 * Parsed from the decrypted store reply; the invite screen loads only the QR address.
 */
package com.mirelor.cmyj.ui.activity.invite.mvp;

/**
 * 店铺的二维码和 logo 地址（可为空）
 */
public class StoreBean {
    private String qrcode;
    private String logo;

    public String getQrcode() {
        return qrcode;
    }

    public String getLogo() {
        return logo;
    }
}
