/*
 * Drives the order confirm screen against the test server. open() builds the screen from one JSON
 * goods line and one address, passed as parcelable lists. The tests cover the total after the
 * automatic and then a hand-picked coupon, and a submit that stores the order, uses the coupon and
 * opens the pay center. They also cover a refused submit that shows the server's reason, and a
 * confirm button that turns off at once so no second order is made.
 */
package com.mirelor.cmyj.ui.activity.order.confirm;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.coupon.CouponActivity;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;
import com.mirelor.cmyj.ui.activity.pay.PayCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    /** The confirm screen as the cart opens it, with one selected line. */
    public static ConfirmOrderActivity open(String line) {
        Gson gson = new Gson();
        ArrayList<OrderItemBean> shopping = new ArrayList<>();
        shopping.add(gson.fromJson(line, OrderItemBean.class));
        ArrayList<ActiveRestaurantListResponse> address = new ArrayList<>();
        address.add(gson.fromJson("{\"consignee\":\"王小明\",\"telephone\":\"13800000001\",\"address\":\"老王火锅\"}", ActiveRestaurantListResponse.class));
        Intent intent = new Intent().putParcelableArrayListExtra("shopping", shopping).putParcelableArrayListExtra("address", address);
        return Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
    }

    @Test
    public void chosenCouponLowersTheTotalAndSubmitStoresTheOrder() throws Exception {
        AppServer server = OrderTestUser.login("501", "1");
        // a coupon of this test's own (5 off), so the seed coupons stay as other tests find them
        server.table("customerCoupons").add(JsonParser.parseString("{\"id\": 9001, \"restaurantId\": \"501\", \"couponId\": 3, \"start\": 0, \"end\": 4102444800000, \"status\": 1}"));
        // 60 at a price of 1.8 gives the 108 that the total starts from.
        ConfirmOrderActivity activity = open("{\"sku\":{\"id\":1101,\"name\":\"土豆 黄心\"},\"quantity\":60,\"price\":1.8,\"unit\":\"斤\",\"select\":true}");
        TextView total = activity.findViewById(R.id.real_money_tv);
        TextView coupon = activity.findViewById(R.id.coupon_num);
        // 108 less 10 off over 100, less the coupon picked by itself (the largest)
        TestServer.waitFor(() -> coupon.getText().toString().startsWith("1张("));
        // Drops everything but digits and dots, then drops the first character, which is the
        // coupon count: "1张(5.0)" becomes "15.0" and then "5.0". This relies on the wait above,
        // which ensures the text starts with the single-digit count 1.
        String picked = coupon.getText().toString().replaceAll("[^0-9.]", "").substring(1);
        // The total shows "￥" followed by the double 98 minus the coupon, so a 5.0 coupon reads
        // "￥93.0".
        TestServer.waitFor(() -> total.getText().toString().equals("￥" + (98 - Double.parseDouble(picked))));

        activity.findViewById(R.id.coupon_linear).performClick();
        Intent choose = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CouponActivity.class.getName(), choose.getComponent().getClassName());
        // The test answers the coupon chooser itself, with result code 1001, coupon 9001 and a 5.0
        // discount.
        shadowOf(activity).receiveResult(choose, 1001, new Intent().putExtra("couponId", 9001L).putExtra("couponMoney", "5.0"));
        TestServer.waitFor(() -> total.getText().toString().equals("￥93.0"));
        assertEquals("1张(5.0)", coupon.getText().toString());

        activity.findViewById(R.id.confirm_tv).performClick();
        // Submitting finishes the screen, which has by then started the pay center with the same
        // 93.0 as countMoney.
        TestServer.waitFor(activity::isFinishing);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayCenterActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("93.0", pay.getStringExtra("countMoney"));
        // The new order is looked up by the id handed to the pay center, and it must carry coupon
        // 9001's 5.0 discount.
        JsonObject order = server.find("orders", "id", pay.getStringExtra("orderId"));
        assertEquals("501", order.get("restaurantId").getAsString());
        assertEquals(5.0, order.getAsJsonArray("customerCoupons").get(0).getAsJsonObject().get("discount").getAsDouble(), 0);
        // Coupon 9001 was inserted with status 1 and reads 2 once the order has used it.
        assertEquals(2, server.find("customerCoupons", "id", "9001").get("status").getAsInt());
    }

    @Test
    public void failedSubmitShowsTheReason() throws Exception {
        OrderTestUser.login("501", "1");
        // The server refuses goods 1108 on submit, giving an out-of-stock reason.
        ConfirmOrderActivity activity = open("{\"sku\":{\"id\":1108,\"name\":\"红薯\"},\"quantity\":1,\"price\":2.2,\"unit\":\"斤\",\"select\":true}");
        TextView confirm = activity.findViewById(R.id.confirm_tv);
        TestServer.waitFor(() -> "在线支付".equals(confirm.getText().toString()));

        confirm.performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("红薯库存不足", ((TextView) dialog.findViewById(R.id.base_dialog_message)).getText().toString());
        // After the refusal the button is on again and the screen stays open for another try.
        assertTrue(confirm.isEnabled());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theConfirmButtonIsOffFromTheTapSoASecondTapMakesNoSecondOrder() throws Exception {
        AppServer server = OrderTestUser.login("501", "1");
        ConfirmOrderActivity activity = open("{\"sku\":{\"id\":1101,\"name\":\"土豆 黄心\"},\"quantity\":1,\"price\":1.8,\"unit\":\"斤\",\"select\":true}");
        TextView confirm = activity.findViewById(R.id.confirm_tv);
        TestServer.waitFor(() -> "在线支付".equals(confirm.getText().toString()));
        int orders = server.table("orders").size();

        confirm.performClick();
        // Checked straight after the click and before the server's answer arrives, so the tap
        // itself must turn the button off.
        assertFalse(confirm.isEnabled());
        TestServer.waitFor(activity::isFinishing);
        // Compared against the count taken before the tap, so exactly one order was added.
        assertEquals(orders + 1, server.table("orders").size());
    }
}
