/*
 * Receives the filtered goods list from ShoppingPresenter; the cart callbacks come from
 * ShoppingCartView.
 */
package com.mirelor.cmyj.ui.activity.shopping.mvp;

import com.mirelor.cmyj.ui.activity.detail.ShoppingCartView;
import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;

import java.util.List;

public interface ShoppingView extends ShoppingCartView {
    void getGoodsList(List<SellWellBean> list);
}
