/*
 * Checks the daily sign-in as the KA user. The first tap adds 10 points and a one-day count, a
 * second tap only toasts, and a fresh screen told it is not yet signed does not sign again. The
 * finally block removes the score row and sign records this test made, so later tests on the same
 * server start clean.
 */
package com.mirelor.cmyj.ui.activity.user.check;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CheckInActivityTest {
    private CheckInActivity open() {
        // isSign false makes the screen start in the not-signed state, which the stale case relies
        // on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInActivity.class).putExtra("isSign", false);
        return Robolectric.buildActivity(CheckInActivity.class, intent).setup().get();
    }

    @Test
    public void signsInOnceADay() throws Exception {
        // the KA user, whose points start from 0 and are apart from 501's
        TestLogin.login("13800000005", "123456");
        AppServer server = TestServer.start();
        JsonObject others = server.find("scores", "restaurantId", "501");
        // 501's points are read first to show that signing in leaves them unchanged.
        long before = others.get("availableScore").getAsLong();
        try {
            CheckInActivity activity = open();
            TextView sign = activity.findViewById(R.id.tv_sign);
            TextView points = activity.findViewById(R.id.tv_points);
            TestServer.waitFor(() -> points.getText().length() > 0);
            assertEquals("我的积分：0", points.getText().toString());

            sign.performClick();
            TestServer.waitFor(() -> sign.getText().toString().equals("已签到"));
            assertEquals("我的积分：10", points.getText().toString());
            assertEquals("已累计签到1天", ((TextView) activity.findViewById(R.id.tv_sign_count)).getText().toString());
            sign.performClick();
            // The toast is asserted right after the tap, without waiting on the server.
            assertEquals("今日已签到", ShadowToast.getTextOfLatestToast());

            // A screen opened with a stale "not signed" asks the server again: it adds nothing.
            CheckInActivity stale = open();
            stale.findViewById(R.id.tv_sign).performClick();
            TextView stalePoints = stale.findViewById(R.id.tv_points);
            TestServer.waitFor(() -> stalePoints.getText().length() > 0);
            assertEquals("我的积分：10", stalePoints.getText().toString());
            // One sign record in all shows that the stale screen's tap added none.
            assertEquals(1, server.table("signs").size());
            assertEquals(before, others.get("availableScore").getAsLong());
        } finally {
            // Removing 506's score row lets its points start from 0 next time. The loop then
            // empties signs from the front until none remain.
            server.table("scores").remove(server.find("scores", "restaurantId", "506"));
            JsonArray signs = server.table("signs");
            while (signs.size() > 0) {
                signs.remove(0);
            }
        }
    }
}
