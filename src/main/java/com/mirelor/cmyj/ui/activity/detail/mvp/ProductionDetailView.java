/*
 * Callbacks the detail presenter uses to hand parsed replies and states to the screen, on top of
 * the cart callbacks of ShoppingCartView.
 */
package com.mirelor.cmyj.ui.activity.detail.mvp;

import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.ShoppingListResponse;
import com.mirelor.cmyj.ui.activity.detail.ShoppingCartView;
import com.mirelor.cmyj.ui.activity.detail.api.bean.MiaoProductionDetailResponse;
import com.mirelor.cmyj.ui.activity.detail.api.bean.ProductionDetailResponse;
import com.mirelor.cmyj.ui.activity.detail.api.bean.SkuCorrelationBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.List;

public interface ProductionDetailView extends ShoppingCartView {
    /**
     * Two overloads share this name; the presenter picks one by the class it parses the reply
     * into, normal or flash-sale.
     */
    void getProductionDetail(ProductionDetailResponse data);

    void getProductionDetail(MiaoProductionDetailResponse data);

    void getSkuCorrelation(List<SkuCorrelationBean> data);

    void updateCartSuccess(int totalCardNum, List<OrderItemBean> resource);

    void updateCartFail();

    /**
     * Called instead of requesting the cart list when nobody is logged in.
     */
    void notLoginStatus();

    void purchaseHistorySuccess();

    void getPurchaseHistoryList(List<SkuListBean> data);

    void deleteSuccess();

    void getShoppingCarList(ShoppingListResponse data);
}
