/*
 * Drives the app's push path under Robolectric from privacy consent through login, message
 * receipt, storage and notification taps. Consent registers PushIntentService, and the login that
 * follows sets the user's alias and tag. Messages go straight into that service with their JSON in
 * extra "body", as the push SDK delivers them. receiveFlashSaleTwiceAndLive sends one flash-sale
 * message twice and one live message, then returns every posted notification in order. Tapping
 * replays a notification's saved Intent through PushActivity and then MainActivity, and reads
 * which screen MainActivity starts.
 */
package com.mirelor.cmyj.push.umeng;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.mirelor.cmyj.MyApplication;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.lvb.liveplayer.LivePlayerActivity;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.shopping.miao.MiaoActivity;
import com.mirelor.cmyj.ui.activity.welcome.WelcomeActivity;
import com.umeng.message.PushAgent;

import net.lll0.base.db.DbHelper;
import net.lll0.base.db.manager.PushMsgDbManger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // TestServer.start creates the server only once per process, so calling it before every
        // test is cheap.
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Hands the service a message as the push SDK would: its JSON in extra "body". */
    private void receive(String msgId, String title, String extra) {
        // title and extra are inserted without escaping, so they must not contain quote
        // characters; the values used here contain none.
        String body = String.format("{\"msg_id\":\"%s\",\"body\":{\"title\":\"%s\",\"text\":\"点击查看\"},\"extra\":%s}", msgId, title, extra);
        // startCommand(0, 1) passes flags 0 and startId 1, after create() has run the service's
        // setup.
        Robolectric.buildService(PushIntentService.class, new Intent().putExtra("body", body)).create().startCommand(0, 1);
    }

    private List<Notification> receiveFlashSaleTwiceAndLive() {
        // Runs the first-launch consent path, so push handling is active before any message
        // arrives.
        MyApplication.init(app);
        receive("m1", "秒杀开始", "{\"type\":\"11\"}");
        // Same msgId "m1" a second time: this send exercises duplicate handling.
        receive("m1", "秒杀开始", "{\"type\":\"11\"}");
        // Type "12" carries id "7" and is_live. The tap test expects that id to become the live
        // screen's "param".
        receive("m2", "直播开始", "{\"type\":\"12\",\"id\":\"7\",\"is_live\":\"true\"}");
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void consentStartsPushSoLoginSetsAliasAndTag() throws Exception {
        PushAgent agent = PushAgent.getInstance(app);
        // Clears the service class an earlier test in the same process left registered. The
        // assertion below then proves that consent sets it again.
        agent.setPushIntentServiceClass(null); // the stand-in outlives a test
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // Taps the consent dialog's yes button, the step that registers PushIntentService.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_yes).performClick();
        assertEquals(PushIntentService.class, agent.getPushIntentServiceClass());

        TestLogin.login("13800000001", "123456");
        // The alias "501" is checked in both push SDKs, under type "USER" in the first.
        assertEquals("501", agent.getAlias("USER"));
        assertEquals("501", JPushInterface.getAlias());
        assertTrue(agent.getTagManager().getTags().contains("1"));
    }

    @Test
    public void twoMessagesOneTwiceGiveTwoNotificationsStoredOnce() {
        List<Notification> notifications = receiveFlashSaleTwiceAndLive();
        // Three receives give two notifications, because the repeated "m1" posts nothing new.
        // Index 0 is the flash sale and index 1 is the live message.
        assertEquals(2, notifications.size());
        assertEquals("mirelor", notifications.get(0).getChannelId());
        assertEquals("直播开始", notifications.get(1).extras.getString(Notification.EXTRA_TITLE));
        // Counts rows in the push table with msgId "m1": exactly one, so the duplicate was not
        // stored again.
        assertEquals(1, DatabaseUtils.queryNumEntries(DbHelper.get().getReadableDatabase(), DbHelper.TABLE_PUSH, "msgId = ?", new String[]{"m1"}));
    }

    @Test
    public void tappingEachOpensItsScreenAndMarksItRead() {
        List<Notification> notifications = receiveFlashSaleTwiceAndLive();
        Intent flashSale = tap(notifications.get(0));
        // Type "11" opens MiaoActivity with extra type "spike".
        assertEquals(MiaoActivity.class.getName(), flashSale.getComponent().getClassName());
        assertEquals("spike", flashSale.getStringExtra("type"));
        Intent live = tap(notifications.get(1));
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("7", live.getStringExtra("param"));
        // Both messages read "1" only because their notifications were tapped above.
        assertEquals("1", PushMsgDbManger.getInstance().retrieverByMsgId("m1").getIsRead());
        assertEquals("1", PushMsgDbManger.getInstance().retrieverByMsgId("m2").getIsRead());
    }

    /** Taps the notification: PushActivity forwards to MainActivity, which opens the message's screen. */
    private Intent tap(Notification notification) {
        // The content PendingIntent must be immutable before its saved Intent is replayed.
        assertTrue(shadowOf(notification.contentIntent).isImmutable()); // required when targeting Android 12+
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        PushActivity push = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
        // PushActivity forwards during setup and finishes at once.
        assertTrue(push.isFinishing());
        // MainActivity is built with the Intent PushActivity forwarded. The activity it then
        // starts is the message's target screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(push).getNextStartedActivity()).setup().get();
        return shadowOf(main).getNextStartedActivity();
    }
}
