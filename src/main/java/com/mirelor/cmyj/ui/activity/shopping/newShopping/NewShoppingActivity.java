/*
 * Configures the shared GoodsListActivity with kind "new" and its title.
 */
package com.mirelor.cmyj.ui.activity.shopping.newShopping;

import com.mirelor.cmyj.ui.activity.shopping.GoodsListActivity;

/**
 * 新品
 */
public class NewShoppingActivity extends GoodsListActivity {
    public NewShoppingActivity() {
        super("new", "新品", "5");
    }
}
