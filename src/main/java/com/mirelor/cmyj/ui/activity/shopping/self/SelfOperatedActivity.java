/*
 * Configures the shared GoodsListActivity with kind "self" and its title.
 */
package com.mirelor.cmyj.ui.activity.shopping.self;

import com.mirelor.cmyj.ui.activity.shopping.GoodsListActivity;

/**
 * 自营
 */
public class SelfOperatedActivity extends GoodsListActivity {
    public SelfOperatedActivity() {
        super("self", "自营", "9");
    }
}
