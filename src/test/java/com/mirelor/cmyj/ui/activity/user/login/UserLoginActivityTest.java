/*
 * Exercises password login on UserLoginActivity against the test server. setUp starts the server,
 * runs MyApplication.init and builds the activity, and the login helper fills the phone and
 * password fields and clicks the login button. One test checks that good credentials store the
 * user with its restaurant and city and start MainActivity. The other checks the empty-field and
 * wrong-password toasts and that nothing is stored.
 */
package com.mirelor.cmyj.ui.activity.user.login;

import android.content.Intent;
import android.widget.EditText;

import com.mirelor.cmyj.MyApplication;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.main.MainActivity;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserLoginActivityTest {
    private UserLoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        MyApplication.init(RuntimeEnvironment.getApplication()); // the consent of the first launch
        activity = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
    }

    /**
     * Types both fields and clicks login without waiting, so each caller waits for the result it
     * expects.
     */
    private void login(String phone, String pwd) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_pwd)).setText(pwd);
        activity.findViewById(R.id.login_tv).performClick();
    }

    @Test
    public void goodLoginStoresUserAndOpensMain() throws Exception {
        login("13800000001", "123456");
        TestServer.waitFor(activity::isFinishing);

        User user = UserManager.getInstance().select();
        assertEquals("501", user.getUserRestaurantId());
        assertEquals("1", user.getCityId());
        assertEquals("成都", user.getCityName());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void wrongPasswordOrEmptyFieldShowsErrorAndStays() throws Exception {
        // The empty-password toast is checked right after the click with no wait, so that refusal
        // happens on the click itself.
        login("13800000001", "");
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());

        login("13800000001", "wrong");
        // The empty-field toast was the first, so a count of two means the server's refusal has
        // been shown.
        TestServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("登录失败,请检查账号密码", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // select returning null means no user row was stored by the failed attempts.
        assertNull(UserManager.getInstance().select());
    }
}
