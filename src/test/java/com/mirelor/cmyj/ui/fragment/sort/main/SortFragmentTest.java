/*
 * Robolectric tests that build MainActivity, switch to its sort tab and check what the tab shows
 * and does against TestServer's seeded data and cart table. openTab and startSortTab prepare the
 * user database and wait for the first page of goods. rows, row, names and spec find views by the
 * texts they show, add drives the quantity dialog, and linesOf reads back the cart lines the
 * server stored for one restaurant. The server is started before any activity is built. The
 * flash-sale test adds a row to a server table and removes it again when it ends.
 */
package com.mirelor.cmyj.ui.fragment.sort.main;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.event.HomeCardNumRefresh;
import com.mirelor.cmyj.ui.activity.arrondi.ArrondiActivity;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.search.SearchActivity;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.bus.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sort tab (tab 1 of MainActivity) with the stand-in's seed: 蔬菜 (全部, 叶菜 14 goods, 根茎 8),
 * 肉禽, 调料; restaurant 591 is this test's own (empty) cart.
 */
@RunWith(RobolectricTestRunner.class)
public class SortFragmentTest {

    /**
     * Opens the sort tab as a user of the given restaurant, or with nobody logged in when
     * restaurantId is null.
     */
    private static MainActivity openTab(String restaurantId) throws Exception {
        TestServer.start();
        // Set before the activity is built, so the static flag is already in place during its
        // setup.
        MainActivity.updateLater = true;
        // Every stored user is cleared first. A null id then leaves nobody logged in, as the
        // logged-out test needs, and a non-null id leaves exactly the one user inserted below.
        UserManager.getInstance().deleteAll();
        if (restaurantId != null) {
            User user = new User();
            user.setUserRestaurantId(restaurantId);
            user.setCityId("1");
            UserManager.getInstance().insert(user);
        }
        return startSortTab();
    }

    private static MainActivity startSortTab() throws Exception {
        // setup() takes the activity through create, start and resume, so its views exist before
        // the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_sort).performClick();
        // 小白菜 is the first goods of the first category, so finding it anywhere on screen marks
        // that the first page has arrived.
        TestServer.waitFor(() -> TestServer.texts(main.getWindow().getDecorView()).contains("小白菜"));
        return main;
    }

    /** The texts of each shown row of a list. */
    private static List<String> rows(RecyclerView list) {
        // Only the children the RecyclerView has laid out count, not every adapter item, which is
        // why some tests ask for a 1200dp-tall screen. Each row's texts are joined by single
        // spaces.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" ", TestServer.texts(list.getChildAt(i))));
        }
        return rows;
    }

    private static View row(RecyclerView list, String name) {
        // Returns the first laid-out row that has name as one whole text; on failure the message
        // lists the rows that were shown.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (TestServer.texts(list.getChildAt(i)).contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + rows(list));
    }

    private static void add(View row, int optionId, String quantity) {
        // The price option is picked first (single_cb or packger_cb), then the goods is added as
        // in the overload below.
        row.findViewById(optionId).performClick();
        add(row, quantity);
    }

    private static void add(View row, String quantity) {
        // Precondition: this tap must open the quantity dialog, because the latest dialog
        // Robolectric recorded is the one filled in; if the tap opened none, an older dialog or
        // null would be used.
        row.findViewById(R.id.add_card_ima).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.num_et)).setText(quantity);
        dialog.findViewById(R.id.num_ok_tv).performClick();
    }

    /**
     * Goods start at row 1 because row 0 is a top row. 21 items is that top row plus a first page
     * of 20 goods of 全部. After the second page, 23 is the top row, the 21 goods on sale and the
     * end row of view type 2.
     */
    @Test
    public void pagesToTheEndOfASubCategoryThenOnToTheNextAndPullsBack() throws Exception {
        MainActivity main = openTab("591");
        RecyclerView list = main.findViewById(R.id.list_item);
        assertTrue(TestServer.texts(main.getWindow().getDecorView()).containsAll(List.of("蔬菜", "肉禽", "调料", "全部", "叶菜", "根茎")));
        assertTrue(rows(list).get(1).startsWith("小白菜 剩余10箱(20斤) 单件 2.5 /斤 整箱 45"));
        assertEquals(21, list.getAdapter().getItemCount());

        // Scrolling far past the end is what makes the adapter ask for the next page.
        list.scrollBy(0, 100000);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 21);
        // 全部 has 22 goods: the second page brings 生姜 (红薯 is off sale) and the end-of-list row.
        assertEquals(23, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(22));

        // Scrolling past the end of 全部 moves on to 叶菜, whose 16 items are the pull-down prompt,
        // its 14 goods and the end row.
        list.scrollBy(0, 100000);
        TestServer.waitFor(() -> rows(list).get(0).equals("下拉查看上个分类全部"));
        assertEquals(16, list.getAdapter().getItemCount());

        // The fragment is looked up among the activity's fragments so that its refresh handler can
        // be called directly.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SortFragment) {
                ((SortFragment) fragment).onRefresh(); // what the pull-down gesture ends in
            }
        }
        // Pulling back returns to 全部's first page, so the count is 21 again.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 21);
        assertTrue(rows(list).get(1).startsWith("小白菜"));
    }

    /**
     * The badge follows the summed quantities: 2 singles give 2, and 1 package more gives 3. The
     * server keeps the two options of sku 1001 as separate lines.
     */
    @Test
    public void addsASingleAndAPackageSpecAndTheBadgeFollows() throws Exception {
        // The running server is kept so its cart table can be read at the end; openTab calls start
        // again before building the activity.
        AppServer server = TestServer.start();
        MainActivity main = openTab("591");
        RecyclerView list = main.findViewById(R.id.list_item);
        add(row(list, "小白菜"), R.id.single_cb, "2");
        TestServer.waitFor(() -> "2".contentEquals(((TextView) main.findViewById(R.id.card_num)).getText()));
        add(row(list, "小白菜"), R.id.packger_cb, "1");
        TestServer.waitFor(() -> "3".contentEquals(((TextView) main.findViewById(R.id.card_num)).getText()));
        assertEquals("3", ((TextView) main.findViewById(R.id.card_num)).getText().toString());
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("1001 single 2", "1001 package 1"), linesOf(server, "591"));
    }

    private static List<String> linesOf(AppServer server, String restaurantId) {
        // Each cart line of one restaurant is written as "skuId single|package quantity", plus "
        // spike id" when the line has a spikeItemId. JsonElement's toString gives JSON text, so
        // numeric ids read as in the expected lists, while a string id would come out in quotes.
        List<String> lines = new ArrayList<>();
        for (JsonElement e : server.table("cartItems")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("restaurantId").getAsString().equals(restaurantId)) {
                lines.add(line.get("skuId") + (line.get("bundle").getAsBoolean() ? " package " : " single ") + line.get("quantity")
                        + (line.has("spikeItemId") ? " spike " + line.get("spikeItemId") : ""));
            }
        }
        return lines;
    }

    /** The sort tab of this restaurant on 根茎, with 土豆 黄心's more specs expanded. */
    private static MainActivity openMoreSpecs(String restaurantId) throws Exception {
        MainActivity main = openTab(restaurantId);
        RecyclerView list = main.findViewById(R.id.list_item);
        ((RecyclerView) main.findViewById(R.id.left_list_view)).getChildAt(2).performClick();
        // The third entry of the left list is 根茎, which the prompt confirms by naming 叶菜 as the
        // category before it.
        TestServer.waitFor(() -> rows(list).get(0).equals("下拉查看上个分类叶菜"));
        row(list, "土豆 黄心").findViewById(R.id.ll_btn_more_specs).performClick();
        // 土豆 黄心 is the first goods of 根茎, so its expanded specs show in row 1, after the collapse
        // text 收起.
        TestServer.waitFor(() -> rows(list).get(1).contains("收起 土豆 白心"));
        return main;
    }

    /**
     * The taller screen keeps the expanded row and its neighbours laid out, so rows() can see
     * them.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void moreSpecsAndTheBrandFilter() throws Exception {
        MainActivity main = openMoreSpecs("591");
        RecyclerView list = main.findViewById(R.id.list_item);
        assertTrue(rows(list).get(1).contains("收起 土豆 白心 剩余15袋(50斤) 单件 1.5 /斤 整箱 68 /袋(50斤) 土豆 小个"));

        main.findViewById(R.id.sort_child_brand_linear).performClick();
        // The condition never holds. The call only gives the brand list time to load before it is
        // read, and the test goes on to the assertions that follow.
        TestServer.waitFor(() -> false);
        RecyclerView brands = main.findViewById(R.id.filter_brand_recycler);
        assertEquals(List.of("全部", "田园", "绿源"), rows(brands));
        row(brands, "绿源").performClick();
        // 5 items are the top row, three 绿源 goods and the end row, counted as in the first test.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("绿源", ((TextView) main.findViewById(R.id.sort_child_brand_tv)).getText().toString());
        assertTrue(rows(list).get(1).startsWith("土豆 小个"));
        assertTrue(rows(list).get(3).startsWith("白萝卜"));

        // Picking a category in the filter grid drops the brand: all 7 goods on sale of 根茎.
        row(main.findViewById(R.id.filter_recycler), "全部").performClick();
        // 9 is the seven goods on sale plus the top and end rows.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 9);
        assertEquals(9, list.getAdapter().getItemCount());
    }

    /** The spec 土豆 白心 (1102) or 土豆 小个 (1103) under the expanded 土豆 黄心. */
    private static View spec(RecyclerView list, String name) {
        // The search stays inside the expanded specs of 土豆 黄心, so a spec's option and add button
        // are not mixed up with the main row's.
        ViewGroup specs = row(list, "土豆 黄心").findViewById(R.id.ll_more_specs);
        for (int i = 0; i < specs.getChildCount(); i++) {
            if (TestServer.texts(specs.getChildAt(i)).contains(name)) {
                return specs.getChildAt(i);
            }
        }
        throw new AssertionError(name + " not in " + rows(list));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void aSpecKeepsItsChosenOptionAndItsFlashSale() throws Exception {
        AppServer server = TestServer.start();
        // A flash-sale offer on sku 1103 (土豆 小个), single option, exists in the spikeItems table
        // only for this test.
        JsonObject offer = JsonParser.parseString("{id: 9251, skuId: 1103, bundle: false, price: '1.00', num: 50, takeNum: 0,"
                + " perMaxNum: 5, cusNum: 0, spikeActiveStatus: 2}").getAsJsonObject();
        synchronized (server) { // the stand-in serves under this lock
            server.table("spikeItems").add(offer);
        }
        // finally removes the offer even when an assertion fails, so later tests on the same
        // server do not see it.
        try {
            // Restaurant 5251 keeps this cart apart from the 591 cart used by the other tests.
            MainActivity main = openMoreSpecs("5251");
            RecyclerView list = main.findViewById(R.id.list_item);

            // Badge trace: 1 of 白心 gives 1, 2 of 小个 then give 3, and 1 more of 白心 gives 4.
            add(spec(list, "土豆 白心"), R.id.single_cb, "1");
            TextView badge = main.findViewById(R.id.card_num);
            TestServer.waitFor(() -> "1".contentEquals(badge.getText()));
            assertTrue(TestServer.texts(spec(list, "土豆 白心")).contains("剩余150斤"));
            add(spec(list, "土豆 小个"), R.id.single_cb, "2");
            TestServer.waitFor(() -> "3".contentEquals(badge.getText()));
            // No option is tapped this time, so the spec must still have single chosen from the
            // first add. The server then holds one 1102 single line of quantity 2.
            add(spec(list, "土豆 白心"), "1");
            TestServer.waitFor(() -> "4".contentEquals(badge.getText()));
            // Only the 小个 line carries the offer, as spike 9251.
            assertEquals(List.of("1102 single 2", "1103 single 2 spike 9251"), linesOf(server, "5251"));
        } finally {
            synchronized (server) {
                server.table("spikeItems").remove(offer);
            }
        }
    }

    /**
     * openTab is not used and the user database is not reset, so the badge's starting text is not
     * fixed. The test only compares the text before the destroy with the text after it.
     */
    @Test
    public void aClosedTabNoLongerFollowsTheCartBadge() throws Exception {
        TestServer.start();
        MainActivity.updateLater = true;
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tab_sort).performClick();
        TestServer.waitFor(() -> controller.get().findViewById(R.id.card_num) != null);
        TextView badge = controller.get().findViewById(R.id.card_num);
        String shown = badge.getText().toString();
        controller.destroy();
        // A new cart count is stored and the refresh event posted after the destroy; the destroyed
        // tab's badge must keep its old text.
        SimplePreference.getPreference(controller.get()).saveInt("cart_tip", 77);
        RxBus.getInstance().post(new HomeCardNumRefresh());
        assertEquals(shown, badge.getText().toString());
    }

    @Test
    public void kaUserGetsTheRestaurantsListWithItsMoreSpecs() throws Exception {
        // TestLogin replaces openTab here, and this user's list shows in list_item_2 under title_2
        // instead of list_item.
        TestLogin.login("13800000005", "123456");
        MainActivity main = startSortTab();
        RecyclerView list = main.findViewById(R.id.list_item_2);
        TextView title = main.findViewById(R.id.title_2);
        TestServer.waitFor(() -> "大酒店常购".equals(title.getText().toString()) && names(list).size() == 3);
        assertEquals("大酒店常购", title.getText().toString());
        // The first row shows no text, so names gives "" for it.
        assertEquals(List.of("", "小白菜", "猪五花肉"), names(list));

        list.scrollBy(0, 100000); // past the end: the empty next page keeps the list
        TestServer.waitFor(() -> false);
        // The 4 items are the textless first row and three goods; 海天蚝油 is only laid out after the
        // scroll.
        assertEquals(4, list.getAdapter().getItemCount());
        row(list, "海天蚝油").findViewById(R.id.ll_btn_more_specs).performClick();
        TestServer.waitFor(() -> String.join(",", rows(list)).contains("收起 海天蚝油 大瓶"));
        assertTrue(String.join(",", rows(list)).contains("海天蚝油 剩余8箱(12瓶) 单件 12 /瓶 整箱 135 /箱(12瓶) 收起 海天蚝油 大瓶 剩余6箱(6瓶)"));
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (String row : rows(list)) {
            // Each row's text is kept up to the first " 剩余", so the goods name remains; a row
            // without a stock label keeps its whole text.
            names.add(row.split(" 剩余")[0]);
        }
        return names;
    }

    /**
     * getNextStartedActivity hands out each started intent once, so each check sees only the
     * screen opened by the click just before it.
     */
    @Test
    public void loggedOutAddingAsksToLogInAndTheZoneAndSearchOpen() throws Exception {
        MainActivity main = openTab(null);
        RecyclerView list = main.findViewById(R.id.list_item);
        assertEquals("小白菜 登录后查看价格", rows(list).get(1));
        // With nobody logged in, the add button opens the login screen instead of the quantity
        // dialog.
        list.getChildAt(1).findViewById(R.id.add_card_ima).performClick();
        assertEquals(UserLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.view_num).performClick();
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        assertFalse(main.findViewById(R.id.status2_linear).isShown());

        main.findViewById(R.id.iv_special_zone).performClick();
        assertEquals(ArrondiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.search_action).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
