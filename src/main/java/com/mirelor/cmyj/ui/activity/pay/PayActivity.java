/*
 * Runs one payment for an order and reports its outcome to the caller as an activity result. Setup
 * happens in getLayoutId: it reads orderId, payStyle and an optional UniPayBean from the intent,
 * registers with WeChat and subscribes to PayResultRxbusBean events. initData then asks the
 * presenter for signed pay data. With a UniPayBean, signing goes through the unified pay plugin,
 * where sub type 1 is WeChat and 2 is Alipay; without one, payStyle "1" uses Alipay directly and
 * "0" uses WeChat. Presenter callbacks and SDK results end in finishFun, which returns
 * pay_result_flag "1" for paid, "2" for pending or "3" for failed.
 */
package com.mirelor.cmyj.ui.activity.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.http.bean.PayResultEvent;
import com.mirelor.cmyj.ui.activity.pay.bean.PayResult;
import com.mirelor.cmyj.ui.activity.pay.bean.PayResultRxbusBean;
import com.mirelor.cmyj.ui.activity.pay.bean.PayStyleResult;
import com.mirelor.cmyj.ui.activity.pay.bean.UniPayBean;
import com.mirelor.cmyj.ui.activity.pay.bean.UnipayRequestBean;
import com.mirelor.cmyj.ui.activity.pay.mvp.PayCenterPresenter;
import com.mirelor.cmyj.ui.activity.pay.mvp.PayCenterView;
import com.mirelor.cmyj.ui.activity.pay.result.AliSignResult;
import com.mirelor.cmyj.ui.activity.pay.result.WxSignResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.ToastUtil;

import io.reactivex.disposables.Disposable;

/**
 * 支付中心页面
 */
public class PayActivity extends BaseMvpActivity<PayCenterView, PayCenterPresenter> implements PayCenterView {


    /**
     * WeChat API handle created in registToWX; uniWxPay and wxPay stop with a toast when it is
     * null.
     */
    private IWXAPI api;
    /**
     * orderId and payStyle come from the launching intent; orderNo is set only from a unified sign
     * response and is returned in every result intent, so it stays null on the direct paths.
     */
    private String orderId, payStyle, orderNo;
    /**
     * Tags the message that aliPay's worker thread sends to mHandler with the Alipay result
     * string.
     */
    private static final int SDK_PAY_FLAG = 1001;
    /**
     * A non-null value switches the flow to the unified pay plugin, and its sub pay type picks the
     * channel for both signing and the result query.
     */
    private UniPayBean uniPayBean;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        finishFun("1", "");
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        // 支付结果确认中
                        ToastUtil.showShortToast(mActivity, "支付结果确认中，请稍等");
                        finishFun("2", "");
                    } else {
                        // 支付失败
                        ToastUtil.showShortToast(mActivity, "支付失败，请重新支付");
                        finishFun("3", "");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * Set only after a unified pay request is sent, and never reset here, so each later onResume
     * queries the result again.
     */
    private boolean isToPay = false;
    private Disposable payAnswer;

    @Override
    protected int getLayoutId() {
        // initIntent may call finish, yet WeChat registration, the RxBus subscription and the
        // layout id still follow.
        initIntent();
        registToWX();
        initRxBus();
        setTheme(R.style.Transparent);
        return R.layout.activity_pay;
    }

    private void initRxBus() {
        // The subscription ends in onDestroy, so a later PayResultRxbusBean doesn't reach a
        // closed page.
        payAnswer = RxBus.getInstance()
                .toObservable(PayResultRxbusBean.class)
                .subscribe(integer -> {
                    // Success maps to result flag "1" and failure to "3"; the pending flag "2" is
                    // never sent from here.
                    gotoNextActivity(integer.isSuccess());
                });
    }


    private void gotoNextActivity(boolean success) {
        if (success) {
            //paySuccess
            finishFun("1", null);

        } else {
            //payfail
            finishFun("3", null);

        }
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("orderId")) {
            orderId = intent.getStringExtra("orderId");
        }
        if (intent.hasExtra("payStyle")) {
            payStyle = intent.getStringExtra("payStyle");
        }
        // payStyle is required even though the unified path never reads it, so a unified payment
        // without it also ends here.
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(payStyle)) {
            ToastUtil.showShortToast("支付异常");
            finish();
        }
        // Stays null when the extra is absent, which selects the direct sign flow in initData and
        // payResult.
        uniPayBean = intent.getParcelableExtra("unipay");
        MyLog.e("isUnipay: " + uniPayBean);
    }

    @Override
    protected void initData() {
        // 签名请求
        if (uniPayBean != null) {
            // Sub pay type 1 signs for WeChat and 2 for Alipay; any other value sends no sign
            // request.
            if (uniPayBean.getSubPayType() == 1) {
                getPresenter().uniWxPaySign("" + uniPayBean.getSubPayType(), orderId, new ValueCallback<UnipayRequestBean>() {
                    @Override
                    public void onReceiveValue(UnipayRequestBean s) {
                        // A null response or an empty pay request counts as failure; otherwise the
                        // order number is kept for the later result query.
                        if (s != null && !TextUtils.isEmpty(s.getWcPayRequest())) {
                            orderNo = s.getOrderNo();
                            uniWxPay(s.getWcPayRequest());
                        } else {
                            ToastUtil.showLongToast("支付失败");
                            finishFun("3", null);

                        }
                    }
                });

            } else if (uniPayBean.getSubPayType() == 2) {
                // Handled like the WeChat branch, reading the same getWcPayRequest field, but the
                // signed data goes to the Alipay channel.
                getPresenter().uniAliPaySign("" + uniPayBean.getSubPayType(), orderId, new ValueCallback<UnipayRequestBean>() {
                    @Override
                    public void onReceiveValue(UnipayRequestBean s) {
                        if (s != null && !TextUtils.isEmpty(s.getWcPayRequest())) {
                            orderNo = s.getOrderNo();

                            uniAliPay(s.getWcPayRequest());
                        } else {
                            ToastUtil.showLongToast("支付失败");
                            finishFun("3", null);

                        }
                    }
                });

            }
        } else {
            // The presenter answers through aliSign or wxSign; any other payStyle sends no sign
            // request.
            if ("1".equals(payStyle)) {
                getPresenter().aliPaySign(orderId);
            } else if ("0".equals(payStyle)) {
                getPresenter().wxPaySign(orderId);
            }
        }
    }

    private void uniWxPay(String msg) {
        if (null == api) {
            ToastUtil.showLongToast("微信支付初始化失败");
            return;
        }
        // Without the client installed, the page finishes as failed before the plugin is called.
        if (!api.isWXAppInstalled()) {
            ToastUtil.showLongToast("您还未安装微信客户端");
            finishFun("3", null);
            return;
        }


        UnifyPayRequest request = new UnifyPayRequest();
        //微信为 “01”
        request.payChannel = "01";
        request.payData = msg;
        UnifyPayPlugin.getInstance(this).sendPayRequest(request);

        // Marks that the plugin handed off to another app, so the next onResume asks the server
        // for the outcome.
        isToPay = true;

    }


    private void uniAliPay(String msg) {
        UnifyPayRequest request = new UnifyPayRequest();
        //支付宝为”04”
        request.payChannel = "04";
        request.payData = msg;
        UnifyPayPlugin.getInstance(this).sendPayRequest(request);
        isToPay = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs on first display, before any request is sent, and isToPay keeps the
        // query from running then.
        if (isToPay) {
            payResult();
        }

    }

    /**
     * The unified query sends the sub pay type and the orderNo from the sign response; the direct
     * query sends orderId, with payStyle "1" going to payResult and "0" to payWechatResult.
     */
    private void payResult() {
        if (uniPayBean != null) {
            getPresenter().unipayResult("" + uniPayBean.getSubPayType(), orderNo);
        } else {
            if ("1".equals(payStyle)) {
                getPresenter().payResult(orderId);
            } else if ("0".equals(payStyle)) {
                getPresenter().payWechatResult(orderId);
            }
        }

    }


    @Override
    protected void initView() {

    }


    @Override
    public PayCenterPresenter createPresenter() {
        return new PayCenterPresenter(mActivity);
    }

    @Override
    public void getPayStyle(List<PayStyleResult> list) {

    }

    @Override
    public void wxSign(WxSignResult result) {
        // wzj_pay_return "1" means signing succeeded; any other value shows the server's
        // wzj_pay_msg and finishes as failed.
        if ("1".equals(result.wzj_pay_return)) {
            if (result.wzj_pay_data != null) {
                wxPay(result.wzj_pay_data);
            } else {
                ToastUtil.showShortToast("支付失败");
                finishFun("3", null);
            }
        } else {
            ToastUtil.showShortToast(result.wzj_pay_msg);
            finishFun("3", null);
        }
    }

    @Override
    public void aliSign(AliSignResult result) {
        if ("1".equals(result.wzj_pay_return)) {
            if (result.wzj_pay_data != null) {
                // Only the body of the sign data is passed to the Alipay SDK.
                aliPay(result.wzj_pay_data.body);
            } else {
                ToastUtil.showShortToast("支付失败");
                finishFun("3", null);
            }
        } else {
            ToastUtil.showShortToast(result.wzj_pay_msg);
            finishFun("3", null);
        }
    }

    @Override
    public void getPayResult(AliSignResult result) {
        if (result != null) {
            // "1" finishes as paid, while "0" or a null result is reported as a failure.
            if ("1".equals(result.wzj_pay_return)) {
                finishFun("1", "");
            } else if ("0".equals(result.wzj_pay_return)) {
                getPayFailResult();
            }
        } else {
            getPayFailResult();
        }
    }

    @Override
    public void getPayFailResult() {
        // Goes through getError, so this failure also shows a toast and finishes with flag "3".
        getError("支付失败");
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
        finishFun("3", null);

    }

    /**
     * 支付宝跳转
     */
    private void aliPay(String body) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread and hands
        // its result to mHandler as a message.
        Thread payThread = new Thread(() -> {
            try {
                PayTask alipay = new PayTask(PayActivity.this.mActivity);
                // The second argument asks the SDK to show its loading UI.
                String result = alipay.pay(body, true);
                Message msg = Message.obtain();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                // The trace is shown from the main thread and cut to its first 1024 characters; a
                // 3000-character trace shows characters 0 to 1023.
                if (null != mHandler) {
                    mHandler.post(() -> {
                        StringWriter writer = new StringWriter();
                        e.printStackTrace(new PrintWriter(writer, true));
                        String s = writer.toString();
                        ToastUtil.showLongToast("调支付宝失败\n" + s.substring(0, Math.min(s.length(), 1024)));
                    });
                }
            }
        });
        payThread.start();

    }

    /**
     * 微信跳转
     */
    private void wxPay(WxSignResult.PayData data) {
        if (null == api) {
            ToastUtil.showLongToast("微信支付初始化失败");
            return;
        }
        try {
            PayReq req = new PayReq();
            // The app id is the same one passed to registToWX; every other PayReq field is copied
            // from the server's sign data.
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = data.partnerid;
            req.prepayId = data.prepayid;
            req.packageValue = data.package_;
            req.nonceStr = data.noncestr;
            req.timeStamp = data.timestamp;
            req.sign = data.sign;

            // The installed check happens after the request is built; a missing client ends the
            // payment as failed.
            if (!api.isWXAppInstalled()) {
                ToastUtil.showLongToast("您还未安装微信客户端");
                finishFun("3", null);
                return;
            }
            // isToPay stays false on this direct path, so onResume doesn't query the server
            // afterwards.
            api.sendReq(req);
        } catch (Exception e) {
            e.printStackTrace();
            if (null != mHandler) {
                mHandler.post(() -> {
                    StringWriter writer = new StringWriter();
                    e.printStackTrace(new PrintWriter(writer, true));
                    String s = writer.toString();
                    ToastUtil.showLongToast("调微信支付失败\n" + s.substring(0, Math.min(s.length(), 1024)));
                });
            }
        }
    }

    private void finishFun(String payResult, String msg) {
        // Only a success posts a PayResultEvent on the RxBus, and it does so before the result
        // intent is set.
        if ("1".equals(payResult)) {
            PayResultEvent payResultEvent = new PayResultEvent();
            RxBus.getInstance().post(payResultEvent);
        }
        Intent intent = new Intent();
        intent.putExtra("pay_result_flag", payResult);
        // Null unless a unified sign response set it.
        intent.putExtra("orderNo", orderNo);
        // Every caller here passes an empty string or null, so pay_result_msg is left out.
        if (!StringUtil.isEmpty(msg)) {
            intent.putExtra("pay_result_msg", msg);
        }
        // Result code 1001 is used for every outcome, and the caller tells outcomes apart by
        // pay_result_flag.
        setResult(1001, intent);

        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        payAnswer.dispose();
    }

    private void registToWX() {
        // Registers the app with WeChat under the same id that wxPay puts in each PayReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");

    }


}
