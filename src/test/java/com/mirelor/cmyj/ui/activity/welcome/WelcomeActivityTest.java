/*
 * Tests the launch screen's two paths. On a first launch the consent dialog appears. Refusing only
 * shows a toast and keeps the dialog open, while agreeing stores splash_dialog as true, closes the
 * dialog and shows the guide pager, and the countdown view then opens login and finishes. A
 * returning user, with consent stored, welcome_first_flag equal to the current version code and a
 * local user, sees neither dialog nor guide and reaches MainActivity after two seconds of
 * main-looper time.
 */
package com.mirelor.cmyj.ui.activity.welcome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.utils.AppUtils;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.SimplePreference;
import net.lll0.bus.db.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void firstLaunchAsksConsentThenShowsGuideThenLogin() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Runs pending main-thread tasks before the latest dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_no).performClick();
        assertEquals("点击同意方可使用本软件", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.tv_yes).performClick();
        // Idles again so the dismissal and the pager change have taken effect before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(SimplePreference.getPreference(activity).getBoolean("splash_dialog", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.welcome_view_pager_relative).getVisibility());

        activity.findViewById(R.id.tv_countdown).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningUserWaitsTwoSecondsThenOpensMain() {
        SimplePreference preference = SimplePreference.getPreference(RuntimeEnvironment.getApplication());
        preference.saveBoolean("splash_dialog", true);
        // Consent, a flag equal to the current version code and, below, a stored user together set
        // up the returning-user path.
        preference.saveInt("welcome_first_flag", AppUtils.getCurrentCode(RuntimeEnvironment.getApplication()));
        User user = new User();
        user.setUserRestaurantId("501");
        UserManager.getInstance().insert(user);

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.welcome_view_pager_relative).getVisibility());
        // Nothing starts at once; the jump waits on the looper's clock.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Advancing the main looper's clock by two seconds runs the delayed start of MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
