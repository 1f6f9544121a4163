/*
 * Password reset screen. The code button asks the presenter for an SMS code, and only
 * getSmsSuccess starts the 60-second countdown that disables the button; onFinish re-enables it.
 * Submit checks that all four fields are filled and that the two passwords match. It then calls
 * changePassword with the phone, code, password and the cityId taken from the stored user. A
 * successful change closes the screen, and onDestroy cancels the timer.
 */
package com.mirelor.cmyj.ui.activity.user.forget;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.user.password.mvp.ForgetPasswordPresenter;
import com.mirelor.cmyj.ui.activity.user.password.mvp.ForgetPasswordView;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.date.CountDownTimer;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.bus.db.User;

/**
 * 找回（修改）密码：手机号、验证码、两次新密码
 */
public class ForgetActivity extends BaseMvpActivity<ForgetPasswordView, ForgetPasswordPresenter> implements ForgetPasswordView {
    private EditText mEtPhone;
    private EditText mEtCode;
    private EditText mEtPwd;
    private EditText mEtPwdAgain;
    private TextView mTvGetCode;
    private CountDownTimer countTimer;
    /**
     * Empty until a stored user supplies one; changePassword receives whatever it holds at submit
     * time.
     */
    private String cityId = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initView() {
        TitleBar title = findViewById(R.id.title);
        title.setTitle("找回密码").setLeftClickFinish(mActivity);
        mEtPhone = findViewById(R.id.et_phone);
        mEtCode = findViewById(R.id.et_code);
        mEtPwd = findViewById(R.id.et_pwd);
        mEtPwdAgain = findViewById(R.id.et_pwd_again);
        mTvGetCode = findViewById(R.id.tv_get_code);
        // The user is read once in initView, so a user stored after the screen opens is not picked
        // up.
        User user = UserManager.getInstance().select();
        if (user != null) {
            // 已登录时只修改当前城市的密码
            mEtPhone.setText(StringUtil.empty(user.getUserRegisterTel()));
            cityId = StringUtil.empty(user.getCityId());
        }
        mTvGetCode.setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            // Only emptiness is checked before the request; no format check is made.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showShortToast("手机号码不能为空");
                return;
            }
            // The countdown starts in getSmsSuccess, not here, so a failed send leaves the button
            // usable for another try.
            getPresenter().getSms(phone);
        });
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            String phone = mEtPhone.getText().toString().trim();
            String code = mEtCode.getText().toString().trim();
            // Passwords are trimmed like the other fields, so leading or trailing spaces never
            // become part of the new password, and the match check below compares the trimmed
            // values.
            String pwd = mEtPwd.getText().toString().trim();
            String again = mEtPwdAgain.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(again)) {
                ToastUtil.showShortToast("请填写完整信息");
                return;
            }
            if (!pwd.equals(again)) {
                ToastUtil.showShortToast("两次输入的密码不一致");
                return;
            }
            getPresenter().changePassword(phone, code, pwd, cityId);
        });
    }

    @Override
    protected void initData() {
        // With 60000 ms and 1000 ms ticks, a tick at 59400 ms left shows 59秒后重试, because integer
        // division drops the remainder. onFinish then restores the label, its colour and the
        // enabled state.
        countTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCode.setText(millisUntilFinished / 1000 + "秒后重试");
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_FFCCCCCC));
                mTvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setTextColor(getResources().getColor(R.color.color_FFE60012));
                mTvGetCode.setEnabled(true);
            }
        };
    }

    @Override
    public ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter(mActivity);
    }

    @Override
    public void getSmsSuccess() {
        ToastUtil.showShortToast("验证码发送成功");
        countTimer.start();
    }

    @Override
    public void getSmsFail(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void changePwdSuccess(Integer status) {
        ToastUtil.showShortToast("密码修改成功，请重新登录");
        finish();
    }

    @Override
    public void changePwdFail(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks that would otherwise write to the views of a destroyed activity.
        // The null check covers the case where initData never ran.
        if (countTimer != null) {
            countTimer.cancel();
        }
    }
}
