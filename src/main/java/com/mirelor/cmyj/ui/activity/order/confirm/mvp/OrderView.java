/*
 * Callbacks the order confirmation screen implements for OrderPresenter's replies.
 */
package com.mirelor.cmyj.ui.activity.order.confirm.mvp;

import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.ConfimOrderResponse;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.FailOrderResponse;
import com.mirelor.cmyj.ui.activity.pay.bean.PayStyleResult;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface OrderView extends MvpView {
    void activeRestaurantList(List<ActiveRestaurantListResponse> response);

    void getConfirmOrder(List<ConfimOrderResponse> response);

    /**
     * The id read from the submit reply's "id" key.
     */
    void submitOrderSuccess(Long orderId);

    /**
     * Null when no server reason is known (network failure, an unreadable reply or an encryption
     * failure); otherwise it carries errmsg.
     */
    void submitOrderFail(FailOrderResponse response);

    void getAvailableCoupon(List<CouponListBean> response);

    void getPayStyle(List<PayStyleResult> response);

    /**
     * True only when the reply text is "true".
     */
    void afterDelivery(boolean response);
}
