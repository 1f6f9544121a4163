/*
 * Tests the flash-sale detail screen. The first test opens offer 11 for restaurant 601, checks its
 * prices, per-person limit and countdown label, then adds twice through the quantity dialog: 2
 * within the limit of 3, then 2 more, which is refused. The second adds its own ended session and
 * offer, waits for the first render, changes the stored price and watches for half a second to
 * show the screen does not reload. add taps the add button, types a quantity and confirms the
 * dialog.
 */
package com.mirelor.cmyj.ui.activity.detail;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MiaoProductionDetailActivityTest {

    @Test
    public void buysWithinTheLimitAndShowsTheRefusalOverIt() throws Exception {
        TestServer.start();
        User user = new User();
        user.setUserRestaurantId("601");
        user.setCityId("1");
        UserManager.getInstance().insert(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiaoProductionDetailActivity.class)
                .putExtra("skuID", "11").putExtra("isStart", true);
        MiaoProductionDetailActivity activity = Robolectric.buildActivity(MiaoProductionDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> TestServer.texts(activity.getWindow().getDecorView()).contains("小白菜"));

        List<String> texts = TestServer.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("¥ 1.5/斤"));
        assertTrue(texts.contains("¥ 2.5"));
        assertTrue(texts.contains("每人限购3斤"));
        assertTrue(texts.contains("距结束还有"));

        // The first 2 stays within 3; the second brings the total to 4, over the limit, so the
        // second toast is the refusal.
        add(activity, "2");
        TestServer.waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
        add(activity, "2");
        TestServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("超出限购数量，每人限购3斤", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEndedOfferShowsZeroAndIsNotReloadedOverAndOver() throws Exception {
        AppServer server = TestServer.start();
        // Both session bounds are negative minutes, which the test treats as a session already
        // over.
        server.table("spikeSessions").add(JsonParser.parseString("{id: 9, cityId: '9', beginMinutes: -120, endMinutes: -60}"));
        JsonObject offer = JsonParser.parseString("{id: 91, sessionId: 9, skuId: 1003, bundle: false, price: '1.00', num: 10, perMaxNum: 2}").getAsJsonObject();
        server.table("spikeItems").add(offer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiaoProductionDetailActivity.class).putExtra("skuID", "91");
        MiaoProductionDetailActivity activity = Robolectric.buildActivity(MiaoProductionDetailActivity.class, intent).setup().get();
        TestServer.waitFor(() -> TestServer.texts(activity.getWindow().getDecorView()).contains("¥ 1/斤"));
        // An ended offer shows a zero countdown.
        assertTrue(TestServer.texts(activity.getWindow().getDecorView()).contains("00:00:00"));

        // The same JsonObject sits in the table, so this edit changes what the server would return
        // on the next request.
        offer.addProperty("price", "2.00"); // a reload would show it
        long end = System.currentTimeMillis() + 500;
        // Ends after 500 ms or as soon as the new price appears; the assert then requires the old
        // price, so a reload within that window fails.
        TestServer.waitFor(() -> System.currentTimeMillis() > end || TestServer.texts(activity.getWindow().getDecorView()).contains("¥ 2/斤"));
        assertTrue(TestServer.texts(activity.getWindow().getDecorView()).contains("¥ 1/斤"));
    }

    /**
     * Each call opens a new dialog, and getLatestDialog picks the one just shown.
     */
    private static void add(MiaoProductionDetailActivity activity, String num) {
        activity.findViewById(R.id.add_card_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.num_et)).setText(num);
        dialog.findViewById(R.id.num_ok_tv).performClick();
    }
}
