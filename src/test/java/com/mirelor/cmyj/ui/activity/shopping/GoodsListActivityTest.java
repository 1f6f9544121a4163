/*
 * Opens the special-offer goods list (type msg) once logged out and once logged in. Logged out,
 * the list shows its goods without prices and leaves out an item, and adding a product only starts
 * the login screen. After logging in, prices appear, adding succeeds and the stored cart count
 * rises.
 */
package com.mirelor.cmyj.ui.activity.shopping;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.shopping.SpecialOffer.SpecialOfferActivity;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;

import net.lll0.base.utils.SimplePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A goods-list screen (特惠): its sellable goods, the login prompt, and add to cart. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListActivityTest {

    private static SpecialOfferActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialOfferActivity.class).putExtra("type", "msg");
        SpecialOfferActivity activity = Robolectric.buildActivity(SpecialOfferActivity.class, intent).setup().get();
        // The screen is returned only once a known product title is shown, so the later text
        // checks see a loaded list.
        TestServer.waitFor(() -> TestServer.texts(activity.getWindow().getDecorView()).contains("土豆 白心"));
        return activity;
    }

    private static void addFirst(SpecialOfferActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list_item);
        // Only the first laid-out row is used, so both passes act on the same product.
        list.getChildAt(0).findViewById(R.id.add_card_ima).performClick();
    }

    @Test
    public void listsTheSellableGoodsAndAddsOneToTheCartOnceLoggedIn() throws Exception {
        TestServer.start();
        SpecialOfferActivity activity = open();
        List<String> texts = TestServer.texts(activity.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("特惠", "土豆 黄心", "登录后查看价格")));
        // The absence of 红薯 checks that goods not for sale are kept off the list.
        assertFalse(texts.contains("红薯"));
        addFirst(activity);
        // Logged out, adding goes no further than starting the login screen.
        assertEquals(UserLoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        TestLogin.login("13800000005", "123456");
        activity = open();
        assertTrue(TestServer.texts(activity.getWindow().getDecorView()).containsAll(List.of("¥80", "/袋(50斤)")));
        addFirst(activity);
        TestServer.waitFor(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        // cart_tip is the stored cart count shown as a badge. A value above 0 shows that the add
        // updated it.
        assertTrue(SimplePreference.getPreference(activity).getInt("cart_tip", 0) > 0);
    }
}
