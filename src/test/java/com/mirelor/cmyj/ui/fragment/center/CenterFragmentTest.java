/*
 * Tests the discover tab, MainActivity opened with fragment extra 2, whose CenterFragment puts a
 * WebView in the container. The setup takes the WebView's shadow and calls onPageStarted and
 * onPageFinished itself, since Robolectric loads no page. callFromPage plays the page side of the
 * JS bridge through reflection on the object registered as AndroidJsBridge, and reply reads the
 * answer from the last JavaScript the app evaluated. The tests cover the loaded URL, the
 * getUserInfo, openDetail and openDetailUrl handlers, a photo upload whose URL returns to the
 * page, and back-key navigation through the page history.
 */
package com.mirelor.cmyj.ui.fragment.center;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.ui.activity.detail.ProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.web.WebActivity;
import com.mirelor.cmyj.utils.AppUtils;

import net.lll0.base.wight.SelectPhotoDialog;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CenterFragmentTest {
    private MainActivity activity;
    private CenterFragment fragment;
    private ShadowWebView page;

    @Before
    public void openDiscoverTab() throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 2);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The tab's fragment is taken as the first fragment in the activity's manager.
        fragment = (CenterFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The WebView is the first child of the container.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        page = shadowOf(webView);
        // Invokes the client's start and finish callbacks with the loaded URL, as a real load
        // would.
        page.getWebViewClient().onPageStarted(webView, page.getLastLoadedUrl(), null);
        page.getWebViewClient().onPageFinished(webView, page.getLastLoadedUrl());
    }

    /** What the page's window.WebViewJavascriptBridge.callHandler(handler, data, callback) does. */
    private void callFromPage(String handler, String data) throws Exception {
        Object bridge = page.getJavascriptInterface("AndroidJsBridge");
        // send is looked up on the bridge's runtime class, and setAccessible lets the call go
        // through even when that class is not public.
        Method send = bridge.getClass().getMethod("send", String.class, String.class, String.class);
        send.setAccessible(true);
        // js_1 is the callback id the page would pass; the answer comes back as JavaScript that
        // the app evaluates later.
        send.invoke(bridge, handler, data, "js_1");
        // The handlers' work on the main thread is run before the reply is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The reply the page's callback gets: the second argument of the last JS call. */
    private String reply() throws Exception {
        String js = page.getLastEvaluatedJavascript();
        // Wraps the text between the first '(' and the last ')' in brackets and parses it as a
        // JSON array. For a call such as f("js_1", "{\"success\":true}") the array is
        // ["js_1","{\"success\":true}"], and index 1 is the reply.
        return new JSONArray("[" + js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')) + "]").getString(1);
    }

    @Test
    public void loadsTheDiscoverPageWhoseHandlersOpenScreensAndAnswer() throws Exception {
        // The page URL carries the platform and the app's current version as its query.
        assertEquals(BaseApi.FIND_URL + "?platform=android&version=" + AppUtils.getCurrentVersion(activity), page.getLastLoadedUrl());
        callFromPage("getUserInfo", "{}");
        // No user is stored in setUp, and getUserInfo answers with restaurantid "0".
        assertTrue(reply().contains("\"restaurantid\":\"0\""));

        callFromPage("openDetail", "{\"page\":\"goodsDetail\",\"param\":{\"skuId\":\"1001\"}}");
        assertEquals("{\"success\":true}", reply());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("skuID"));

        // openDetailUrl turns title, hasNavbar and url into the extras that WebActivity is opened
        // with.
        callFromPage("openDetailUrl", "{\"title\":\"活动\",\"hasNavbar\":true,\"url\":\"" + BaseApi.BASE_URL + "page/activity.html\"}");
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(BaseApi.BASE_URL + "page/activity.html", web.getStringExtra("param_wap_url"));
        assertEquals("活动", web.getStringExtra("title"));
        assertTrue(web.getBooleanExtra("PARAM_WAP_IS_HAS_NAVBA", false));
    }

    @Test
    public void uploadedPhotoUrlGoesBackToThePage() throws Exception {
        callFromPage("uploadFile", "{}");
        assertTrue(ShadowDialog.getLatestDialog() instanceof SelectPhotoDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The test skips picking and cropping and hands a three-byte temp file straight to the
        // presenter's upload.
        File cropped = File.createTempFile("crop", ".jpg");
        Files.write(cropped.toPath(), new byte[]{1, 2, 3});
        fragment.getPresenter().updateFaceIma(cropped.getPath());
        // Waits until JavaScript containing "url" has been evaluated, which is the upload's
        // answer.
        TestServer.waitFor(() -> page.getLastEvaluatedJavascript().contains("url"));
        // The reply must be success with a URL such as upload/ then digits then .jpg, and a
        // failure message shows the actual reply.
        assertTrue(reply(), reply().matches("\\{\"success\":true,\"url\":\"upload/\\d+\\.jpg\"}"));
    }

    @Test
    public void backKeyGoesBackInThePageThenLeaves() throws Exception {
        // Two history entries give the WebView one page to go back to.
        page.pushEntryToHistory(page.getLastLoadedUrl());
        page.pushEntryToHistory(BaseApi.BASE_URL + "page/activity.html");
        // The first press is spent on one goBack inside the page and keeps the activity; the
        // second finishes it.
        activity.onBackPressed();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
