/*
 * Tests the often-bought tab by opening MainActivity with fragment extra 3. The h1200dp qualifier
 * makes the screen 1200dp tall, which gives the list room to lay out its fixture rows as children.
 * openTab starts the server, then either clears the local users or stores one with the given
 * restaurant and city 1, and keeps the controller so a test can destroy the activity. The tests
 * cover adding a listed item to the cart and opening its detail, the empty list's button switching
 * to the home tab, the logged-out toast, and a destroyed tab ignoring later cart-count events.
 */
package com.mirelor.cmyj.ui.fragment.car;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.event.HomeCardNumRefresh;
import com.mirelor.cmyj.ui.activity.detail.ProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.main.MainActivity;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.bus.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The often-bought tab (tab 3 of MainActivity); restaurant 504's list is 小白菜, 海天蚝油 and 红薯. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OfterUseFragmentTest {
    /**
     * Kept so that a test can drive the lifecycle, as the destroy test does.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity openTab(String restaurantId) throws Exception {
        TestServer.start();
        // Null stands for a logged-out user, and every stored user is deleted.
        if (restaurantId == null) {
            UserManager.getInstance().deleteAll();
        } else {
            User user = new User();
            user.setUserRestaurantId(restaurantId);
            user.setCityId("1");
            UserManager.getInstance().insert(user);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 3);
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void listsTheUsersGoodsAddsOneToTheCartAndOpensIt() throws Exception {
        // The returned AppServer is kept so the cart table can be read after the add.
        AppServer server = TestServer.start();
        MainActivity main = openTab("504");
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Three children means restaurant 504's list has loaded; index 1 is its second item.
        TestServer.waitFor(() -> list.getChildCount() == 3);
        View oil = list.getChildAt(1);
        assertEquals("海天蚝油", ((TextView) oil.findViewById(R.id.production_title_tv)).getText().toString());

        oil.findViewById(R.id.add_card_ima).performClick();
        TestServer.waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("添加购物车成功", ShadowToast.getTextOfLatestToast());
        // A cartItems row with skuId 3102 shows that the add reached the server.
        assertNotNull(server.find("cartItems", "skuId", "3102"));
        // Clicking the row itself, not its cart icon, opens the detail with the sku passed as
        // skuID.
        oil.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3102", detail.getStringExtra("skuID"));
    }

    @Test
    public void anEmptyListGoesShoppingOnTheHomeTab() throws Exception {
        MainActivity main = openTab("598");
        // Restaurant 598's list is empty, so the empty view shows.
        TestServer.waitFor(() -> main.findViewById(R.id.no_content).isShown());
        main.findViewById(R.id.tv_cart_qugg).performClick();
        assertTrue(main.findViewById(R.id.tab_home).isSelected());
    }

    @Test
    public void loggedOutItAsksToLogIn() throws Exception {
        openTab(null);
        // The toast is checked right after setup, with no wait.
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDestroyedTabNoLongerFollowsTheCartCount() throws Exception {
        MainActivity main = openTab("598");
        TextView count = main.findViewById(R.id.card_num);
        // The count text is captured before destroy. Afterwards cart_tip is set to 77 and a
        // HomeCardNumRefresh is posted on RxBus, and the text must still read the captured value.
        // That check fails if the destroyed tab still handles the event.
        String shown = count.getText().toString();
        controller.destroy();

        SimplePreference.getPreference(main).saveInt("cart_tip", 77);
        RxBus.getInstance().post(new HomeCardNumRefresh());
        assertEquals(shown, count.getText().toString());
    }
}
