/*
 * Checks that the feedback list loads in pages of ten as the user scrolls past its end. The test
 * logs in as restaurant 501 and adds twenty copies of the first feedback row to the server's
 * table. It then nudges the refresh layout twice, so 21 rows arrive as 10, then 20, then 21.
 */
package com.mirelor.cmyj.ui.activity.server;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FankuiListActivityTest {

    @Test
    public void scrollingPastTheEndLoadsEachNextPage() throws Exception {
        AppServer server = OrderTestUser.login("501", "1");
        JsonArray feedbacks = server.table("feedbacks");
        for (int i = 0; i < 20; i++) {
            // Each copy gets its own id, 100 through 119, so the rows stay distinct.
            JsonObject row = feedbacks.get(0).getAsJsonObject().deepCopy();
            row.addProperty("id", 100 + i);
            feedbacks.add(row);
        }
        FankuiListActivity activity = Robolectric.buildActivity(FankuiListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_item);
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());

        // An unconsumed downward nested scroll of 50 pixels reaches the layout's load-more and
        // asks for the next page.
        layout.onNestedScroll(list, 0, 0, 0, 50);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());

        layout.onNestedScroll(list, 0, 0, 0, 50);
        // 501's seed row and its 20 copies
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertEquals(21, list.getAdapter().getItemCount());
    }
}
