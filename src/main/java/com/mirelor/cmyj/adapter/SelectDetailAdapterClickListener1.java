/*
 * Stores a SelectDetailAdapter, a SellWellBean, a BundleSpikeItem, a TextView, a position, a
 * string, two plain views, an ImageView, a LinearLayout and an InventoryProductInfo once, through
 * the constructor. Any click on the owning view sends all of them, with the clicked view last, to
 * the static SelectDetailAdapter._lambda$myBindViewHolder$1. The fields never change, so every
 * click passes the same values.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class SelectDetailAdapterClickListener1 implements View.OnClickListener {
    private final SelectDetailAdapter adapter;
    private final SellWellBean bean;
    private final BundleSpikeItem item;
    private final TextView textView;
    /**
     * position is taken at bind time and never updated, so later list changes leave it pointing at
     * the old index.
     */
    private final int position;
    private final String text;
    /**
     * labelView and actionView are both View, so the compiler cannot tell them apart if their
     * order is swapped.
     */
    private final View labelView;
    private final ImageView imageView;
    private final LinearLayout layout;
    private final View actionView;
    private final InventoryProductInfo productInfo;

    public SelectDetailAdapterClickListener1(SelectDetailAdapter adapter,
                                               SellWellBean bean,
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
        // Arguments run bean, item, then the views and values in the target's order, with the
        // clicked view last. The held views stay reachable while this listener is.
        SelectDetailAdapter._lambda$myBindViewHolder$1(adapter, bean, item,
                textView, position, text, labelView, imageView,
                layout, actionView, productInfo, v);
    }
}
