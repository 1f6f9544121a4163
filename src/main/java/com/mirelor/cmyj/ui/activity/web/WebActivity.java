/*
 * Full-screen WebView page driven by Intent extras. onCreate reads the URL, title, nav-bar and
 * share flags, sets up the title bar, enables JavaScript and DOM storage, and loads the URL with
 * the session query appended. The page's own title fills the bar only when no title extra was
 * given, and Back walks the WebView history before closing.
 */
package com.mirelor.cmyj.ui.activity.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.share.ShareManager;

import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;

/**
 * A web page (extra "param_wap_url", with the query "sessionID" appended) under a title bar
 * ("title", else the page's) shown when "PARAM_WAP_IS_HAS_NAVBA", with a share button when
 * "param_wap_is_share" is "1".
 */
public class WebActivity extends AppCompatActivity {
    private WebView webView;
    private TitleBar titleBar;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        String url = intent.getStringExtra("param_wap_url");
        title = intent.getStringExtra("title");
        titleBar = findViewById(R.id.web_title);
        titleBar.setTitle(title).setLeftClickFinish(this);
        titleBar.setVisibility(intent.getBooleanExtra("PARAM_WAP_IS_HAS_NAVBA", true) ? View.VISIBLE : View.GONE);
        if ("1".equals(intent.getStringExtra("param_wap_is_share"))) {
            // Shares the URL as received, without the session part that is added further down.
            titleBar.setRightTextButton("分享", v -> ShareManager.share(this, null, title, "", url, ""));
        }
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With a WebViewClient set, links load inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (StringUtil.isEmpty(title)) {
                    titleBar.setTitle(pageTitle);
                }
            }
        });
        String session = intent.getStringExtra("sessionID");
        if (!StringUtil.isEmpty(url)) {
            // The session extra is appended as given, so it must already be a key=value pair:
            // "a.html" with "s=1" loads "a.html?s=1", and "a.html?x=2" loads "a.html?x=2&s=1". An
            // empty URL loads nothing.
            webView.loadUrl(StringUtil.isEmpty(session) ? url : url + (url.contains("?") ? "&" : "?") + session);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
