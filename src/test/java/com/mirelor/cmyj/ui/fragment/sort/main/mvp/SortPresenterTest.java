package com.mirelor.cmyj.ui.fragment.sort.main.mvp;

import com.google.gson.JsonElement;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.detail.api.bean.SkuCorrelationBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.ListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BrandListResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.HeadImaBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuResponse;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The sort tab's presenter against the server stand-in. SortFragment itself waits for screens of
 * other areas (see the report); these drive what it asks the presenter for.
 */
@RunWith(RobolectricTestRunner.class)
public class SortPresenterTest {
    private AppServer server;
    private final View view = new View();
    private SortPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        presenter = new SortPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    private static void logIn(String restaurantId, String attribution) {
        User user = new User();
        user.setUserRestaurantId(restaurantId);
        user.setAttribution(attribution);
        user.setCityId("1");
        UserManager.getInstance().insert(user);
    }

    @Test
    public void categoriesThenGoodsPageByPageToTheEnd() throws Exception {
        presenter.getCategoryList();
        TestServer.waitFor(() -> view.categories != null);
        ListBean vegetables = view.categories.get(0);
        assertEquals("蔬菜", vegetables.getName());
        assertEquals("根茎", vegetables.getChildCategory().get(1).getName());

        presenter.skuList("1", null, "0", "20");
        TestServer.waitFor(() -> view.pages.size() == 1);
        presenter.skuList("1", null, "1", "20");
        TestServer.waitFor(() -> view.pages.size() == 2);
        assertEquals(20, view.pages.get(0).getSkuList().size());
        assertEquals(2, view.pages.get(1).getSkuList().size());
        assertEquals(22, view.pages.get(1).getTotal());

        presenter.skuList("12", "2", "0", "20");
        TestServer.waitFor(() -> view.pages.size() == 3);
        SkuListBean carrot = view.pages.get(2).getSkuList().get(1);
        assertEquals("胡萝卜", carrot.getProductName());
        assertEquals("36.00", carrot.getPackageSalePrice());

        presenter.skuList("1", null, "2", "20");
        TestServer.waitFor(() -> view.pages.size() == 4);
        assertTrue(view.pages.get(3).getSkuList().isEmpty());
        assertNull(view.error);
    }

    @Test
    public void moreSpecsOfAGoods() throws Exception {
        presenter.skuList("12", null, "0", "20");
        TestServer.waitFor(() -> view.pages.size() == 1);
        SkuListBean potato = view.pages.get(0).getSkuList().get(0);
        assertEquals(2, potato.getCorrelativeCount());

        presenter.getSkuSpecification(String.valueOf(potato.getId()));
        TestServer.waitFor(() -> view.specs != null);
        assertEquals("土豆 白心", view.specs.get(0).getProductName());
        assertEquals(2, view.specs.size());
    }

    @Test
    public void addSingleAndPackageToTheUsersCart() throws Exception {
        logIn("501", "0");
        int before = linesOf("501");
        presenter.addShoppingCard(Arrays.asList(line(1001L, false, 3), line(1104L, true, 1)));
        TestServer.waitFor(() -> view.cart != null);
        assertEquals(4, view.cart.getQuantity());
        assertEquals("胡萝卜", view.cart.getOrderItems().get(1).getSku().getName());
        assertTrue(view.cart.getOrderItems().get(1).isBundle());

        assertEquals(before + 2, linesOf("501"));
    }

    private int linesOf(String restaurantId) {
        int lines = 0;
        for (JsonElement e : server.table("cartItems")) {
            if (e.getAsJsonObject().get("restaurantId").getAsString().equals(restaurantId)) {
                lines++;
            }
        }
        return lines;
    }

    @Test
    public void kaUserGetsTheRestaurantsCategoriesAndGoods() throws Exception {
        logIn("502", "1");
        presenter.getKaCategoryList();
        TestServer.waitFor(() -> view.categories != null);
        assertEquals("本店常购", view.categories.get(0).getName());

        presenter.skuKaList(String.valueOf(view.categories.get(1).getId()), "0", "20");
        TestServer.waitFor(() -> view.kaPage != null);
        assertEquals("生菜", view.kaPage.getContent().get(0).getProductName());
        assertEquals(3, view.kaPage.getContent().size());
    }

    private static AddShoppingCardBean line(long skuId, boolean bundle, int quantity) {
        AddShoppingCardBean bean = new AddShoppingCardBean();
        bean.setSkuId(skuId);
        bean.setBundle(bundle);
        bean.setQuantity(quantity);
        return bean;
    }

    static class View implements SortView {
        List<ListBean> categories;
        final List<SkuResponse> pages = new ArrayList<>();
        SkuResponse kaPage;
        List<SkuCorrelationBean> specs;
        ShoppingStatusNum cart;
        String error;

        @Override
        public void getSkuList(SkuResponse skuResponse) {
            pages.add(skuResponse);
        }

        @Override
        public void getKaSkuList(SkuResponse skuResponse) {
            kaPage = skuResponse;
        }

        @Override
        public void getCategoryListStatus(List<ListBean> listBeen) {
            categories = listBeen;
        }

        @Override
        public void getKaCategoryListStatus(List<ListBean> listBeen) {
            categories = listBeen;
        }

        @Override
        public void toggleProgressBar(boolean isShow) {
        }

        @Override
        public void toggleHeadline() {
        }

        @Override
        public void toggleBaseline(boolean dataEmpty) {
        }

        @Override
        public void getMoreSpecification(List<SkuCorrelationBean> beanList) {
            specs = beanList;
        }

        @Override
        public void getHeadImaUrL(HeadImaBean headImaBean) {
        }

        @Override
        public void brandList(BrandListResponse beanList) {
        }

        @Override
        public void getPromotionList(PromotionListResponse response) {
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
