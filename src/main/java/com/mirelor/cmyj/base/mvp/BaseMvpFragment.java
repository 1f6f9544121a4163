/*
 * Wires a Fragment's lifecycle to an MVP presenter. onAttach keeps the host activity. onCreateView
 * creates the presenter, attaches the fragment to it as its view and inflates getLayoutId.
 * onViewCreated then runs initView and initData, and onDestroyView detaches the presenter. The
 * fragment is cast to V unchecked, so a subclass that does not implement its view type fails only
 * when the presenter uses it.
 */
package com.mirelor.cmyj.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.framwork.mvpbase.view.MvpView;

/**
 * A tab with its presenter: getLayoutId, then initView(View) and initData once the view exists.
 */
public abstract class BaseMvpFragment<V extends MvpView, P extends MvpBasePresenter<V>> extends Fragment {

    protected Activity mActivity;
    private View rootView;
    private P presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is cast to Activity, so the fragment must be hosted by an Activity.
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new presenter is made each time the view is created, so a view rebuilt from the back
        // stack gets a fresh one. The old presenter was detached in onDestroyView.
        presenter = createPresenter();
        presenter.attachView((V) this);
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detachView();
    }

    /**
     * This searches only the inflated root, so calling it before onCreateView fails on a null
     * rootView.
     */
    public <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    protected abstract void initData();

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }
}
