package com.mirelor.cmyj.ui.activity.detail;

import android.view.View;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.framwork.mvpbase.view.MvpView;

/**
 * The frame of the goods detail screens: the header (back, name, tabs, share), the scroll view
 * whose goods part each screen inflates into fl_include, and the cart bar.
 */
public abstract class AbsProductionDetailActivity<V extends MvpView, P extends MvpBasePresenter<V>> extends BaseMvpActivity<V, P> implements View.OnClickListener {

    /**
     * All detail screens share this layout. Each must inflate its own goods part into fl_include
     * in initView before looking up views inside it.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_production_detail;
    }
}
