/*
 * Checks exchanging points for coupons against the test server. The points center lists two
 * coupons and a score of 300. Exchanging the 15 yuan coupon costs 200 points, closes the exchange
 * screen and leaves 100. The 50 yuan coupon is then refused with a not-enough-points toast, and
 * its screen stays open.
 */
package com.mirelor.cmyj.ui.activity.point;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.coupon.CouponDetailActivity;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PointsCenterActivityTest {

    /** Taps the list row with the given text and opens the exchange screen it starts. */
    private CouponDetailActivity openExchange(PointsCenterActivity center, String name) {
        RecyclerView list = center.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every laid-out row whose texts include the name gets tapped. If none matches,
            // nothing is started and getComponent below throws.
            if (TestServer.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
            }
        }
        Intent next = shadowOf(center).getNextStartedActivity();
        assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric doesn't launch the started screen on its own, so it is built here from the
        // started intent.
        return Robolectric.buildActivity(CouponDetailActivity.class, next).setup().get();
    }

    @Test
    public void exchangeLowersPointsAndTooFewPointsIsRefused() throws Exception {
        OrderTestUser.login("501", "1");
        PointsCenterActivity center = Robolectric.buildActivity(PointsCenterActivity.class).setup().get();
        RecyclerView list = center.findViewById(R.id.recycler_view);
        TextView score = center.findViewById(R.id.score_tv);
        // Waiting for both rows and a score other than "0" means the server's balance has arrived.
        TestServer.waitFor(() -> list.getChildCount() == 2 && !score.getText().toString().equals("0"));
        long before = Long.parseLong(score.getText().toString());
        assertEquals(300, before);

        CouponDetailActivity detail = openExchange(center, "优惠券15元");
        assertEquals("200积分", ((TextView) detail.findViewById(R.id.real_money_tv_1)).getText().toString());
        detail.findViewById(R.id.confirm_tv).performClick();
        // 300 less the 200 shown on the exchange screen leaves 100.
        TestServer.waitFor(() -> score.getText().toString().equals("100"));
        assertTrue(detail.isFinishing());
        assertEquals("100", score.getText().toString());

        detail = openExchange(center, "优惠券50元");
        // The toast count is read before the tap because an earlier toast could carry the same
        // text, so the wait is for a new toast.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.confirm_tv).performClick();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }
}
