package com.mirelor.cmyj.base.mvp;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import net.lll0.base.framwork.mvpbase.presenter.impl.MvpBasePresenter;
import net.lll0.base.framwork.mvpbase.view.MvpView;

/**
 * A tab showing a web page: initView(View), then an AgentWeb over getWebView() (a plain WebView when
 * null) in getAgentWebParent(view) with the given clients, jsBridged(), the load of getUrl(), initData().
 */
public abstract class BaseMvpWebFragment<V extends MvpView, P extends MvpBasePresenter<V>> extends BaseMvpFragment<V, P> {

    protected AgentWeb mAgentWeb;

    // Replaces BaseMvpFragment's initView/initData: the web view is set up between them.
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // super.onViewCreated is not called, so initView and initData run once each, from here.
        initView(view);
        // A null web view gives a plain WebView; the parent must be non-null.
        mAgentWeb = new AgentWeb(getAgentWebParent(view), getWebView(), getWebViewClient(), getWebChromeClient());
        // Before the load, so the page's first scripts already find the handlers.
        jsBridged();
        mAgentWeb.getUrlLoader().loadUrl(getUrl());
        // Runs after the load is started, not finished; initData cannot rely on the page.
        initData();
    }

    @NonNull
    protected abstract ViewGroup getAgentWebParent(View view);

    /** Registers the page's JS handlers once the web view exists. */
    protected void jsBridged() {
    }

    @Nullable
    protected String getUrl() {
        return null;
    }

    @Nullable
    public WebChromeClient getWebChromeClient() {
        return null;
    }

    @Nullable
    protected WebViewClient getWebViewClient() {
        return null;
    }

    @Nullable
    protected WebView getWebView() {
        return null;
    }
}
