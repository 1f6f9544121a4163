package com.mirelor.cmyj.ui.activity.arrondi;

import android.content.Context;
import android.content.Intent;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.arrondi.mvp.ArrondiPresenter;
import com.mirelor.cmyj.ui.activity.shopping.GoodsListActivity;
import com.mirelor.cmyj.ui.activity.shopping.mvp.ShoppingPresenter;

/**
 * The arrondi zone (凑单专区) opened from the sort tab: the goods the server offers for making
 * up an order, in the goods-list rows (detail, add to cart).
 */
public class ArrondiActivity extends GoodsListActivity {

    /**
     * The title is fixed. The other two arguments are null, and ArrondiPresenter ignores the kind
     * and id it is given in any case.
     */
    public ArrondiActivity() {
        super(null, "凑单专区", null);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ArrondiActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrondi;
    }

    /**
     * Swaps in ArrondiPresenter, so getGoodsList fetches the arrondi zone by city.
     */
    @Override
    public ShoppingPresenter createPresenter() {
        return new ArrondiPresenter(mActivity);
    }
}
