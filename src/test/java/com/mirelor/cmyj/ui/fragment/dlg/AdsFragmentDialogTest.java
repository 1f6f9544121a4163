/*
 * Checks the home pop-up ads, both through MainActivity and through AdsManager directly: they
 * appear one after another under the fragment tag "ads", each kind starts its own screen, and the
 * end callback fires once the last ad closes. The first test adds an expiring coupon row to the
 * server's customerCoupons table and removes it in finally, so the shared table returns to its
 * seed rows. Both tests set MainActivity.updateLater to true before building any activity, which
 * keeps the update prompt out of the way.
 */
package com.mirelor.cmyj.ui.fragment.dlg;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.coupon.MyCouponActivity;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.message.MessageContentActivity;
import com.mirelor.cmyj.ui.activity.shopping.zhuan.ZhuanActivity;
import com.mirelor.cmyj.ui.fragment.dlg.bean.AdsBean;
import com.mirelor.cmyj.ui.fragment.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home pop-up ads: shown one at a time by grade, each form with its jump. */
@RunWith(RobolectricTestRunner.class)
public class AdsFragmentDialogTest {

    /**
     * Returns the root view of the ad fragment in the home fragment's child manager, or null when
     * none is attached; the last assertion relies on that null to show the queue has ended.
     */
    private static View ad(Fragment home) {
        // Idling first runs pending fragment transactions and posted work; without it a
        // just-closed ad could still be found, or the next one not yet added.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment ad = home.getChildFragmentManager().findFragmentByTag("ads");
        return ad == null ? null : ad.getView();
    }

    /**
     * Each call takes the oldest started intent not yet read, so these calls must follow the
     * clicks in the same order.
     */
    private static Intent next(FragmentActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void imageMessageAndExpiringCouponAdsShowInTurnAndJump() throws Exception {
        AppServer server = TestServer.start();
        JsonObject expiring = new JsonObject();
        expiring.addProperty("id", 99);
        expiring.addProperty("restaurantId", "501");
        expiring.addProperty("couponId", 1);
        expiring.addProperty("start", System.currentTimeMillis());
        // The end is now + 24 * 3600 * 1000 = 86,400,000 ms, one day ahead, which the coupon ad
        // later reports as one coupon about to expire.
        expiring.addProperty("end", System.currentTimeMillis() + 24 * 3600 * 1000);
        expiring.addProperty("status", 1);
        server.table("customerCoupons").add(expiring);
        try {
            MainActivity.updateLater = true;
            TestLogin.login("13800000001", "123456");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
            assertTrue(home instanceof HomeFragment);
            // Ads load asynchronously from the server, so poll until the first one is attached.
            TestServer.waitFor(() -> ad(home) != null);

            View image = ad(home);
            assertEquals(View.VISIBLE, image.findViewById(R.id.ima).getVisibility());
            // Expected box width in pixels is 300 dp times density, e.g. 300 px at density 1.0 or
            // 450 px at 1.5; the text ad is checked against the same width.
            int boxWidth = (int) (300 * image.getResources().getDisplayMetrics().density);
            assertEquals(boxWidth, image.findViewById(R.id.dialog_ads_ima).getWidth());
            ImageView picture = image.findViewById(R.id.dialog_ads_ima);
            TestServer.waitFor(() -> picture.getDrawable() != null);
            // The bitmap itself is 300 pixels wide, separate from the box's pixel width.
            assertEquals(300, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
            image.findViewById(R.id.dialog_ads_ima).performClick();
            Intent zone = next(activity);
            assertEquals(ZhuanActivity.class.getName(), zone.getComponent().getClassName());
            assertEquals("802", zone.getStringExtra("id"));
            // The click records a buried point for banner 802 on the server's thread, so the check
            // must wait for the row to arrive.
            TestServer.waitFor(() -> tracked(server, 802));
            assertTrue(tracked(server, 802));
            // Closing the image ad should bring the message ad in under the same tag.
            image.findViewById(R.id.dialog_close_tv).performClick();

            View message = ad(home);
            assertTrue(TestServer.texts(message).containsAll(List.of("配送通知", "查看详情")));
            assertEquals(boxWidth, message.findViewById(R.id.text).getWidth());
            message.findViewById(R.id.ll_check_detail).performClick();
            Intent detail = next(activity);
            // Builds the detail screen from the started intent, so the message title and body must
            // reach it through that intent's extras.
            MessageContentActivity content = Robolectric.buildActivity(MessageContentActivity.class, detail).setup().get();
            assertTrue(TestServer.texts(content.getWindow().getDecorView()).containsAll(
                    List.of("配送通知", "因天气原因，明日配送时间推迟一小时，请各位老板提前备货。")));

            // The detail click alone moves on to the coupon ad; the message ad is never closed
            // with its close button.
            View coupon = ad(home);
            assertTrue(TestServer.texts(coupon).contains("尊敬的顾客：\n您有1张优惠券即将过期！"));
            coupon.findViewById(R.id.coupon_but).performClick();
            assertEquals(MyCouponActivity.class.getName(), next(activity).getComponent().getClassName());
            coupon.findViewById(R.id.dialog_close_tv).performClick();
            // Closing the last ad leaves no fragment under "ads".
            assertNull(ad(home));
        } finally {
            // Runs even when an assertion fails, so later tests still see the seed coupons.
            server.table("customerCoupons").remove(expiring);
        }
    }

    @Test
    public void anEmptyAdIsSkippedOnceAndTheEndComesAfterTheLastAd() {
        MainActivity.updateLater = true;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Here ads go into the bare activity's own fragment manager rather than a home fragment's
        // child manager.
        AdsManager manager = new AdsManager(activity.getSupportFragmentManager());
        // A one-element array lets the lambda count end calls.
        int[] ends = {0};
        manager.setEndCallback(value -> ends[0]++);
        // The "empty" ad is queued first; it must be skipped without counting as the end, so the
        // first fragment shown is the coupon ad and ends stays 0.
        manager.addBean(new AdsBean("empty", 1, "1", 0));
        // The last argument 2 matches the two coupons the shown text reports.
        manager.addBean(new AdsBean("coupon", 2, "10000", 2));
        manager.show();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("ads");
        assertTrue(TestServer.texts(shown.getView()).contains("尊敬的顾客：\n您有2张优惠券即将过期！"));
        assertEquals(0, ends[0]);
        shown.getView().findViewById(R.id.dialog_close_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one end call, after the last ad is closed.
        assertEquals(1, ends[0]);
    }

    /** Reads the buried points under the lock the stand-in serves under, as a row may be added meanwhile. */
    private static boolean tracked(AppServer server, int bannerId) {
        // Matches the table's whole JSON text, so any row holding this banner id counts.
        synchronized (server) {
            return server.table("buriedPoints").toString().contains("\"bannerid\":" + bannerId);
        }
    }
}
