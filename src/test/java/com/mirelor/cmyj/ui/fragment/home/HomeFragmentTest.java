/*
 * Runs MainActivity on its home tab against the test server's seed data and checks what it shows,
 * logged out and logged in, and what taps open. startHome builds the activity and polls the texts
 * of the whole window until a given line appears, which marks that the request behind it has
 * answered. clickBanner moves the banner pager to a page, clicks the child whose content
 * description is the title, and returns the intent that click started. The last test adds a goods
 * row and appends its id to the first guess-like row under the server's lock, and takes both out
 * in finally.
 */
package com.mirelor.cmyj.ui.fragment.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.lvb.liveplayer.LivePlayerActivity;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.shopping.zhuan.ZhuanActivity;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (tab 0 of MainActivity) with the stand-in's seed data for city 1. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        MainActivity.updateLater = true;
    }

    private static MainActivity startHome(String waitFor) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The waited-for line must be one that shows only after its data arrives; otherwise the
        // checks that follow may run on an empty screen.
        TestServer.waitFor(() -> texts(activity).contains(waitFor));
        return activity;
    }

    private static List<String> texts(MainActivity activity) {
        return TestServer.texts(activity.getWindow().getDecorView());
    }

    @Test
    public void loggedOutShowsTheCityHomeAndOpensWhatIsTapped() throws Exception {
        MainActivity activity = startHome("客服热线：028-86000001（09:00-21:00）");
        // Zone goods come in by a separate request after the hot line, so wait again.
        TestServer.waitFor(() -> texts(activity).contains("厨房调味"));
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("蔬菜", "肉禽", "调料", "头条 | 端午节期间正常配送", "限时购",
                "大白菜、小白菜、猪五花肉", "厨房调味", "海天生抽")));
        // Logged out, the guess-like section is absent and the brand row is hidden.
        assertFalse(texts.contains("猜你喜欢"));
        assertEquals(View.GONE, activity.findViewById(R.id.brand_linear).getVisibility());
        assertEquals("热销榜单", activity.findViewById(R.id.vice_banner_ima).getContentDescription());
        ViewPager banners = activity.findViewById(R.id.banner_view_pager);
        assertEquals(4, banners.getAdapter().getCount());

        // Page 1 carries zone 801, so it opens ZhuanActivity with id "801".
        Intent zone = clickBanner(activity, banners, 1, "新鲜蔬菜专区");
        assertEquals(ZhuanActivity.class.getName(), zone.getComponent().getClassName());
        assertEquals("801", zone.getStringExtra("id"));
        Intent live = clickBanner(activity, banners, 2, "今日蔬菜直播");
        assertEquals(LivePlayerActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("1", live.getStringExtra("param"));

        ViewGroup categories = activity.findViewById(R.id.category_linear);
        // The category at child index 1 switches to the sort tab with category id 2.
        categories.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.tab_sort).isSelected());
        assertEquals(2, activity.getFenleiId());
    }

    /**
     * The pager also holds neighbouring pages as children, so the page is matched by content
     * description, not by index; if nothing matches, no activity starts and the returned intent is
     * null.
     */
    private static Intent clickBanner(MainActivity activity, ViewPager banners, int item, String title) {
        banners.setCurrentItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (title.contentEquals(banners.getChildAt(i).getContentDescription())) {
                banners.getChildAt(i).performClick();
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void loggedInShowsTheUsersGoodsAndAddsOneToTheCart() throws Exception {
        TestLogin.login("13800000005", "123456");
        MainActivity activity = startHome("业务经理：王经理 13900000009");
        // The logged-in parts come from several requests, so wait until all four lines are shown.
        TestServer.waitFor(() -> texts(activity).containsAll(List.of("为您推荐", "猜你喜欢", "品牌馆 · 4个品牌", "大酒店专享：调料满200减20")));
        List<String> texts = texts(activity);
        assertTrue(texts.containsAll(List.of("白萝卜", "鸡翅中", "小白菜", "海天蚝油")));
        assertEquals("海天调味节", ((ViewGroup) activity.findViewById(R.id.brand_ad_linear)).getChildAt(0).getContentDescription());

        RecyclerView ka = activity.findViewById(R.id.ka_recycler);
        // Adds the first KA goods item; success is shown only by the toast, which arrives
        // asynchronously.
        ka.getChildAt(0).findViewById(R.id.add_card_ima).performClick();
        TestServer.waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGoodsWhosePackageIsNotOnSaleAddsItsSingle() throws Exception {
        // Gets the server handle so its tables can be changed.
        AppServer server = TestServer.start();
        // Its package is available but not on sale, while its single is on sale.
        JsonObject goods = JsonParser.parseString("{id: 9252, productName: '冬寒菜', categoryId: 0, brandId: 1, singleUnit: '斤',"
                + " packageUnit: '箱(10斤)', singleSalePrice: '3.00', packageSalePrice: '28.00', singleAvailable: true,"
                + " singleInSale: true, packageAvailable: true, packageInSale: false, picUrls: []}").getAsJsonObject();
        JsonArray guess = server.table("guessLike").get(0).getAsJsonObject().getAsJsonArray("skuIds");
        // Both changes are made under the server's lock so no request sees one change without the
        // other.
        synchronized (server) { // the stand-in serves under this lock
            server.table("goods").add(goods);
            // Appended at the end of the first guess-like list, which is why finally removes the
            // last element.
            guess.add(9252);
        }
        try {
            // Replaces the stored user with one for restaurant 5252 in city 1 instead of logging
            // in, so the cart line can be found by that restaurant id.
            UserManager.getInstance().deleteAll();
            User user = new User();
            user.setUserRestaurantId("5252");
            user.setCityId("1");
            UserManager.getInstance().insert(user);
            MainActivity activity = startHome("冬寒菜");
            RecyclerView list = activity.findViewById(R.id.guess_recycler);
            // Clicks the add button of the row showing the added goods.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (TestServer.texts(list.getChildAt(i)).contains("冬寒菜")) {
                    list.getChildAt(i).findViewById(R.id.add_card_ima).performClick();
                }
            }
            TestServer.waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
            JsonObject line = server.find("cartItems", "restaurantId", "5252");
            // Expected line: sku 9252, bundle false (the single, not the package), quantity 1.
            assertEquals("9252 false 1", line.get("skuId") + " " + line.get("bundle") + " " + line.get("quantity"));
        } finally {
            // Runs even on failure, so other tests see the seed goods and guess list.
            synchronized (server) {
                server.table("goods").remove(goods);
                guess.remove(guess.size() - 1);
            }
        }
    }
}
