/*
 * Collects a NewShoppingDetailAdapter, a SellWellBean, five boolean flags and two BundleSpikeItem
 * values at construction. Every click passes them, plus the clicked view, to the static
 * NewShoppingDetailAdapter._lambda$myBindViewHolder$0. The listener has no other behaviour and no
 * mutable state.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class NewShoppingDetailAdapterClickListener0 implements View.OnClickListener {
    private final NewShoppingDetailAdapter adapter;
    /**
     * flag1 to flag5 are snapshots; a click sees the values as they were when this listener was
     * created.
     */
    private final boolean flag1;
    private final SellWellBean bean;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final boolean flag5;
    private final BundleSpikeItem item;
    private final BundleSpikeItem otherItem;

    public NewShoppingDetailAdapterClickListener0(NewShoppingDetailAdapter adapter,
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
        // The five booleans, and item with otherItem, are interchangeable by type, so any
        // reordering would compile and pass wrong values; follow the target's parameter order.
        NewShoppingDetailAdapter._lambda$myBindViewHolder$0(adapter, flag1, bean,
                flag2, flag3, flag4, flag5, item, otherItem, v);
    }
}
