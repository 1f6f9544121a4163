package com.mirelor.cmyj.ui.activity.often.mvp;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.adapter.OftenUserDetailAdapter;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The often-bought list through its presenter and adapter. OfterUseFragment itself waits for
 * CartActivity (see the report; OfterUseFragmentTest joins with it).
 */
@RunWith(RobolectricTestRunner.class)
public class OftenUserPresenterTest {
    private final View view = new View();

    private OftenUserPresenter presenter(Activity activity) throws Exception {
        TestServer.start();
        OftenUserPresenter presenter = new OftenUserPresenter(activity);
        presenter.attachView(view);
        return presenter;
    }

    @Test
    public void listsTheUsersGoodsAndAddsOneToTheCart() throws Exception {
        User user = new User();
        user.setUserRestaurantId("504");
        user.setCityId("1");
        UserManager.getInstance().insert(user);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OftenUserPresenter presenter = presenter(activity);
        presenter.getPurchaseHistoryList();
        TestServer.waitFor(() -> view.list != null);
        assertEquals(3, view.list.size());

        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new OftenUserDetailAdapter(view.list, activity, false, presenter, null));
        activity.setContentView(recycler);
        shadowOf(Looper.getMainLooper()).idle();
        recycler.getChildAt(1).findViewById(R.id.add_card_ima).performClick();
        TestServer.waitFor(() -> view.cart != null);
        boolean added = false;
        for (OrderItemBean item : view.cart.getOrderItems()) {
            added |= item.getSku().getId() == 3102L;
        }
        assertTrue(added);
    }

    @Test
    public void loggedOutItAsksToLogIn() throws Exception {
        UserManager.getInstance().deleteAll();
        presenter(null).getPurchaseHistoryList();
        assertEquals("用户未登录", view.error);
    }

    static class View implements OftenUserView {
        List<SkuListBean> list;
        ShoppingStatusNum cart;
        String error;

        @Override
        public void getPurchaseHistoryList(List<SkuListBean> data) {
            list = data;
        }

        @Override
        public void deleteSuccess() {
        }

        @Override
        public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
            cart = shoppingStatusNum;
        }

        @Override
        public void getError(String msg) {
            error = msg;
        }
    }
}
