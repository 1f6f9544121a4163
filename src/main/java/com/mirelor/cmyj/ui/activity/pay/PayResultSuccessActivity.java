/*
 * Shows the outcome of a payment by polling the server for the order's status while a 30-second
 * circular countdown runs. The intent extras choose which query initData sends: a unipay bean
 * takes priority, otherwise payStyle "1" uses the Ali check and "0" the WeChat check. The
 * presenter answers through getPayResult, which reveals the success content, forwards to
 * PayResultFailActivity, or waits. The countdown listener calls initData again on every even
 * second, so polling lasts only as long as the countdown.
 */
package com.mirelor.cmyj.ui.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.order.detail.OrderDetailActivity;
import com.mirelor.cmyj.ui.activity.pay.bean.PayStyleResult;
import com.mirelor.cmyj.ui.activity.pay.bean.UniPayBean;
import com.mirelor.cmyj.ui.activity.pay.mvp.PayCenterPresenter;
import com.mirelor.cmyj.ui.activity.pay.mvp.PayCenterView;
import com.mirelor.cmyj.ui.activity.pay.result.AliSignResult;
import com.mirelor.cmyj.ui.activity.pay.result.WxSignResult;
import com.mirelor.cmyj.weight.CircleTextProgressbar;

import java.util.List;

import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

public class PayResultSuccessActivity extends BaseMvpActivity<PayCenterView, PayCenterPresenter> implements PayCenterView {

    private TitleBar mTitle;
    private CircleTextProgressbar mProgressbar;
    private LinearLayout mContext;
    private TextView mNextGo;
    private LinearLayout mProgressbarLinear;
    private TextView mWaitFinish;
    /**
     * Set once the countdown reaches zero, so a still-pending result then tells the user to check
     * the order later.
     */
    private boolean iFinish = false;
    private String orderId, payStyle;
    /**
     * Only read from the intent and forwarded to the fail screen.
     */
    private boolean ishuodao = false;
    private UniPayBean uniPayBean;
    private String orderNo;

    @Override
    protected int getLayoutId() {
        // The extras are read as a side effect of getLayoutId, so orderId, payStyle and uniPayBean
        // are filled before the layout's views are used.
        initIntent();
        return R.layout.activity_pay_result_success;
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
        // finish() does not return from this method, so the unipay and orderNo reads below still
        // run even when this branch is taken.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payStyle)) {
            ToastUtil.showShortToast("支付异常");
            finish();
        }
        uniPayBean = intent.getParcelableExtra("unipay");
        orderNo = intent.getStringExtra("orderNo");
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("支付结果")
                .setLeftClickFinish(mActivity);
        mProgressbar = findViewById(R.id.progressbar);
        mContext = findViewById(R.id.context);
        mNextGo = findViewById(R.id.next_go);
        mProgressbarLinear = findViewById(R.id.progressbar_linear);
        mProgressbar.setOutLineColor(Color.TRANSPARENT);
        mProgressbar.setProgressColor(Color.DKGRAY);
        // The id 3 given here is the value the listener checks as what.
        mProgressbar.setCountdownProgressListener(3, progressListener);
        mWaitFinish = findViewById(R.id.wait_finish);

        mProgressbar.setProgressLineWidth(3);
        // The countdown runs for the 30 seconds the listener shows.
        mProgressbar.setTimeMillis(30 * 1000);
        mProgressbar.reStart();
        mContext.setVisibility(View.GONE);
        mProgressbarLinear.setVisibility(View.VISIBLE);
        mWaitFinish.setVisibility(View.VISIBLE);
        mNextGo.setOnClickListener(v -> {
            // The order detail screen receives the order id under the key "id".
            startActivity(new Intent(mActivity, OrderDetailActivity.class).putExtra("id", orderId));
            finish();
        });
    }

    @Override
    protected void initData() {
        if (uniPayBean != null) {
            // subPayType is turned into a string by concatenation. This query uses orderNo, while
            // the Ali and WeChat checks use orderId.
            getPresenter().unipayResult(uniPayBean.getSubPayType() + "", orderNo);
        } else if ("1".equals(payStyle)) {
            getPresenter().payResult(orderId);
        } else if ("0".equals(payStyle)) {
            getPresenter().payWechatResult(orderId);
        }

    }

    @Override
    public void aliSign(AliSignResult result) {

    }

    @Override
    public void wxSign(WxSignResult result) {

    }

    @Override
    public void getPayStyle(List<PayStyleResult> payStyleResults) {

    }

    /**
     * wzj_pay_return:
     * 0 交易失败
     * 1 交易成功
     * 2 等待支付
     */
    @Override
    public void getPayResult(AliSignResult result) {
        if (result != null) {
            if ("1".equals(result.wzj_pay_return)) {
                mProgressbar.stop();
                mContext.setVisibility(View.VISIBLE);
                mProgressbarLinear.setVisibility(View.GONE);
            } else if ("0".equals(result.wzj_pay_return)) {
                gotoFailActivity();
            } else if ("2".equals(result.wzj_pay_return)) {
                // Status 2 means still waiting for payment. Polling continues without a message
                // until the countdown has hit zero.
                if (iFinish) {
                    ToastUtil.showShortToast("您可在订单中查看结果");
                }
            }
        } else {
            // A null result is handled the same way as status 0.
            gotoFailActivity();
        }
    }

    @Override
    public void getPayFailResult() {
        // A failed query stops and hides the countdown without showing the success content, which
        // ends polling.
        mProgressbar.stop();
        mProgressbar.setVisibility(View.INVISIBLE);
        ToastUtil.showShortToast("支付结果查询失败请联系客服");
    }

    private void gotoFailActivity() {
        Intent intent = new Intent(mActivity, PayResultFailActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("payStyle", payStyle);
        intent.putExtra("ishuodao", ishuodao);
        // The fail screen gets the same extras this screen received, except orderNo.
        intent.putExtra("unipay", uniPayBean);
        startActivity(intent);
        finish();
    }

    @Override
    public void getError(String error) {
        ToastUtil.showShortToast(error);
    }

    @Override
    public PayCenterPresenter createPresenter() {
        return new PayCenterPresenter(mActivity);
    }

    /* Shows the remaining seconds and re-queries the payment result on even seconds */
    private CircleTextProgressbar.OnCountdownProgressListener progressListener = new CircleTextProgressbar.OnCountdownProgressListener() {
        @Override
        public void onProgress(int what, int progress) {
            if (what == 3) {
                // Progress is mapped to seconds and truncated. For example, 40 gives 12, which is
                // even and triggers a query; 50 gives 15, which is odd and skips it; 99 gives 29.
                int num = (int) (progress / 100f * 30);
                mProgressbar.setText(num + "s");
                if (num % 2 == 0) {
                    initData();
                }
                if (num == 0) iFinish = true;
            }
        }
    };
}
