/*
 * Checks that choosing a coupon hands it back to the caller with its discount. A user of
 * restaurant 501 is logged in, two customer coupons are added to the server's table, and the
 * coupon screen is opened with one order line (sku 1101, quantity 60) and a couponId extra of -1.
 * The test checks that the 300 coupon is not listed, taps the 100 coupon, reads the shown
 * discount, then uses it and reads the result code and extras.
 */
package com.mirelor.cmyj.ui.activity.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {

    @Test
    public void tappedCouponIsReturnedWithItsDiscount() throws Exception {
        AppServer server = OrderTestUser.login("501", "1");
        // coupons of this test's own: 10 off from 100, 20 off from 300 (the order's 108 doesn't reach it)
        server.table("customerCoupons").add(JsonParser.parseString("{\"id\": 9101, \"restaurantId\": \"501\", \"couponId\": 1, \"start\": 0, \"end\": 4102444800000, \"status\": 1}"));
        // Each row links to a coupon definition by couponId, with status 1 and start 0.
        server.table("customerCoupons").add(JsonParser.parseString("{\"id\": 9102, \"restaurantId\": \"501\", \"couponId\": 2, \"start\": 0, \"end\": 4102444800000, \"status\": 1}"));
        AddShoppingCardBean line = new AddShoppingCardBean();
        line.setSkuId(1101L);
        line.setQuantity(60);
        ArrayList<AddShoppingCardBean> lines = new ArrayList<>();
        lines.add(line);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class,
                new Intent().putParcelableArrayListExtra("coupon", lines).putExtra("couponId", -1L)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> rows.getChildCount() > 0);

        // chosen stays null if no row shows "满100元可用", and the click below then fails the test.
        View chosen = null;
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertFalse(TestServer.texts(rows.getChildAt(i)).contains("满300元可用"));
            if (TestServer.texts(rows.getChildAt(i)).contains("满100元可用")) {
                chosen = rows.getChildAt(i);
            }
        }
        chosen.performClick();
        assertEquals("10.0", ((TextView) activity.findViewById(R.id.tv_discount)).getText().toString());
        activity.findViewById(R.id.tv_use_coupon).performClick();

        // Result code 1001 and the extras are what the caller reads; couponId carries the customer
        // coupon row id 9101, not the definition id 1.
        assertEquals(1001, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(9101L, result.getLongExtra("couponId", -1));
        assertEquals("10.0", result.getStringExtra("couponMoney"));
    }
}
