package com.mirelor.cmyj.ui.activity.order.confirm.mvp;

import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.FailOrderResponse;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.SubmintOrderResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.AppServer;

import static org.junit.Assert.assertEquals;

/** The confirm screen's submit until the screen joins (ConfirmOrderActivityTest waits in testExcludes). */
@RunWith(RobolectricTestRunner.class)
public class OrderPresenterTest {

    private static SubmintOrderResponse order(long skuId, int quantity) {
        AddShoppingCardBean line = new AddShoppingCardBean();
        line.setSkuId(skuId);
        line.setQuantity(quantity);
        SubmintOrderResponse request = new SubmintOrderResponse();
        request.setCartRequestList(Collections.singletonList(line));
        return request;
    }

    @Test
    public void submitStoresTheOrderOrGivesTheReason() throws Exception {
        AppServer server = OrderTestUser.login("501", "1");
        Map<String, Object> seen = new HashMap<>();
        OrderPresenter presenter = new OrderPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView((OrderView) Proxy.newProxyInstance(OrderView.class.getClassLoader(), new Class[]{OrderView.class},
                (proxy, method, args) -> seen.put(method.getName(), args == null ? null : args[0])));

        presenter.submitOrder(order(1101, 60));
        TestServer.waitFor(() -> seen.containsKey("submitOrderSuccess"));
        String id = String.valueOf(seen.get("submitOrderSuccess"));
        assertEquals(98.0, server.find("orders", "id", id).get("realTotal").getAsDouble(), 0);
        assertEquals("待发货", server.find("orders", "id", id).getAsJsonObject("status").get("name").getAsString());

        presenter.submitOrder(order(1108, 1));
        TestServer.waitFor(() -> seen.containsKey("submitOrderFail"));
        assertEquals("红薯库存不足", ((FailOrderResponse) seen.get("submitOrderFail")).getErrmsg());
    }
}
