/*
 * Drives the SMS login screen with Robolectric against the test server that TestServer starts. The
 * first test reaches the screen the way a user does, through the SMS link of the password login
 * screen. It checks the agreement text layout and the WeChat toast, then requests a code, reads it
 * back from the server's smsCodes table and logs in until the activity finishes. The second test
 * changes the phone number while the city-list reply for the previous number is still queued on
 * the main looper, and checks that this late reply does not set the city for the new number.
 */
package com.mirelor.cmyj.ui.activity.user.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mirelor.cmyj.MyApplication;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.weight.SwitchingSuppliersView;

import net.lll0.base.db.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsLoginActivityTest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the agreement takes two lines
    public void codeFromTheServerLogsInAndWeChatIsNotInstalled() throws Exception {
        AppServer server = TestServer.start();
        MyApplication.init(RuntimeEnvironment.getApplication()); // consent given at first launch
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000003");
        login.findViewById(R.id.sms_login).performClick();
        // The SMS link only starts SmsLoginActivity through an intent, so the test builds the
        // activity from that captured intent and it gets the same extras the login screen put
        // there.
        Intent open = shadowOf(login).getNextStartedActivity();
        SmsLoginActivity activity = Robolectric.buildActivity(SmsLoginActivity.class, open).setup().get();

        TextView terms = activity.findViewById(R.id.tv_xieyi);
        // With native graphics the agreement wraps to more than one line, and the parent's height
        // must reach the TextView's bottom so that neither line is clipped.
        assertTrue(terms.getLineCount() > 1);
        assertTrue(terms.getBottom() <= ((View) terms.getParent()).getHeight()); // its row holds both lines

        activity.findViewById(R.id.wechat).performClick();
        // No WeChat client exists in the Robolectric environment, so the click ends in a toast
        // rather than a WeChat login.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        SwitchingSuppliersView city = activity.findViewById(R.id.switching_suppliers_view);
        TestServer.waitFor(() -> city.getCityId() == 1); // the phone's one city, chosen silently
        activity.findViewById(R.id.userregister_btn_code).performClick();
        TestServer.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code comes from the server's smsCodes row for this phone, so the test needs no fixed
        // code.
        String code = server.find("smsCodes", "phone", "13800000003").get("code").getAsString();
        ((EditText) activity.findViewById(R.id.sms_code)).setText(code);
        ((CheckBox) activity.findViewById(R.id.cb_checkbox)).setChecked(true);
        activity.findViewById(R.id.login_tv).performClick();
        // Finishing marks the end of the login flow, and only after it are the stored user and the
        // next started activity read.
        TestServer.waitFor(activity::isFinishing);

        // The stored user must carry the restaurant id that the server holds for this phone.
        assertEquals("504", UserManager.getInstance().select().getUserRestaurantId());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCityListForTheEarlierNumberIsNotTakenForTheNewOne() throws Exception {
        AppServer server = TestServer.start();
        // deepCopy leaves the fixture row for 13800000003 unchanged while the copy gets a new
        // phone and a one-city id.
        JsonObject user = server.find("users", "phone", "13800000003").deepCopy();
        user.addProperty("phone", "13800000028");
        user.addProperty("cityId", "3"); // one city, 北京
        server.table("users").add(user);
        SmsLoginActivity activity = Robolectric.buildActivity(SmsLoginActivity.class).setup().get();
        EditText phone = activity.findViewById(R.id.userregister_code);
        phone.setText("13800000028");
        // Polls in 10 ms steps, up to 500 times (about five seconds), while the main looper is
        // idle. The loop stops as soon as a message is queued, the city-list reply for the first
        // number, so the number changes before that reply is handled.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10); // until its list has come, not yet handled
        }
        phone.setText("13800000002"); // two cities: the list opens for a pick
        // The dialog opens because the second number has two cities. The city id must still be 0,
        // which shows that the earlier number's one-city reply was not applied.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, ((SwitchingSuppliersView) activity.findViewById(R.id.switching_suppliers_view)).getCityId());
    }
}
