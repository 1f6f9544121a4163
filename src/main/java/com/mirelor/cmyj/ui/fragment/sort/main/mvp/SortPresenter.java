/*
 * Presenter for the sort screen. Each public method picks a city id, which is the logged-in user's
 * city id when there is a user and otherwise LocationHelper's default. It then makes one request
 * through SortModel or ProductionDetailModel. Each callback decrypts the EncryptBean content with
 * DESUtil, parses the JSON with GsonUtil and passes the result to one SortView method; parse
 * errors and failed requests go to getError with a fixed message. The KA variants also send the
 * user's restaurant id, or "" when there is no user. Only skuList tracks an in-flight request and
 * drives the progress bar.
 */
package com.mirelor.cmyj.ui.fragment.sort.main.mvp;

import android.content.Context;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.model.cart.ShoppingCardModel;
import com.mirelor.cmyj.ui.activity.detail.api.bean.SkuCorrelationBean;
import com.mirelor.cmyj.ui.activity.detail.mvp.ProductionDetailModel;
import com.mirelor.cmyj.ui.activity.detail.mvp.ShoppingCartPresenter;
import com.mirelor.cmyj.ui.fragment.sort.api.SortModel;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.ListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BrandListResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.HeadImaBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuResponse;
import com.mirelor.cmyj.utils.DESUtil;
import com.mirelor.cmyj.utils.LocationHelper;

import java.util.List;

import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

public class SortPresenter extends ShoppingCartPresenter<SortView> {


    private SortModel sortModel;
    private ShoppingCardModel shoppingCardModel;
    private UserShareModel userShareModel;

    private ProductionDetailModel productionDetailModel;

    private LocationHelper locationHelper;

    /**
     * All four models and the location helper are created once here and reused by every request
     * that this presenter makes.
     */
    public SortPresenter(Context context) {
        super(context);
        shoppingCardModel = new ShoppingCardModel();
        userShareModel = new UserShareModel();
        productionDetailModel = new ProductionDetailModel();
        sortModel = new SortModel();
        locationHelper = LocationHelper.getInstance(context);
    }

    /**
     * This method reads the user from the shared userShareModel field, while the other methods
     * each create a new UserShareModel.
     */
    public void getSkuSpecification(String skuId) {

        User user = userShareModel.getUser();
        String cityId = locationHelper.getDefaultCityId();
        // When a user exists, the user's city id replaces the default even if it is null.
        if (user != null) {
            cityId = user.getCityId();
        }
        productionDetailModel.getSkuSpecification(cityId, skuId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean o) {
                // A null bean in success does nothing at all: the view gets neither a result nor
                // an error.
                if (o != null) {
                    try {
                        String json = DESUtil.decrypt(o.getEncryptContent());
                        MyLog.e(json);
                        // The decrypted JSON is expected to be an array, and it is turned into a
                        // List of SkuCorrelationBean.
                        List<SkuCorrelationBean> skuCorrelationBeen = GsonUtil.stringToArray(json, SkuCorrelationBean[].class);

                        getView().getMoreSpecification(skuCorrelationBeen);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String message) {
                getView().getError("获取失败");
            }
        });

    }

    /**
     * Unlike most methods here, this one also reports an error when the bean is null.
     */
    public void getCategoryList() {
        User user = new UserShareModel().getUser();
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }
        sortModel.getCategoryList(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean o) {
                if (o != null) {
                    try {
                        String json = DESUtil.decrypt(o.getEncryptContent());
                        List<ListBean> responses = GsonUtil.stringToArray(json, ListBean[].class);
                        getView().getCategoryListStatus(responses);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取地区分类失败");
                    }
                } else {
                    getView().getError("获取地区分类失败");
                }
            }

            @Override
            public void fail(String message) {
                getView().getError("获取地区分类失败");
            }
        });
    }

    public void getKaCategoryList() {
        User user = new UserShareModel().getUser();
        String cityId = locationHelper.getDefaultCityId();
        // Sent as "" when no user is logged in; only a logged-in user's restaurant id replaces it.
        String restaurantId = "";
        if (user != null) {
            cityId = user.getCityId();
            restaurantId = user.getUserRestaurantId();
        }
        sortModel.getKaCategoryList(cityId, restaurantId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean o) {
                if (o != null) {
                    try {
                        String json = DESUtil.decrypt(o.getEncryptContent());
                        List<ListBean> responses = GsonUtil.stringToArray(json, ListBean[].class);
                        getView().getKaCategoryListStatus(responses);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取地区分类失败");
                    }
                } else {
                    getView().getError("获取地区分类失败");
                }
            }

            @Override
            public void fail(String message) {
                getView().getError("获取地区分类失败");
            }
        });
    }


    /**
     * True from the moment a skuList request is sent until its success or fail callback runs; it
     * blocks overlapping page loads.
     */
    private boolean isSkuLoading = false;

    public void skuList(String categoryId, String brandId, String page, String pagesize) {

        // A second call made while a request is in flight is dropped, not queued, so its page and
        // category are lost.
        if (isSkuLoading) {
            return;
        }

        User user = new UserShareModel().getUser();
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }

        // A category id of "0", even with spaces around it, sends no request and sets no flag. A
        // null category id passes this check and is sent as it is.
        if (categoryId != null && "0".equals(categoryId.trim())) {
            return;
        }

        MyLog.e(String.format("调用参数：%s %s %s %s %s", cityId, categoryId, brandId, page, pagesize));

        // The progress bar and the flag are set only after both early returns, so a call that was
        // skipped leaves both unchanged.
        getView().toggleProgressBar(true);
        isSkuLoading = true;
        sortModel.skuList(cityId, categoryId,
                          brandId, page, pagesize, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean o) {

                // The flag is cleared and the bar hidden before parsing, so a parse error can't
                // leave later loads blocked.
                isSkuLoading = false;
                getView().toggleProgressBar(false);

                // A null bean only hides the bar; no result or error reaches the view.
                if (o != null) {
                    SkuResponse response;
                    try {
                        MyLog.e(o.getEncryptContent());
                        String json = DESUtil.decrypt(o.getEncryptContent());
                        MyLog.e(json);
                        response = GsonUtil.jsonToBean(json, SkuResponse.class);
                        // Calling size() inside this try means that a response without a SKU list
                        // throws here and is reported as a data error.
                        MyLog.e(String.format("本次刷新拿到%d条数据", response.getSkuList().size()));
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败，数据错误");
                        return;
                    }

                    // Every exception in this block is swallowed, and getSkuList is then skipped
                    // with no error shown. That happens when page or pagesize is not a number, and
                    // when pagesize is "0", because the division throws ArithmeticException. For
                    // example, total 45 and pagesize "20" give totalPage 2 and mod 5, and then the
                    // view receives the response.
                    try {
                        int total = response.getTotal();

                        int intPageSize = Integer.parseInt(pagesize);

                        int totalPage = total / intPageSize;
                        int mod = total % intPageSize;
                        int intPage = Integer.parseInt(page);
                        getView().getSkuList(response);
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void fail(String message) {
                isSkuLoading = false;
                getView().toggleProgressBar(false);
                getView().getError("获取失败");
            }
        });
    }


    /**
     * This has no in-flight guard and no progress bar, so repeated calls each send a request; a
     * null bean is ignored without any error.
     */
    public void skuKaList(String categoryId, String page, String pagesize) {
        User user = new UserShareModel().getUser();
        String cityId = locationHelper.getDefaultCityId();
        String restaurantId = "";
        if (user != null) {
            cityId = user.getCityId();
            restaurantId = user.getUserRestaurantId();
        }
        sortModel.skuKaList(cityId, categoryId, restaurantId, page, pagesize,
                            new ObserverCallback<EncryptBean>() {
                                @Override
                                public void success(EncryptBean o) {
                                    if (o != null) {
                                        try {
                                            String json = DESUtil.decrypt(o.getEncryptContent());
                                            MyLog.e("*#*skuKaList" + json);
                                            SkuResponse response = GsonUtil.jsonToBean(json, SkuResponse.class);
                                            getView().getKaSkuList(response);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            getView().getError("获取失败");
                                        }
                                    }
                                }

                                @Override
                                public void fail(String message) {
                                    getView().getError("获取失败");
                                }
                            });
    }


    /**
     * Failures stay silent: the fail callback is empty, parse errors are only printed, and the
     * outer try catches exceptions thrown while the request is being set up.
     */
    public void getCategoryGuidance(String categoryId) {
        try {
            User user = new UserShareModel().getUser();
            String cityId = locationHelper.getDefaultCityId();
            if (user != null) {
                cityId = user.getCityId();
            }
            sortModel.getCategoryGuidance(cityId, categoryId, new ObserverCallback<EncryptBean>() {
                @Override
                public void success(EncryptBean o) {
                    if (o != null) {
                        try {
                            HeadImaBean headImaBean = GsonUtil.jsonToBean(DESUtil.decrypt(o.getEncryptContent()),
                                                                          HeadImaBean.class);
                            getView().getHeadImaUrl(headImaBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void fail(String message) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The decrypted JSON is logged before it is parsed into one BrandListResponse object, which is
     * then passed whole to the view.
     */
    public void brandList(String categoryId) {
        User user = new UserShareModel().getUser();
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }
        sortModel.brandList(cityId, categoryId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean o) {
                if (o != null) {
                    try {
                        String json = DESUtil.decrypt(o.getEncryptContent());
                        MyLog.e("BRAND: " + json);
                        BrandListResponse response = GsonUtil.jsonToBean(json, BrandListResponse.class);

                        getView().brandList(response);

                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String message) {
                getView().getError("获取失败");
            }
        });
    }


    public void getPromotionList() {
        User user = userShareModel.getUser();
        String cityId = locationHelper.getDefaultCityId();
        if (user != null) {
            cityId = user.getCityId();
        }
        // The promotion request always sends the fixed second argument "3" with the city id.
        sortModel.getPromotionList(cityId, "3", new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean o) {
                if (o != null) {
                    try {
                        PromotionListResponse response = GsonUtil.jsonToBean(DESUtil.decrypt(o.getEncryptContent()),
                                                                     PromotionListResponse.class);
                        getView().getPromotionList(response);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String message) {
                getView().getError("获取失败");
            }
        });
    }

}
