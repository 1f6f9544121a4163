/*
 * Captures, once, a GuessDetailAdapter, a SellWellBean, a BundleSpikeItem, a TextView, a row
 * position, a string, two plain views, an ImageView, a LinearLayout and an InventoryProductInfo.
 * Any click on the view holding this listener passes them all, with the clicked view appended, to
 * the static GuessDetailAdapter._lambda$myBindViewHolder$1. No field changes after construction.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class GuessDetailAdapterClickListener1 implements View.OnClickListener {
    private final GuessDetailAdapter adapter;
    private final SellWellBean bean;
    private final BundleSpikeItem item;
    private final TextView textView;
    /**
     * This index is frozen at construction; rows added or removed afterwards do not update it.
     */
    private final int position;
    private final String text;
    /**
     * labelView and actionView are both View, so their positions in the call are the only thing
     * distinguishing them.
     */
    private final View labelView;
    private final ImageView imageView;
    private final LinearLayout layout;
    private final View actionView;
    private final InventoryProductInfo productInfo;

    public GuessDetailAdapterClickListener1(GuessDetailAdapter adapter,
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
        // Order must mirror the target's parameters: bean, then item, then the views and values,
        // and the clicked view last. The views stay referenced while the listener lives.
        GuessDetailAdapter._lambda$myBindViewHolder$1(adapter, bean, item,
                textView, position, text, labelView, imageView,
                layout, actionView, productInfo, v);
    }
}
