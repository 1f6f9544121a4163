/*
 * Callbacks that SortPresenter drives on the sort screen: result methods for SKU pages, KA SKU
 * pages, category lists, specifications, header image, brands and promotions, plus a progress
 * toggle. getError comes from the ShoppingCartView side. SortPresenter never calls toggleHeadline
 * or toggleBaseline.
 */
package com.mirelor.cmyj.ui.fragment.sort.main.mvp;

import com.mirelor.cmyj.ui.activity.detail.ShoppingCartView;
import com.mirelor.cmyj.ui.activity.detail.api.bean.SkuCorrelationBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.ListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BrandListResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.HeadImaBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuResponse;

import java.util.List;

public interface SortView extends ShoppingCartView{

    void getSkuList(SkuResponse skuResponse);

    void getKaSkuList(SkuResponse skuResponse);

    void getCategoryListStatus(List<ListBean> listBeen);

    void getKaCategoryListStatus(List<ListBean> listBeen);

    /**
     * skuList passes true just before its request and false on success or failure.
     */
    void toggleProgressBar(boolean isShow);

    void toggleHeadline();

    void toggleBaseline(boolean dataEmpty);

    void getMoreSpecification(List<SkuCorrelationBean> beanList);

    void getHeadImaUrl(HeadImaBean headImaBean);

    void brandList(BrandListResponse beanList);

    void getPromotionList(PromotionListResponse response);
}
