/*
 * Dialog offering the first-order coupon. One image opens the coupon center and the other only
 * closes the dialog, and both taps dismiss it.
 */
package com.mirelor.cmyj.ui.fragment.dlg;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.coupon.center.CouponCenterActivity;

/**
 * 首单领取优惠券弹窗
 */

public class FirstOrderCouponDialog extends Dialog {

    private Context mContext;
    private ImageView mIvLook;
    private ImageView mIvClose;

    /**
     * Uses the same commonConfirmDialog style as CouponDialog, and onCreate sets its layout.
     */
    public FirstOrderCouponDialog(Context context) {
        super(context, R.style.commonConfirmDialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_first_order_coupon);
        initView();
    }

    private void initView() {
        mIvLook = findViewById(R.id.iv_look);
        mIvClose = findViewById(R.id.iv_close);
        mIvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored constructor context starts the coupon center before the dialog
                // closes.
                mContext.startActivity(new Intent(mContext, CouponCenterActivity.class));
                dismiss();
            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
