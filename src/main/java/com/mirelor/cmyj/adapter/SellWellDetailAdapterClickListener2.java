/*
 * Keeps a SellWellDetailAdapter, a BundleSpikeItem, a SellWellBean, a TextView, a position, a
 * string, two plain views, an ImageView, a LinearLayout and an InventoryProductInfo from
 * construction. Every click forwards them, with the clicked view appended, to the static
 * SellWellDetailAdapter._lambda$myBindViewHolder$2. Nothing changes between clicks.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class SellWellDetailAdapterClickListener2 implements View.OnClickListener {
    private final SellWellDetailAdapter adapter;
    private final BundleSpikeItem item;
    private final SellWellBean bean;
    private final TextView textView;
    /**
     * position is a bind-time snapshot; inserting or removing rows later does not update it.
     */
    private final int position;
    private final String text;
    /**
     * labelView and actionView are both plain View, so the compiler cannot catch them being
     * exchanged.
     */
    private final View labelView;
    private final ImageView imageView;
    private final LinearLayout layout;
    private final View actionView;
    private final InventoryProductInfo productInfo;

    public SellWellDetailAdapterClickListener2(SellWellDetailAdapter adapter,
                                               BundleSpikeItem item,
                                               SellWellBean bean,
                                               TextView textView,
                                               int position,
                                               String text,
                                               View labelView,
                                               ImageView imageView,
                                               LinearLayout layout,
                                               View actionView,
                                               InventoryProductInfo productInfo) {
        this.adapter = adapter;
        this.item = item;
        this.bean = bean;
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
        // Here item precedes bean, matching this target's parameter list, and the clicked view
        // goes last. The held views stay reachable for as long as this listener is referenced.
        SellWellDetailAdapter._lambda$myBindViewHolder$2(adapter, item, bean,
                textView, position, text, labelView, imageView,
                layout, actionView, productInfo, v);
    }
}
