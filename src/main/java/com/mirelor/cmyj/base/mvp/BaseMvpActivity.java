package com.mirelor.cmyj.base.mvp;

import android.os.Bundle;

import com.mirelor.cmyj.base.BaseActivity;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.framwork.mvpbase.view.MvpView;

/**
 * A screen with its presenter: the presenter is made and given the view before the layout's initView runs.
 */
public abstract class BaseMvpActivity<V extends MvpView, P extends MvpBasePresenter<V>> extends BaseActivity {

    private P presenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        // Before super.onCreate, which runs initView and initData, so both can use the presenter.
        presenter = createPresenter();
        presenter.attachView((V) this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Called once per onCreate; it must not return null.
     */
    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }
}
