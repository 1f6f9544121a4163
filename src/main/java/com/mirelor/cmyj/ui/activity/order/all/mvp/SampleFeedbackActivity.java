/*
 * Shows and submits the sample feedback of one order. start passes the order id, any earlier
 * feedback and whether feedback already exists; initView fills the box and, when it exists, locks
 * the box and hides the submit button. Submit sends the trimmed text through the presenter's
 * sampleFeedback, and feedbackSuccess reports back before closing; the other AllOrderView
 * callbacks are left empty.
 */
package com.mirelor.cmyj.ui.activity.order.all.mvp;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.AllOrderResponse;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.OrderDetailResponse;

import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

/**
 * 样品反馈: the customer's word on the samples of an order; an order's feedback is given once and
 * then shown read-only.
 */
public class SampleFeedbackActivity extends BaseMvpActivity<AllOrderView, AllOrderPresenter> implements AllOrderView {
    /**
     * Used as the request code in start and as the result code in feedbackSuccess, so the caller
     * can match either one.
     */
    public static final int RESULT_CODE = 1002;

    private EditText feedbackEt;

    public static void start(Activity activity, Long orderId, String feedback, boolean hasFeedback) {
        Intent intent = new Intent(activity, SampleFeedbackActivity.class)
                .putExtra("id", orderId + "")
                .putExtra("feedback", feedback)
                .putExtra("hasFeedback", hasFeedback);
        activity.startActivityForResult(intent, RESULT_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sample_feedback;
    }

    @Override
    protected void initView() {
        ((TitleBar) findViewById(R.id.title)).setTitle("样品反馈").setLeftClickFinish(mActivity);
        feedbackEt = findViewById(R.id.et_feedback);
        feedbackEt.setText(getIntent().getStringExtra("feedback"));
        View submit = findViewById(R.id.submit_tv);
        // When the extra is absent, the default false keeps the box editable.
        if (getIntent().getBooleanExtra("hasFeedback", false)) {
            feedbackEt.setEnabled(false);
            submit.setVisibility(View.GONE);
        }
        // The listener is set even when the button is hidden; a GONE view receives no clicks, so
        // read-only mode cannot submit.
        submit.setOnClickListener(v -> {
            String text = feedbackEt.getText().toString().trim();
            // Trimming comes first, so whitespace-only input counts as empty and only shows a
            // toast, with no request sent.
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showShortToast("请填写反馈内容");
                return;
            }
            getPresenter().sampleFeedback(getIntent().getStringExtra("id"), text);
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void feedbackSuccess() {
        ToastUtil.showShortToast("反馈提交成功");
        // Without this call the caller would get RESULT_CANCELED, the same result as a plain back
        // press.
        setResult(RESULT_CODE);
        finish();
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void getOrders(AllOrderResponse allOrder) {
    }

    @Override
    public void addSuccess(int cardCount) {
    }

    @Override
    public void deleteSuccess() {
    }

    @Override
    public void getDetail(OrderDetailResponse bean) {
    }

    @Override
    public void afterDelivery(boolean afterDeliveryStatus) {
    }

    @Override
    public AllOrderPresenter createPresenter() {
        return new AllOrderPresenter(mActivity);
    }
}
