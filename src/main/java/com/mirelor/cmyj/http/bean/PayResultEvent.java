package com.mirelor.cmyj.http.bean;

/**
 * Posted on RxBus when an order was paid.
 */
public class PayResultEvent {
}
