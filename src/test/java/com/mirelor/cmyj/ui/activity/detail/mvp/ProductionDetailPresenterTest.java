package com.mirelor.cmyj.ui.activity.detail.mvp;

import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.detail.api.bean.ProductionDetailResponse;
import com.mirelor.cmyj.ui.activity.detail.api.bean.SkuCorrelationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;

/**
 * The goods detail's data; ProductionDetailActivity itself waits for the share layer and the cart
 * screen (its screen test is ProductionDetailActivityTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductionDetailPresenterTest {

    @Test
    @SuppressWarnings("unchecked")
    public void detailWithSpecsMediaAndRecommendations() throws Exception {
        TestServer.start();
        Map<String, Object> got = new ConcurrentHashMap<>();
        ProductionDetailView view = (ProductionDetailView) Proxy.newProxyInstance(ProductionDetailView.class.getClassLoader(),
                new Class[]{ProductionDetailView.class}, (p, m, args) -> got.put(m.getName(), args[0]));
        ProductionDetailPresenter presenter = new ProductionDetailPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);

        presenter.getProductionDetail("1101");
        presenter.getSkuCorrelation("1101");
        TestServer.waitFor(() -> got.size() == 2);
        ProductionDetailResponse detail = (ProductionDetailResponse) got.get("getProductionDetail");
        assertEquals("土豆 黄心", detail.getProductName());
        assertEquals("1.80", detail.getSingleSalePrice());
        assertEquals("50斤/袋", detail.getPackageSpec());
        assertEquals(20, (int) detail.getInventoryProductInfo().getBundleBalNum());
        assertEquals("四川凉山", detail.getAttributionMap().getOrigin());
        assertEquals("video/1101.mp4", detail.getVideoUrls().get(0));
        assertEquals(2, detail.getDetailPicUrls().size());
        List<SkuCorrelationBean> related = (List<SkuCorrelationBean>) got.get("getSkuCorrelation");
        assertEquals("土豆 白心", related.get(0).getProductName());
    }
}
