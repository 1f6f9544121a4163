/*
 * Covers sign-up through UserRegisteredActivity and the screens it leads to, against the test
 * server. passSmsStep takes a phone through the agreement check, the code request and
 * registration, and returns the intent of the next screen: RegisteredDetailActivity for a new
 * phone, UserRegisteredListActivity for one already registered. From there one test fills the
 * details, picks a city and follows the result to RegisterWaitActivity and its contact dialog.
 * Another picks a city row and logs in on the prefilled login screen. A third calls the
 * presenter's login for an account under review and expects the failure toast.
 */
package com.mirelor.cmyj.ui.activity.user.registered;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mirelor.cmyj.MyApplication;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.activity.user.registeredDetail.RegisterWaitActivity;
import com.mirelor.cmyj.ui.activity.user.registeredDetail.RegisteredDetailActivity;
import com.mirelor.cmyj.weight.dlg.ContactDialog;

import net.lll0.base.db.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserRegisteredActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads any TextView, so it serves EditText fields as well as labels.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Phone, agreement, code (read from the stand-in's store), register: the screen started next. */
    private Intent passSmsStep(String phone) throws Exception {
        UserRegisteredActivity activity = Robolectric.buildActivity(UserRegisteredActivity.class).setup().get();
        Spanned agreement = (Spanned) ((TextView) activity.findViewById(R.id.xiyi_1)).getText();
        // A colored span must cover the agreement's first character and end at offset 12.
        assertEquals(12, agreement.getSpanEnd(agreement.getSpans(0, 1, ForegroundColorSpan.class)[0]));
        type(activity, R.id.userregister_code, phone);
        // This first click comes before the box is checked, so it must be refused with the
        // agreement toast.
        activity.findViewById(R.id.userregister_btn_code).performClick();
        assertEquals("协议必须勾选", ShadowToast.getTextOfLatestToast());
        ((CheckBox) activity.findViewById(R.id.item_chlid_check)).setChecked(true);
        activity.findViewById(R.id.userregister_btn_code).performClick();
        TestServer.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code comes from the smsCodes row the server stored for this phone.
        type(activity, R.id.sms_code, server.find("smsCodes", "phone", phone).get("code").getAsString());
        activity.findViewById(R.id.registered_tv).performClick();
        // peek leaves the intent queued, so the following get still returns it.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Searches only the list's current children, and a miss fails with every text of the list in
     * the message.
     */
    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestServer.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name + " in " + TestServer.texts(list));
    }

    @Test
    public void newPhoneRegistersWithDetailsAndWaitsForReview() throws Exception {
        Intent next = passSmsStep("13800000011");
        assertEquals(RegisteredDetailActivity.class.getName(), next.getComponent().getClassName());

        RegisteredDetailActivity detail = Robolectric.buildActivity(RegisteredDetailActivity.class, next).setup().get();
        // Waits for the default city and a receive time to load before the first submit.
        TestServer.waitFor(() -> text(detail, R.id.tv_city).equals("成都") && !text(detail, R.id.tv_receive_time).isEmpty());
        detail.findViewById(R.id.tv_submit).performClick();
        // Submitting with empty fields is refused first, with the restaurant-name toast.
        assertEquals("请输入餐厅名称", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.tv_city).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView cities = dialog.findViewById(R.id.recycler_view);
        // The dialog's list fills after a request, so the test waits for the row before clicking
        // it.
        TestServer.waitFor(() -> TestServer.texts(cities).contains("北京"));
        row(cities, "北京").performClick();
        assertEquals("北京", text(detail, R.id.tv_city));

        type(detail, R.id.et_restaurant_name, "新开小馆");
        type(detail, R.id.et_consignee, "孙小白");
        type(detail, R.id.et_address, "北京市东城区胡同9号");
        detail.findViewById(R.id.tv_submit).performClick();
        TestServer.waitFor(detail::isFinishing);
        // The new row is found by restaurant name. Status "1" is the value the under-review
        // fixture account also has, and cityId "3" is the city picked in the dialog.
        JsonObject stored = server.find("users", "restaurantName", "新开小馆");
        assertEquals("1", stored.get("status").getAsString());
        assertEquals("3", stored.get("cityId").getAsString());

        Intent wait = shadowOf(detail).getNextStartedActivity();
        assertEquals(RegisterWaitActivity.class.getName(), wait.getComponent().getClassName());
        RegisterWaitActivity waitScreen = Robolectric.buildActivity(RegisterWaitActivity.class, wait).setup().get();
        TestServer.waitFor(() -> text(waitScreen, R.id.tv_status).equals("审核中"));
        waitScreen.findViewById(R.id.tv_contact).performClick();
        ContactDialog contacts = (ContactDialog) ShadowDialog.getLatestDialog();
        // The contact dialog fills its text later, so the test waits for the hotline line to
        // appear in the dialog's decor view.
        TestServer.waitFor(() -> TestServer.texts(contacts.getWindow().getDecorView()).contains("客服热线 400-800-0001"));
    }

    @Test
    public void loginOfAnAccountUnderReviewSaysItFailed() throws Exception {
        // A copy of the under-review account gets a new phone and a known password, so it can log
        // in by password without changing the original row.
        JsonObject user = server.find("users", "phone", "13800000004").deepCopy(); // status 1
        user.addProperty("phone", "13800000029");
        user.addProperty("password", "123456");
        server.table("users").add(user);
        UserRegisteredActivity activity = Robolectric.buildActivity(UserRegisteredActivity.class).setup().get();
        // Calls the presenter straight away without the form, with 0 as the last argument.
        activity.getPresenter().login("13800000029", "123456", 0);
        // Any toast ends the wait, and the assertion then checks that it is the failure message.
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registeredPhoneListsItsCitiesAndOpensPrefilledLogin() throws Exception {
        Intent next = passSmsStep("13800000002");
        assertEquals(UserRegisteredListActivity.class.getName(), next.getComponent().getClassName());

        UserRegisteredListActivity list = Robolectric.buildActivity(UserRegisteredListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Two rows, one for each city this phone is registered in.
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        // Clicks the select button inside the matched row, not the row itself.
        row(rows, "重庆").findViewById(R.id.tv_select_login).performClick();

        Intent login = shadowOf(list).getNextStartedActivity();
        MyApplication.init(RuntimeEnvironment.getApplication()); // the consent of the first launch
        UserLoginActivity loginScreen = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        // The phone must reach the login screen through the intent from the list screen.
        assertEquals("13800000002", text(loginScreen, R.id.et_phone));
        type(loginScreen, R.id.et_pwd, "123456");
        loginScreen.findViewById(R.id.login_tv).performClick();
        TestServer.waitFor(loginScreen::isFinishing);
        // The stored city name shows that the chosen city's account was logged in.
        assertEquals("重庆", UserManager.getInstance().select().getCityName());
    }
}
