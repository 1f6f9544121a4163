/*
 * Holds the ExclusiveAdapter together with a SellWellBean, a BundleSpikeItem, a TextView, a
 * position, a string, two plain views, an ImageView, a LinearLayout and an InventoryProductInfo,
 * all set once in the constructor. Each click sends these, followed by the clicked view, to the
 * static ExclusiveAdapter._lambda$myBindViewHolder$2. Because the fields are final, repeated
 * clicks always pass identical arguments.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class ExclusiveAdapterClickListener2 implements View.OnClickListener {
    private final ExclusiveAdapter adapter;
    private final SellWellBean bean;
    private final BundleSpikeItem item;
    private final TextView textView;
    /**
     * position is stored at bind time and never refreshed, so it can differ from the row's current
     * place if the list later changes.
     */
    private final int position;
    private final String text;
    /**
     * labelView and actionView share the type View; mixing up their order would compile but
     * deliver the wrong view.
     */
    private final View labelView;
    private final ImageView imageView;
    private final LinearLayout layout;
    private final View actionView;
    private final InventoryProductInfo productInfo;

    public ExclusiveAdapterClickListener2(ExclusiveAdapter adapter,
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
        // Arguments follow the target's parameter order, with bean before item and the clicked
        // view last. The referenced views stay reachable while this listener is.
        ExclusiveAdapter._lambda$myBindViewHolder$2(adapter, bean, item,
                textView, position, text, labelView, imageView,
                layout, actionView, productInfo, v);
    }
}
