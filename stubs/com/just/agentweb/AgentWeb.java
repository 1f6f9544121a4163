// Stand-in for AgentWeb: wraps a real android.webkit.WebView placed in a parent view, with its clients,
// a URL loader, JavaScript calls and back navigation.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONObject;

public class AgentWeb {
    private final WebView webView;

    /** Puts webView (a new WebView when null) into parent, filling it, with the given clients (when not null). */
    @SuppressLint("SetJavaScriptEnabled")
    public AgentWeb(ViewGroup parent, WebView webView, WebViewClient webViewClient, WebChromeClient webChromeClient) {
        this.webView = webView != null ? webView : new WebView(parent.getContext());
        this.webView.getSettings().setJavaScriptEnabled(true);
        if (webViewClient != null) {
            this.webView.setWebViewClient(webViewClient);
        }
        if (webChromeClient != null) {
            this.webView.setWebChromeClient(webChromeClient);
        }
        parent.addView(this.webView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public IUrlLoader getUrlLoader() {
        return new IUrlLoader() {
            @Override
            public void loadUrl(String url) {
                webView.loadUrl(url);
            }

            @Override
            public void reload() {
                webView.reload();
            }
        };
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return (method, params) -> {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; i < params.length; i++) {
                js.append(i > 0 ? "," : "").append(params[i] == null ? "null" : JSONObject.quote(params[i]));
            }
            webView.evaluateJavascript(js.append(')').toString(), null);
        };
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }
}
