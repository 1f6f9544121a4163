/*
 * Drives the order confirmation screen: checks restaurants, prices the order lines, lists usable
 * coupons and pay types, asks whether pay on delivery is allowed, and submits the order. Request
 * bodies are turned into JSON and DES-encrypted, and replies are decrypted and parsed, mostly
 * through OrderReply so that failures reach getError. Submission uses its own callback instead, so
 * its failures reach submitOrderFail. Each method sends one request, and the methods need no fixed
 * order.
 */
package com.mirelor.cmyj.ui.activity.order.confirm.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.card.mvp.CarModel;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.order.api.OrderModel;
import com.mirelor.cmyj.ui.activity.order.api.OrderReply;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.ConfimOrderResponse;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.FailOrderResponse;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.SubmintOrderResponse;
import com.mirelor.cmyj.ui.activity.pay.bean.PayStyleResult;
import com.mirelor.cmyj.ui.activity.pay.mvp.PayCenterModel;
import com.mirelor.cmyj.utils.DESUtil;
import com.mirelor.cmyj.utils.LocationHelper;

import java.util.List;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

import org.json.JSONObject;

public class OrderPresenter extends MvpBasePresenter<OrderView> {
    /**
     * Reused for every request; it keeps nothing about any single request.
     */
    private final OrderModel orderModel = new OrderModel();

    public OrderPresenter(Context context) {
        super(context);
    }

    /** 店铺是否有效 */
    public void activeRestaurantList() {
        // The cart model is built on each call; its reply is a JSON array, mapped to a list for
        // the view.
        new CarModel().activeRestaurantList(OrderReply.of(getView(), json ->
                getView().activeRestaurantList(GsonUtil.stringToArray(json, ActiveRestaurantListResponse[].class))));
    }

    /** 订单预览，couponId 为空时不用券 */
    public void orderPreview(String couponId, List<AddShoppingCardBean> list) {
        try {
            // Serialization or encryption errors thrown here are caught below and shown once as a
            // preview failure, and no request goes out.
            orderModel.orderPreview(couponId, DESUtil.encrypt(GsonUtil.GsonString(list)), OrderReply.of(getView(), json ->
                    getView().getConfirmOrder(GsonUtil.stringToArray(json, ConfimOrderResponse[].class))));
        } catch (Exception e) {
            getView().getError("订单预览失败");
        }
    }

    /** 提交订单：回复 {"id": 订单号}，或 {"errmsg": 原因} */
    public void submitOrder(SubmintOrderResponse request) {
        try {
            orderModel.submitOrder(DESUtil.encrypt(GsonUtil.GsonString(request)), new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean bean) {
                    try {
                        String json = DESUtil.decrypt(bean.getEncryptContent());
                        JSONObject reply = new JSONObject(json);
                        // A reply such as {"errmsg":"…"} is a refusal; {"id":123} gives
                        // submitOrderSuccess(123). A reply with neither key throws in getLong and
                        // ends in fail.
                        if (reply.has("errmsg")) {
                            getView().submitOrderFail(GsonUtil.jsonToBean(json, FailOrderResponse.class));
                        } else {
                            getView().submitOrderSuccess(reply.getLong("id"));
                        }
                    } catch (Exception e) {
                        // The empty text is never shown: this fail reports null to
                        // submitOrderFail, not to getError.
                        fail("");
                    }
                }

                @Override
                public void fail(String msg) {
                    // Network errors also report null, so the view gets no reason text.
                    getView().submitOrderFail(null);
                }
            });
        } catch (Exception e) {
            getView().submitOrderFail(null);
        }
    }

    /** 是否可货到付款 */
    public void afterDelivery() {
        // parseBoolean is true only for the text "true" in any letter case; "1", "yes" or a JSON
        // object all give false.
        orderModel.afterDelivery(OrderReply.of(getView(), json -> getView().afterDelivery(Boolean.parseBoolean(json))));
    }

    /** 这些商品可用的优惠券 */
    public void getAvailableCoupon(List<AddShoppingCardBean> list) {
        try {
            orderModel.getAvailableCoupon(DESUtil.encrypt(GsonUtil.GsonString(list)), OrderReply.of(getView(), json ->
                    getView().getAvailableCoupon(GsonUtil.stringToArray(json, CouponListBean[].class))));
        } catch (Exception e) {
            getView().getError("优惠券获取失败");
        }
    }

    /** 可用的在线支付方式 */
    public void getPayType() {
        User user = new UserShareModel().getUser();
        // Same city rule as OrderModel.afterDelivery, except that LocationHelper gets this
        // presenter's context.
        String cityId = user != null ? user.getCityId() : LocationHelper.getInstance(getContext()).getDefaultCityId();
        new PayCenterModel().getPayType(cityId, OrderReply.of(getView(), json ->
                getView().getPayStyle(GsonUtil.stringToArray(json, PayStyleResult[].class))));
    }
}
