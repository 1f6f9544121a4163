/*
 * Exercises the flash-sale screen and its countdown. The first two tests use the default city's
 * sessions and a city with none, chosen through the cmyj.default.city system property. The other
 * tests use city 25, whose sessions open25 adds to the server once. They read the countdown back
 * from four text fields while moving Robolectric's clock forward. Together they check switching
 * tabs, an overdue session, a countdown that ends while the first tab is off screen, and a
 * destroyed screen that ignores cart refreshes.
 */
package com.mirelor.cmyj.ui.activity.shopping.miao;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.event.HomeCardNumRefresh;

import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.rxutils.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiaoActivityTest {

    @After
    public void tearDown() {
        // The property outlives a test, so it is cleared to give later tests the default city
        // again.
        System.clearProperty("cmyj.default.city");
    }

    @Test
    public void switchingSessionShowsItsGoods() throws Exception {
        TestServer.start();
        MiaoActivity activity = Robolectric.buildActivity(MiaoActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.texts(activity.getWindow().getDecorView()).contains("小白菜"));
        List<String> texts = TestServer.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("抢购中"));
        assertTrue(texts.contains("距结束还有"));
        assertTrue(texts.contains("¥1.5/斤"));
        assertTrue(texts.contains("马上抢"));

        ((ViewGroup) activity.findViewById(R.id.rv_flash_sale_title)).getChildAt(1).performClick();
        TestServer.waitFor(() -> TestServer.texts(activity.getWindow().getDecorView()).contains("胡萝卜"));
        texts = TestServer.texts(activity.getWindow().getDecorView());
        assertFalse(texts.contains("小白菜"));
        assertTrue(texts.contains("距开抢还有"));
        assertTrue(texts.contains("即将开抢"));
    }

    @Test
    public void noSessionToastsAndCloses() throws Exception {
        TestServer.start();
        System.setProperty("cmyj.default.city", "3");
        MiaoActivity activity = Robolectric.buildActivity(MiaoActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("很抱歉，目前暂无限时购活动！", ShadowToast.getTextOfLatestToast());
        // Running the main looper 1.6 seconds ahead lets the screen close after showing its toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
    }

    /**
     * City 25's sessions, in minutes from the stand-in's start: one running until 1000, one from
     * 500, and six more from 2000.
     */
    private static ActivityController<MiaoActivity> open25() throws Exception {
        AppServer server = TestServer.start();
        // Server tables can outlive a test, so the sessions are added only while 2501 is missing.
        if (server.find("spikeSessions", "id", "2501") == null) {
            // Times are minutes from the server's start. 2501 runs from -1000 to 1000, so it is
            // the running first tab. 2502 starts at 500 and ends at 2000. The six later sessions
            // make the strip long enough to scroll.
            server.table("spikeSessions").add(JsonParser.parseString("{id: 2501, cityId: '25', beginMinutes: -1000, endMinutes: 1000}"));
            server.table("spikeSessions").add(JsonParser.parseString("{id: 2502, cityId: '25', beginMinutes: 500, endMinutes: 2000}"));
            for (int i = 3; i <= 8; i++) {
                server.table("spikeSessions").add(JsonParser.parseString("{id: 250" + i + ", cityId: '25', beginMinutes: 2000, endMinutes: 3000}"));
            }
        }
        System.setProperty("cmyj.default.city", "25");
        ActivityController<MiaoActivity> controller = Robolectric.buildActivity(MiaoActivity.class).setup();
        // Waiting for a positive countdown ensures the sessions and the first tab have loaded
        // before a test reads the clock.
        TestServer.waitFor(() -> shownSeconds(controller.get()) > 0);
        return controller;
    }

    /** The countdown shown, in seconds. */
    private static long shownSeconds(MiaoActivity activity) {
        long days = activity.findViewById(R.id.tian_linear).getVisibility() == View.VISIBLE ? number(activity, R.id.tian_tv) : 0;
        // Days count only while their field is visible. For example, 1 day 2 h 3 min 4 s gives
        // ((1*24+2)*60+3)*60+4 = 93784 seconds.
        return ((days * 24 + number(activity, R.id.shi_tv)) * 60 + number(activity, R.id.fen_tv)) * 60 + number(activity, R.id.miao_tv);
    }

    private static long number(MiaoActivity activity, int id) {
        String text = ((TextView) activity.findViewById(id)).getText().toString();
        // An empty field counts as 0, so a countdown not yet drawn reads as zero instead of
        // failing to parse.
        return text.isEmpty() ? 0 : Long.parseLong(text);
    }

    private static String timeDesc(MiaoActivity activity) {
        return ((TextView) activity.findViewById(R.id.time_desc)).getText().toString();
    }

    @Test
    public void anotherSessionCountsFromTheServerTimeNow() throws Exception {
        MiaoActivity activity = open25().get();
        long running = shownSeconds(activity);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        ((ViewGroup) activity.findViewById(R.id.rv_flash_sale_title)).getChildAt(1).performClick();
        assertEquals("距开抢还有", timeDesc(activity));
        // 2502 starts 500 minutes before 2501 ends, and 5 minutes have passed. So a shown 60000
        // seconds becomes 60000 - 30000 - 300 = 29700 for the new tab.
        assertEquals(running - 500 * 60 - 5 * 60, shownSeconds(activity));
    }

    @Test
    public void aSessionAlreadyDueStopsTheOldCountdownWhileTheSessionsReload() throws Exception {
        MiaoActivity activity = open25().get();
        // At 600 minutes on, 2502, which starts at 500, is already due when its tab is opened.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(600));
        // The stand-in answers once this test lets go of it, so the reload stays pending meanwhile.
        synchronized (TestServer.start()) {
            ((ViewGroup) activity.findViewById(R.id.rv_flash_sale_title)).getChildAt(1).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals("距开抢还有", timeDesc(activity));
            // While the reload waits, the due session shows no time left instead of carrying on
            // the old tab's countdown.
            assertEquals(0, shownSeconds(activity));
        }
        // Once the reload answers, 2502 is running, so the label turns to the time left until its
        // end.
        TestServer.waitFor(() -> "距结束还有".equals(timeDesc(activity)));
        assertTrue(shownSeconds(activity) > 0);
    }

    @Test
    public void sessionsReloadWhileTheFirstTabIsScrolledAway() throws Exception {
        MiaoActivity activity = open25().get();
        RecyclerView strip = activity.findViewById(R.id.rv_flash_sale_title);
        // Scrolling to the last session and idling lays the strip out with position 0 off screen,
        // which the null view confirms.
        strip.scrollToPosition(7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(strip.getLayoutManager().findViewByPosition(0));
        // The running session's countdown ends, which fetches the sessions again.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1000));
        // Idling runs the countdown's callbacks that fall due at the new time.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.waitFor(() -> shownSeconds(activity) > 0);
        // After 1000 minutes 2501 has ended, and 2502, which runs until 2000, is the running
        // session.
        assertEquals("距结束还有", timeDesc(activity));
    }

    @Test
    public void aClosedScreenNoLongerFollowsTheCart() throws Exception {
        ActivityController<MiaoActivity> controller = open25();
        TextView cartNum = controller.get().findViewById(R.id.card_num);
        String shown = cartNum.getText().toString();
        // After destroy, neither a changed stored count nor a refresh event may touch the badge.
        controller.pause().stop().destroy();
        SimplePreference.getPreference(controller.get()).saveInt("cart_tip", 7);
        RxBus.getInstance().post(new HomeCardNumRefresh());
        assertEquals(shown, cartNum.getText().toString());
        // The shown count must differ from 7. Otherwise the previous assertion would pass even if
        // the screen still followed the event.
        assertNotEquals("7", shown);
    }
}
