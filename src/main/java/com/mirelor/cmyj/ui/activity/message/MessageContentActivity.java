/*
 * Shows a message's title and content, taken from the "title" and "content" extras, under a fixed
 * title bar whose back button finishes the screen.
 */
package com.mirelor.cmyj.ui.activity.message;

import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseActivity;

import net.lll0.base.utils.title.TitleBar;

/**
 * 消息详情: the title and content given as extras.
 */
public class MessageContentActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_content;
    }

    /**
     * A missing extra leaves its TextView empty, because setText treats null as empty text.
     */
    @Override
    protected void initView() {
        ((TitleBar) findViewById(R.id.title)).setTitle("消息详情").setLeftClickFinish(mActivity);
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.tv_content)).setText(getIntent().getStringExtra("content"));
    }

    @Override
    protected void initData() {
    }
}
