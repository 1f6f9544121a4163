/*
 * Wraps a HomeZhuanDetailAdapter, a PromotionListSkuBean, five boolean flags and two
 * BundleSpikeItem values captured at construction. A click sends them, with the clicked view, to
 * the static HomeZhuanDetailAdapter._lambda$myBindViewHolder$1. All fields are final, so each
 * click passes the same arguments.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListSkuBean;

public final class HomeZhuanDetailAdapterClickListener1 implements View.OnClickListener {
    private final HomeZhuanDetailAdapter adapter;
    /**
     * The flags are fixed copies, reflecting the moment the listener was built rather than the
     * moment of the click.
     */
    private final boolean flag1;
    private final PromotionListSkuBean bean;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final boolean flag5;
    private final BundleSpikeItem item;
    private final BundleSpikeItem otherItem;

    public HomeZhuanDetailAdapterClickListener1(HomeZhuanDetailAdapter adapter,
                                               boolean flag1,
                                               PromotionListSkuBean bean,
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
        // Five booleans and two BundleSpikeItem values share types, so the compiler would not
        // catch a reordering here; the order must match the target's parameters.
        HomeZhuanDetailAdapter._lambda$myBindViewHolder$1(adapter, flag1, bean,
                flag2, flag3, flag4, flag5, item, otherItem, v);
    }
}
