// The app's base library class (net.lll0), written from its callers in com.mirelor.cmyj.
package net.lll0.base.wight.web;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.share.ShareManager;

import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;

/**
 * Shows the page of extra "param_wap_url" in a WebView under a title bar with back. Extra
 * "sessionID" (a query string) is appended to the URL. Extra "param_wap_is_share" "1" adds a
 * share button.
 */
public class JsWebSiteActivity extends AppCompatActivity {

    /**
     * Intent extra keys read once in onCreate.
     */
    public static final String PARAM_WAP_URL = "param_wap_url";
    public static final String PARAM_WAP_IS_SHARE = "param_wap_is_share";
    public static final String PARAM_SESSION_ID = "sessionID";

    private WebView webView;
    private TitleBar titleBar;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate and setContentView, because window features have to
        // be requested before content is added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_js_website);
        titleBar = findViewById(R.id.base_web_title);
        progressBar = findViewById(R.id.base_web_progress);
        webView = findViewById(R.id.base_web_view);
        titleBar.setLeftClickListener(v -> onBackPressed());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing URLs
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                titleBar.setTitle(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar shows while a page loads and hides when progress reaches 100. The next
                // navigation shows it again.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        String pageUrl = getIntent().getStringExtra(PARAM_WAP_URL);
        // The share button uses pageUrl without the sessionID and reads the WebView's title at tap
        // time, so it shares whatever page title is current then.
        if ("1".equals(getIntent().getStringExtra(PARAM_WAP_IS_SHARE))) {
            titleBar.setRightTextButton("分享", v -> ShareManager.share(this, null, webView.getTitle(), "", pageUrl, ""));
        }
        String url = buildUrl(pageUrl, getIntent().getStringExtra(PARAM_SESSION_ID));
        // With no URL the WebView stays blank. The progress bar, visible until now, is hidden and
        // the error is logged.
        if (StringUtil.isEmpty(url)) {
            MyLog.e("JsWebSiteActivity: no param_wap_url");
            progressBar.setVisibility(View.GONE);
            return;
        }
        webView.loadUrl(url);
    }

    /** url + "?" or "&" + sessionID when sessionID is set. */
    static String buildUrl(String url, String sessionID) {
        // A null or empty URL or sessionID returns url unchanged. Otherwise the sessionID is
        // appended as is, so it must already be a query pair. For example, "p?a=1" with "sid=9"
        // gives "p?a=1&sid=9", and "p" gives "p?sid=9".
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(sessionID)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + sessionID;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history before leaving the activity. The title bar's left
        // button routes here too.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy. Nulling it makes a late
        // onBackPressed fall through to the default behaviour.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
