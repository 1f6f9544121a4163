/*
 * Drives the home screen. Each public loader sends one request through HomeModel, SortModel,
 * MyModel or CouponModel and passes the result to HomeView, while cart behaviour comes from
 * ShoppingCartPresenter. Most requests are keyed by a city id: the stored user's city when a user
 * exists, otherwise LocationHelper's default city. Each response carries an encrypted string that
 * is DES-decrypted and then parsed with GsonUtil into the type the matching view method takes.
 * Failure handling differs: the banner, list and SKU loaders report an error message to the view,
 * while the coupon, salesman, hotline, ads and first-order calls only log.
 */
package com.mirelor.cmyj.ui.fragment.home.mvp;

import android.content.Context;
import android.util.Log;

import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.ui.activity.coupon.api.CouponModel;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.detail.mvp.ShoppingCartPresenter;
import com.mirelor.cmyj.ui.fragment.dlg.bean.AdsBean;
import com.mirelor.cmyj.ui.fragment.home.api.HomeModel;
import com.mirelor.cmyj.ui.fragment.home.api.bean.BannerListBean;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.CommonCategoryListResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.CusExclusiveResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.FlashSaleSummaryResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.GuessSkuResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.HeadTitleResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.ImageListResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.ViceBannerResponse;
import com.mirelor.cmyj.ui.fragment.my.api.MyModel;
import com.mirelor.cmyj.ui.fragment.my.api.bean.HotLine;
import com.mirelor.cmyj.ui.fragment.sort.api.SortModel;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListSkuResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuResponse;
import com.mirelor.cmyj.utils.DESUtil;
import com.mirelor.cmyj.utils.LocationHelper;

import java.util.List;

import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.ObserverCallback;
import net.lll0.bus.db.User;

/**
 * 首页业务
 */

public class HomePresenter extends ShoppingCartPresenter<HomeView> {
    /**
     * Tag for the android Log calls in getFlashSaleSummary; the other methods log through MyLog or
     * printStackTrace.
     */
    private final String TAG = "HomePresenter";

    private HomeModel homeModel;
    private SortModel sortModel;

    private UserShareModel userShareModel;

    private LocationHelper locationHelper;
    private MyModel myModel;


    /**
     * These fields are built once and shared by most methods. getKa, getCouponToExpire and
     * getCusExclusive build a new UserShareModel, or HomeModel, for each call instead, and
     * getCoupons builds a new CouponModel each time.
     */
    public HomePresenter(Context context) {
        super(context);

        locationHelper= LocationHelper.getInstance(context);

        homeModel = new HomeModel();

        userShareModel = new UserShareModel();

        sortModel = new SortModel();

        myModel = new MyModel();
    }

    /**
     * Chooses the city with the same rule as getCityId, written inline. A null response leaves the
     * view untouched.
     */
    public void getBanner() {

        final User user = userShareModel.getUser();

        final String defaultCityId = locationHelper.getDefaultCityId();

        String cityId = user != null ? user.getCityId() : defaultCityId;

        homeModel.getBanner(cityId,new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                if (response != null) {
                    try {
                        String content = DESUtil.decrypt(response.getEncryptContent());
                        // Logged before parsing, so the raw decrypted text shows up even when
                        // jsonToBean then throws and getError is called.
                        MyLog.e("#banner "+content);
                        BannerListBean bean = GsonUtil.jsonToBean(content, BannerListBean.class);
                        getView().getBannerList(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取失败");
            }
        });

    }

    /**
     * Sends the app-start request and ignores both the response and any failure; nothing reaches
     * the view.
     */
    public void appStart() {

        homeModel.appStart(new ObserverCallback() {
            @Override
            public void success(Object response) {

            }

            @Override
            public void fail(String errMsg) {

            }
        });
    }

    /**
     * 上传广告统计
     */
    public void reportAdvStatistics(int advId, int businessType, long skuId) {

        // Only a signed-in user's events are sent; with no stored user the method returns before
        // any request. Success and failure are both ignored, so the caller never learns whether
        // the record arrived.
        User user = userShareModel.getUser();

        if (user == null) return;

        homeModel.reportAdvStatistics(advId, businessType, skuId, new ObserverCallback<EncryptBean>() {
            @Override
            public void fail(String errMsg) {

            }

            @Override
            public void success(EncryptBean response) {

            }
        });
    }

    /**
     * 获取次级轮播
     */
    public void getViceBanner() {
        // A user need not be signed in here: without one, the default city is used, as in
        // getBanner.
        User user = userShareModel.getUser();

        final String defaultCityId = locationHelper.getDefaultCityId();

        String cityId = user != null ? user.getCityId() : defaultCityId;

        homeModel.getViceBanner(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                if (response != null) {
                    try {
                        // Decryption and parsing sit in one expression, so an exception from
                        // either step lands in the same catch and gives the same error message.
                        ViceBannerResponse bean = GsonUtil.jsonToBean(DESUtil.decrypt(response.getEncryptContent()), ViceBannerResponse.class);
                        getView().getViceBanner(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取失败");
            }
        });
    }

    /**
     * 获取常用位列表
     */
    public void getCommonCategoryList() {

        User user = userShareModel.getUser();

        final String defaultCityId = locationHelper.getDefaultCityId();

        String cityId = user != null ? user.getCityId() : defaultCityId;

        homeModel.getCommonCategoryList(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {

                if (response != null) {
                    try {
                        // The decrypted payload must be a JSON array; each element becomes one
                        // CommonCategoryListResponse. getHeadList and getImageList follow the same
                        // pattern with their own element types.
                        List<CommonCategoryListResponse> bean = GsonUtil.stringToArray(DESUtil.decrypt(response.getEncryptContent()), CommonCategoryListResponse[].class);
                        getView().getCommonCategoryList(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }

            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取失败");
            }
        });
    }

    /**
     * 获取标题列表
     */
    public void getHeadList() {

        User user = userShareModel.getUser();

        final String defaultCityId = locationHelper.getDefaultCityId();

        String cityId = user != null ? user.getCityId() : defaultCityId;

        homeModel.getHeadList(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {

                if (response != null) {
                    try {
                        List<HeadTitleResponse> bean = GsonUtil.stringToArray(DESUtil.decrypt(response.getEncryptContent()), HeadTitleResponse[].class);
                        getView().getHeadList(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }

            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取失败");
            }
        });
    }

    /**
     * 获取图片列表
     */
    public void getImageList() {

        User user = userShareModel.getUser();

        final String defaultCityId = locationHelper.getDefaultCityId();

        String cityId = user != null ? user.getCityId() : defaultCityId;

        homeModel.getImageList(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {

                if (response != null) {
                    try {
                        // A null response skips the view entirely, as in the other list loaders,
                        // so the image area keeps whatever it showed before.
                        List<ImageListResponse> bean = GsonUtil.stringToArray(DESUtil.decrypt(response.getEncryptContent()), ImageListResponse[].class);
                        getView().getImageList(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }

            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取失败");
            }
        });
    }

    public void getFlashSaleSummary() {
        User user = userShareModel.getUser();

        final String defaultCityId = locationHelper.getDefaultCityId();

        String cityId = user != null ? user.getCityId() : defaultCityId;

        homeModel.getFlashSaleSummary(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {

                // Returns early on a null response, which has the same effect as the enclosing
                // null checks in the other loaders.
                if (response == null) return;

                try {
                    // Despite its name, this variable holds the decrypted text, and that text is
                    // what gets logged and parsed.
                    String encryptContent = DESUtil.decrypt(response.getEncryptContent());
                    Log.d(TAG, "getFlashSaleSummary result:" + encryptContent);
                    FlashSaleSummaryResponse bean = GsonUtil.jsonToBean(encryptContent, FlashSaleSummaryResponse.class);
                    getView().onFlashSaleGot(bean);
                } catch (Exception e) {
                    // Logs the exception itself through android Log with TAG before showing the
                    // error, where most other loaders call printStackTrace.
                    Log.e(TAG, "", e);
                    getView().getError("获取失败");
                }

            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取失败");
            }
        });

    }

    /**
     * 获取 猜你喜欢sku
     */
    public void getGuessSkuList(String cityId, String restaurantId) {

        // City and restaurant ids come from the caller, not the stored user, so both must be
        // resolved beforehand, for example with getCityId and getUser. A failed request goes to
        // getGuessSkuListFail, which lets the view handle it apart from other errors. A decrypt or
        // parse exception still goes to getError.
        homeModel.getGuessSkuList(cityId, restaurantId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {

                if (response != null) {
                    try {
                        GuessSkuResponse bean = GsonUtil.jsonToBean(DESUtil.decrypt(response.getEncryptContent()), GuessSkuResponse.class);
                        getView().getGuessSkuList(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }

            }

            @Override
            public void fail(String errMsg) {
                getView().getGuessSkuListFail();
            }
        });
    }

    /**
     * 获取专区列表
     */
    public void getZhuanquList() {
        User user = userShareModel.getUser();

        final String defaultCityId = locationHelper.getDefaultCityId();

        String cityId = user != null ? user.getCityId() : defaultCityId;

        // Uses SortModel rather than HomeModel, and passes the literal "1" as the second argument.
        sortModel.getPromotionList(cityId, "1", new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                if (response != null) {
                    try {
                        String content = DESUtil.decrypt(response.getEncryptContent());
                        PromotionListResponse bean = GsonUtil.jsonToBean(content, PromotionListResponse.class);
                        // Only the content list of the parsed response reaches the view. If
                        // jsonToBean yields null, the getContent call throws inside the try and
                        // the view gets the error message instead.
                        List<PromotionListBean> content1 = bean.getContent();
                        getView().getZhuanquList(content1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取失败");
            }
        });

    }

    /**
     * Gives callers the stored user directly; throughout this class, a null user means nobody is
     * signed in.
     */
    public User getUser() {
        return userShareModel.getUser();
    }

    /**
     * Holds the city rule that the other loaders repeat inline. getAds and getZoneSkuList call
     * this method instead.
     */
    public String getCityId() {
        User user = userShareModel.getUser();
        String cityId;
        if (user == null) {
            //未登录
            cityId = locationHelper.getDefaultCityId();
        } else {
            //已登录
            cityId = user.getCityId();
        }
        return cityId;
    }

    /**
     * A signed-in user supplies both the city and the restaurant id. Otherwise the default city
     * and an empty restaurant id are sent. The promotion id is always empty, and "0" and "20" are
     * passed as the last two list arguments.
     */
    public void getKa() {

        User user = new UserShareModel().getUser();

        String cityId = locationHelper.getDefaultCityId();
        String restaurantId = "";

        String promotionId = "";

        if (user != null) {
            cityId = user.getCityId();
            restaurantId = user.getUserRestaurantId();
        }

        sortModel.skuKaList(cityId, promotionId, restaurantId, "0", "20", new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                if (response != null) {
                    try {
                        String content = DESUtil.decrypt(response.getEncryptContent());

                        MyLog.e("KKKKKAAAAA" + content);

                        SkuResponse bean = GsonUtil.jsonToBean(content, SkuResponse.class);

                        getView().getKaSkuList(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                        getView().getError("获取失败");
                    }
                }
            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取失败");
            }
        });

    }

    /**
     * Sends no city or user, and does not check for a signed-in user first. The view is called
     * only when the decrypted array has at least one coupon. An empty array, a parse exception or
     * a failed request all leave the view untouched; failures are only logged.
     */
    public void getCoupons() {
        new CouponModel().getCoupons(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                if(response==null)return;

                try {
                    String content = DESUtil.decrypt(response.getEncryptContent());
                    List<CouponListBean> data = GsonUtil.stringToArray(content,CouponListBean[].class);
                    if(data!=null && data.size()>0) {
                        getView().getAvailableCoupon(data);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String errMsg) {
                MyLog.w(errMsg);
            }
        });
    }

    /**
     * Runs only for a signed-in user and uses that user's city, not the default.
     */
    public void getCouponToExpire() {
        User user = new UserShareModel().getUser();

        if(user==null)return;

        String cityId = user.getCityId();
        new HomeModel().getCouponToExpire(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                if(response==null)return;
                try {
                    String content = DESUtil.decrypt(response.getEncryptContent());
                    // The decrypted text goes to the view unparsed, so the view must interpret it.
                    // Exceptions are printed, not reported.
                    getView().getCouponToExpire(content);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String errMsg) {
                MyLog.w(errMsg);
            }
        });
    }

    /**
     * Keyed by the user's restaurant id rather than a city. Only the singleValue string of the
     * parsed response is passed on, and exceptions never reach the view.
     */
    public void getCusExclusive() {
        User user = new UserShareModel().getUser();
        if(user==null)return;

        String userRestaurantId = user.getUserRestaurantId();
        new HomeModel().getCusExclusive(userRestaurantId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                if (response == null) return;
                try {
                    String content = DESUtil.decrypt(response.getEncryptContent());
                    CusExclusiveResponse bean = GsonUtil.jsonToBean(content, CusExclusiveResponse.class);
                    getView().getCusExclusive(bean.getSingleValue());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String errMsg) {
                MyLog.w(errMsg);
            }
        });
    }

    /**
     * 获取业务经理信息
     */
    public void getSalesmanInfo() {
        // Sends no city id, and parses into the same HotLine type as getHotLine but delivers
        // through getSalesmanInfo. Errors are only printed or logged, never shown.
        myModel.getSalesmanInfo(new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {

                if (response != null) {
                    try {
                        HotLine bean = GsonUtil.jsonToBean(DESUtil.decrypt(response.getEncryptContent()), HotLine.class);
                        getView().getSalesmanInfo(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void fail(String errMsg) {
                MyLog.w(errMsg);
            }
        });
    }

    /**
     * 获取热线电话
     */
    public void getHotLine() {
        // Chooses the city like getBanner. The decrypted text is logged before parsing, so it
        // stays visible when parsing fails.
        User user = userShareModel.getUser();

        final String defaultCityId = locationHelper.getDefaultCityId();

        String cityId = user != null ? user.getCityId() : defaultCityId;

        myModel.getHotLine(cityId, new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {

                if (response != null) {
                    try {
                        String content = DESUtil.decrypt(response.getEncryptContent());

                        MyLog.e("###"+content);

                        HotLine bean = GsonUtil.jsonToBean(content, HotLine.class);
                        getView().getHotLine(bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void fail(String errMsg) {
                MyLog.w(errMsg);
            }
        });
    }

    /**
     * 弹窗广告
     */
    public void getAds() {
        // The city comes from getCityId. Any exception thrown while decrypting or parsing is
        // printed, and the view gets no ad list or error; a failed request is only logged.
        homeModel.getAds(getCityId(), new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                try {
                    getView().getAds(GsonUtil.stringToArray(DESUtil.decrypt(response.getEncryptContent()), AdsBean[].class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String errMsg) {
                MyLog.w(errMsg);
            }
        });
    }

    /**
     * 专区商品
     */
    public void getZoneSkuList(String id) {
        // Keyed by the given zone id and the current city. The result has the same type that
        // ZoneManager stores per id. A decrypt or parse exception is only printed, while a failed
        // request reports an error to the view.
        homeModel.getZoneSkuList(id, getCityId(), new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                try {
                    getView().getZoneSkuList(GsonUtil.jsonToBean(DESUtil.decrypt(response.getEncryptContent()), PromotionListSkuResponse.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String errMsg) {
                getView().getError("获取失败");
            }
        });
    }

    /**
     * 首单优惠券：登录用户还可领取时提示
     */
    public void getFirstOrderCoupon() {
        // Sends no request when no user is stored, and otherwise uses the user's restaurant id.
        User user = userShareModel.getUser();
        if (user == null) return;

        homeModel.getFirstOrderCoupon(user.getUserRestaurantId(), new ObserverCallback<EncryptBean>() {
            @Override
            public void success(EncryptBean response) {
                try {
                    CusExclusiveResponse bean = GsonUtil.jsonToBean(DESUtil.decrypt(response.getEncryptContent()), CusExclusiveResponse.class);
                    // Shows the prompt only when singleValue is exactly the string "1". Any other
                    // value, null included, shows nothing, because "1".equals(null) is false.
                    if ("1".equals(bean.getSingleValue())) {
                        getView().showFirstOrderCoupon();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void fail(String errMsg) {
                MyLog.w(errMsg);
            }
        });
    }
}
