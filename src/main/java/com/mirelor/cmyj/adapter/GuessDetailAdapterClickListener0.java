/*
 * Keeps the GuessDetailAdapter, a SellWellBean, five boolean flags and two BundleSpikeItem values
 * from construction. On each click it forwards them, with the clicked view, to the static
 * GuessDetailAdapter._lambda$myBindViewHolder$0 and does nothing else.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class GuessDetailAdapterClickListener0 implements View.OnClickListener {
    private final GuessDetailAdapter adapter;
    /**
     * Each flag is a value copied once, so a click uses the flags as they were when the listener
     * was made.
     */
    private final boolean flag1;
    private final SellWellBean bean;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final boolean flag5;
    private final BundleSpikeItem item;
    private final BundleSpikeItem otherItem;

    public GuessDetailAdapterClickListener0(GuessDetailAdapter adapter,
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
        // Since the five booleans, and item with otherItem, share types, a wrong order here would
        // compile silently; match the target's parameter list.
        GuessDetailAdapter._lambda$myBindViewHolder$0(adapter, flag1, bean,
                flag2, flag3, flag4, flag5, item, otherItem, v);
    }
}
