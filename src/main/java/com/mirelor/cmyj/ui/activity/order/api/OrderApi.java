/*
 * Builds the Retrofit OrderServer for a base URL and subscribes its encrypted-reply observables;
 * getInstance makes a new instance on every call instead of sharing one.
 */
package com.mirelor.cmyj.ui.activity.order.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class OrderApi extends BaseApi {
    final OrderServer server = retrofit.create(OrderServer.class);

    public OrderApi(String url) {
        super(url);
    }

    public static OrderApi getInstance(String url) {
        return new OrderApi(url);
    }

    /**
     * Package-private for OrderModel: the callback is wrapped in an EncryptObserver before
     * RxJavaUtils subscribes it.
     */
    void subscribe(Observable<EncryptBean> observable, ObserverCallback<EncryptBean> call) {
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, new EncryptObserver(call));
    }
}
