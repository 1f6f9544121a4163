package com.mirelor.cmyj.model;

/**
 * Every reply of the backend: its content is DES-encrypted JSON (see DESUtil).
 */
public class EncryptBean {
    /**
     * Gson leaves this null when the reply lacks the field.
     */
    private String encryptContent;

    public String getEncryptContent() {
        return encryptContent;
    }
}
