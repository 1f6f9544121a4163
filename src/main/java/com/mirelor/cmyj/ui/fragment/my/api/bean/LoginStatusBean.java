package com.mirelor.cmyj.ui.fragment.my.api.bean;

/**
 * RxBus 事件
 */
public class LoginStatusBean {
}
