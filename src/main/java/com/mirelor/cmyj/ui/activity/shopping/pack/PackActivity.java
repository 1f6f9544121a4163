/*
 * Configures the shared GoodsListActivity with kind "pack" and its title.
 */
package com.mirelor.cmyj.ui.activity.shopping.pack;

import com.mirelor.cmyj.ui.activity.shopping.GoodsListActivity;

/**
 * 套餐
 */
public class PackActivity extends GoodsListActivity {
    public PackActivity() {
        super("pack", "套餐", "10");
    }
}
