/*
 * Callbacks for the often-bought tab: the parsed list, a finished delete, and the inherited
 * shopping-cart callbacks.
 */
package com.mirelor.cmyj.ui.activity.often.mvp;

import com.mirelor.cmyj.ui.activity.detail.ShoppingCartView;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.List;

public interface OftenUserView extends ShoppingCartView {

    void getPurchaseHistoryList(List<SkuListBean> data);

    void deleteSuccess();
}
