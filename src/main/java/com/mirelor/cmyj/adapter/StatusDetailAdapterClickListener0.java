/*
 * Captures a StatusDetailAdapter, a SkuListBean, four boolean flags and two BundleSpikeItem values
 * at construction. Each click forwards them, with the clicked view, to the static
 * StatusDetailAdapter._lambda$myBindViewHolder$0. Here the bean comes before the flags, and there
 * is no fifth flag.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

public final class StatusDetailAdapterClickListener0 implements View.OnClickListener {
    private final StatusDetailAdapter adapter;
    private final SkuListBean bean;
    /**
     * The four flags are snapshot copies, so they reflect the state when the listener was made.
     */
    private final boolean flag1;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final BundleSpikeItem item;
    private final BundleSpikeItem otherItem;

    public StatusDetailAdapterClickListener0(StatusDetailAdapter adapter,
                                               SkuListBean bean,
                                               boolean flag1,
                                               boolean flag2,
                                               boolean flag3,
                                               boolean flag4,
                                               BundleSpikeItem item,
                                               BundleSpikeItem otherItem) {
        this.adapter = adapter;
        this.bean = bean;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
        this.flag4 = flag4;
        this.item = item;
        this.otherItem = otherItem;
    }

    @Override
    public void onClick(View v) {
        // The booleans, and item with otherItem, share types, so only this order keeps each value
        // in its intended parameter.
        StatusDetailAdapter._lambda$myBindViewHolder$0(adapter, bean, flag1,
                flag2, flag3, flag4, item, otherItem, v);
    }
}
