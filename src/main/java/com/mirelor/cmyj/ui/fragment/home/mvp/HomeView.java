/*
 * Callback contract for HomePresenter. Each method receives the parsed result of one home-screen
 * request, and the cart callbacks are inherited from ShoppingCartView.
 */
package com.mirelor.cmyj.ui.fragment.home.mvp;

import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.detail.ShoppingCartView;
import com.mirelor.cmyj.ui.fragment.dlg.bean.AdsBean;
import com.mirelor.cmyj.ui.fragment.home.api.bean.BannerListBean;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.CommonCategoryListResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.FlashSaleSummaryResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.GuessSkuResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.HeadTitleResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.ImageListResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.ViceBannerResponse;
import com.mirelor.cmyj.ui.fragment.my.api.bean.HotLine;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListSkuResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuResponse;

import java.util.List;

/**
 * 首页view
 */

public interface HomeView extends ShoppingCartView {
    void getBannerList(BannerListBean bean);

    void getViceBanner(ViceBannerResponse bean);

    void getCommonCategoryList(List<CommonCategoryListResponse> bean);

    void getHeadList(List<HeadTitleResponse> bean);

    void getImageList(List<ImageListResponse> bean);

    void getGuessSkuList(GuessSkuResponse bean);

    /**
     * Receives only the content list taken from the promotion list response, not the whole
     * response.
     */
    void getZhuanquList(List<PromotionListBean> bean);

    void getKaSkuList(SkuResponse bean);

    /**
     * Called only with a non-empty list; when no coupons come back it is not called at all.
     */
    void getAvailableCoupon(List<CouponListBean> data);

    /**
     * Receives the raw decrypted text, since the presenter does no parsing for this call.
     */
    void getCouponToExpire(String couponToExpire);

    /**
     * Receives just the singleValue string, not the whole response.
     */
    void getCusExclusive(String value);

    void getSalesmanInfo(HotLine bean);
    void getHotLine(HotLine bean);

    /**
     * Called with no message, in place of getError, only when the guess-SKU request itself fails.
     */
    void getGuessSkuListFail();

    void onFlashSaleGot(FlashSaleSummaryResponse response);

    void getAds(List<AdsBean> ads);

    void getZoneSkuList(PromotionListSkuResponse zone);

    /**
     * Takes no data; it is called only when the first-order check returns singleValue "1".
     */
    void showFirstOrderCoupon();
}
