package com.mirelor.cmyj.ui.activity.search.mvp;

import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.search.bean.SearchHistoryList;
import com.mirelor.cmyj.ui.activity.search.bean.SearchListResponse;
import com.mirelor.cmyj.ui.activity.search.bean.TestBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Search's presenter against the server stand-in and the device's history. SearchActivity itself
 * waits for screens of other areas (see the report); these drive what it asks the presenter for.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPresenterTest {
    private final View view = new View();
    private SearchPresenter presenter;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        presenter = new SearchPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(view);
    }

    private List<String> history() {
        presenter.queryAllHistory();
        List<String> words = new ArrayList<>();
        for (SearchHistoryList item : view.history) {
            words.add(item.getKetyWord());
        }
        return words;
    }

    @Test
    public void searchTwoKeywordsThenReuseAndClearTheHistory() throws Exception {
        presenter.getHotSearch();
        TestServer.waitFor(() -> view.hot != null);
        assertEquals("土豆", view.hot.get(0).getWord());

        presenter.getSearchList("土豆", 0, 50);
        TestServer.waitFor(() -> view.results.size() == 1);
        assertEquals(3, view.results.get(0).getSkuList().size());
        presenter.saveSearch("土豆");
        presenter.getSearchList("白菜", 0, 50);
        TestServer.waitFor(() -> view.results.size() == 2);
        assertEquals("小白菜", view.results.get(1).getSkuList().get(0).getProductName());
        presenter.saveSearch("白菜");
        assertEquals(List.of("白菜", "土豆"), history());

        presenter.getSearchList(view.history.get(1).getKetyWord(), 0, 50);
        TestServer.waitFor(() -> view.results.size() == 3);
        assertEquals("土豆 黄心", view.results.get(2).getSkuList().get(0).getProductName());
        presenter.saveSearch("土豆");
        assertEquals(List.of("土豆", "白菜"), history());

        presenter.deleteKeyWork("白菜");
        assertEquals(List.of("土豆"), history());
        presenter.deleterAllHistory();
        assertTrue(view.cleared);
        assertTrue(history().isEmpty());
    }

    @Test
    public void aKeywordWithoutGoodsGivesAnEmptyPage() throws Exception {
        presenter.getSearchList("榴莲", 0, 50);
        TestServer.waitFor(() -> view.results.size() == 1);
        assertTrue(view.results.get(0).getSkuList().isEmpty());
        assertEquals(0, view.results.get(0).getTotal());
    }

    static class View implements SearchView {
        final List<SearchListResponse> results = new ArrayList<>();
        List<TestBean> hot;
        List<SearchHistoryList> history;
        boolean cleared;

        @Override
        public void getSearchList(SearchListResponse response) {
            results.add(response);
        }

        @Override
        public void getKaSearchList(SearchListResponse response) {
            results.add(response);
        }

        @Override
        public void getAssociatedSearch(List<TestBean> result) {
        }

        @Override
        public void getAssociatedSearchFail() {
        }

        @Override
        public void getHotSearch(List<TestBean> result) {
            hot = result;
        }

        @Override
        public void deleteKeyWord() {
        }

        @Override
        public void queryAllHistory(List<SearchHistoryList> list) {
            history = list;
        }

        @Override
        public void deleterAllHistory() {
            cleared = true;
        }

        @Override
        public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        }

        @Override
        public void getError(String msg) {
        }
    }
}
