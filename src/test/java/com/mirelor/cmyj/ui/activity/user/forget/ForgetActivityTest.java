/*
 * Walks the forgotten-password flow from the login screen. A code is requested for a phone, read
 * back from the server's smsCodes table, and two passwords are typed. Mismatched entries are
 * refused with a toast and the screen stays open. Matching ones change the password and close the
 * screen, and the same login screen then signs in with the new password and starts the main
 * screen.
 */
package com.mirelor.cmyj.ui.activity.user.forget;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {
    /**
     * Sets an EditText's text by id on any screen.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void mismatchIsRefusedThenNewPasswordLogsIn() throws Exception {
        AppServer server = TestServer.start();
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_forget).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, next).setup().get();

        type(forget, R.id.et_phone, "13800000003");
        forget.findViewById(R.id.tv_get_code).performClick();
        TestServer.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code comes from the server's record for that phone instead of being typed from a
        // message.
        type(forget, R.id.et_code, server.find("smsCodes", "phone", "13800000003").get("code").getAsString());
        type(forget, R.id.et_pwd, "654321");
        type(forget, R.id.et_pwd_again, "654320");
        forget.findViewById(R.id.tv_submit).performClick();
        // The mismatch toast is checked right after the tap with no wait, and the screen must not
        // finish.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());

        type(forget, R.id.et_pwd_again, "654321");
        forget.findViewById(R.id.tv_submit).performClick();
        TestServer.waitFor(forget::isFinishing);
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, "13800000003");
        type(login, R.id.et_pwd, "654321");
        login.findViewById(R.id.login_tv).performClick();
        TestServer.waitFor(login::isFinishing);
        // A successful login finishes the login screen and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
