/*
 * Runs the settings screen for a logged-in user. It waits for the version row to report a newer
 * version, then confirms logout in the dialog. It checks that the local user and the push alias
 * are gone and that the login screen starts with FLAG_ACTIVITY_CLEAR_TASK.
 */
package com.mirelor.cmyj.ui.activity.user.setting;

import android.content.Intent;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.umeng.message.PushAgent;

import net.lll0.base.db.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @Test
    public void showsNewVersionAndLogoutReturnsToLogin() throws Exception {
        TestLogin.login("13800000001", "123456");
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView version = activity.findViewById(R.id.tv_version);
        // Waits on the prefix so that the full text is compared only after the version check has
        // replied.
        TestServer.waitFor(() -> version.getText().toString().startsWith("发现"));
        assertEquals("发现新版本 v1.0.1", version.getText().toString());

        activity.findViewById(R.id.tv_logout).performClick();
        // The right button of the confirm dialog confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        TestServer.waitFor(activity::isFinishing);

        assertNull(UserManager.getInstance().select());
        // The push alias of type USER is cleared along with the user.
        assertNull(PushAgent.getInstance(activity).getAlias("USER"));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK clears the earlier screens of the task, so back from the login
        // screen does not return to them.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
