/*
 * Captures an ExclusiveAdapter, a SellWellBean, five boolean flags and two BundleSpikeItem values
 * at construction. On every click it hands them unchanged, with the clicked view, to the static
 * ExclusiveAdapter._lambda$myBindViewHolder$1. The listener keeps no other state.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class ExclusiveAdapterClickListener1 implements View.OnClickListener {
    private final ExclusiveAdapter adapter;
    /**
     * flag1 to flag5 are fixed copies, so they reflect the state at the time the listener was
     * created, not at click time.
     */
    private final boolean flag1;
    private final SellWellBean bean;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final boolean flag5;
    private final BundleSpikeItem item;
    private final BundleSpikeItem otherItem;

    public ExclusiveAdapterClickListener1(ExclusiveAdapter adapter,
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
        // The booleans, and item beside otherItem, are interchangeable by type, so only the
        // argument order keeps each value in its intended parameter.
        ExclusiveAdapter._lambda$myBindViewHolder$1(adapter, flag1, bean,
                flag2, flag3, flag4, flag5, item, otherItem, v);
    }
}
