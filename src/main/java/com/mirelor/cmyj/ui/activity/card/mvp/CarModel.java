/*
 * Sends the cart's network requests and turns each reply into a success or fail call on the
 * caller's ObserverCallback. Each method builds an AbsObserver of EncryptBean and passes it to the
 * CarApi instance for BaseApi.BASE_URL. A non-null reply goes to success still encrypted, and the
 * presenter decrypts it. A null reply or a stream error becomes fail with an empty message.
 * Replies from the list and delete requests are also stored through CardUtils.saveCardBean, so
 * they refresh the saved cart content.
 */
package com.mirelor.cmyj.ui.activity.card.mvp;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.cart.CardUtils;
import com.mirelor.cmyj.ui.activity.card.api.CarApi;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class CarModel extends MvpBaseModel {


    /*请求购物车列表*/
    public void getShoppingCarList(ObserverCallback call) {

        // Success is called before the content is stored. A null reply and a stream error both end
        // in fail(""), so the caller cannot tell them apart by the message.
        AbsObserver o = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                    CardUtils.saveCardBean(bean.getEncryptContent());
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        // The request reports only through the observer built above, so that observer must be
        // complete before it is handed over here.
        CarApi.getInstance(BaseApi.BASE_URL)
                .getShoppingCarList(o);
    }

    /**
     * productIds is passed through unchanged; the presenter supplies it as a comma-joined list.
     * Like the list request, a successful reply also refreshes the stored cart content.
     */
    public void deleteShoppingCarList(String productIds, ObserverCallback call) {
        AbsObserver o = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                    CardUtils.saveCardBean(bean.getEncryptContent());
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        CarApi.getInstance(BaseApi.BASE_URL)
                .deleteShoppingCarList(o, productIds);
    }

    /**
     * Unlike the two cart calls, this reply is only forwarded and is not stored through CardUtils.
     */
    public void activeRestaurantList(ObserverCallback call) {
        AbsObserver o = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        CarApi.getInstance(BaseApi.BASE_URL)
                .activeRestaurantList(o);

    }


    /**
     * 购物车结算前判断库存
     */
    public void orderSrockOut(String list, ObserverCallback call) {


        AbsObserver o = new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
        CarApi.getInstance(BaseApi.BASE_URL)
                .orderSrockOut(o, list);

    }

    /**
     * Only onNext is overridden, and an exception thrown by the callback's success is swallowed.
     * This method itself never calls fail.
     */
    public void getCartTips(ObserverCallback call) {
        CarApi.getInstance(BaseApi.BASE_URL)
                .getCartTips(new AbsObserver<EncryptBean>() {
                    @Override
                    public void onNext(EncryptBean encryptBean) {
                        try {
                            call.success(encryptBean);
                        } catch (Exception e) {

                        }
                    }
                });
    }
}
