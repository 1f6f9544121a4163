/*
 * Stores a HomeGuessDetailAdapter, a GuessSkuListBean, a BundleSpikeItem, a TextView, a position,
 * a string, two plain views, an ImageView, a LinearLayout and an InventoryProductInfo once, in the
 * constructor. Every click forwards them, followed by the clicked view, to the static
 * HomeGuessDetailAdapter._lambda$myBindViewHolder$2. The listener itself computes nothing, and
 * every click reuses identical arguments.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.ui.fragment.home.api.bean.response.GuessSkuListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class HomeGuessDetailAdapterClickListener2 implements View.OnClickListener {
    private final HomeGuessDetailAdapter adapter;
    private final GuessSkuListBean bean;
    private final BundleSpikeItem item;
    private final TextView textView;
    /**
     * position holds the index given at bind time; if the list shifts later, a click still passes
     * that older value.
     */
    private final int position;
    private final String text;
    /**
     * labelView and actionView are both typed View, so the compiler cannot flag them being passed
     * in swapped order.
     */
    private final View labelView;
    private final ImageView imageView;
    private final LinearLayout layout;
    private final View actionView;
    private final InventoryProductInfo productInfo;

    public HomeGuessDetailAdapterClickListener2(HomeGuessDetailAdapter adapter,
                                               GuessSkuListBean bean,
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
        // The bean comes first, then item, matching this target's signature, with the clicked view
        // last. Held views remain reachable as long as this listener is.
        HomeGuessDetailAdapter._lambda$myBindViewHolder$2(adapter, bean, item,
                textView, position, text, labelView, imageView,
                layout, actionView, productInfo, v);
    }
}
