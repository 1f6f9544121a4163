/*
 * Runs a login screen that signs in with a phone number and an SMS code, and can also start a
 * WeChat authorization. When the phone box holds 11 characters, a city lookup runs, and the city
 * chosen in the supplier view is sent with both the code request and the login. Requests go to the
 * presenter, which answers through the UserLoginView callbacks below. A sent code starts a
 * 60-second countdown on the code button, and login results open the main, registration,
 * review-wait or WeChat-binding screens. A WeChat authorization code that reaches this activity in
 * an intent, at creation or later, is passed to the presenter for login.
 */
package com.mirelor.cmyj.ui.activity.user.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.http.HttpUtils;
import com.mirelor.cmyj.http.bean.LoginCityBean;
import com.mirelor.cmyj.push.umeng.PushManger;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.WxLoginResponse;
import com.mirelor.cmyj.ui.activity.user.login.mvp.UserLoginPresenter;
import com.mirelor.cmyj.ui.activity.user.login.mvp.UserLoginView;
import com.mirelor.cmyj.ui.activity.user.registered.UserRegisteredActivity;
import com.mirelor.cmyj.ui.activity.user.registeredDetail.RegisterWaitActivity;
import com.mirelor.cmyj.ui.fragment.home.api.bean.HomeBena;
import com.mirelor.cmyj.ui.fragment.my.api.bean.LoginStatusBean;
import com.mirelor.cmyj.ui.fragment.my.api.bean.LogoutBean;
import com.mirelor.cmyj.ui.fragment.sort.main.SortItemOneDetailRefresh;
import com.mirelor.cmyj.utils.JumpUtils;
import com.mirelor.cmyj.utils.UserUtils;
import com.mirelor.cmyj.weight.SwitchingSuppliersView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import net.lll0.base.utils.date.CountDownTimer;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.wait.WaitUtil;
import net.lll0.bus.db.User;

/**
 * 验证码登录界面
 */
public class SmsLoginActivity extends BaseMvpActivity<UserLoginView, UserLoginPresenter> implements UserLoginView {
    private TextView mUserregisterBtnCode;
    private EditText mPhoneEt;
    private EditText mSmsCode;
    private TextView mPwdLogin;
    private TextView mLoginTv;
    private TextView mTvXieyi;
    private ImageView mWechat;
    /**
     * Holds the last WeChat authorization code read from an incoming intent.
     */
    private String code;
    /**
     * 验证手机号
     */
    String phone;
    private SwitchingSuppliersView mSwitchingSuppliersView;
    /**
     * City id from the launching intent, or 0 when the extra is absent; it is used only to
     * preselect that city when the lookup returns for the same phone number.
     */
    private long cityId;

    private boolean isReLogin;

    private CheckBox mCbCheckbox;
    private LinearLayout mLoginLinear;
    private LinearLayout mUnderReviewLinear;

    /**
     * Opens the screen with a phone number to prefill and a city to preselect; initView types the
     * phone into the box, which starts the city lookup.
     */
    public static void start(Context context, String phone, long cityId, boolean isReLogin) {
        Intent intent = new Intent(context, SmsLoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("cityId", cityId);
        intent.putExtra("isReLogin", isReLogin);
        context.startActivity(intent);
    }

    /**
     * Opens the screen without extras, so the phone box starts empty and no city is preselected.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SmsLoginActivity.class);
        context.startActivity(intent);
    }

    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        // Creating the WeChat API happens as a side effect of fetching the layout; wxLogin() does
        // nothing while api is still null.
        registToWX();
        return R.layout.activity_sms_login;
    }

    private TitleBar mTitle;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Posts a LogoutBean after the screen closes, so bus subscribers learn that it was left
        // with the back key.
        RxBus.getInstance().post(new LogoutBean());
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
        // Missing extras leave cityId at 0 and isReLogin false, and phone stays null until the box
        // is filled at the end of initView.
        cityId = getIntent().getLongExtra("cityId", 0);
        isReLogin = getIntent().getBooleanExtra("isReLogin", false);

        mSwitchingSuppliersView = findViewById(R.id.switching_suppliers_view);
        // The supplier view starts hidden and is shown only by the city lookup in getLoginCitys.
        mSwitchingSuppliersView.setVisibility(View.GONE);
        mTvXieyi = findViewById(R.id.tv_xieyi);
        mCbCheckbox = findViewById(R.id.cb_checkbox);
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("登录").setLeftClickFinish(mActivity);
        mTitle.setHideLeftText();
        mPhoneEt = findViewById(R.id.userregister_code);
        mUserregisterBtnCode = findViewById(R.id.userregister_btn_code);
        mSmsCode = findViewById(R.id.sms_code);
        mPwdLogin = findViewById(R.id.pwd_login);
        mLoginTv = findViewById(R.id.login_tv);
        mWechat = findViewById(R.id.wechat);

        mWechat.setOnClickListener(view -> wxLogin());

        mPwdLogin.setOnClickListener(view -> {
            UserLoginActivity.start(mActivity);//跳转密码登录
        });
        mUserregisterBtnCode.setOnClickListener(view -> {
            //获取验证码
            phone = mPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showLongToast("手机号码不能为空");
                return;
            }
            // This city comes from the supplier view, not from the intent's cityId field; every
            // phone edit resets it to 0 before the lookup sets it.
            long cityId = mSwitchingSuppliersView.getCityId();
            //获取验证码
            getPresenter().getLoginSms(phone, cityId);
        });
        mLoginTv.setOnClickListener(view -> {
            //登录
            phone = mPhoneEt.getText().toString().trim();
            String sms = mSmsCode.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showLongToast("手机号码不能为空");
                return;
            }
            if (TextUtils.isEmpty(sms)) {
                ToastUtil.showLongToast("请输入验证码");
                return;
            }
            // The agreement box is checked only for login, not for requesting a code.
            if (!mCbCheckbox.isChecked()) {
                ToastUtil.showShortToast("未勾选用户协议及隐私政策");
                return;
            }
            long cityId = mSwitchingSuppliersView.getCityId();
            //登录
            getPresenter().login(phone, sms, cityId);
        });

        // Handles a WeChat code carried by the intent that created the screen; later intents
        // arrive through onNewIntent.
        wxLogin(getIntent());

        mLoginLinear = findViewById(R.id.login_linear);
        mUnderReviewLinear = findViewById(R.id.under_review_linear);

        mLoginLinear.setVisibility(View.VISIBLE);
        // The form starts visible and the review panel hidden; underReview moves to another screen
        // rather than showing this panel.
        mUnderReviewLinear.setVisibility(View.GONE);

        findViewById(R.id.registered).setOnClickListener(view -> {
            startActivity(new Intent(mActivity, UserRegisteredActivity.class));
        });

        // Both the grey spans and the links are placed by summing the lengths of the same literal
        // pieces, so each piece must match its copy in the concatenation. The prefix has 12
        // characters, each title 9, and "及" and "。" 1 each, 32 in all. Grey covers [0,12), [21,22)
        // and [31,32); the links cover [12,21) and [22,31).
        SpannableString spannableString = new SpannableString("我已认真阅读、理解并同意" + "《味之云用户协议》" + "及" + "《味之云隐私政策》" + "。");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, "我已认真阅读、理解并同意".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), "我已认真阅读、理解并同意".length() + "《味之云用户协议》".length(), "我已认真阅读、理解并同意".length() + "《味之云用户协议》".length() + "及".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), "我已认真阅读、理解并同意".length() + "《味之云用户协议》".length() + "及".length() + "《味之云隐私政策》".length(),
                "我已认真阅读、理解并同意".length() + "《味之云用户协议》".length() + "及".length() + "《味之云隐私政策》".length() + "。".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //服务协议字符串中第几个开始 结束（左闭右开），并且这两个字符出颜色和点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the service terms page in the in-app web activity.
                JumpUtils.toJsWebSiteActivity(SmsLoginActivity.this.mActivity, BaseApi.SERVICE_CLAUSE);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Sets the link colour and removes the default underline; the superclass call must
                // come first or it would restore the default link colour.
                ds.setColor(Color.parseColor("#e60012"));
                ds.setUnderlineText(false);
            }
        }, "我已认真阅读、理解并同意".length(), "我已认真阅读、理解并同意".length() + "《味之云用户协议》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //隐私协议字符串中第几个开始 结束（左闭右开），并且这两个字符出颜色和点击事件
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.toJsWebSiteActivity(SmsLoginActivity.this.mActivity, BaseApi.PRIVACY);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#e60012"));
                ds.setUnderlineText(false);
            }
        }, "我已认真阅读、理解并同意".length() + "《味之云用户协议》".length() + "及".length(), "我已认真阅读、理解并同意".length() + "《味之云用户协议》".length() + "及".length() + "《味之云隐私政策》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvXieyi.setText(spannableString);
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        mTvXieyi.setMovementMethod(LinkMovementMethod.getInstance());

        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the lookup with the untrimmed box text, including the setText
                // at the end of initView.
                getLoginCitys(s.toString());
            }
        });

        // This is set after the watcher is attached, so a phone passed in through the intent
        // starts the city lookup at once. StringUtil.empty is used because the extra is absent
        // when the screen is opened by start(Context).
        mPhoneEt.setText(StringUtil.empty(phone));
    }

    /**
     * 城市
     */
    private void getLoginCitys(String phone) {
        // Clears the chosen city first, so an edit never keeps the city that was picked for the
        // previous number.
        mSwitchingSuppliersView.setCityId(0);
        // Only a length of exactly 11 sends a request; any other length empties and hides the
        // supplier view.
        if (phone.length() == 11) {
            hideSoftKeyBoard();
            //获取城市
            HttpUtils.getLoginCityList(phone, new ValueCallback<List<LoginCityBean>>() {
                @Override
                public void onReceiveValue(List<LoginCityBean> loginCityBeans) {
                    // A reply for a number no longer in the box is dropped, so its city is never
                    // set for (and sent with) the number typed since.
                    if (!phone.equals(mPhoneEt.getText().toString().trim())) {
                        return;
                    }
                    // A null or empty list clears and hides the view, the same as for a number
                    // that is too short.
                    if (loginCityBeans != null && loginCityBeans.size() > 0) {
                        // The box is read again inside the callback; it still holds the number
                        // this list is for.
                        String phone = StringUtil.empty(mPhoneEt.getText().toString().trim());
                        // Preselection applies when the intent gave a positive cityId and the box
                        // holds the number in the phone field, which is the intent's number or the
                        // one a button last submitted. For example, if the screen started with
                        // cityId 5 and the same phone, the list is shown and the entry with id 5
                        // becomes current; if no entry has id 5, the list shows with nothing
                        // chosen by this loop.
                        if (cityId > 0 && phone.equals(SmsLoginActivity.this.phone)) {
                            mSwitchingSuppliersView.setLoginCityBeans(loginCityBeans);
                            mSwitchingSuppliersView.setVisibility(View.VISIBLE);
                            for (LoginCityBean bean : loginCityBeans) {
                                if (bean.getId() == cityId) {
                                    mSwitchingSuppliersView.setCurrentValue(bean);
                                    break;
                                }
                            }
                            return;
                        }
                        // With one city, it is chosen silently and the view stays hidden; with two
                        // or more, the view gets the list and opens it for the user to pick.
                        if (loginCityBeans.size() == 1) {//1 默认第一个，2；展示列表，3；隐藏列表，设置当前城市
                            long id = loginCityBeans.get(0).getId();
                            mSwitchingSuppliersView.setCityId(id);
                        } else {
                            mSwitchingSuppliersView.setLoginCityBeans(loginCityBeans);
                            mSwitchingSuppliersView.showList();
                        }
                    } else {
                        mSwitchingSuppliersView.setLoginCityBeans(null);
                        mSwitchingSuppliersView.setCurrentValue(null);
                        mSwitchingSuppliersView.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            mSwitchingSuppliersView.setLoginCityBeans(null);
            mSwitchingSuppliersView.setCurrentValue(null);
            mSwitchingSuppliersView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        //倒计时
        countTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                mUserregisterBtnCode.setText(l / 1000 + "秒后重试");
                mUserregisterBtnCode.setTextColor(mActivity.getResources().getColor(R.color.color_FFCCCCCC));
                // The button stays disabled until onFinish, which blocks repeat code requests
                // while the countdown runs.
                mUserregisterBtnCode.setEnabled(false);
            }
            //倒计时结束,重置文字即可
            @Override
            public void onFinish() {
                //文字恢复
                mUserregisterBtnCode.setText("获取验证码");
                mUserregisterBtnCode.setTextColor(mActivity.getResources().getColor(R.color.color_FFE60012));
                mUserregisterBtnCode.setEnabled(true);
            }
        };
    }

    @Override
    public UserLoginPresenter createPresenter() {
        return new UserLoginPresenter(mActivity);
    }

    CountDownTimer countTimer;

    @Override
    public void loginStatus() {
        // After a successful login, this sets the home popup flag, posts three refresh events,
        // opens MainActivity, returns result 1002 and closes the screen.
        UserUtils.saveHomeCloudPopStatus(true);
        RxBus.getInstance().post(new HomeBena());
        RxBus.getInstance().post(new SortItemOneDetailRefresh());
        RxBus.getInstance().post(new LoginStatusBean());
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
        setResult(1002);
        finish();
    }

    @Override
    public void getLoginSmsSuccess() {
        ToastUtil.showLongToast("验证码发送成功");
        // The countdown starts only when the presenter reports the code as sent, so a failure
        // leaves the button enabled.
        countTimer.start();
    }

    @Override
    public void getLoginSmsFail(String s) {
        ToastUtil.showLongToast(s);
    }

    @Override
    public void getLoginSmsUnregistered() {
        ToastUtil.showLongToast("该手机号未注册，请先注册");
        // Opens registration on top of this screen without closing it.
        startActivity(new Intent(mActivity, UserRegisteredActivity.class));
    }

    @Override
    public void getLoginSmsUnbinding() {

    }

    @Override
    public void wxFirstLogin(WxLoginResponse wxLoginResponse) {
        Intent intent = new Intent(mActivity, WxLoginActivity.class);
        // Only the user part of the response is passed to the binding screen.
        intent.putExtra("wx", wxLoginResponse.getUser());
        startActivity(intent);
    }

    @Override
    public void underReview() {
        // The wait screen receives the number in the box, the city chosen in the supplier view and
        // from=2; this screen then closes.
        long cityId = mSwitchingSuppliersView.getCityId();
        Intent intent = new Intent(mActivity, RegisterWaitActivity.class);
        intent.putExtra("from", 2);
        intent.putExtra("phone", mPhoneEt.getText().toString().trim());
        intent.putExtra("cityId", cityId);
        startActivity(intent);
        finish();
    }

    @Override
    public void userNotUse() {

    }

    /**
     * 别名标签
     */
    @Override
    public void setAlias(User user) {
        // Sets the push alias and tag for the logged-in user.
        PushManger.getInstance().setAlias(user);
        PushManger.getInstance().setTag(user);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() still returns the first intent here, so the new intent is handed to wxLogin
        // directly to pick up a returned authorization code.
        wxLogin(intent);
    }

    private void wxLogin(Intent intent) {
        if (intent.hasExtra("code")) {
            code = intent.getStringExtra("code");
            // A missing or empty code is ignored; the wait dialog appears only when a request is
            // actually sent.
            if (!TextUtils.isEmpty(code)) {
                WaitUtil.showWaitDialog();
                getPresenter().getLoginWx(code);
            }
        }
    }

    @Override
    public void getError(String err) {
        ToastUtil.showShortToast(err);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating the button after the activity is destroyed.
        if (countTimer != null) {
            countTimer.cancel();
        }
    }

    public void wxLogin() {
        // If api was never created, a tap does nothing, and no message is shown.
        if (api != null) {
            if (!api.isWXAppInstalled()) {
                ToastUtil.showLongToast("您还未安装微信客户端");
                return;
            }
            final SendAuth.Req req = new SendAuth.Req();
            // Asks for the user-info scope; the state string is echoed back with the authorization
            // result.
            req.scope = "snsapi_userinfo";
            req.state = "diandi_wx_SmsLoginActivity";
            api.sendReq(req);
        }
    }

    private void registToWX() {
        // The false argument turns off the SDK's signature check, and the same app id is passed to
        // registerApp.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

}
