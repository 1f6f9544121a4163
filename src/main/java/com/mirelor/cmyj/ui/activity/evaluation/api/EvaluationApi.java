/*
 * Builds a Retrofit service for the evaluation endpoints on a given base URL and starts each
 * request through the shared Rx helper, which delivers the result to the observer passed in.
 */
package com.mirelor.cmyj.ui.activity.evaluation.api;

import com.mirelor.cmyj.base.BaseApi;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

public class EvaluationApi extends BaseApi {
    EvaluationServer server = null;

    public EvaluationApi(String url) {
        super(url);
        server = retrofit.create(EvaluationServer.class);
    }

    /**
     * Returns a new instance on every call, so the service is created again for each request.
     */
    public static EvaluationApi getInstance(String url) {
        return new EvaluationApi(url);
    }

    /**
     * 提交评价，body 为加密后的评价内容
     */
    public void postEvaluate(AbsObserver observer, String type, String body) {
        Observable observable = server.postEvaluate(type, body);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

    /**
     * 获取订单评价，orderId 同时用作路径和查询参数
     */
    public void getEvaluate(AbsObserver observer, String orderId) {
        // The same id fills both the path segment and the query parameter.
        Observable observable = server.getEvaluate(orderId, orderId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, observer);
    }

}
