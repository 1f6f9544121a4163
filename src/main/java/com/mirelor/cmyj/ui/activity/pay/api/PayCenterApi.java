/*
 * Wraps the PayCenterServer endpoints so each call hands its Observable to
 * RxJavaUtils.toSubscribeOriginal with the caller's AbsObserver, and results reach the caller only
 * through that observer. getInstance builds a new object each time. Each object creates its own
 * service from the inherited retrofit for the given base URL. Both unipay sign methods build a
 * JSON body with an empty openid, DES-encrypt it and post it to the same unipay endpoint, so only
 * the type argument tells them apart.
 */
package com.mirelor.cmyj.ui.activity.pay.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.utils.DESUtil;

import io.reactivex.Observable;

import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.RxJavaUtils;

import org.json.JSONObject;

public class PayCenterApi extends BaseApi {
    public PayCenterApi(String url) {
        super(url);
    }

    public static PayCenterApi getInstance(String url) {
        return new PayCenterApi(url);
    }

    /**
     * Field initializers run after the BaseApi constructor, so this line uses whatever retrofit
     * that constructor set up for the URL.
     */
    private PayCenterServer payCenterServer = retrofit.create(PayCenterServer.class);

    /*阿里支付绑定*/
    public void aliPaySign(AbsObserver absObserver, String orderNo) {
        Observable<EncryptBean> observable = payCenterServer.aliPaySign(orderNo);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    /*银联支付绑定*/
    public void uniAliPaySign(AbsObserver absObserver, String type, String orderId) {
        // If building or encrypting the JSON throws, the stack trace is printed and no request is
        // made, so the observer is never called.
        try {
            JSONObject json = new JSONObject();
            json.put("openid", "");
            String encrypt = DESUtil.encrypt(json.toString());
            Observable<EncryptBean> observable = payCenterServer.unipay(type, orderId, encrypt);
            RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*微信支付绑定*/
    public void wxPaySign(AbsObserver absObserver, String orderId) {
        Observable<EncryptBean> observable = payCenterServer.wxPaySign(orderId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }

    /*银联支付绑定*/
    public void uniWxPaySign(AbsObserver absObserver, String type, String orderId) {
        // This has the same body as uniAliPaySign; the caller's type value decides which channel
        // the server uses.
        try {
            JSONObject json = new JSONObject();
            json.put("openid", "");
            String encrypt = DESUtil.encrypt(json.toString());
            Observable<EncryptBean> observable = payCenterServer.unipay(type, orderId, encrypt);
            RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*支付方式*/
    public void getPayType(AbsObserver absObserver, String cityId) {
        Observable<EncryptBean> observable = payCenterServer.getPayType(cityId);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }
    /*支付宝回调结果*/
    public void payResult(AbsObserver absObserver, String orderNo) {
        // The value is placed in the Ali check path as the order number.
        Observable<EncryptBean> observable = payCenterServer.payAliResult(orderNo);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }
    /*银联支付结果*/
    public void unipayResult(AbsObserver absObserver, String type, String orderNo) {
        // type fills the first path segment and orderNo the second, in that order.
        Observable<EncryptBean> observable = payCenterServer.unipayResult(type, orderNo);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }
    /*微信回调结果*/
    public void payWechatResult(AbsObserver absObserver, String orderNo) {
        Observable<EncryptBean> observable = payCenterServer.payWechatResult(orderNo);
        RxJavaUtils.getInstense().toSubscribeOriginal(observable, absObserver);
    }
}
