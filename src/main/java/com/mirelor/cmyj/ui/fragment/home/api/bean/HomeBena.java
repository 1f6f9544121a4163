package com.mirelor.cmyj.ui.fragment.home.api.bean;

/**
 * RxBus 事件：首页刷新
 */
public class HomeBena {
}
