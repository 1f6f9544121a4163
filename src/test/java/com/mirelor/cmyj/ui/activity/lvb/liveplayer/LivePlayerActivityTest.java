/*
 * Exercises the live room player against the test server. The tests cover room "1"'s header,
 * viewer count and goods, adding goods with and without a logged-in user, and price blocks that
 * stay right when a row holder is rebound. They also cover the floating window left when the user
 * goes to the cart, and room "2"'s end dialog. Each test opens the screen through open(), and the
 * logged-in state comes from a User inserted into UserManager beforehand.
 */
package com.mirelor.cmyj.ui.activity.lvb.liveplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.adapter.ZhiBoShopAdapter;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.card.CartActivity;
import com.mirelor.cmyj.ui.activity.lvb.mvp.LvbPresenter;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {

    /**
     * Passes the room id in the "param" extra. Only room "1" waits for a text that appears once
     * its content has loaded, so later lookups on its recycler view find real rows; other rooms
     * return as soon as setup ends.
     */
    private static LivePlayerActivity open(String liveId) throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LivePlayerActivity.class).putExtra("param", liveId);
        LivePlayerActivity activity = Robolectric.buildActivity(LivePlayerActivity.class, intent).setup().get();
        if ("1".equals(liveId)) {
            TestServer.waitFor(() -> texts(activity).contains("小白菜"));
        }
        return activity;
    }

    /**
     * Collects every text in the window's view tree, so asserts don't depend on which view holds a
     * string.
     */
    private static List<String> texts(Activity activity) {
        return TestServer.texts(activity.getWindow().getDecorView());
    }

    /**
     * Taps the add-to-cart image on the first laid-out goods row; the list must already have rows,
     * or getChildAt(0) is null.
     */
    private static void addFirstGoods(Activity activity) {
        RecyclerView goods = activity.findViewById(R.id.recycler_view);
        goods.getChildAt(0).findViewById(R.id.add_card_ima).performClick();
    }

    @Test
    public void showsTheRoomItsViewersAndGoodsAndAddsToCart() throws Exception {
        User user = new User();
        user.setUserRestaurantId("601");
        UserManager.getInstance().insert(user);
        LivePlayerActivity activity = open("1");
        assertTrue(texts(activity).containsAll(List.of("今日蔬菜直播", "李主播", "在线128人",
                "¥2.50", "/斤", "土豆 黄心", "¥80.00", "/袋(50斤)")));

        addFirstGoods(activity);
        TestServer.waitFor(() -> "购物车添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the stored cart line back by restaurant 601, the id of the user inserted above, to
        // check what was actually sent: sku 1001 with quantity 2.
        JsonObject line = TestServer.start().find("cartItems", "restaurantId", "601");
        assertEquals(1001, line.get("skuId").getAsInt());
        assertEquals(2, line.get("quantity").getAsInt());
    }

    @Test
    public void loggedOutAddAsksToLogInAndSendsNothing() throws Exception {
        // No user is inserted here, so prices are replaced by a log-in prompt.
        LivePlayerActivity activity = open("1");
        assertTrue(texts(activity).contains("登录后查看价格"));
        addFirstGoods(activity);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        // The toast alone doesn't prove nothing was sent. A second adapter over the same goods
        // list gets a presenter whose addShoppingCard only records its argument, and an empty
        // record after the tap shows the add path stops before the presenter.
        RecyclerView goods = activity.findViewById(R.id.recycler_view);
        List<List<AddShoppingCardBean>> sent = new ArrayList<>();
        ZhiBoShopAdapter adapter = new ZhiBoShopAdapter(((ZhiBoShopAdapter) goods.getAdapter()).getList(), activity,
                new LvbPresenter(activity) {
                    @Override
                    public void addShoppingCard(List<AddShoppingCardBean> list) {
                        sent.add(list);
                    }
                });
        RecyclerViewHolder row = adapter.onCreateViewHolder(goods, 0);
        adapter.onBindViewHolder(row, 0);
        row.getView(R.id.add_card_ima).performClick();
        assertTrue(sent.isEmpty());
    }

    @Test
    public void aReusedGoodsRowShowsOnlyItsOwnPrice() throws Exception {
        LivePlayerActivity activity = open("1");
        RecyclerView goods = activity.findViewById(R.id.recycler_view);
        ZhiBoShopAdapter adapter = (ZhiBoShopAdapter) goods.getAdapter();
        // One holder is bound to row 1, then 0, then 1 again, as recycling would do. Row 0 must
        // show only the single price and row 1 only the package price. A bind that set just one
        // block would keep the other's visibility from the previous item.
        RecyclerViewHolder row = adapter.onCreateViewHolder(goods, 0);
        adapter.onBindViewHolder(row, 1);
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.getView(R.id.single_linear).getVisibility());
        assertEquals(View.GONE, row.getView(R.id.packge_linear).getVisibility());
        adapter.onBindViewHolder(row, 1);
        assertEquals(View.GONE, row.getView(R.id.single_linear).getVisibility());
        assertEquals(View.VISIBLE, row.getView(R.id.packge_linear).getVisibility());
    }

    @Test
    public void leavingShowsTheFloatingWindowAndATapReopensTheRoom() throws Exception {
        // Overlay permission is granted so that leaving the room can add its floating window.
        ShadowSettings.setCanDrawOverlays(true);
        LivePlayerActivity activity = open("1");
        activity.findViewById(R.id.go_card).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        Context app = RuntimeEnvironment.getApplication();
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The floating window is taken to be the view most recently added to the app's window
        // manager.
        View floating = windows.getViews().get(windows.getViews().size() - 1);
        // A down and then an up at (5, 5) form a tap through the view's touch handling. The reopen
        // intent is then read from the application, since the player has finished.
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        floating.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Intent reopen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LivePlayerActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("1", reopen.getStringExtra("param"));
        // Setting up the reopened room has to take the floating window down.
        Robolectric.buildActivity(LivePlayerActivity.class, reopen).setup();
        assertFalse(windows.getViews().contains(floating));
    }

    @Test
    public void leavingTwiceLeavesOneFloatingWindowThatCloses() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        LivePlayerActivity activity = open("1");
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        // Counts the windows already present, so the check after leaving is relative to this
        // number.
        int open = windows.getViews().size();
        activity.findViewById(R.id.go_card).performClick();
        activity.findViewById(R.id.go_card).performClick();
        assertEquals(open + 1, windows.getViews().size());

        ViewGroup floating = (ViewGroup) windows.getViews().get(open);
        // Two cart taps add exactly one window. Tapping its second child closes it and brings the
        // count back.
        floating.getChildAt(1).performClick();
        assertEquals(open, windows.getViews().size());
    }

    @Test
    public void anEndedRoomShowsTheEndDialog() throws Exception {
        LivePlayerActivity activity = open("2");
        // Room "2" has ended, so the end dialog shows up after the server answers; its cancel
        // button finishes the screen.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestServer.texts(dialog.getWindow().getDecorView()).contains("直播结束啦！"));
        dialog.findViewById(R.id.anchor_btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
