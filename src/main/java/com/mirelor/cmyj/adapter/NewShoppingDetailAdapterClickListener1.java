/*
 * Holds a NewShoppingDetailAdapter, a SellWellBean, a BundleSpikeItem, a TextView, a row position,
 * a string, two plain views, an ImageView, a LinearLayout and an InventoryProductInfo, all fixed
 * by the constructor. Each click forwards them, with the clicked view last, to the static
 * NewShoppingDetailAdapter._lambda$myBindViewHolder$1. The same stored arguments are used for
 * every click.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class NewShoppingDetailAdapterClickListener1 implements View.OnClickListener {
    private final NewShoppingDetailAdapter adapter;
    private final SellWellBean bean;
    private final BundleSpikeItem item;
    private final TextView textView;
    /**
     * position is frozen when the listener is built, so it can lag behind the row's actual place
     * if the list changes later.
     */
    private final int position;
    private final String text;
    /**
     * labelView and actionView share the type View, so exchanging them in the call would compile
     * without complaint.
     */
    private final View labelView;
    private final ImageView imageView;
    private final LinearLayout layout;
    private final View actionView;
    private final InventoryProductInfo productInfo;

    public NewShoppingDetailAdapterClickListener1(NewShoppingDetailAdapter adapter,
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
        // Order follows the target's parameters, with bean before item and the clicked view
        // appended. The referenced views remain reachable for the listener's lifetime.
        NewShoppingDetailAdapter._lambda$myBindViewHolder$1(adapter, bean, item,
                textView, position, text, labelView, imageView,
                layout, actionView, productInfo, v);
    }
}
