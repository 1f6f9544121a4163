package com.mirelor.cmyj.ui.activity.card.mvp;

import com.google.gson.JsonObject;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderSrockOutResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.ShoppingListResponse;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The cart's presenter against the server stand-in. CartActivity itself waits for screens of other
 * areas (see the report; CartActivityTest joins with it).
 */
@RunWith(RobolectricTestRunner.class)
public class CarPresenterTest {
    private AppServer server;
    private final View view = new View();
    private CarPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        presenter = new CarPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    private static void logIn(String restaurantId) {
        User user = new User();
        user.setUserRestaurantId(restaurantId);
        user.setCityId("1");
        UserManager.getInstance().insert(user);
    }

    /** Restaurant 504's seeded cart holds each kind of line, and two lines its stock can't serve. */
    @Test
    public void theLinesByKindAndTheStockCheckBeforeSettling() throws Exception {
        logIn("504");
        presenter.getShoppingCarList();
        TestServer.waitFor(() -> view.cart != null);
        List<AddShoppingCardBean> all = new ArrayList<>();
        for (OrderItemBean item : view.cart.getOrderItems()) {
            if (item.getCombination() != null) {
                assertEquals(88.0, item.getCombination().getTotalPrice(), 0);
                assertEquals(Integer.valueOf(1), item.getCombination().getQuantity());
            }
            if (item.getSpikeItem() != null) {
                assertEquals("2", item.getSpikeItem().getSpikeActiveStatus());
                assertEquals(1.99, item.getPrice(), 0);
            }
            AddShoppingCardBean line = new AddShoppingCardBean();
            line.setSkuId(item.getSku().getId());
            line.setBundle(item.isBundle());
            line.setQuantity(item.getQuantity());
            all.add(line);
        }
        assertEquals("火锅套餐(五花肉+白菜)", view.cart.getOrderItems().get(2).getCombination().getComProName());
        assertEquals("大白菜", view.cart.getOrderItems().get(3).getSku().getName());

        presenter.activeRestaurantList();
        TestServer.waitFor(() -> view.restaurants != null);
        assertEquals("面面俱到", view.restaurants.get(0).getName());

        presenter.orderStockOut(all);
        TestServer.waitFor(() -> view.stockOut != null);
        assertEquals(2, view.stockOut.size());
        assertEquals("山药", view.stockOut.get(0).getName());
        assertEquals(Integer.valueOf(40), view.stockOut.get(0).getCartInventoryProductOutInfo().getBalNum());
        assertEquals("红薯", view.stockOut.get(1).getName());
        assertNull(view.stockOut.get(1).getCartInventoryProductOutInfo());
    }

    @Test
    public void changeAQuantityThenDeleteTheLine() throws Exception {
        JsonObject line = new JsonObject();
        line.addProperty("id", 900);
        line.addProperty("restaurantId", "597");
        line.addProperty("skuId", 1001);
        line.addProperty("bundle", false);
        line.addProperty("quantity", 1);
        server.table("cartItems").add(line);
        logIn("597");

        AddShoppingCardBean change = new AddShoppingCardBean();
        change.setSkuId(1001L);
        change.setQuantity(5);
        change.setPos(0);
        presenter.updateShoppingCard(Collections.singletonList(change));
        TestServer.waitFor(() -> view.updated != null);
        assertEquals("5 at 0", view.updated);

        presenter.deleteShoppingCarList(Collections.singletonList(900));
        TestServer.waitFor(() -> view.cart != null);
        assertTrue(view.cart.getOrderItems().isEmpty());
        assertEquals(0, view.cart.getQuantity());
    }

    @Test
    public void loggedOutTheCartIsEmptyAndAsksToLogIn() {
        UserManager.getInstance().deleteAll();
        presenter.getShoppingCarList();
        assertTrue(view.loggedOut);
        assertEquals("用户未登录", view.error);
    }

    static class View implements CartView {
        ShoppingListResponse cart;
        List<ActiveRestaurantListResponse> restaurants;
        List<OrderSrockOutResponse> stockOut;
        String updated;
        String error;
        boolean loggedOut;

        @Override
        public void loginStatus() {
        }

        @Override
        public void notLoginStatus() {
            loggedOut = true;
        }

        @Override
        public void getShoppingCarList(ShoppingListResponse response) {
            cart = response;
        }

        @Override
        public void updateCartSuccess(int number, int pos) {
            updated = number + " at " + pos;
        }

        @Override
        public void updateCartFail() {
            updated = "failed";
        }

        @Override
        public void activeRestaurantList(List<ActiveRestaurantListResponse> results) {
            restaurants = results;
        }

        @Override
        public void orderStrockOut(List<OrderSrockOutResponse> results) {
            stockOut = results;
        }

        @Override
        public void onGetCartTips(String tips) {
        }

        @Override
        public void getError(String msg) {
            error = msg;
        }
    }
}
