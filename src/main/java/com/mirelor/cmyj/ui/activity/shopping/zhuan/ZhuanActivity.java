/*
 * Configures GoodsListActivity with kind "zhuan" and its title; loading happens in the base class.
 */
package com.mirelor.cmyj.ui.activity.shopping.zhuan;

import com.mirelor.cmyj.ui.activity.shopping.GoodsListActivity;

/**
 * 专区
 */
public class ZhuanActivity extends GoodsListActivity {
    public ZhuanActivity() {
        super("zhuan", "专区", "0");
    }
}
