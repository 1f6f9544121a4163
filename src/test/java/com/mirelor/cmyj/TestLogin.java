package com.mirelor.cmyj;

import android.widget.EditText;

import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Logs a seed user in through the password login screen (after the privacy consent, which starts
 * push), so the device stores the user and the backend stand-in holds the session.
 */
public final class TestLogin {
    public static void login(String phone, String pwd) throws Exception {
        TestServer.start();
        MyApplication.init(RuntimeEnvironment.getApplication()); // the consent of the first launch
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.login_tv).performClick();
        // Returns once the login screen finishes, or after about 5 s without failing, so callers
        // check the result themselves.
        TestServer.waitFor(login::isFinishing);
    }
}
