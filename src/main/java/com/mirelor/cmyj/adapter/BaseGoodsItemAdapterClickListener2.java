/*
 * Stores the BaseGoodsItemAdapter, a BundleSpikeItem, a SellWellBean, four row views, a position,
 * a string and an InventoryProductInfo when it is constructed. Each time the view it is attached
 * to is clicked, it forwards all of them, plus the clicked view, to the static
 * BaseGoodsItemAdapter._lambda$myBindViewHolder$2. Nothing is computed here, and every click
 * reuses the same stored values.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;

public final class BaseGoodsItemAdapterClickListener2 implements View.OnClickListener {
    private final BaseGoodsItemAdapter adapter;
    private final BundleSpikeItem item;
    private final SellWellBean bean;
    private final TextView textView;
    /**
     * The position is a snapshot; if rows are inserted or removed after binding, a click still
     * passes this earlier index.
     */
    private final int position;
    private final String text;
    /**
     * labelView and actionView are both typed View, so the compiler cannot catch the two being
     * swapped in the call below.
     */
    private final View labelView;
    private final ImageView imageView;
    private final LinearLayout layout;
    private final View actionView;
    private final InventoryProductInfo productInfo;

    public BaseGoodsItemAdapterClickListener2(BaseGoodsItemAdapter adapter,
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
        // Here item comes before bean, matching this target's parameters. The held views stay
        // reachable for as long as this listener is referenced.
        BaseGoodsItemAdapter._lambda$myBindViewHolder$2(adapter, item, bean,
                textView, position, text, labelView, imageView,
                layout, actionView, productInfo, v);
    }
}
