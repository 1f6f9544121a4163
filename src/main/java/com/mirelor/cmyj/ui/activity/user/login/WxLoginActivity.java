/*
 * Static notice shown when a WeChat account has no bound phone; the title bar's back action and
 * the back text both only finish the screen.
 */
package com.mirelor.cmyj.ui.activity.user.login;

import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseActivity;

import net.lll0.base.utils.title.TitleBar;

/**
 * 微信首次登录：该微信（extra "wx"）尚未绑定手机号，提示用手机号验证码登录
 */
public class WxLoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wx_login;
    }

    @Override
    protected void initView() {
        TitleBar title = findViewById(R.id.title);
        title.setTitle("微信登录").setLeftClickFinish(mActivity);
        ((TextView) findViewById(R.id.tv_message)).setText("该微信尚未绑定手机号，请使用手机号验证码登录");
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }
}
