/*
 * Password login screen: it reads the phone and password and hands them, with the city id, to
 * UserLoginPresenter.pwdLogin, then reacts to the presenter's callbacks. The phone and city id can
 * be prefilled from the extras set by start. The SMS button forwards the typed phone and the same
 * city id to SmsLoginActivity. On success the presenter calls loginStatus, which opens the main
 * screen and closes this one, and then setAlias registers the saved user for push. The SMS, WeChat
 * and review callbacks of the shared view interface do nothing here, and errors become toasts.
 */
package com.mirelor.cmyj.ui.activity.user.login;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.push.umeng.PushManger;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.user.api.bean.response.WxLoginResponse;
import com.mirelor.cmyj.ui.activity.user.forget.ForgetActivity;
import com.mirelor.cmyj.ui.activity.user.login.mvp.UserLoginPresenter;
import com.mirelor.cmyj.ui.activity.user.login.mvp.UserLoginView;

import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.ToastUtil;
import net.lll0.bus.db.User;

/**
 * 账号密码登录
 */
public class UserLoginActivity extends BaseMvpActivity<UserLoginView, UserLoginPresenter> implements UserLoginView {
    private EditText mPhone;
    private EditText mPwd;
    /**
     * Comes from the "cityId" extra and is 0 when the screen is started without it; it is passed
     * unchanged to both password login and SMS login.
     */
    private long cityId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, UserLoginActivity.class));
    }

    /**
     * Puts phone, cityId and isReLogin as extras; initView reads phone and cityId back by the same
     * keys, so renaming a key means changing both sides.
     */
    public static void start(Context context, String phone, long cityId, boolean isReLogin) {
        Intent intent = new Intent(context, UserLoginActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("cityId", cityId);
        intent.putExtra("isReLogin", isReLogin);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void initView() {
        mPhone = findViewById(R.id.et_phone);
        mPwd = findViewById(R.id.et_pwd);
        // With the plain start overload no "phone" extra exists, and the field gets whatever
        // StringUtil.empty returns for it.
        mPhone.setText(StringUtil.empty(getIntent().getStringExtra("phone")));
        cityId = getIntent().getLongExtra("cityId", 0);
        findViewById(R.id.login_tv).setOnClickListener(v -> {
            String phone = mPhone.getText().toString().trim();
            String pwd = mPwd.getText().toString().trim();
            // Both values were trimmed first, so a field holding only spaces counts as empty and
            // no request is sent.
            if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(pwd)) {
                ToastUtil.showShortToast("请输入手机号和密码");
                return;
            }
            getPresenter().pwdLogin(phone, pwd, cityId);
        });
        findViewById(R.id.tv_forget).setOnClickListener(v -> startActivity(new Intent(mActivity, ForgetActivity.class)));
        // The SMS screen gets the phone as currently typed, not the original extra, along with the
        // same cityId.
        findViewById(R.id.sms_login).setOnClickListener(v -> SmsLoginActivity.start(mActivity, mPhone.getText().toString().trim(), cityId, false));
    }

    @Override
    protected void initData() {
    }

    @Override
    public UserLoginPresenter createPresenter() {
        return new UserLoginPresenter(this);
    }

    /**
     * The presenter calls this on a status "2" login, before setAlias; the result code is set
     * before finish so a caller that started this screen for a result receives it.
     */
    @Override
    public void loginStatus() {
        startActivity(new Intent(mActivity, MainActivity.class));
        setResult(1002);
        finish();
    }

    /**
     * Registers the logged-in user with the push manager as both alias and tag.
     */
    @Override
    public void setAlias(User user) {
        PushManger.getInstance().setAlias(user);
        PushManger.getInstance().setTag(user);
    }

    @Override
    public void getLoginSmsSuccess() {
    }

    @Override
    public void getLoginSmsFail(String msg) {
    }

    @Override
    public void getLoginSmsUnregistered() {
    }

    @Override
    public void getLoginSmsUnbinding() {
    }

    @Override
    public void wxFirstLogin(WxLoginResponse wxLoginResponse) {
    }

    @Override
    public void underReview() {
    }

    @Override
    public void userNotUse() {
    }

    @Override
    public void getError(String err) {
        ToastUtil.showShortToast(err);
    }
}
