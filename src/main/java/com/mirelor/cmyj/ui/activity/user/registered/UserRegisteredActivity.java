/*
 * Registration screen where the user enters a phone number, requests an SMS code, enters that code
 * and taps register; both buttons require the agreement checkbox. The code button calls
 * userNotUse, which asks the presenter for an SMS. The presenter's getSms callback then shows a
 * toast and starts a 60-second countdown that keeps the button disabled. The register button asks
 * the presenter to check the code, and checkSmsStatus then looks up the cities where the phone is
 * already registered. It opens the city list screen if there are any, or otherwise the detail form
 * with the default-city flag set. Several callbacks required by UserRegisteredView do nothing on
 * this screen.
 */
package com.mirelor.cmyj.ui.activity.user.registered;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.webkit.ValueCallback;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.http.HttpUtils;
import com.mirelor.cmyj.http.bean.CityInfoBean;
import com.mirelor.cmyj.http.bean.LoginCityBean;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.CityListBean;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.TimeArrayBean;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.activity.user.registered.mvp.UserRegisteredPresenter;
import com.mirelor.cmyj.ui.activity.user.registered.mvp.UserRegisteredView;
import com.mirelor.cmyj.ui.activity.user.registeredDetail.RegisteredDetailActivity;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.date.CountDownTimer;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.web.JsWebSiteActivity;
import net.lll0.bus.db.User;

public class UserRegisteredActivity extends BaseMvpActivity<UserRegisteredView,
        UserRegisteredPresenter>  implements UserRegisteredView {
    /**
     * Holds the trimmed number from the most recent tap of either button. userNotUse and
     * checkSmsStatus read it later, so they use whatever was typed at that tap.
     */
    private String phone = "";
    /**
     * Created in initData, started in getSms and cancelled in onDestroy.
     */
    private CountDownTimer countTimer;
    private TitleBar mTitle;
    private EditText mPhoneEt;
    private TextView mUserregisterBtnCode;
    private EditText mSmsCode;
    private CheckBox mItemChlidCheck;
    private TextView mXiyi1;
    private TextView mRegisteredTv;
    private TextView mGotoLogin;

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("注册").setLeftClickFinish(mActivity);
        mPhoneEt = findViewById(R.id.userregister_code);
        mUserregisterBtnCode = findViewById(R.id.userregister_btn_code);
        mSmsCode = findViewById(R.id.sms_code);
        mItemChlidCheck = findViewById(R.id.item_chlid_check);
        mXiyi1 = findViewById(R.id.xiyi_1);
        mRegisteredTv = findViewById(R.id.registered_tv);
        // No empty check is made here, so the phone and code go to checkSms as typed, even if
        // blank.
        mRegisteredTv.setOnClickListener((v) -> {
                if (mItemChlidCheck.isChecked()) {
                    phone = mPhoneEt.getText().toString().trim();
                    String code = mSmsCode.getText().toString().trim();
                    getPresenter().checkSms(phone, code);
                } else {
                    ToastUtil.showLongToast("协议必须勾选");
                }
        });
        mUserregisterBtnCode.setOnClickListener(v -> {
            phone = mPhoneEt.getText().toString().trim();
            // An empty number is rejected before the checkbox is checked, so this toast shows even
            // when the agreement is unticked.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showLongToast("手机号码不能为空");
                return;
            }
            if (mItemChlidCheck.isChecked()) {
                userNotUse();
            } else {
                ToastUtil.showLongToast("协议必须勾选");
            }
        });
        SpannableString spanString = new SpannableString("我已认真阅读、理解并同意《味之云用户注册协议》。");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#666666"));
        // The span runs from 0 to 12 and colours the first 12 characters, the clause before the
        // bracket, in grey. The span from 12 to 23 colours the bracketed agreement title,
        // characters 12 to 22, in red. Because the end index is exclusive, the final full stop at
        // index 23 keeps the default colour.
        spanString.setSpan(span, 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor("#E60012"));
        spanString.setSpan(span2, 12, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mXiyi1.setText(spanString);
        // Opens the registration agreement in the web activity with a share flag of "1" and a
        // session query built from any locally stored user.
        mXiyi1.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, JsWebSiteActivity.class);
            intent.putExtra("param_wap_url", BaseApi.REGISTER_PROVISION);
            intent.putExtra("param_wap_is_share", "1");
            String restaurantId = "";
            User user = UserManager.getInstance().select();
            // A missing user, or an exception while reading its restaurant id, leaves restaurantId
            // empty.
            try {
                if (user != null) {
                    restaurantId = user.getUserRestaurantId();
                }
            } catch (Exception e) {
                // 获取失败时使用空的餐厅 id
                restaurantId = "";
            }
            // With no stored user this gives "sessionid=" followed by StringUtil.sessionid(""),
            // then "&restaurantid=&platform=android".
            String session = String.format("sessionid=%s&restaurantid=%s&platform=android", StringUtil.sessionid(restaurantId), restaurantId);
            intent.putExtra("sessionID", session);
            startActivity(intent);
        });

        mGotoLogin = findViewById(R.id.goto_login);
        mGotoLogin.setOnClickListener(v -> UserLoginActivity.start(mActivity));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_registered;
    }

    @Override
    protected void initData() {
        // The countdown lasts 60 000 ms and ticks every 1000 ms. The label uses integer division,
        // so 59 400 ms left shows "59秒后重试". Each tick greys out and disables the button, and
        // onFinish restores the red label and enables it again.
        countTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mUserregisterBtnCode.setText( millisUntilFinished / 1000 + "秒后重试");
                mUserregisterBtnCode.setTextColor(mActivity.getResources()
                        .getColor(R.color.color_FFCCCCCC));
                //设置按钮为灰色，这时是不能点击的
                mUserregisterBtnCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mUserregisterBtnCode.setText("获取验证码");
                mUserregisterBtnCode.setTextColor(mActivity.getResources()
                        .getColor(R.color.color_FFE60012));
                /** 设置可点击 */
                mUserregisterBtnCode.setEnabled(true);
            }
        };
    }

    @Override
    public UserRegisteredPresenter createPresenter() {
        return new UserRegisteredPresenter(mActivity);
    }

    /**
     * The empty overrides from here on are required by UserRegisteredView and do nothing on this
     * screen.
     */
    @Override
    public void loginStatus() {

    }

    @Override
    public void registerActionSuccess() {

    }

    @Override
    public void updateImaSuccess(String url) {

    }

    @Override
    public void setAlias(User user) {

    }

    @Override
    public void getReceiveTimes(List<TimeArrayBean> times) {

    }

    @Override
    public void getCityList(List<CityListBean> citys) {

    }

    @Override
    public void userNotUse() {
        // Reached directly from the code button rather than from the presenter. It uses the phone
        // stored on that tap.
        getPresenter().getSms(phone);
    }

    /**
     * 根据返回校验结果
     */
    @Override
    public void checkSmsStatus() {
        // If the lookup returns null, nothing happens and no message is shown.
        HttpUtils.getLoginCityListByInfo(phone, new ValueCallback<CityInfoBean>() {
            @Override
            public void onReceiveValue(CityInfoBean cityInfoBean) {
                if (cityInfoBean!=null) {
                    List<LoginCityBean> registerCityList = cityInfoBean.getRegisterCityList();
                    if (registerCityList!=null&&registerCityList.size()>0) {
                        // The list is copied into an ArrayList because start takes that type to
                        // put it into the intent as a Parcelable list.
                        UserRegisteredListActivity.start(mActivity, phone, new ArrayList<LoginCityBean>(registerCityList), cityInfoBean.getRestaurant());
                    }else{
                        Intent intent = new Intent(mActivity, RegisteredDetailActivity.class);
                        // Only this path sets loadDefaultCity. It is taken when the
                        // registered-city list is null or empty.
                        intent.putExtra("loadDefaultCity", true);
                        intent.putExtra("phone", phone);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void getSms() {
        ToastUtil.showLongToast("验证码发送成功");
        // Starts the countdown only after the presenter reports a successful send, so a failed
        // request leaves the button enabled.
        countTimer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initData has created the timer.
        if (countTimer!=null) {
            countTimer.cancel();
        }


    }

    @Override
    public void getError(String msg) {
        // Errors from both the SMS request and the code check are shown as a long toast.
        ToastUtil.showLongToast(msg);

    }
}
