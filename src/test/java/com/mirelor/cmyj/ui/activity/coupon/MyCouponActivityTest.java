/*
 * Follows a coupon from the coupon center into the user's own coupon list and on to the main
 * screen, and checks the usage rules page. row scans a RecyclerView's laid-out children for a text
 * and returns the first match or null, which lets waitFor poll until a row appears. The first test
 * claims the 300 coupon twice, telling the two responses apart by toast count, then builds
 * MainActivity before MyCouponActivity so that the main screen's tab state can be checked once the
 * coupon is tapped.
 */
package com.mirelor.cmyj.ui.activity.coupon;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.coupon.center.CouponCenterActivity;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;
import com.mirelor.cmyj.ui.activity.server.CouponHelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    /** The first row of the list that shows the text, or null. */
    private static View row(RecyclerView list, String text) {
        // Only attached children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestServer.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void couponTakenInTheCenterIsUsableFromMyCoupons() throws Exception {
        OrderTestUser.login("506", "1"); // the KA user, whose coupons are apart from 501's
        CouponCenterActivity center = Robolectric.buildActivity(CouponCenterActivity.class).setup().get();
        RecyclerView centerList = center.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> row(centerList, "满300元可用") != null);
        View take = row(centerList, "满300元可用").findViewById(R.id.receive_tv);
        take.performClick();
        // Counting toasts waits for each claim's response separately; the same button's second tap
        // must be refused as already claimed.
        TestServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        take.performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        // The first fragment is taken to hold the unused coupons list.
        RecyclerView unused = mine.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> row(unused, "满300元可用") != null);
        View coupon = row(unused, "满300元可用");
        assertTrue(TestServer.texts(coupon).contains("立即使用"));
        // The new-user coupon must not be listed for this user.
        assertNull(row(unused, "新用户注册专享"));

        // Using the coupon finishes this screen and selects the main screen's tab_sort tab.
        coupon.performClick();
        assertTrue(mine.isFinishing());
        assertTrue(main.findViewById(R.id.tab_sort).isSelected());
    }

    @Test
    public void usageRulesPageShows() throws Exception {
        // Only the server is needed here; no user is stored for the rules page.
        TestServer.start();
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        mine.findViewById(R.id.base_title_right_text).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(CouponHelpActivity.class.getName(), next.getComponent().getClassName());
        // The help screen is built from the intent the title button requested.
        CouponHelpActivity help = Robolectric.buildActivity(CouponHelpActivity.class, next).setup().get();
        assertTrue(TestServer.texts(help.findViewById(R.id.title)).contains("使用规则"));
        assertNotNull(help.findViewById(R.id.imageView));
        // open throws if the rules image asset is missing, which fails the test.
        assertNotNull(help.getAssets().open("coupon-useful.png"));
    }
}
