/*
 * Opens MainActivity with extra "fragment" = 4 to land on the My tab, then checks the logged-in
 * and logged-out states, where each entry leads, how the to-pay badge follows placing and
 * cancelling an order, and that a destroyed tab ignores a later login event. main holds the
 * activity under test, and text, open and assertOpens all read from it, so it must be set before
 * they are called. Started intents are read one per click, in click order.
 */
package com.mirelor.cmyj.ui.fragment.my;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.coupon.MyCouponActivity;
import com.mirelor.cmyj.ui.activity.invite.InviteActivity;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;
import com.mirelor.cmyj.ui.activity.order.all.AllOrderActivity;
import com.mirelor.cmyj.ui.activity.order.confirm.ConfirmOrderActivity;
import com.mirelor.cmyj.ui.activity.order.confirm.ConfirmOrderActivityTest;
import com.mirelor.cmyj.ui.activity.order.detail.OrderDetailActivity;
import com.mirelor.cmyj.ui.activity.order.pool.PoolOderActivity;
import com.mirelor.cmyj.ui.activity.point.PointsCenterActivity;
import com.mirelor.cmyj.ui.activity.server.ServerCenterActivity;
import com.mirelor.cmyj.ui.activity.user.check.CheckInActivity;
import com.mirelor.cmyj.ui.activity.user.forget.ForgetActivity;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.activity.user.manager.UserInfoManagerActivity;
import com.mirelor.cmyj.ui.activity.user.setting.SettingActivity;
import com.mirelor.cmyj.ui.activity.user.share.ShareAPPActivity;
import com.mirelor.cmyj.ui.fragment.my.api.bean.LoginStatusBean;

import net.lll0.base.utils.rxutils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    private MainActivity main;

    private MainActivity openMyTab() {
        // Extra "fragment" = 4 selects the My tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 4);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** Clicks the entry and returns the screen it starts. */
    private Intent open(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertOpens(int id, Class<?> screen) {
        assertEquals(screen.getName(), open(id).getComponent().getClassName());
    }

    @Test
    public void loggedInShowsTheUserAndEntriesOpenTheirScreens() throws Exception {
        TestLogin.login("13800000001", "123456");
        // Clears intents recorded before the tab opens, so the first open() reads the intent from
        // its own click.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The expected points are read from the server's scores row for restaurant 501.
        String points = TestServer.start().find("scores", "restaurantId", "501").get("availableScore").getAsString();
        main = openMyTab();
        // Points and coupon count come from separate requests, so wait for both.
        TestServer.waitFor(() -> text(R.id.jifen_num_tv).equals(points) && !text(R.id.coupon_num_tv).equals("0"));
        assertEquals("老王火锅", text(R.id.dianming_tv));
        assertEquals("王小明", text(R.id.name_tv));
        assertEquals("(138****0001)", text(R.id.account_tv));
        assertEquals("签到", text(R.id.qiandao_tv));
        assertEquals(View.GONE, main.findViewById(R.id.not_login).getVisibility());

        assertOpens(R.id.setting_ima, SettingActivity.class);
        assertOpens(R.id.manager_tv, UserInfoManagerActivity.class);
        assertOpens(R.id.change_pwd_tv, ForgetActivity.class);
        assertOpens(R.id.yaoqing_tv, InviteActivity.class);
        assertOpens(R.id.tv_share, ShareAPPActivity.class);
        assertOpens(R.id.jifen_tv, PointsCenterActivity.class);
        assertOpens(R.id.coupon_linear, MyCouponActivity.class);
        assertOpens(R.id.fuwuzhongxing_tv, ServerCenterActivity.class);
        assertOpens(R.id.zhangdan_linear, PoolOderActivity.class);
        // The to-evaluate entry opens the order list with extra "postision" = 4; the default -1
        // would show that the extra is missing.
        assertEquals(4, open(R.id.daipingjia_tv).getIntExtra("postision", -1));
        Intent checkIn = open(R.id.qiandao_tv);
        assertEquals(CheckInActivity.class.getName(), checkIn.getComponent().getClassName());
        // The default true means a false here shows the extra was set to false.
        assertFalse(checkIn.getBooleanExtra("isSign", true));
        assertEquals(AllOrderActivity.class.getName(), open(R.id.order_manager_linear).getComponent().getClassName());

        // The hot-line dialog's right button starts a dial intent for the server's hot line.
        main.findViewById(R.id.kefu_tv).performClick();
        Dialog hotLine = ShadowDialog.getLatestDialog();
        hotLine.findViewById(R.id.base_dialog_right).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:028-86000001", dial.getDataString());
    }

    /** The to-pay badge of a new My tab, once its order counts (with the bill) have come. */
    private int toPay(String bill) throws Exception {
        main = openMyTab();
        TestServer.waitFor(() -> text(R.id.zhangdan_num_tv).equals(bill));
        // Reads the private field "num" of the badge view by reflection, once the bill text has
        // matched.
        return ReflectionHelpers.getField(main.findViewById(R.id.icon_daifukuan), "num");
    }

    @Test
    public void placingAnOrderRaisesTheToPayBadgeAndCancellingLowersIt() throws Exception {
        // Restaurant 502 has no orders, so the badge starts at zero.
        OrderTestUser.login("502", "1"); // a restaurant without orders
        // One line of 10 × 1.8 gives 18, the bill the badge check waits for.
        ConfirmOrderActivity confirm = ConfirmOrderActivityTest.open("{\"sku\":{\"id\":1101,\"name\":\"土豆 黄心\"},\"quantity\":10,\"price\":1.8,\"unit\":\"斤\",\"select\":true}");
        TextView submit = confirm.findViewById(R.id.confirm_tv);
        // Waits until the submit button shows the payment text before clicking it.
        TestServer.waitFor(() -> "在线支付".equals(submit.getText().toString()));
        submit.performClick();
        TestServer.waitFor(confirm::isFinishing);
        // The new order's id is read from the intent started when the confirm screen finished.
        String id = shadowOf(confirm).getNextStartedActivity().getStringExtra("orderId");
        assertEquals(1, toPay("18"));

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("id", id)).setup().get();
        View cancel = detail.findViewById(R.id.cancel_tv);
        TestServer.waitFor(() -> cancel.getVisibility() == View.VISIBLE);
        cancel.performClick();
        // Confirms the cancellation in its dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        TestServer.waitFor(() -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // After cancelling, the badge is back to 0 and the bill reads "0.00".
        assertEquals(0, toPay("0.00"));
    }

    @Test
    public void aDestroyedMyTabNoLongerFollowsLogin() throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 4);
        // The controller is kept so the activity can be destroyed later.
        ActivityController<MainActivity> tab = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // This view reference is kept past destroy to see whether anything still changes it.
        View loggedIn = tab.get().findViewById(R.id.login_status);
        tab.destroy();
        TestLogin.login("13800000001", "123456");
        // A destroyed tab must not react to this login event, so the view stays hidden.
        RxBus.getInstance().post(new LoginStatusBean());
        assertEquals(View.GONE, loggedIn.getVisibility());
    }

    @Test
    public void loggedOutShowsLoginEntries() throws Exception {
        TestServer.start();
        main = openMyTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.not_login).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_status).getVisibility());
        // Logged out, the invite entry leads to login instead of its own screen.
        assertOpens(R.id.yaoqing_tv, UserLoginActivity.class);
        assertOpens(R.id.not_login, UserLoginActivity.class);
    }
}
