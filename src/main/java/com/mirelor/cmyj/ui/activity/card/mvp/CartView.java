/*
 * Lists the callbacks the cart screen implements so CarPresenter can push to it login state, the
 * parsed cart, restaurant and stock results, quantity-update outcomes and tip text. getError,
 * which the presenter also calls, comes from MvpView.
 */
package com.mirelor.cmyj.ui.activity.card.mvp;

import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderSrockOutResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.ShoppingListResponse;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface CartView extends MvpView {

    void loginStatus();

    void notLoginStatus();

    void getShoppingCarList(ShoppingListResponse response);

    /**
     * number is the quantity from the server's reply, and pos is the value the presenter read from
     * the first item it sent.
     */
    void updateCartSuccess(int number, int pos);

    void updateCartFail();

    void activeRestaurantList(List<ActiveRestaurantListResponse> results);

    void orderStrockOut(List<OrderSrockOutResponse> results);

    void onGetCartTips(String tips);

}
