/*
 * Keeps a HomeZhuanDetailAdapter, a PromotionListSkuBean, a BundleSpikeItem, a TextView, a
 * position, a string, two plain views, an ImageView, a LinearLayout and an InventoryProductInfo,
 * all given to the constructor. On each click it forwards every one of them, then the clicked
 * view, to the static HomeZhuanDetailAdapter._lambda$myBindViewHolder$2. Nothing is recomputed
 * between clicks.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListSkuBean;

public final class HomeZhuanDetailAdapterClickListener2 implements View.OnClickListener {
    private final HomeZhuanDetailAdapter adapter;
    private final PromotionListSkuBean bean;
    private final BundleSpikeItem item;
    private final TextView textView;
    /**
     * The index is taken once at construction; inserting or removing rows afterwards leaves this
     * value as it was.
     */
    private final int position;
    private final String text;
    /**
     * labelView and actionView are both plain View, so only their argument position separates them
     * in the call.
     */
    private final View labelView;
    private final ImageView imageView;
    private final LinearLayout layout;
    private final View actionView;
    private final InventoryProductInfo productInfo;

    public HomeZhuanDetailAdapterClickListener2(HomeZhuanDetailAdapter adapter,
                                               PromotionListSkuBean bean,
                                               BundleSpikeItem item,
                                               TextView textView,
                                               int position,
                                               String text,
                                               View labelView,
                                               ImageView imageView,
                                               LinearLayout layout,
                                               View actionView,
                                               InventoryProductInfo productInfo) {
        this.adapter = adapter;
        this.bean = bean;
        this.item = item;
        this.textView = textView;
        this.position = position;
        this.text = text;
        this.labelView = labelView;
        this.imageView = imageView;
        this.layout = layout;
        this.actionView = actionView;
        this.productInfo = productInfo;
    }

    @Override
    public void onClick(View v) {
        // Arguments are passed as bean, item, then the views and values in the target's order,
        // ending with the clicked view. The held views stay reachable while this listener is
        // referenced.
        HomeZhuanDetailAdapter._lambda$myBindViewHolder$2(adapter, bean, item,
                textView, position, text, labelView, imageView,
                layout, actionView, productInfo, v);
    }
}
