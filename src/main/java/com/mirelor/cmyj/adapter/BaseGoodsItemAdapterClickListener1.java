/*
 * Bundles what one bound BaseGoodsItemAdapter row needs for a click: the adapter, a SellWellBean,
 * five boolean flags and two BundleSpikeItem values. On each click it passes them, with the
 * clicked view, to the static BaseGoodsItemAdapter._lambda$myBindViewHolder$1. Every field is
 * final, so each click sees exactly what the constructor received.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class BaseGoodsItemAdapterClickListener1 implements View.OnClickListener {
    private final BaseGoodsItemAdapter adapter;
    /**
     * The flags are copied when the listener is built, so later changes to whatever produced them
     * never reach a click.
     */
    private final boolean flag1;
    private final SellWellBean bean;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final boolean flag5;
    private final BundleSpikeItem item;
    private final BundleSpikeItem otherItem;

    public BaseGoodsItemAdapterClickListener1(BaseGoodsItemAdapter adapter,
                                               boolean flag1,
                                               SellWellBean bean,
                                               boolean flag2,
                                               boolean flag3,
                                               boolean flag4,
                                               boolean flag5,
                                               BundleSpikeItem item,
                                               BundleSpikeItem otherItem) {
        this.adapter = adapter;
        this.flag1 = flag1;
        this.bean = bean;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.flag5 = flag5;
        this.item = item;
        this.otherItem = otherItem;
    }

    @Override
    public void onClick(View v) {
        // The five booleans share one type, as do item and otherItem, so reordering them here
        // would still compile but pass wrong values; keep the target's parameter order.
        BaseGoodsItemAdapter._lambda$myBindViewHolder$1(adapter, flag1, bean,
                flag2, flag3, flag4, flag5, item, otherItem, v);
    }
}
