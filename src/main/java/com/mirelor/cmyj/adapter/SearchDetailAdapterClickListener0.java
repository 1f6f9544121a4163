/*
 * Keeps a SearchDetailAdapter, a SearchListBean, five boolean flags and two BundleSpikeItem values
 * from construction. On every click it passes them, followed by the clicked view, to the static
 * SearchDetailAdapter._lambda$myBindViewHolder$0. All fields are final.
 */
package com.mirelor.cmyj.adapter;

import android.view.View;

import com.mirelor.cmyj.ui.activity.search.bean.SearchListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;

public final class SearchDetailAdapterClickListener0 implements View.OnClickListener {
    private final SearchDetailAdapter adapter;
    /**
     * flag1 to flag5 hold values fixed at creation, not values recomputed at click time.
     */
    private final boolean flag1;
    private final SearchListBean bean;
    private final boolean flag2;
    private final boolean flag3;
    private final boolean flag4;
    private final boolean flag5;
    private final BundleSpikeItem item;
    private final BundleSpikeItem otherItem;

    public SearchDetailAdapterClickListener0(SearchDetailAdapter adapter,
                                               boolean flag1,
                                               SearchListBean bean,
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
        // The five booleans, and the two BundleSpikeItem values, can be swapped without a compile
        // error, so this order must match the target's parameters.
        SearchDetailAdapter._lambda$myBindViewHolder$0(adapter, flag1, bean,
                flag2, flag3, flag4, flag5, item, otherItem, v);
    }
}
