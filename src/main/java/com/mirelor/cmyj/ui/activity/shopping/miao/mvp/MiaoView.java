/*
 * Callbacks from MiaoPresenter to the flash-sale screen: the session list, then a session's goods,
 * each already decrypted and parsed. The cart callbacks are inherited.
 */
package com.mirelor.cmyj.ui.activity.shopping.miao.mvp;

import com.mirelor.cmyj.ui.activity.detail.ShoppingCartView;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.FlashSaleTimeListResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.SecKillDetailListResponse;

import java.util.List;

public interface MiaoView extends ShoppingCartView {
    void onFlashSaleTimeListGot(FlashSaleTimeListResponse timeList);

    void getSecKillDetailList(List<SecKillDetailListResponse> list);
}
