/*
 * Ties a HomeGuessDetailAdapter, a GuessSkuListBean, five boolean flags and two BundleSpikeItem
 * values to one click handler. Each click passes these constructor values, plus the clicked view,
 * to the static HomeGuessDetailAdapter._lambda$myBindViewHolder$1. No state beyond those values is
 * kept.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;

import com.mirelor.cmyj.ui.fragment.home.api.bean.response.GuessSkuListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class HomeGuessDetailAdapterClickListener1 implements View.OnClickListener {
    private final HomeGuessDetailAdapter adapter;
    /**
     * flag1 to flag5 are copied at construction, so later changes to their sources are not seen by
     * a click.
     */
    private final boolean flag1;
    private final GuessSkuListBean bean;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final boolean flag5;
    private final BundleSpikeItem item;
    private final BundleSpikeItem otherItem;

    public HomeGuessDetailAdapterClickListener1(HomeGuessDetailAdapter adapter,
                                               boolean flag1,
                                               GuessSkuListBean bean,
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
        // The booleans, and item with otherItem, are each of a shared type, so a swap here would
        // compile yet send the wrong values; keep this order aligned with the target.
        HomeGuessDetailAdapter._lambda$myBindViewHolder$1(adapter, flag1, bean,
                flag2, flag3, flag4, flag5, item, otherItem, v);
    }
}
