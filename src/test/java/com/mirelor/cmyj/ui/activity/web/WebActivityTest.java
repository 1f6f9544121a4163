/*
 * Checks the two web screens built from an intent. open builds WebActivity with a page URL, a
 * share flag, a title, a navbar flag and a session query. The first test checks the title bar, the
 * loaded URL with the session query appended, the share dialog, and that the bar is hidden without
 * the navbar flag. The second builds JsWebSiteActivity for the privacy page and checks that the
 * share flag makes the title's right text open ShareDialog.
 */
package com.mirelor.cmyj.ui.activity.web;

import android.content.Intent;
import android.view.View;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.share.ShareDialog;

import net.lll0.base.wight.web.JsWebSiteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * The share flag goes in as the string "1" while the navbar flag is a boolean extra, and the
     * session string is a ready-made query.
     */
    private WebActivity open(boolean navbar) throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("param_wap_url", BaseApi.BASE_URL + "page/activity.html")
                .putExtra("param_wap_is_share", "1")
                .putExtra("title", "活动")
                .putExtra("PARAM_WAP_IS_HAS_NAVBA", navbar)
                .putExtra("sessionID", "sessionid=s1&restaurantid=501&platform=android");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void showsThePageWithOrWithoutItsTitleBarAndShares() throws Exception {
        WebActivity withBar = open(true);
        View bar = withBar.findViewById(R.id.web_title);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertTrue(TestServer.texts(bar).contains("活动"));
        // Example: page/activity.html and sessionid=s1&restaurantid=501&platform=android give
        // page/activity.html?sessionid=s1&restaurantid=501&platform=android, so the session string
        // follows a question mark.
        assertEquals(BaseApi.BASE_URL + "page/activity.html?sessionid=s1&restaurantid=501&platform=android",
                shadowOf((android.webkit.WebView) withBar.findViewById(R.id.web_view)).getLastLoadedUrl());
        withBar.findViewById(R.id.base_title_right_text).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);

        // A second activity opened with navbar false has its title bar GONE.
        assertEquals(View.GONE, open(false).findViewById(R.id.web_title).getVisibility());
    }

    @Test
    public void jsWebSiteSharesWhenAsked() throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JsWebSiteActivity.class)
                .putExtra("param_wap_url", BaseApi.PRIVACY).putExtra("param_wap_is_share", "1");
        JsWebSiteActivity activity = Robolectric.buildActivity(JsWebSiteActivity.class, intent).setup().get();
        activity.findViewById(R.id.base_title_right_text).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
