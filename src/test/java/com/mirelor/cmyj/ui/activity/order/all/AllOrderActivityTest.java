/*
 * Logs in restaurant 501 in city 1 and opens the order list on the tab picked by the "postision"
 * extra. It checks that the tab lists one order in delivery. Tapping that row starts
 * OrderDetailActivity, which is built from the started intent and checked for its status line,
 * courier phone, pay button and amount.
 */
package com.mirelor.cmyj.ui.activity.order.all;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;
import com.mirelor.cmyj.ui.activity.order.detail.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllOrderActivityTest {

    @Test
    public void tabListsItsOrdersAndARowOpensTheDetail() throws Exception {
        OrderTestUser.login("501", "1");
        AllOrderActivity activity = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("postision", 3)).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Rows come from the server, so the count is only read once the first row is laid out.
        TestServer.waitFor(() -> rows.getChildCount() > 0);
        assertEquals(1, rows.getChildCount());
        assertEquals("配送中", ((TextView) rows.getChildAt(0).findViewById(R.id.order_status)).getText().toString());

        rows.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        // A goods name appearing is used as the sign that the detail has loaded.
        TestServer.waitFor(() -> TestServer.texts(detail.getWindow().getDecorView()).contains("大白菜"));
        List<String> texts = TestServer.texts(detail.getWindow().getDecorView());
        assertTrue(texts.contains("订单状态: 配送中"));
        assertTrue(texts.contains("配送员电话：13900000010"));
        assertTrue(texts.contains("去支付"));
        // the bottom bar shows what is to pay
        assertTrue(texts.contains("￥28.0"));
    }
}
