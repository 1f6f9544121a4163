/*
 * Shows the payment-method chooser for one order. It reads the order id, amount and ishuodao flag
 * from the launching Intent, then asks the presenter for the available pay types, and getPayStyle
 * reveals only the matching rows. usePayType holds the current choice: "0" for the wechat row, "1"
 * for the zhifubao row and "-1" for the huodao row. The pay button either opens the order list or
 * starts PayActivity for a result, and onActivityResult sends the user to the success or fail
 * screen and closes this one. Back and the title's left button both ask for confirmation before
 * leaving for the order list.
 */
package com.mirelor.cmyj.ui.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.order.all.AllOrderActivity;
import com.mirelor.cmyj.ui.activity.pay.bean.PayStyleResult;
import com.mirelor.cmyj.ui.activity.pay.bean.UniPayBean;
import com.mirelor.cmyj.ui.activity.pay.mvp.PayCenterPresenter;
import com.mirelor.cmyj.ui.activity.pay.mvp.PayCenterView;
import com.mirelor.cmyj.ui.activity.pay.result.AliSignResult;
import com.mirelor.cmyj.ui.activity.pay.result.WxSignResult;
import com.mirelor.cmyj.utils.KtStringUtils;

import java.util.List;

import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.dialog.CancelOrderDialog;

/**
 * MVP screen whose presenter reports back through getPayStyle and getError.
 */
public class PayCenterActivity extends BaseMvpActivity<PayCenterView, PayCenterPresenter> implements PayCenterView {
    private TitleBar mTitle;
    private LinearLayout mWechatPay;
    private LinearLayout mZhifubaoPay;
    private LinearLayout mHuodaoPay;
    private TextView mPayBut;
    private TextView mCountMoney;
    private TextView desc;
    private String orderId;
    private String countMoney;
    /**
     * Starts at "0", but getPayStyle always overwrites it once the pay types arrive, and the row
     * click listeners change it after that.
     */
    private String usePayType = "0";
    private ImageView mWechatIma, mZhifubaoIma, mHuodaoIma;
    /**
     * The non-huodao branch of initView colours this text at fixed character offsets 0–23, 24–34
     * and 35–42, so editing the wording means moving those offsets too.
     */
    private String text = "如果您取消支付或者支付失败,您可于当日23点前在\"我的订单-待支付\"页面中完成支付.";
    private boolean ishuodao = false;
    private LinearLayout mLayoutMorePay;
    private TextView mPayHuodao;

    @Override
    protected int getLayoutId() {
        // Reads the launch extras as a side effect of supplying the layout id.
        initIntent();
        return R.layout.activity_pay_center;
    }

    @Override
    protected void initData() {
        //获取可用支付方式
        getPresenter().getPayType();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        }
        if (intent.hasExtra("countMoney")) {
            countMoney = intent.getStringExtra("countMoney");
        }
        if (intent.hasExtra("ishuodao")) {
            ishuodao = intent.getBooleanExtra("ishuodao", false);
        }
        // An empty or absent orderId shows a toast and closes the screen; finish() only schedules
        // the close, so the rest of setup still runs.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtil.showShortToast("支付请求失败");
            finish();
        }
    }

    @Override
    protected void initView() {
        mHuodaoPay = findViewById(R.id.huodao_pay);
        mHuodaoIma = findViewById(R.id.huodao_ima);
        mLayoutMorePay = findViewById(R.id.layout_more_pay);

        // The huodao row stays hidden until the "more" entry is tapped or getPayStyle falls back
        // to it.
        mHuodaoPay.setVisibility(View.GONE);

        mLayoutMorePay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHuodaoPay.setVisibility(View.VISIBLE);
                mLayoutMorePay.setVisibility(View.GONE);
            }
        });

        mPayHuodao = findViewById(R.id.pay_huodao);
        mPayHuodao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, AllOrderActivity.class);
                intent.putExtra("postision", 1);
                startActivity(intent);
                finish();
            }
        });


        mTitle = findViewById(R.id.title);
        mTitle.setTitle("支付平台");
        mTitle.setLeftTextWithImg("取消支付", View.GONE);
        mTitle.setLeftClickFinish(mActivity);

        mTitle.getLeftText().setTextColor(Color.parseColor("#EE5638"));
        mTitle.setLeftClickListener(v -> {
            showDialog();
        });
        mWechatPay = findViewById(R.id.wechat_pay);
        mWechatIma = findViewById(R.id.wechat_ima);
        mZhifubaoPay = findViewById(R.id.zhifubao_pay);
        mZhifubaoIma = findViewById(R.id.zhifubao_ima);
        mPayBut = findViewById(R.id.pay_but);
        mCountMoney = findViewById(R.id.count_money);
        desc = findViewById(R.id.desc);

        // With ishuodao set, the text is replaced by a plain message; otherwise the default text
        // gets grey, red and grey spans.
        if (ishuodao) {
            text = "如果您取消支付或是支付失败,订单默认为货到付款。";

            desc.setText(text);

        } else {

            SpannableString spannableString = new SpannableString(text);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.design_text_secondary_grey));
            ForegroundColorSpan pay = new ForegroundColorSpan(Color.parseColor("#E60012"));
            spannableString.setSpan(foregroundColorSpan, 0, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(pay, 24, 34, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.design_text_secondary_grey)), 35, 42, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            desc.setText(spannableString);

        }


        mCountMoney.setText(KtStringUtils.isBank0(countMoney));
        // Both online rows start hidden, and getPayStyle shows only the ones the server offers.
        mWechatPay.setVisibility(View.GONE);
        mZhifubaoPay.setVisibility(View.GONE);
        mWechatPay.setOnClickListener(v -> {
            MyLog.e("mWechatPay");
            usePayType = "0";
            mWechatIma.setImageResource(R.mipmap.icon_select);
            // Only icons that are currently visible are reset to unselected, so the three
            // listeners keep a single checked icon among the visible ones.
            if (mHuodaoIma.getVisibility() == View.VISIBLE)
                mHuodaoIma.setImageResource(R.mipmap.icon_un_select);
            if (mZhifubaoIma.getVisibility() == View.VISIBLE)
                mZhifubaoIma.setImageResource(R.mipmap.icon_un_select);
        });
        mZhifubaoPay.setOnClickListener(v -> {
            MyLog.e("mZhifubaoPay");
            usePayType = "1";
            mZhifubaoIma.setImageResource(R.mipmap.icon_select);
            if (mHuodaoIma.getVisibility() == View.VISIBLE)
                mHuodaoIma.setImageResource(R.mipmap.icon_un_select);
            if (mWechatIma.getVisibility() == View.VISIBLE)
                mWechatIma.setImageResource(R.mipmap.icon_un_select);
        });
        mHuodaoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usePayType = "-1";
                mHuodaoIma.setImageResource(R.mipmap.icon_select);
                if (mZhifubaoIma.getVisibility() == View.VISIBLE)
                    mZhifubaoIma.setImageResource(R.mipmap.icon_un_select);
                if (mWechatIma.getVisibility() == View.VISIBLE)
                    mWechatIma.setImageResource(R.mipmap.icon_un_select);
            }
        });


        // Reads usePayType at click time, so it uses whatever the last row tap or getPayStyle
        // chose.
        mPayBut.setOnClickListener(v -> {
            if (TextUtils.isEmpty(usePayType)) {
                ToastUtil.showShortToast("请选择支付方式");
                return;
            }

            // The huodao choice starts no payment: it opens the order list with "postision" 1 and
            // closes this screen.
            if ("-1".equals(usePayType)) {
                Intent intent = new Intent(mActivity, AllOrderActivity.class);
                intent.putExtra("postision", 1);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(mActivity, PayActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("payStyle", usePayType);
                intent.putExtra("unipay", getUnipay());
                // Request code 1000 is the one onActivityResult checks for.
                startActivityForResult(intent, 1000);
            }
        });
    }

    /**
     * Returns the UniPayBean tag of the row that matches the current choice, or null for "-1" or
     * an untagged row. For example, if the server sent type "7" with subPayType 2 and the user
     * picked the zhifubao row ("1"), this returns that row's bean with subPayType 2.
     */
    private UniPayBean getUnipay() {
        UniPayBean unipay = null;
        if ("0".equals(usePayType) && mWechatPay.getTag() != null && mWechatPay.getTag() instanceof UniPayBean) {
            unipay = (UniPayBean) mWechatPay.getTag();
        }
        if ("1".equals(usePayType) && mZhifubaoPay.getTag() != null && mZhifubaoPay.getTag() instanceof UniPayBean) {
            unipay = (UniPayBean) mZhifubaoPay.getTag();
        }
        return unipay;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request 1000 with result code 1001 and a pay_result_flag extra; any other
        // return leaves the user on this screen.
        if (requestCode == 1000 && resultCode == 1001 && data.hasExtra("pay_result_flag")) {
            String result = data.getStringExtra("pay_result_flag");
            String orderNo = data.getStringExtra("orderNo");
            // A flag of "1" or "2" counts as success and forwards orderNo. Any other value,
            // including a missing one, opens the fail screen. Both paths pass on the same order,
            // style, ishuodao and unipay data, then close this screen.
            if ("1".equals(result) || "2".equals(result)) {
                Intent intent = new Intent(mActivity, PayResultSuccessActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("payStyle", usePayType);
                intent.putExtra("ishuodao", ishuodao);
                intent.putExtra("unipay", getUnipay());
                intent.putExtra("orderNo", orderNo);
                startActivity(intent);
                finish();
            } else {
                Intent intent = new Intent(mActivity, PayResultFailActivity.class);
                intent.putExtra("orderId", orderId);
                intent.putExtra("payStyle", usePayType);
                intent.putExtra("ishuodao", ishuodao);
                intent.putExtra("unipay", getUnipay());
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void getPayStyle(List<PayStyleResult> list) {
        // A null list skips revealing rows. Both rows then stay hidden, and the fallback below
        // selects huodao.
        if (list != null) {
            //paypalType 1 微信 2支付宝 7 银联
            for (PayStyleResult item : list) {
                // First pass: types "1" and "2" reveal their rows without attaching a tag.
                if ("1".equals(item.getPaypalType().value)) {
                    mWechatPay.setVisibility(View.VISIBLE);
                } else if ("2".equals(item.getPaypalType().value)) {
                    mZhifubaoPay.setVisibility(View.VISIBLE);
                }
            }
            // Second pass: it runs after the first, so type "7" entries tag their rows whatever
            // order the list comes in. subPayType 1 tags the wechat row, 2 tags the zhifubao row,
            // and other values are ignored. For example, [type "1", type "7"/sub 1] leaves the
            // wechat row visible and tagged, so getUnipay hands its bean on.
            for (PayStyleResult item : list) {
                if ("7".equals(item.getPaypalType().value)) {
                    if (item.getSubPayType() == 1) {
                        mWechatPay.setVisibility(View.VISIBLE);
                        UniPayBean unipay = new UniPayBean();
                        unipay.setUnipay(true);
                        unipay.setSubPayType(item.getSubPayType());
                        mWechatPay.setTag(unipay);
                    } else if (item.getSubPayType() == 2) {
                        mZhifubaoPay.setVisibility(View.VISIBLE);
                        UniPayBean unipay = new UniPayBean();
                        unipay.setUnipay(true);
                        unipay.setSubPayType(item.getSubPayType());
                        mZhifubaoPay.setTag(unipay);
                    }
                }
            }
            // An empty list preselects the huodao row and hides the "more" entry.
            if (list.size() <= 0) {
                usePayType = "-1";
                mHuodaoIma.setImageResource(R.mipmap.icon_select);
                mLayoutMorePay.setVisibility(View.GONE);
                mHuodaoPay.setVisibility(View.VISIBLE);
            }
        }

        // Picks the default from what is visible. Wechat wins when both rows show, zhifubao is
        // chosen when it is alone, and with neither row the screen falls back to huodao.
        if (mWechatPay.getVisibility() == View.VISIBLE && mZhifubaoPay.getVisibility() == View.VISIBLE) {
            usePayType = "0";
            mWechatIma.setImageResource(R.mipmap.icon_select);
            mZhifubaoIma.setImageResource(R.mipmap.icon_un_select);
        } else if (mWechatPay.getVisibility() == View.VISIBLE) {
            usePayType = "0";
            mWechatIma.setImageResource(R.mipmap.icon_select);
            mZhifubaoIma.setImageResource(R.mipmap.icon_un_select);
        } else if (mZhifubaoPay.getVisibility() == View.VISIBLE) {
            usePayType = "1";
            mWechatIma.setImageResource(R.mipmap.icon_un_select);
            mZhifubaoIma.setImageResource(R.mipmap.icon_select);
        } else {
            usePayType = "-1";
            mHuodaoIma.setImageResource(R.mipmap.icon_select);
            mLayoutMorePay.setVisibility(View.GONE);
            mHuodaoPay.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the presenter's error message as a toast.
     */
    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void aliSign(AliSignResult data) {

    }

    @Override
    public void wxSign(WxSignResult data) {

    }

    @Override
    public void getPayResult(AliSignResult data) {

    }

    @Override
    public void getPayFailResult() {

    }

    /**
     * Back goes through the cancel confirmation instead of closing at once.
     */
    @Override
    public void onBackPressed() {
        showDialog();
    }


    @Override
    public PayCenterPresenter createPresenter() {
        // The presenter is built with this activity.
        return new PayCenterPresenter(mActivity);
    }


    /**
     * Kept as a field so the "再想想" callback can dismiss it; each showDialog call replaces it with
     * a new dialog.
     */
    CancelOrderDialog confirmDialog;

    private void showDialog() {
        // The first callback only dismisses the dialog. The second opens the order list with
        // "postision" 1 and closes this screen.
        confirmDialog = new CancelOrderDialog(mActivity, "确定取消支付?", "您的订单将在当日23点被取消,请尽快完成支付.", "再想想", "是", v -> confirmDialog.dismiss(), v -> {
            Intent intent = new Intent(mActivity, AllOrderActivity.class);
            intent.putExtra("postision", 1);
            startActivity(intent);
            PayCenterActivity.this.finish();
        });
        confirmDialog.show();
    }
}
