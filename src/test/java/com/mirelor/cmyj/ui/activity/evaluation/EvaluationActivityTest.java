/*
 * Tests writing and viewing an order evaluation for restaurant 501. The first test opens order
 * 7001's detail, waits for its evaluate button, follows the intent it starts for a result, rates
 * and writes text, and submits. It then reopens the evaluation with hasEvaluated true and checks
 * that the saved text and rating label are shown read-only. The second test checks the two
 * validation toasts on order 7003. rate sets all three rating bars to the same value.
 */
package com.mirelor.cmyj.ui.activity.evaluation;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;
import com.mirelor.cmyj.ui.activity.order.detail.OrderDetailActivity;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvaluationActivityTest {

    /**
     * All three bars get the value, so the star check cannot stop on a bar left empty.
     */
    private static void rate(EvaluationActivity activity, float stars) {
        for (int id : new int[]{R.id.rating_1, R.id.rating_2, R.id.rating_3}) {
            ((MaterialRatingBar) activity.findViewById(id)).setRating(stars);
        }
    }

    @Test
    public void evaluateAReceivedOrderThenShowIt() throws Exception {
        OrderTestUser.login("501", "1");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("id", "7001")).setup().get();
        TextView evaluate = detail.findViewById(R.id.queren_tv);
        // The button is hidden until the order has loaded.
        TestServer.waitFor(() -> evaluate.getVisibility() == View.VISIBLE);
        assertEquals("订单评价", evaluate.getText().toString());
        evaluate.performClick();

        // The intent started for a result carries the extras the evaluation screen needs for order
        // 7001.
        Intent open = shadowOf(detail).getNextStartedActivityForResult().intent;
        EvaluationActivity activity = Robolectric.buildActivity(EvaluationActivity.class, open).setup().get();
        rate(activity, 4);
        ((EditText) activity.findViewById(R.id.yijian_tv)).setText("菜很新鲜");
        activity.findViewById(R.id.login_tv).performClick();
        // Submitting finishes the screen once the request returns, with result code 1001.
        TestServer.waitFor(activity::isFinishing);
        assertEquals(1001, shadowOf(activity).getResultCode());

        EvaluationActivity shown = Robolectric.buildActivity(EvaluationActivity.class,
                new Intent().putExtra("orderId", 7001L).putExtra("hasEvaluated", true)).setup().get();
        EditText text = shown.findViewById(R.id.yijian_tv);
        // The saved evaluation loads asynchronously; text1 reads "好" for the 4 stars given above.
        TestServer.waitFor(() -> text.length() > 0);
        assertEquals("菜很新鲜", text.getText().toString());
        assertEquals("好", ((TextView) shown.findViewById(R.id.text1)).getText().toString());
        // A saved evaluation cannot be edited: the field is disabled and submit is hidden.
        assertFalse(text.isEnabled());
        assertEquals(View.GONE, shown.findViewById(R.id.login_tv).getVisibility());
    }

    @Test
    public void emptyStarsOrTextShowTheirMessage() throws Exception {
        OrderTestUser.login("501", "1");
        EvaluationActivity activity = Robolectric.buildActivity(EvaluationActivity.class,
                new Intent().putExtra("orderId", 7003L).putExtra("hasEvaluated", false)).setup().get();
        activity.findViewById(R.id.login_tv).performClick();
        // With no stars the toast shows at once, so no wait is needed.
        assertEquals("请为商品质量评分", ShadowToast.getTextOfLatestToast());

        rate(activity, 5);
        activity.findViewById(R.id.login_tv).performClick();
        // A second toast shows the star check passed and the empty text was caught; the screen
        // stays open.
        TestServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
