/*
 * Calls the home tab's presenters directly, with one dynamic proxy acting as all three view
 * interfaces, so every view callback only records its argument in got under the method's name.
 * load fires the requests both tests share and polls until each named callback has been seen;
 * tests then read the values back by callback name with get. Logged out, the personal callbacks
 * are not seen; logged in, the user's goods, salesman and pop-up data arrive.
 */
package com.mirelor.cmyj.ui.fragment.home.mvp;

import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.fragment.dlg.bean.AdsBean;
import com.mirelor.cmyj.ui.fragment.home.api.bean.BannerListBean;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.CommonCategoryListResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.FlashSaleSummaryResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.GuessSkuResponse;
import com.mirelor.cmyj.ui.fragment.my.api.bean.HotLine;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListSkuResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home tab's presenters against the stand-in: what HomeFragment shows (it joins with
 * StatusDetailAdapter; see HomeFragmentTest), logged out (the default city) and logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {
    /** The last argument each view callback got, by callback name ("" for none). */
    private final Map<String, Object> got = new ConcurrentHashMap<>();
    private HomePresenter home;
    private AdPushPresenter adPush;
    private BrandPresenter brand;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // The handler keeps only the first argument and records "" when there are no arguments or
        // the first is null, so containsKey still shows that a call happened.
        Object view = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{HomeView.class, AdPushView.class, BrandView.class},
                (proxy, method, args) -> got.put(method.getName(), args == null || args[0] == null ? "" : args[0]));
        home = new HomePresenter(RuntimeEnvironment.getApplication());
        home.attachView((HomeView) view);
        adPush = new AdPushPresenter(RuntimeEnvironment.getApplication());
        adPush.attachView((AdPushView) view);
        brand = new BrandPresenter(RuntimeEnvironment.getApplication());
        brand.attachView((BrandView) view);
    }

    /**
     * Requests run asynchronously; the wait ends once every listed callback has been seen, and
     * callbacks not listed may or may not have come by then.
     */
    private void load(String... callbacks) throws Exception {
        home.getBanner();
        home.getCommonCategoryList();
        home.getFlashSaleSummary();
        home.getZhuanquList();
        home.getKa();
        home.getHotLine();
        home.getAds();
        home.getCouponToExpire();
        home.getFirstOrderCoupon();
        home.getCusExclusive();
        adPush.brandAdvertList();
        brand.getBrandCount();
        TestServer.waitFor(() -> got.keySet().containsAll(List.of(callbacks)));
    }

    private static List<String> names(List<? extends SkuListBean> goods) {
        List<String> names = new ArrayList<>();
        for (SkuListBean sku : goods) {
            names.add(sku.getProductName());
        }
        return names;
    }

    /**
     * The cast is not checked here; a wrong T fails with ClassCastException where the value is
     * used.
     */
    @SuppressWarnings("unchecked")
    private <T> T get(String callback) {
        return (T) got.get(callback);
    }

    @Test
    public void loggedOutGetsTheDefaultCityAndNoPersonalParts() throws Exception {
        load("getBannerList", "getCommonCategoryList", "onFlashSaleGot", "getZhuanquList", "getKaSkuList", "getHotLine",
                "getAds", "brandAdvertList", "brandCount");
        BannerListBean banners = get("getBannerList");
        assertEquals("新鲜蔬菜专区", banners.getContent().get(1).getTitle());
        assertEquals(801, banners.getContent().get(1).getTypeId());
        assertEquals("调料", this.<List<CommonCategoryListResponse>>get("getCommonCategoryList").get(2).getName());
        FlashSaleSummaryResponse sale = get("onFlashSaleGot");
        assertEquals(List.of("大白菜", "小白菜", "猪五花肉"), names(sale.getSkuList()));
        assertTrue(this.<SkuResponse>get("getKaSkuList").getContent().isEmpty());
        assertEquals("028-86000001", this.<HotLine>get("getHotLine").getTelphone());
        List<AdsBean> ads = get("getAds");
        assertEquals("-1000", ads.get(1).getType());
        // Logged out, brandAdvertList came with a null or no argument, so "" was recorded.
        assertEquals("", got.get("brandAdvertList"));
        // -1 logged out, compared with 4 logged in below.
        assertEquals(-1, (int) get("brandCount"));
        assertFalse(got.containsKey("showFirstOrderCoupon") || got.containsKey("getCouponToExpire") || got.containsKey("getCusExclusive"));

        List<PromotionListBean> zones = get("getZhuanquList");
        // Zone goods are requested with the first zone's id and come back in their own callback.
        home.getZoneSkuList(String.valueOf(zones.get(0).getId()));
        TestServer.waitFor(() -> got.containsKey("getZoneSkuList"));
        PromotionListSkuResponse zone = get("getZoneSkuList");
        assertEquals("厨房调味", zone.getTitleName());
        assertEquals(List.of("海天生抽", "海天蚝油"), names(zone.getContent()));
    }

    @Test
    public void loggedInGetsTheUsersGoodsOffersAndPopUps() throws Exception {
        TestLogin.login("13800000005", "123456");
        // These three requests are fired before load, and their callbacks are among the ones load
        // waits for.
        home.getGuessSkuList("1", "506");
        home.getSalesmanInfo();
        home.getCoupons();
        load("getKaSkuList", "getGuessSkuList", "getSalesmanInfo", "getAvailableCoupon", "showFirstOrderCoupon",
                "getCusExclusive", "brandAdvertList", "brandCount", "getCouponToExpire");
        assertEquals(List.of("小白菜", "猪五花肉", "海天蚝油"), names(this.<SkuResponse>get("getKaSkuList").getContent()));
        assertEquals(List.of("大白菜", "白萝卜", "鸡翅中"), names(this.<GuessSkuResponse>get("getGuessSkuList").getContent()));
        assertEquals("王经理", this.<HotLine>get("getSalesmanInfo").getSalesman());
        assertEquals("大酒店专享：调料满200减20", get("getCusExclusive"));
        assertEquals(4, (int) get("brandCount"));
        assertEquals("0", get("getCouponToExpire"));
        // getError was never called, so nothing is recorded under it.
        assertNull(got.get("getError"));
    }
}
