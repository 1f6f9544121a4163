/*
 * Trampoline screen opened from a push notification: while supplying its layout id it forwards the
 * launching intent to the main screen through PushManger, then finishes in initView.
 */
package com.mirelor.cmyj.push.umeng;

import android.content.Intent;

import com.mirelor.cmyj.R;

import net.lll0.base.page.NewBaseActivity;

/**
 * 处理Push启动的Activity
 */
public class PushActivity extends NewBaseActivity {
    @Override
    protected int getLayoutId() {
        Intent intent = getIntent();
        PushManger.getInstance().doPushDispatcher(PushActivity.this, intent);
        return R.layout.activity_push;
    }


    @Override
    protected void initView() {
        finish();
    }

    @Override
    protected void initData() {

    }


}
