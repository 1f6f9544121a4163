/*
 * Drives the arrondi screen end to end against the in-process test server. A user tied to
 * restaurant 593 is stored, the activity is built, and the test waits for the goods to render
 * before checking their names, prices and units. It then taps the add button on the first row,
 * confirms the line reached the server's cart table, and taps the row itself to see which detail
 * screen would open and with which sku.
 */
package com.mirelor.cmyj.ui.activity.arrondi;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.detail.ProductionDetailActivity;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The arrondi zone; restaurant 593 is this test's own cart. */
@RunWith(RobolectricTestRunner.class)
public class ArrondiActivityTest {

    @Test
    public void listsTheArrondiGoodsAddsOneToTheCartAndOpensIt() throws Exception {
        AppServer server = TestServer.start();
        User user = new User();
        user.setUserRestaurantId("593");
        user.setCityId("1");
        // The stored user supplies the restaurant id; the cartItems lookup by restaurantId 593
        // below depends on it.
        UserManager.getInstance().insert(user);
        ArrondiActivity activity = Robolectric.buildActivity(ArrondiActivity.class).setup().get();
        // Loading is asynchronous, so the views are read only after the list text has appeared.
        TestServer.waitFor(() -> TestServer.texts(activity.getWindow().getDecorView()).contains("生姜"));

        List<String> texts = TestServer.texts(activity.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("凑单专区", "土豆 黄心", "¥1.8", "/斤", "¥80", "/袋(50斤)")));
        // The first child is taken to be the potato row, which the asserts below expect to carry
        // sku 1101.
        View potato = ((RecyclerView) activity.findViewById(R.id.list_item)).getChildAt(0);
        potato.findViewById(R.id.add_card_ima).performClick();
        // The toast marks the end of the add request; reading the cart table before it could find
        // no line.
        TestServer.waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1101", server.find("cartItems", "restaurantId", "593").get("skuId").getAsString());

        // The detail screen is not launched; Robolectric's record of started activities shows
        // which screen was requested.
        potato.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductionDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1101", next.getStringExtra("skuID"));
    }
}
