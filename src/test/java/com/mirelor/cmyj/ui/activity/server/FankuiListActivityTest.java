package com.mirelor.cmyj.ui.activity.server;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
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
        AppServer server = TestServer.start();
        JsonArray feedbacks = server.table("feedbacks");
        for (int i = 0; i < 20; i++) {
            JsonObject row = feedbacks.get(0).getAsJsonObject().deepCopy();
            row.addProperty("id", 100 + i);
            feedbacks.add(row);
        }
        int total = feedbacks.size();
        FankuiListActivity activity = Robolectric.buildActivity(FankuiListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list_item);
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(10, list.getAdapter().getItemCount());

        layout.onNestedScroll(list, 0, 0, 0, 50);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 20);
        assertEquals(20, list.getAdapter().getItemCount());

        layout.onNestedScroll(list, 0, 0, 0, 50);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == Math.min(30, total));
        assertEquals(Math.min(30, total), list.getAdapter().getItemCount());
    }
}
