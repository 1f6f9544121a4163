/*
 * Logs in a user, adds a coupon row to the server, and checks that MainActivity shows both the
 * new-coupon dialog and the first-order coupon dialog, each opening its own coupon screen. shown()
 * searches Robolectric's record of shown dialogs for one of the given class that is still showing.
 */
package com.mirelor.cmyj.ui.fragment.dlg;

import android.app.Dialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.coupon.MyCouponActivity;
import com.mirelor.cmyj.ui.activity.coupon.center.CouponCenterActivity;
import com.mirelor.cmyj.ui.activity.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The new-coupon and first-order coupon pop-ups of the home tab. */
@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest {

    /**
     * Returns the first showing dialog of the type, or null; the isShowing check passes over ones
     * already dismissed.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    @Test
    public void aLoggedInUserIsShownTheNewCouponAndTheFirstOrderCoupon() throws Exception {
        AppServer server = TestServer.start();
        MainActivity.updateLater = true;
        TestLogin.login("13800000005", "123456");
        // the KA user's new coupon: 20 off from 300
        JsonElement mine = JsonParser.parseString("{\"id\": 9201, \"restaurantId\": \"506\", \"couponId\": 2, \"start\": 0, \"end\": 4102444800000, \"status\": 1}");
        // Added before MainActivity is built so the coupon request can return this row.
        server.table("customerCoupons").add(mine);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both dialogs come from separate requests, so wait until both are up.
        TestServer.waitFor(() -> shown(CouponDialog.class) != null && shown(FirstOrderCouponDialog.class) != null);
        // Removed once both dialogs are showing, before the assertions, so a failing assertion
        // does not leave the row behind.
        server.table("customerCoupons").remove(mine);

        CouponDialog coupon = shown(CouponDialog.class);
        List<String> texts = TestServer.texts(coupon.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("满300元可用", "立即查看")));
        // The look button should both start MyCouponActivity and dismiss this dialog.
        coupon.findViewById(R.id.iv_look).performClick();
        assertEquals(MyCouponActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(coupon.isShowing());

        // The first-order dialog is still showing after the other one closed.
        FirstOrderCouponDialog first = shown(FirstOrderCouponDialog.class);
        assertTrue(TestServer.texts(first.getWindow().getDecorView()).contains("立即领取"));
        first.findViewById(R.id.iv_look).performClick();
        assertEquals(CouponCenterActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
