package com.mirelor.cmyj.ui.activity.shopping.miao.mvp;

import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.FlashSaleTimeListResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.SecKillDetailListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The flash sale's data; MiaoActivity itself waits for the cart screen (its screen test is
 * MiaoActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class MiaoPresenterTest {

    @Test
    @SuppressWarnings("unchecked")
    public void sessionsOfTheCityAndTheGoodsOfEach() throws Exception {
        TestServer.start();
        LinkedBlockingQueue<Object> got = new LinkedBlockingQueue<>();
        MiaoView view = (MiaoView) Proxy.newProxyInstance(MiaoView.class.getClassLoader(),
                new Class[]{MiaoView.class}, (p, m, args) -> got.add(args[0]));
        MiaoPresenter presenter = new MiaoPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);

        presenter.getTimeList("1");
        TestServer.waitFor(() -> got.size() == 1);
        List<FlashSaleTimeListResponse.LimitedTime> sessions = ((FlashSaleTimeListResponse) got.poll()).getLimitedTimes();
        assertEquals(2, sessions.get(0).getSpikeActiveStatus());
        assertEquals(1, sessions.get(1).getSpikeActiveStatus());

        presenter.getSecKillDetailList(String.valueOf(sessions.get(1).getId()));
        TestServer.waitFor(() -> got.size() == 1);
        SecKillDetailListResponse carrot = ((List<SecKillDetailListResponse>) got.poll()).get(0);
        assertEquals("胡萝卜", carrot.getProductName());
        assertEquals("1.20", carrot.getPrice());
        assertEquals(5, carrot.getPerMaxNum());

        presenter.getTimeList("3");
        TestServer.waitFor(() -> got.size() == 1);
        assertTrue(((FlashSaleTimeListResponse) got.poll()).getLimitedTimes().isEmpty());
    }
}
