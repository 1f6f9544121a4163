package com.mirelor.cmyj.ui.fragment.my;

import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.fragment.my.api.bean.HotLine;
import com.mirelor.cmyj.ui.fragment.my.api.bean.ScoreResponse;
import com.mirelor.cmyj.ui.fragment.my.api.bean.SignCountResponse;
import com.mirelor.cmyj.ui.fragment.my.mvp.MyPresenter;
import com.mirelor.cmyj.ui.fragment.my.mvp.MyView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.lll0.bus.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The My tab's data at presenter level: MyFragment waits for screens of other areas to join.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPresenterTest {
    /** What the tab was given, by callback. */
    private final Map<String, Object> shown = new LinkedHashMap<>();

    private MyPresenter load() {
        MyPresenter presenter = new MyPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new MyView() {
            public void getUserInfo(User user) { shown.put("user", user); }
            public void getOrderCount(List<Integer> counts) { shown.put("counts", counts); }
            public void signCount(SignCountResponse r) { shown.put("signed", r.isSigned()); }
            public void getScore(ScoreResponse r) { shown.put("score", r.getAvailableScore()); }
            public void getHotLine(HotLine hotLine) { shown.put("hotLine", hotLine.getTelphone()); }
            public void getAvailableCoupon(List<CouponListBean> list) { shown.put("coupons", list.size()); }
            public void getSalesmanInfo(HotLine hotLine) { shown.put("salesman", hotLine.getSalesman()); }
            public void activeRestaurantList(List<ActiveRestaurantListResponse> list) { shown.put("shop", list.get(0).getName()); }
            public void getError(String msg) { shown.put("error", msg); }
        });
        presenter.getUserInfo();
        presenter.getOrderCount();
        presenter.getScore();
        presenter.signCount();
        presenter.getCoupons();
        presenter.getHotLine();
        presenter.getSalesmanInfo();
        presenter.activeRestaurantList();
        return presenter;
    }

    @Test
    public void loggedInGetsTheSeedUsersData() throws Exception {
        TestLogin.login("13800000001", "123456");
        load();
        TestServer.waitFor(() -> shown.size() == 8);
        assertEquals("老王火锅", ((User) shown.get("user")).getUserRestaurantName());
        assertEquals(Arrays.asList(1, 2, 0, 3, 0), shown.get("counts"));
        assertEquals(false, shown.get("signed"));
        assertEquals("028-86000001", shown.get("hotLine"));
        assertEquals("王经理", shown.get("salesman"));
        assertEquals("老王火锅", shown.get("shop"));
        assertEquals(null, shown.get("error"));
    }

    @Test
    public void loggedOutAsksNothing() throws Exception {
        TestServer.start();
        load();
        assertEquals(1, shown.size());
        assertNull(shown.get("user"));
    }
}
