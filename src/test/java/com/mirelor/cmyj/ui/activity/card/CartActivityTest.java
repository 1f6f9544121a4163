/*
 * Exercises the cart screen against the test server. copySeedCart clones restaurant 504's first
 * six seeded lines under a new restaurant id, so each test edits lines of its own. open stores a
 * user for that id, builds the activity and waits until the list has rows or the empty view shows.
 * row and text read the rendered rows and footer values. The tests cover the total following the
 * check boxes, changing a quantity, deleting a line, settling with stock shortfalls, a line
 * without goods and the empty cart.
 */
package com.mirelor.cmyj.ui.activity.card;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.ShoppingListResponse;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.order.confirm.ConfirmOrderActivity;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cart of a user whose stored lines are a copy of the seeded cart of restaurant 504: 小白菜 x2
 * (2.50), 胡萝卜 package (36.00), a combination (88.00), 大白菜 on flash sale x2 (1.99), 山药 x50
 * (6.50, 40 in stock) and 红薯 (2.20, none in stock): 460.18 in all.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CartActivityTest {
    /**
     * Set by open; tests read server tables through it after the screen is built.
     */
    private AppServer server;
    private CartActivity cart;

    /** Gives the restaurant a copy of the seeded cart of restaurant 504. */
    private void copySeedCart(String restaurantId) throws Exception {
        // Lines added to items must reach the server's cartItems table, since open then expects
        // these six rows for the new restaurant.
        JsonArray items = TestServer.start().table("cartItems");
        // Walking a deep copy lets the loop add to items without changing the array being walked,
        // and each added object is new, so the seeded 504 lines keep their ids and restaurant.
        for (JsonElement e : items.deepCopy()) {
            JsonObject line = e.getAsJsonObject();
            // Restaurant 504 together with id at most 6 selects the six seeded lines; earlier
            // copies have ids from 1000 up and other restaurant ids, so they are not copied again.
            if (line.get("restaurantId").getAsString().equals("504") && line.get("id").getAsInt() <= 6) {
                // Each new id is 1000 plus the table size at that moment, and the size grows with
                // every add, so copies get distinct ids: with 20 lines the first copy gets 1020
                // and the next 1021.
                line.addProperty("id", 1000 + items.size());
                line.addProperty("restaurantId", restaurantId);
                items.add(line);
            }
        }
    }

    private void open(String restaurantId) throws Exception {
        server = TestServer.start();
        User user = new User();
        user.setUserRestaurantId(restaurantId);
        user.setCityId("1");
        UserManager.getInstance().insert(user);
        cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        // Either outcome ends the wait, because a restaurant with no lines shows not_content
        // instead of rows.
        TestServer.waitFor(() -> list().getChildCount() > 0 || cart.findViewById(R.id.not_content).isShown());
    }

    private RecyclerView list() {
        return cart.findViewById(R.id.cart_expandablelistview);
    }

    /**
     * Matches on the start of the name text, so a name followed by more text still matches; only
     * laid-out rows are searched, and a miss fails the test.
     */
    private View row(String name) {
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (((TextView) row.findViewById(R.id.name_tv)).getText().toString().startsWith(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private String text(int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheStoredLinesAndTheTotalFollowsTheChecks() throws Exception {
        copySeedCart("504a");
        open("504a");
        assertEquals(6, list().getChildCount());
        assertEquals("¥ 88", ((TextView) row("火锅套餐").findViewById(R.id.packge_money_tv)).getText().toString());
        assertTrue(row("大白菜").findViewById(R.id.item_miao_content).isShown());
        // 2×2.50 + 36 + 88 + 2×1.99 + 50×6.50 + 2.20 = 5 + 36 + 88 + 3.98 + 325 + 2.20 = 460.18,
        // so every line starts checked.
        assertEquals("¥ 460.18", text(R.id.money_tv));
        assertEquals("每日22:00前下单，次日上午送达", text(R.id.tv_cart_tips));

        row("火锅套餐").findViewById(R.id.item_chlid_check).performClick();
        // Unchecking the combination removes its 88: 460.18 − 88 = 372.18, and the goods count
        // drops to five.
        assertEquals("¥ 372.18", text(R.id.money_tv));
        assertEquals("共计5件商品", text(R.id.priduction_num));
        // packger_linear toggles all lines: from a partial selection it checks every line back to
        // 460.18, and from all checked it clears them to 0.
        cart.findViewById(R.id.packger_linear).performClick();
        assertEquals("¥ 460.18", text(R.id.money_tv));
        cart.findViewById(R.id.packger_linear).performClick();
        assertEquals("¥ 0", text(R.id.money_tv));
    }

    @Test
    public void changeAQuantityWithTheStepperAndByTyping() throws Exception {
        copySeedCart("504b");
        open("504b");
        ((ViewGroup) row("小白菜").findViewById(R.id.add_sub_2)).getChildAt(2).performClick();
        TestServer.waitFor(() -> text(R.id.money_tv).equals("¥ 462.68"));
        assertEquals("¥ 462.68", text(R.id.money_tv));

        ((ViewGroup) row("小白菜").findViewById(R.id.add_sub_2)).getChildAt(1).performClick();
        android.app.Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.num_et)).setText("10");
        input.findViewById(R.id.num_ok_tv).performClick();
        TestServer.waitFor(() -> text(R.id.money_tv).equals("¥ 480.18"));
        assertEquals("¥ 480.18", text(R.id.money_tv));
    }

    @Test
    public void aQuantityChangeOnALineWithoutGoodsKeepsItsQuantity() throws Exception {
        open("599");
        // Hands the activity a response directly: one combination line with no goods entry and a
        // total of 88.
        cart.getShoppingCarList(new Gson().fromJson("{\"quantity\":1,\"orderItems\":[{\"id\":1,\"quantity\":1,\"price\":88,"
                + "\"combination\":{\"id\":1,\"comProName\":\"火锅套餐\",\"totalPrice\":88,\"quantity\":1}}]}", ShoppingListResponse.class));
        TestServer.waitFor(() -> list().getChildCount() == 1);
        ViewGroup stepper = row("火锅套餐").findViewById(R.id.add_sub_2);
        // Tapping plus on such a line leaves the shown quantity at 1 and the total at 88.
        stepper.getChildAt(2).performClick();
        assertEquals("1", ((TextView) stepper.getChildAt(1)).getText().toString());
        assertEquals("¥ 88", text(R.id.money_tv));
    }

    @Test
    public void deleteTheCheckedLine() throws Exception {
        copySeedCart("504c");
        open("504c");
        // All lines start checked, so this tap clears every check and only 胡萝卜 is checked when
        // delete is tapped.
        cart.findViewById(R.id.packger_linear).performClick();
        TestServer.waitFor(() -> true);
        row("胡萝卜").findViewById(R.id.item_chlid_check).performClick();
        cart.findViewById(R.id.base_title_right_text).performClick();
        // Confirms the delete dialog through its right button.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();
        TestServer.waitFor(() -> list().getChildCount() == 5);
        assertEquals(5, list().getChildCount());
        // The server must hold no 504c line with sku 1104, the line the test expects behind the
        // 胡萝卜 row.
        for (JsonElement e : server.table("cartItems")) {
            JsonObject line = e.getAsJsonObject();
            assertTrue(!line.get("restaurantId").getAsString().equals("504c") || line.get("skuId").getAsInt() != 1104);
        }
    }

    @Test
    public void settleWithLinesOverTheirStockShowsBothListsThenTheOrder() throws Exception {
        // Restaurant 504 itself holds the seeded lines, including 山药 at 50 against 40 in stock and
        // 红薯 with none.
        open("504");
        cart.findViewById(R.id.jiesuan_tv).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        String message = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_message)).getText().toString();
        // The dialog lists goods being restocked and goods short of stock under separate headings.
        assertTrue(message, message.contains("以下商品补货中:\n") && message.contains("红薯"));
        assertTrue(message, message.contains("以下商品剩余数量不足:\n") && message.contains("山药剩余40斤"));
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_right).performClick();

        // Unchecking both short lines lets settlement go on to the order screen with the remaining
        // checked lines, at least four of them.
        row("山药").findViewById(R.id.item_chlid_check).performClick();
        row("红薯").findViewById(R.id.item_chlid_check).performClick();
        cart.findViewById(R.id.jiesuan_tv).performClick();
        TestServer.waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        List<OrderItemBean> chosen = next.getParcelableArrayListExtra("shopping");
        assertTrue(chosen.size() >= 4);
    }

    @Test
    public void anEmptyCartShowsItsViewAndGoShoppingOpensTheMainScreen() throws Exception {
        // Restaurant 599 has no lines, so open returns once the empty view shows.
        open("599");
        assertTrue(cart.findViewById(R.id.not_content).isShown());
        cart.findViewById(R.id.tv_cart_qugg).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }
}
