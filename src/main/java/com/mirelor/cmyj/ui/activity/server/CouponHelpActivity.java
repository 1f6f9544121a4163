/*
 * Shows the coupon usage rules as a single asset image in a subsampling image view, under a title
 * bar whose back button finishes the activity.
 */
package com.mirelor.cmyj.ui.activity.server;

import android.graphics.PointF;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseActivity;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import net.lll0.base.utils.title.TitleBar;

public class CouponHelpActivity extends BaseActivity {

    private TitleBar mTitle;

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("使用规则").setLeftClickFinish(mActivity);
        SubsamplingScaleImageView image = findViewById(R.id.imageView);
        image.setImage(ImageSource.asset("coupon-useful.png"));
        // The scale is fixed at 1.5 and centred on source point (0, 0), and turning zoom off stops
        // the user from pinching away from this view.
        image.setScaleAndCenter(1.5f, new PointF(0, 0));
        image.setZoomEnabled(false);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shou_hou;
    }
}
