/*
 * Drives the search screen: it loads hot words, keyword suggestions and paged results through
 * SearchModel, and reads or edits the local search history. Each remote call picks a city id, then
 * decrypts the returned EncryptBean content with DESUtil and parses the text with GsonUtil before
 * passing the result to SearchView. The city id is the stored user's city when a user exists,
 * otherwise the LocationHelper default. A null bean, a decrypt or parse exception, or a failed
 * request ends in a view failure callback instead of data. History calls run directly on
 * SearchModel and report straight back to the view.
 */
package com.mirelor.cmyj.ui.activity.search.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.model.cart.ShoppingCardModel;
import com.mirelor.cmyj.ui.activity.detail.mvp.ShoppingCartPresenter;
import com.mirelor.cmyj.ui.activity.search.api.SearchModel;
import com.mirelor.cmyj.ui.activity.search.bean.SearchHistoryList;
import com.mirelor.cmyj.ui.activity.search.bean.SearchListResponse;
import com.mirelor.cmyj.ui.activity.search.bean.SearchWordBean;
import com.mirelor.cmyj.utils.BuriedPointBean;
import com.mirelor.cmyj.utils.BuriedPointUtils;
import com.mirelor.cmyj.utils.DESUtil;
import com.mirelor.cmyj.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.SearchHistoryBean;
import net.lll0.bus.db.User;

/**
 * SearchPresenter
 */

public class SearchPresenter extends ShoppingCartPresenter<SearchView> {

    /**
     * Remote requests and local history calls both go through this one model, created in the
     * constructor.
     */
    SearchModel searchModel = null;
    ShoppingCardModel shoppingCardModel = null;

    public SearchPresenter(Context mContext) {
        super(mContext);
        searchModel = new SearchModel();
        shoppingCardModel = new ShoppingCardModel();
        // Supplies the default city id used whenever no user is stored.
        locationHelper = LocationHelper.getInstance(mContext);
    }

    private LocationHelper locationHelper;

    /**
     * Fetches hot search words for the current city; the view gets a list parsed from the
     * decrypted JSON array, or getError with an empty message.
     */
    public void getHotSearch() {
        User user = new UserShareModel().getUser();
        // The default city is read first and then overwritten by the stored user's city, so a
        // logged-in user's city always wins.
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }
        searchModel.getHotSearch(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {
                if (encryptBean != null) {
                    try {
                        String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                        List<SearchWordBean> words = GsonUtil.stringToArray(result, SearchWordBean[].class);
                        getView().getHotSearch(words);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("");
                    }
                } else {
                    getView().getError("");
                }
            }

            @Override
            public void fail(String error) {
                getView().getError("");
            }
        });
    }

    /**
     * Logs a search tracking event with the keyword, then fetches one page of results from one of
     * two endpoints depending on the stored user.
     */
    public void getSearchList(String keyWord, int pageIndex, int pageSize) {
        User user = new UserShareModel().getUser();
        String cityId = locationHelper.getDefaultCityId();
        // resId stays empty without a user; it is only sent by the getKaSearchList branch, which
        // needs a user anyway.
        String resId = "";
        if (user != null) {
            cityId = user.getCityId();
            resId = user.getUserRestaurantId();
        }

        // The tracking event is sent before the request, so it is recorded even if the search
        // later fails.
        BuriedPointBean bean = new BuriedPointBean();
        bean.setBannertype(BuriedPointBean.BANNER_TYPE.search.getKey());
        bean.setEtc(keyWord);
        BuriedPointUtils.instance().exec(bean);

        // Only a stored user whose attribution equals "1" takes the getKaSearchList branch with
        // their restaurant id. No user, a null attribution or any other value uses getSearchList;
        // for example, attribution "0" takes this first branch.
        if (user == null || user.getAttribution() == null || !"1".equals(user.getAttribution())) {
            // The page index is sent as its decimal string and the page size as the fixed string
            // "50".
            searchModel.getSearchList(cityId, keyWord, String.valueOf(pageIndex), "50", new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        try {
                            String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                            SearchListResponse searchListResponse = GsonUtil.jsonToBean(result, SearchListResponse.class);
                            getView().getSearchList(searchListResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("");
                        }
                    } else {
                        getView().getError("");
                    }
                }

                @Override
                public void fail(String error) {
                    getView().getError("");
                }
            });
        } else {
            searchModel.getKaSearchList(cityId, keyWord, resId, String.valueOf(pageIndex), "50", new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean encryptBean) {
                    if (encryptBean != null) {
                        try {
                            String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                            SearchListResponse searchListResponse = GsonUtil.jsonToBean(result, SearchListResponse.class);
                            // Results from this branch arrive through getKaSearchList, so the view
                            // can tell the two sources apart.
                            getView().getKaSearchList(searchListResponse);
                        } catch (Exception e) {
                            e.printStackTrace();
                            getView().getError("");
                        }
                    } else {
                        getView().getError("");
                    }
                }

                @Override
                public void fail(String error) {
                    getView().getError("");
                }
            });
        }
    }

    /**
     * Fetches keyword suggestions. A null body or a decrypt or parse exception calls
     * getAssociatedSearchFail, while a failed request calls getError.
     */
    public void getAssociatedSearch(String keyWord) {
        User user = new UserShareModel().getUser();
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }
        searchModel.getAssociatedSearch(cityId, keyWord, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean encryptBean) {

                if (encryptBean != null) {
                    try {
                        String result = DESUtil.decrypt(encryptBean.getEncryptContent());
                        List<SearchWordBean> words = GsonUtil.stringToArray(result, SearchWordBean[].class);
                        getView().getAssociatedSearch(words);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getAssociatedSearchFail();
                    }
                } else {
                    getView().getAssociatedSearchFail();
                }
            }

            @Override
            public void fail(String error) {
                getView().getError("");
            }
        });
    }


    /**
     * Deletes one keyword through the model and tells the view on success; a failure is ignored,
     * so the view gets no callback then.
     */
    public void deleteKeyWord(String keyWord) {
        searchModel.deleteKeyWord(keyWord, new ObserverCallback() {
            @Override
            public void success(Object o) {
                getView().deleteKeyWord();
            }

            @Override
            public void fail(String error) {

            }
        });
    }


    /**
     * Copies each stored SearchHistoryBean's id and keyword into a SearchHistoryList for the view.
     * A null result reaches the view as null, and an empty one as an empty list.
     */
    public void queryAllHistory() {
        List<SearchHistoryBean> list = searchModel.queryAllHistory();
        if (list == null) {
            getView().queryAllHistory(null);
            return;
        }
        List<SearchHistoryList> lst = new ArrayList<>();
        for (SearchHistoryBean bean : list) {
            SearchHistoryList lists = new SearchHistoryList();
            lists.setId(bean.getId());
            lists.setKeyWord(bean.getKeyWord());
            lst.add(lists);
        }
        getView().queryAllHistory(lst);

    }

    /**
     * Stores the given text in the search history; nothing is reported back to the view.
     */
    public void saveSearch(String result) {
        searchModel.saveSearch(result);
    }

    /**
     * The view is told as soon as the model call returns, with no check of its outcome.
     */
    public void deleteAllHistory() {
        searchModel.deleteAllHistory();
        getView().deleteAllHistory();
    }
}
