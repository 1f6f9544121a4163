/*
 * Logs in restaurant 501 and opens the detail of order 7004, waiting for its cancel button to
 * show. It taps cancel and confirms with the dialog's right button. It then checks the success
 * toast and that the order's status value on the server is now -1.
 */
package com.mirelor.cmyj.ui.activity.order.detail;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Test
    public void cancelAnOrderNotYetShipped() throws Exception {
        AppServer server = OrderTestUser.login("501", "1");
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("id", "7004")).setup().get();
        View cancel = activity.findViewById(R.id.cancel_tv);
        // The cancel button is only checked once it is shown after the order loads.
        TestServer.waitFor(() -> cancel.getVisibility() == View.VISIBLE);

        cancel.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's right button is the one that confirms the cancel.
        dialog.findViewById(R.id.base_dialog_right).performClick();
        TestServer.waitFor(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, server.find("orders", "id", "7004").getAsJsonObject("status").get("value").getAsInt());
    }
}
