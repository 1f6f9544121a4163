/*
 * Dialog announcing a coupon. It shows the coupon's face value and minimum spend and lets the user
 * open the coupon list or close the dialog. Both amounts are given to the constructor and written
 * into the views when onCreate builds the layout, so they must be known before show.
 */
package com.mirelor.cmyj.ui.fragment.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.coupon.MyCouponActivity;

import net.lll0.base.utils.string.StringUtil;

/**
 * 优惠券弹框
 */
public class CouponDialog extends Dialog {
    private Context mContext;
    private TextView mTvCouponPrice;
    private TextView mTvCouponTotal;
    private TextView mTvCouponTitle;
    private ImageView mIvLook;
    private ImageView mIvClose;
    /**
     * Face value and minimum order amount, both formatted by StringUtil.formatZero before display.
     */
    private double price;
    private double total;

    public CouponDialog(Context context, double price, double total) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
        this.price = price;
        this.total = total;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_coupon);
        initView();
    }

    private void initView() {
        mTvCouponPrice = findViewById(R.id.tv_coupon_price);
        mTvCouponTotal = findViewById(R.id.tv_coupon_total);
        mTvCouponTitle = findViewById(R.id.tv_coupon_title);
        mIvLook = findViewById(R.id.iv_look);
        mIvClose = findViewById(R.id.iv_close);

        mTvCouponPrice.setText(StringUtil.formatZero(price));
        // Rendered as 满…元可用, meaning the coupon is usable once the order reaches that many yuan.
        mTvCouponTotal.setText("满" + StringUtil.formatZero(total) + "元可用");
        mIvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the context passed to the constructor, and the dialog closes
                // afterwards.
                mContext.startActivity(new Intent(mContext, MyCouponActivity.class));
                dismiss();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing does nothing beyond dismissing; no result is reported.
                dismiss();
            }
        });
    }
}
