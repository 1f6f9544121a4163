/*
 * Goods list of kind special, titled 特惠, with 6 as the fallback id; all of its behaviour comes
 * from GoodsListActivity.
 */
package com.mirelor.cmyj.ui.activity.shopping.SpecialOffer;

import com.mirelor.cmyj.ui.activity.shopping.GoodsListActivity;

/**
 * 特惠
 */
public class SpecialOfferActivity extends GoodsListActivity {
    public SpecialOfferActivity() {
        super("special", "特惠", "6");
    }
}
