/*
 * Runs the pay flow from PayCenterActivity through PayActivity to a result screen, against the
 * test server and the test modes of the Alipay and UnifyPay classes. pay() makes the whole trip
 * for one restaurant, city and pay row and returns the screen the center opens next. Tests cover
 * every row in both cities ending unpaid, a paid Alipay answer whose success screen then checks
 * the server, and a destroyed PayActivity that ignores a later RxBus pay result.
 */
package com.mirelor.cmyj.ui.activity.pay;

import android.content.Intent;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.chinaums.pppay.unify.UnifyPayPlugin;
import com.chinaums.pppay.unify.UnifyPayRequest;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;
import com.mirelor.cmyj.ui.activity.pay.bean.PayResultRxbusBean;

import net.lll0.base.utils.rxutils.RxBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayCenterActivityTest {

    /** Pays order 7002 with the row in the user's city; returns the screen opened after PayActivity. */
    private Intent pay(String restaurantId, String cityId, int row) throws Exception {
        OrderTestUser.login(restaurantId, cityId);
        PayCenterActivity center = Robolectric.buildActivity(PayCenterActivity.class,
                new Intent().putExtra("orderId", "7002").putExtra("countMoney", "28.0")).setup().get();
        TestServer.waitFor(() -> center.findViewById(row).getVisibility() == View.VISIBLE);
        center.findViewById(row).performClick();
        center.findViewById(R.id.pay_but).performClick();

        Intent payIntent = shadowOf(center).getNextStartedActivityForResult().intent;
        // Keeps the last UnifyPay request so that a new one can be told apart by reference below.
        UnifyPayRequest before = UnifyPayPlugin.getInstance(null).getLastRequest();
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, payIntent).setup();
        PayActivity payActivity = controller.get();
        // PayActivity either finishes on its own or sends a new UnifyPay request and waits for the
        // user to return.
        TestServer.waitFor(() -> payActivity.isFinishing() || UnifyPayPlugin.getInstance(null).getLastRequest() != before);
        if (!payActivity.isFinishing()) {
            // back from the UnifyPay app: the screen asks the server
            controller.pause().resume();
            TestServer.waitFor(payActivity::isFinishing);
        }
        ShadowActivity paid = shadowOf(payActivity);
        // PayActivity was built on its own, so its result code and intent are handed to the center
        // by hand. The center's answer is the screen it starts next.
        shadowOf(center).receiveResult(payIntent, paid.getResultCode(), paid.getResultIntent());
        return shadowOf(center).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        // Puts the Alipay test status back to "6001" after each test, so the "9000" set by the
        // paid test doesn't leak into the others.
        PayTask.setResultStatusForTest("6001");
    }

    @Test
    public void eachPayStyleLeftUnpaidOpensTheFailScreen() throws Exception {
        String fail = PayResultFailActivity.class.getName();
        assertEquals(fail, pay("501", "1", R.id.wechat_pay).getComponent().getClassName());
        assertEquals(fail, pay("501", "1", R.id.zhifubao_pay).getComponent().getClassName());
        assertEquals(fail, pay("503", "2", R.id.wechat_pay).getComponent().getClassName());
        assertEquals(fail, pay("503", "2", R.id.zhifubao_pay).getComponent().getClassName());
        // The last UnifyPay request comes from the latest pay() that went through UnifyPay, and it
        // carries channel "04".
        assertEquals("04", UnifyPayPlugin.getInstance(null).getLastRequest().payChannel);
    }

    @Test
    public void paidOrderOpensTheSuccessScreenWhosePollFindsItUnpaid() throws Exception {
        PayTask.setResultStatusForTest("9000");
        Intent success = pay("501", "1", R.id.zhifubao_pay);
        assertEquals(PayResultSuccessActivity.class.getName(), success.getComponent().getClassName());

        PayResultSuccessActivity screen = Robolectric.buildActivity(PayResultSuccessActivity.class, success).setup().get();
        // The success screen asks the server about order 7002, which the Alipay answer never
        // marked paid, so it finishes and opens the fail screen.
        TestServer.waitFor(screen::isFinishing);
        assertEquals(PayResultFailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClosedPayScreenIgnoresALaterPayAnswer() throws Exception {
        OrderTestUser.login("501", "1");
        ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class,
                new Intent().putExtra("orderId", "7002").putExtra("payStyle", "0")).setup();
        PayActivity closed = controller.get();
        TestServer.waitFor(closed::isFinishing);
        controller.destroy();

        RxBus.getInstance().post(new PayResultRxbusBean(true));
        // The result flag is still the "3" it held when the screen closed, so the posted success
        // did not reach the destroyed screen.
        assertEquals("3", shadowOf(closed).getResultIntent().getStringExtra("pay_result_flag"));
    }
}
