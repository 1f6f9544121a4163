/*
 * Turns order-screen actions into OrderModel and ShoppingCardModel calls. Each call passes
 * OrderReply.of with the view and a handler. The handler receives the reply as a JSON string and
 * turns it into a view callback. Request bodies are built as JSON and encrypted with DESUtil; if
 * encryption fails, the view gets an error and nothing is sent.
 */
package com.mirelor.cmyj.ui.activity.order.all.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.cart.ShoppingCardModel;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.AllOrderResponse;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.OrderDetailResponse;
import com.mirelor.cmyj.ui.activity.order.api.OrderModel;
import com.mirelor.cmyj.ui.activity.order.api.OrderReply;
import com.mirelor.cmyj.utils.DESUtil;

import java.util.Collections;
import java.util.List;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.utils.json.GsonUtil;

import org.json.JSONObject;

public class AllOrderPresenter extends MvpBasePresenter<AllOrderView> {
    private final OrderModel orderModel = new OrderModel();

    public AllOrderPresenter(Context context) {
        super(context);
    }

    /** status: 0 全部 1 待付款 2 待发货 3 待收货 4 待评价 */
    public void getOrders(int status) {
        orderModel.getOrders(status, OrderReply.of(getView(), json -> getView().getOrders(GsonUtil.jsonToBean(json, AllOrderResponse.class))));
    }

    /**
     * Uses the same view callback as getOrders, so the view shows these orders like any status
     * tab.
     */
    public void getPoolOrders() {
        orderModel.getPoolOrders(OrderReply.of(getView(), json -> getView().getOrders(GsonUtil.jsonToBean(json, AllOrderResponse.class))));
    }

    public void getOrderDetail(String id) {
        orderModel.getOrderDetail(id, OrderReply.of(getView(), json -> getView().getDetail(GsonUtil.jsonToBean(json, OrderDetailResponse.class))));
    }

    /** 取消订单 */
    public void deleteOrderDetail(String id) {
        orderModel.deleteOrderDetail(id, OrderReply.of(getView(), json -> getView().deleteSuccess()));
    }

    /** 再来一单：加入购物车 */
    public void addShoppingCard(List<AddShoppingCardBean> list) {
        try {
            // The cart list is sent as encrypted JSON. The reply's "quantity" becomes the count
            // passed to addSuccess, or 0 if the field is missing.
            new ShoppingCardModel().addShoppingCard(DESUtil.encrypt(GsonUtil.GsonString(list)),
                    OrderReply.of(getView(), json -> getView().addSuccess(new JSONObject(json).optInt("quantity"))));
        } catch (Exception e) {
            getView().getError("加入购物车失败");
        }
    }

    public void afterDelivery() {
        // Boolean.parseBoolean gives true only for "true" in any letter case; any other reply,
        // null included, gives false.
        orderModel.afterDelivery(OrderReply.of(getView(), json -> getView().afterDelivery(Boolean.parseBoolean(json))));
    }

    /** 样品反馈 */
    public void sampleFeedback(String id, String feedback) {
        try {
            // The body is the encrypted form of {"feedback": feedback}, so feedback "ok" is sent
            // as the encrypted {"feedback":"ok"}.
            String body = DESUtil.encrypt(GsonUtil.GsonString(Collections.singletonMap("feedback", feedback)));
            orderModel.sampleFeedback(id, body, OrderReply.of(getView(), json -> getView().feedbackSuccess()));
        } catch (Exception e) {
            getView().getError("反馈提交失败");
        }
    }
}
