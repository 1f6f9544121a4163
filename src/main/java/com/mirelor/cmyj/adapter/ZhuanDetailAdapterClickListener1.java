/*
 * Keeps a ZhuanDetailAdapter, a SellWellBean, five boolean flags and two BundleSpikeItem values
 * from construction. On each click it passes them, plus the clicked view, to the static
 * ZhuanDetailAdapter._lambda$myBindViewHolder$1. Nothing else is stored or computed.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;

import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class ZhuanDetailAdapterClickListener1 implements View.OnClickListener {
    private final ZhuanDetailAdapter adapter;
    /**
     * flag1 to flag5 are fixed at creation, so a click does not see later changes to their
     * sources.
     */
    private final boolean flag1;
    private final SellWellBean bean;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final boolean flag5;
    private final BundleSpikeItem item;
    private final BundleSpikeItem otherItem;

    public ZhuanDetailAdapterClickListener1(ZhuanDetailAdapter adapter,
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
        // The five booleans, and item beside otherItem, can be swapped without a compile error, so
        // this order must match the target's parameter list.
        ZhuanDetailAdapter._lambda$myBindViewHolder$1(adapter, flag1, bean,
                flag2, flag3, flag4, flag5, item, otherItem, v);
    }
}
