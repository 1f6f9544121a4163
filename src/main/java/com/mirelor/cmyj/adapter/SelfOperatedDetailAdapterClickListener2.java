/*
 * Holds a SelfOperatedDetailAdapter, a SellWellBean, a BundleSpikeItem, a TextView, a row
 * position, a string, two plain views, an ImageView, a LinearLayout and an InventoryProductInfo,
 * all set by the constructor. Each click forwards these, followed by the clicked view, to the
 * static SelfOperatedDetailAdapter._lambda$myBindViewHolder$2. The listener computes nothing, and
 * every click reuses the same arguments.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class SelfOperatedDetailAdapterClickListener2 implements View.OnClickListener {
    private final SelfOperatedDetailAdapter adapter;
    private final SellWellBean bean;
    private final BundleSpikeItem item;
    private final TextView textView;
    /**
     * The position is fixed at construction; if rows move afterwards, a click still passes this
     * earlier index.
     */
    private final int position;
    private final String text;
    /**
     * labelView and actionView are both typed View, so their order in the call is the only thing
     * keeping them distinct.
     */
    private final View labelView;
    private final ImageView imageView;
    private final LinearLayout layout;
    private final View actionView;
    private final InventoryProductInfo productInfo;

    public SelfOperatedDetailAdapterClickListener2(SelfOperatedDetailAdapter adapter,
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
        // Order matches the target's parameters, with bean before item and the clicked view last.
        // The views are held strongly, so they stay reachable while this listener is.
        SelfOperatedDetailAdapter._lambda$myBindViewHolder$2(adapter, bean, item,
                textView, position, text, labelView, imageView,
                layout, actionView, productInfo, v);
    }
}
