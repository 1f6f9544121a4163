package com.mirelor.cmyj.ui.activity.detail;

import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;

import net.lll0.base.framwork.mvpbase.view.MvpView;

/**
 * A screen that adds goods to the cart.
 */
public interface ShoppingCartView extends MvpView {
    /**
     * Called with the cart's state after goods were added.
     */
    void addCartSuccess(ShoppingStatusNum shoppingStatusNum);
}
