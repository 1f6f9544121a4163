/*
 * Callbacks an order screen implements so its presenter can hand back results; feedbackSuccess has
 * an empty default, so screens that never submit feedback need not override it.
 */
package com.mirelor.cmyj.ui.activity.order.all.mvp;

import com.mirelor.cmyj.ui.activity.order.all.api.bean.AllOrderResponse;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.OrderDetailResponse;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface AllOrderView extends MvpView {
    void getOrders(AllOrderResponse allOrder);

    void addSuccess(int cardCount);

    void deleteSuccess();

    void getDetail(OrderDetailResponse bean);

    void afterDelivery(boolean afterDeliveryStatus);

    /** 样品反馈已提交 */
    default void feedbackSuccess() {
    }
}
