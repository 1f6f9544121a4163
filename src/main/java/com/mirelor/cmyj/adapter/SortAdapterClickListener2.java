/*
 * Stores a SortAdapter, a SkuCorrelationBean, a label view, a BundleSpikeItem, a TextView, a
 * position, a string, an ImageView, a LinearLayout and an action view, all given to the
 * constructor. Each click passes them, with the clicked view last, to the static
 * SortAdapter._lambda$myBindViewHolder$2. Unlike the similar listeners for the other adapters, it
 * carries no InventoryProductInfo, and labelView comes before item.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.ui.activity.detail.api.bean.SkuCorrelationBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class SortAdapterClickListener2 implements View.OnClickListener {
    private final SortAdapter adapter;
    private final SkuCorrelationBean bean;
    /**
     * labelView and actionView are both View, so swapping them anywhere in this chain compiles
     * without complaint.
     */
    private final View labelView;
    private final BundleSpikeItem item;
    private final TextView textView;
    /**
     * The index is fixed at construction, so later changes to the list do not update what a click
     * passes.
     */
    private final int position;
    private final String text;
    private final ImageView imageView;
    private final LinearLayout layout;
    private final View actionView;

    public SortAdapterClickListener2(SortAdapter adapter,
                                               SkuCorrelationBean bean,
                                               View labelView,
                                               BundleSpikeItem item,
                                               TextView textView,
                                               int position,
                                               String text,
                                               ImageView imageView,
                                               LinearLayout layout,
                                               View actionView) {
        this.adapter = adapter;
        this.bean = bean;
        this.labelView = labelView;
        this.item = item;
        this.textView = textView;
        this.position = position;
        this.text = text;
        this.imageView = imageView;
        this.layout = layout;
        this.actionView = actionView;
    }

    @Override
    public void onClick(View v) {
        // Argument order must follow SortAdapter's target exactly: bean, labelView, item, then the
        // remaining views and values, and finally the clicked view.
        SortAdapter._lambda$myBindViewHolder$2(adapter, bean, labelView, item, textView,
                position, text, imageView, layout, actionView, v);
    }
}
