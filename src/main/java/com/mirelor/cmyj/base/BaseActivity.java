package com.mirelor.cmyj.base;

import net.lll0.base.page.NewBaseActivity;

/**
 * The app's plain screen: layout, initView and initData come from NewBaseActivity.
 */
public abstract class BaseActivity extends NewBaseActivity {
}
