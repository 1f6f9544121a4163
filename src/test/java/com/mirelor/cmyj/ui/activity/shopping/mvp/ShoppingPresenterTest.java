/*
 * Calls the goods-list presenter directly, with a view that records product names, the last cart
 * reply and the last error into fields. Each goods kind is listed and its names compared with the
 * expected ones. A SKU is then added to the cart, first while logged out, which reports an error,
 * and then after logging in, which returns the cart.
 */
package com.mirelor.cmyj.ui.activity.shopping.mvp;

import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The goods-list screens' presenter against the stand-in (the screens join with SkuListDetailAdapter).
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingPresenterTest {
    /**
     * Shared with the view: getGoodsList clears and refills this very list.
     */
    private final List<String> names = new ArrayList<>();
    private ShoppingStatusNum cart;
    private String error;
    private ShoppingPresenter presenter;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        presenter = new ShoppingPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new ShoppingView() {
            @Override
            public void getGoodsList(List<SellWellBean> list) {
                names.clear();
                for (SellWellBean bean : list) {
                    names.add(bean.getProductName());
                }
            }

            @Override
            public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
                cart = shoppingStatusNum;
            }

            @Override
            public void getError(String msg) {
                error = msg;
            }
        });
    }

    private List<String> list(String kind, String id) throws Exception {
        // The ? marker is waited away. The view's callback clears the list, so the marker's
        // absence means a fresh reply has arrived. The list returned is the field itself, so it
        // must be compared before the next call.
        names.add("?");
        presenter.getGoodsList(kind, id);
        TestServer.waitFor(() -> !names.contains("?"));
        return names;
    }

    @Test
    public void listsEachKindWithoutUnsellableGoodsAndAddsToTheCart() throws Exception {
        assertEquals(List.of("小白菜", "大白菜", "鸡翅中"), list("sell", null));
        assertEquals(List.of("土豆 黄心", "土豆 白心"), list("special", null));
        // zhuan is asked with an id (801), and the other two kinds with none.
        assertEquals(List.of("小白菜", "菠菜", "胡萝卜"), list("zhuan", "801"));

        AddShoppingCardBean add = new AddShoppingCardBean();
        add.setSkuId(1001L);
        add.setBundle(false);
        add.setQuantity(1);
        presenter.addShoppingCard(Collections.singletonList(add));
        // Logged out, the presenter reports an error and leaves cart null.
        TestServer.waitFor(() -> error != null);
        assertNull(cart);

        TestLogin.login("13800000005", "123456");
        presenter.addShoppingCard(Collections.singletonList(add));
        TestServer.waitFor(() -> cart != null);
        // The added SKU is expected on the last line of the returned cart.
        OrderItemBean line = cart.getOrderItems().get(cart.getOrderItems().size() - 1);
        assertEquals(Long.valueOf(1001), line.getSku().getId());
    }
}
