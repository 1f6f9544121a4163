/*
 * Configures the shared GoodsListActivity with kind "sell" and its title.
 */
package com.mirelor.cmyj.ui.activity.shopping.sell;

import com.mirelor.cmyj.ui.activity.shopping.GoodsListActivity;

/**
 * 热销
 */
public class SellWellActivity extends GoodsListActivity {
    public SellWellActivity() {
        super("sell", "热销", "7");
    }
}
