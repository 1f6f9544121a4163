/*
 * Drives the search screen under Robolectric against the test server. setUp stores a user for
 * restaurant 592 in city 1 and empties the on-device search history. Each test opens the screen
 * with open, which waits for the hot-search words. The helpers type a keyword, press search and
 * read result titles from the laid-out rows. One test pages the results, adds a result to the
 * cart, opens its detail screen and reaches the empty state. The other checks that history
 * survives a reopen, can be reused and can be deleted row by row or all at once.
 */
package com.mirelor.cmyj.ui.activity.search;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.detail.ProductionDetailActivity;

import net.lll0.base.db.manager.SearchHistoryManager;
import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen against the stand-in's goods; restaurant 592 is this test's own cart. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        User user = new User();
        user.setUserRestaurantId("592");
        user.setCityId("1");
        UserManager.getInstance().insert(user);
        // Emptying history keeps searches from earlier tests out of the history test, which
        // expects exactly the two keywords it searches.
        SearchHistoryManager.getInstance().deleteAll();
    }

    private static SearchActivity open() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // open returns only after the hot-search section has loaded, so callers can assert on it
        // right away.
        TestServer.waitFor(() -> texts(activity).contains("热门搜索"));
        return activity;
    }

    private static List<String> texts(SearchActivity activity) {
        return TestServer.texts(activity.getWindow().getDecorView());
    }

    private static void search(SearchActivity activity, String keyWord, String firstResult) throws Exception {
        ((EditText) activity.findViewById(R.id.search_ed)).setText(keyWord);
        activity.findViewById(R.id.search_action).performClick();
        // waitFor polls until the given title is among the shown rows, so a caller must pass the
        // title the server lists first for that keyword.
        TestServer.waitFor(() -> names(activity).contains(firstResult));
    }

    private static List<String> names(SearchActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list_item);
        List<String> names = new ArrayList<>();
        // Putting isShown in the loop condition yields an empty list while the results are hidden.
        // Only rows laid out as children are read, not every adapter item.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.production_title_tv)).getText().toString());
        }
        return names;
    }

    /** A finger drags the results up past their end: the next page is asked for. */
    private static void dragUp(View view) {
        long t = SystemClock.uptimeMillis();
        // The gesture presses at y=400 and moves up in 20-pixel steps from 380 to 0, which is 20
        // moves stamped t+20 through t+400. It lifts at t+500, a drag long enough to pull past the
        // end of the list.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        for (int y = 380; y >= 0; y -= 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 400 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    @Test
    public void searchesPagesAddsAResultToTheCartAndOpensIt() throws Exception {
        SearchActivity activity = open();
        assertTrue(texts(activity).containsAll(List.of("土豆", "白菜", "猪肉")));
        search(activity, "土豆", "土豆 黄心");
        assertEquals(List.of("土豆 黄心", "土豆 白心", "土豆 小个"), names(activity));
        dragUp(activity.findViewById(R.id.scroll_view));
        // A condition that never holds lets waitFor use up its whole wait, giving any next-page
        // reply time to arrive. The count then shows that the three results were all there are.
        TestServer.waitFor(() -> false);
        assertEquals(3, names(activity).size());

        search(activity, "白菜", "小白菜");
        assertEquals(List.of("小白菜", "大白菜"), names(activity));
        View cabbage = ((RecyclerView) activity.findViewById(R.id.list_item)).getChildAt(0);
        // The row's checkbox is ticked before its add button is pressed. The toast, a cart badge
        // of 1 and a cart row for restaurant 592 on the server then confirm the add.
        cabbage.findViewById(R.id.single_cb).performClick();
        cabbage.findViewById(R.id.add_card_ima).performClick();
        TestServer.waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) activity.findViewById(R.id.card_num_ima)).getText().toString());
        assertNotNull(server.find("cartItems", "restaurantId", "592"));
        cabbage.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getBooleanExtra falls back to false, so the isSingeSpike assertion holds only if the
        // screen really set that extra along with SKU 1001.
        assertEquals("1001", detail.getStringExtra("skuID"));
        assertTrue(detail.getBooleanExtra("isSingeSpike", false));

        ((EditText) activity.findViewById(R.id.search_ed)).setText("榴莲");
        activity.findViewById(R.id.search_action).performClick();
        // A keyword with no matches shows the under_review_linear section with the no-results text
        // instead of the list.
        TestServer.waitFor(() -> activity.findViewById(R.id.under_review_linear).isShown());
        assertTrue(texts(activity).contains("没有找到相关商品，换个关键词试试"));
    }

    @Test
    public void historyIsKeptOnTheDeviceReusedAndCleared() throws Exception {
        SearchActivity first = open();
        search(first, "土豆", "土豆 黄心");
        search(first, "白菜", "小白菜");

        // A fresh screen reads history back from the device, newest first. For each row, texts
        // yields the keyword followed by its × delete label.
        SearchActivity again = open();
        RecyclerView history = again.findViewById(R.id.search_history_recycler);
        assertEquals(List.of("白菜", "×", "土豆", "×"), TestServer.texts(history));
        // Clicking the second row (土豆) puts that keyword into the field and runs the search.
        history.getChildAt(1).performClick();
        TestServer.waitFor(() -> names(again).contains("土豆 黄心"));
        assertEquals("土豆", ((EditText) again.findViewById(R.id.search_ed)).getText().toString());

        ((EditText) again.findViewById(R.id.search_ed)).setText("");
        // Deleting the first row removes 白菜 and leaves only the 土豆 row.
        history.getChildAt(0).findViewById(R.id.delete_tv).performClick();
        TestServer.waitFor(() -> history.getChildCount() == 1);
        assertEquals(List.of("土豆", "×"), TestServer.texts(history));
        again.findViewById(R.id.clear_history_tv).performClick();
        assertFalse(again.findViewById(R.id.search_history_linear).isShown());
        // A newly opened screen still hides the history section, so clearing is stored and not
        // only applied to the open view.
        assertFalse(open().findViewById(R.id.search_history_linear).isShown());
    }
}
