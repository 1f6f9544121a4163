/*
 * Has one method per SortServer call. Each method wraps the caller's ObserverCallback in an
 * EncryptObserver and forwards it, with the arguments reordered so the observer comes first, to a
 * SortApi built on BaseApi.BASE_URL.
 */
package com.mirelor.cmyj.ui.fragment.sort.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;

/**
 * Categories, their goods, brands, guidance banners and promotion zones.
 */
public class SortModel extends MvpBaseModel {

    public void getCategoryList(String cityId, ObserverCallback<EncryptBean> call) {
        // Unlike MyModel, no failure text is given to EncryptObserver here.
        api().getCategoryList(new EncryptObserver(call), cityId);
    }

    public void getKaCategoryList(String cityId, String restaurantId, ObserverCallback<EncryptBean> call) {
        api().getKaCategoryList(new EncryptObserver(call), cityId, restaurantId);
    }

    public void skuList(String cityId, String categoryId, String brandId, String page, String pageSize,
                        ObserverCallback<EncryptBean> call) {
        // page and pageSize pass through unchanged as strings; the caller must format them.
        api().skuList(new EncryptObserver(call), cityId, categoryId, brandId, page, pageSize);
    }

    public void skuKaList(String cityId, String id, String restaurantId, String page, String pageSize,
                          ObserverCallback<EncryptBean> call) {
        api().skuKaList(new EncryptObserver(call), cityId, id, restaurantId, page, pageSize);
    }

    public void getCategoryGuidance(String cityId, String categoryId, ObserverCallback<EncryptBean> call) {
        api().getCategoryGuidance(new EncryptObserver(call), cityId, categoryId);
    }

    public void brandList(String cityId, String categoryId, ObserverCallback<EncryptBean> call) {
        api().brandList(new EncryptObserver(call), cityId, categoryId);
    }

    public void getPromotionList(String cityId, String type, ObserverCallback<EncryptBean> call) {
        api().getPromotionList(new EncryptObserver(call), cityId, type);
    }

    /**
     * Builds a new SortApi, and so a new SortServer proxy, for every request.
     */
    private static SortApi api() {
        return SortApi.getInstance(BaseApi.BASE_URL);
    }
}
