package com.mirelor.cmyj.ui.activity.order.pool;

import android.view.View;

import com.mirelor.cmyj.ui.activity.order.all.AllOrderActivity;

/**
 * 账单: the orders pooled into the restaurant's bill, i.e. those not yet settled.
 */
public class PoolOderActivity extends AllOrderActivity {
    @Override
    protected void initView() {
        super.initView();
        title.setTitle("账单");
        // The bill has no status filter, so the status tabs are hidden.
        tabs.setVisibility(View.GONE);
    }

    @Override
    protected void load() {
        getPresenter().getPoolOrders();
    }
}
