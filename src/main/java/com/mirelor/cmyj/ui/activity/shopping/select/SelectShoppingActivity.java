/*
 * Configures GoodsListActivity with kind "select" and its title; the base class does all loading.
 */
package com.mirelor.cmyj.ui.activity.shopping.select;

import com.mirelor.cmyj.ui.activity.shopping.GoodsListActivity;

/**
 * 严选
 */
public class SelectShoppingActivity extends GoodsListActivity {
    public SelectShoppingActivity() {
        super("select", "严选", "8");
    }
}
