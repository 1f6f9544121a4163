package com.mirelor.cmyj.utils;

public class KtStringUtils {

    /**
     * 空值显示为空字符串
     */
    public static String isBank(String s) {
        return s == null ? "" : s;
    }
}
