/*
 * Captures an OftenUserDetailAdapter, a SkuListBean, five boolean flags and two BundleSpikeItem
 * values when constructed. Each click hands them unchanged, with the clicked view, to the static
 * OftenUserDetailAdapter._lambda$myBindViewHolder$1. No other state is held.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

public final class OftenUserDetailAdapterClickListener1 implements View.OnClickListener {
    private final OftenUserDetailAdapter adapter;
    /**
     * The flags are copied once, so changes made after construction to whatever produced them are
     * invisible to a click.
     */
    private final boolean flag1;
    private final SkuListBean bean;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final boolean flag5;
    private final BundleSpikeItem item;
    private final BundleSpikeItem otherItem;

    public OftenUserDetailAdapterClickListener1(OftenUserDetailAdapter adapter,
                                               boolean flag1,
                                               SkuListBean bean,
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
        // Because the booleans, and item with otherItem, share types, a wrong order would compile;
        // keep it identical to the target's parameter list.
        OftenUserDetailAdapter._lambda$myBindViewHolder$1(adapter, flag1, bean,
                flag2, flag3, flag4, flag5, item, otherItem, v);
    }
}
