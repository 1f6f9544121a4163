/*
 * Shows the failed-payment screen that PayCenterActivity opens. It takes the order id, pay style,
 * ishuodao flag and optional UniPayBean from the Intent. The user can retry the same method
 * through PayActivity or leave for the order list. A retry whose result flag is "1" or "2" opens
 * the success screen and closes this one; any other flag only shows a toast, so the user can try
 * again. Back and the title's left button open the same cancel confirmation the pay center uses.
 */
package com.mirelor.cmyj.ui.activity.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseActivity;
import com.mirelor.cmyj.ui.activity.order.all.AllOrderActivity;
import com.mirelor.cmyj.ui.activity.pay.bean.UniPayBean;

import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.dialog.CancelOrderDialog;

public class PayResultFailActivity extends BaseActivity {
    private TextView mAgain;
    private TextView mFinish;
    private TextView mTvErrorMsg;
    private TitleBar mTitle;
    private String orderId;
    private String payStyle;
    private UniPayBean uniPayBean;
    private boolean ishuodao = false;

    @Override
    protected int getLayoutId() {
        // Reads the launch extras as a side effect of supplying the layout id.
        initIntent();
        return R.layout.activity_pay_result_fail;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        mTvErrorMsg = findViewById(R.id.tv_error_msg);
        mTitle = findViewById(R.id.title);
        mAgain = findViewById(R.id.again);
        mFinish = findViewById(R.id.finish);
        mTitle.setTitle("支付失败").setLeftClickListener(v -> finishDialog());
        // A retry reuses payStyle and uniPayBean unchanged, with the same request code 1000 that
        // onActivityResult checks.
        mAgain.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, PayActivity.class);
            intent.putExtra("orderId", orderId);
            intent.putExtra("payStyle", payStyle);
            intent.putExtra("unipay", uniPayBean);
            startActivityForResult(intent, 1000);
        });
        mFinish.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, AllOrderActivity.class);
            intent.putExtra("postision", 1);
            startActivity(intent);
            PayResultFailActivity.this.finish();
        });
        // Only the labels depend on ishuodao; in both cases the finish button opens the order list
        // and closes this screen.
        mFinish.setText(ishuodao ? "货到付款" : "取消支付");
        mTvErrorMsg.setText(ishuodao ? "请重新支付或选择货到付款" : "请重新支付");
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        }
        if (intent.hasExtra("payStyle")) {
            payStyle = intent.getStringExtra("payStyle");
        }
        if (intent.hasExtra("ishuodao")) {
            ishuodao = intent.getBooleanExtra("ishuodao", false);
        }
        // Both orderId and payStyle are required. finish() does not return early, so uniPayBean is
        // still read, and it may be null when the chosen row had no union tag.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payStyle)) {
            ToastUtil.showShortToast("支付异常");
            PayResultFailActivity.this.finish();
        }
        uniPayBean = intent.getParcelableExtra("unipay");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same return contract as the pay center: request 1000, result code 1001 and a
        // pay_result_flag extra.
        if (requestCode == 1000 && resultCode == 1001 && data.hasExtra("pay_result_flag")) {
            String result = data.getStringExtra("pay_result_flag");
            String orderNo = data.getStringExtra("orderNo");
            if ("1".equals(result) || "2".equals(result)) {
                Intent intent = new Intent(mActivity, PayResultSuccessActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("payStyle", payStyle);
                intent.putExtra("ishuodao", ishuodao);
                intent.putExtra("unipay", uniPayBean);
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                PayResultFailActivity.this.finish();
            } else {
                // A failed retry keeps this screen open so the user can try again.
                ToastUtil.showShortToast("支付失败");
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishDialog();
    }

    CancelOrderDialog confirmDialog;

    private void finishDialog() {
        // The first callback only dismisses the dialog. The second opens the order list with
        // "postision" 1 and closes this screen.
        confirmDialog = new CancelOrderDialog(mActivity, "确定取消支付?", "您的订单将在当日23点被取消,请尽快完成支付.", "再想想", "是", v -> confirmDialog.dismiss(), v -> {
            Intent intent = new Intent(mActivity, AllOrderActivity.class);
            intent.putExtra("postision", 1);
            startActivity(intent);
            PayResultFailActivity.this.finish();
        });
        confirmDialog.show();
    }
}
