package com.mirelor.cmyj.ui.activity.lvb.mvp;

import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.LvbResponse;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.PersonNumResponse;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.RequestBean;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.ZhiBoSkuListBean;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The live room's presenter against the stand-in. The live screen itself waits for the cart
 * screen (its test is parked in testExcludes); this drives what it asks the presenter for.
 */
@RunWith(RobolectricTestRunner.class)
public class LvbPresenterTest {

    @Test
    public void aRoomWithItsViewersAndGoodsWhoseGoodsGoToTheCart() throws Exception {
        TestServer.start();
        User user = new User();
        user.setUserRestaurantId("602");
        UserManager.getInstance().insert(user);
        View view = new View();
        LvbPresenter presenter = new LvbPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
        RequestBean room = new RequestBean();
        room.setLive_id("1");

        presenter.getZhiBo(room);
        presenter.personGet(room);
        TestServer.waitFor(() -> view.room != null && view.viewers != null);
        assertEquals("今日蔬菜直播", view.room.getName());
        assertEquals("rtmp://localhost/live/1", view.room.getLive_url());
        assertEquals("128", view.viewers.getClient_num());
        ZhiBoSkuListBean goods = view.room.getSku_list().get(1);
        assertEquals("土豆 黄心", goods.getName());
        assertEquals("80.00", goods.getBundle_sale_price());

        AddShoppingCardBean add = new AddShoppingCardBean();
        add.setSkuId(goods.getId());
        add.setBundle(true);
        add.setQuantity(Integer.parseInt(goods.getQuantity()));
        presenter.addShoppingCard(List.of(add));
        TestServer.waitFor(() -> view.cart != null);
        assertEquals(1, view.cart.getQuantity());
    }

    static class View implements LvbView {
        LvbResponse room;
        PersonNumResponse viewers;
        ShoppingStatusNum cart;

        @Override
        public void getZhiBo(LvbResponse lvbResponse) {
            room = lvbResponse;
        }

        @Override
        public void personGet(PersonNumResponse personNumResponse) {
            viewers = personNumResponse;
        }

        @Override
        public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
            cart = shoppingStatusNum;
        }

        @Override
        public void getError(String msg) {
        }
    }
}
