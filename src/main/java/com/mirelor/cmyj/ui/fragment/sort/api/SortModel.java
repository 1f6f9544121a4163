package com.mirelor.cmyj.ui.fragment.sort.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.AbsObserver;
import net.lll0.base.utils.rxutils.ObserverCallback;

/**
 * Categories, their goods, brands, guidance banners and promotion zones.
 */
public class SortModel extends MvpBaseModel {

    public void getCategoryList(String cityId, ObserverCallback<EncryptBean> call) {
        api().getCategoryList(observer(call), cityId);
    }

    public void getKaCategoryList(String cityId, String restaurantId, ObserverCallback<EncryptBean> call) {
        api().getKaCategoryList(observer(call), cityId, restaurantId);
    }

    public void skuList(String cityId, String categoryId, String brandId, String page, String pageSize,
                        ObserverCallback<EncryptBean> call) {
        api().skuList(observer(call), cityId, categoryId, brandId, page, pageSize);
    }

    public void skuKaList(String cityId, String id, String restaurantId, String page, String pageSize,
                          ObserverCallback<EncryptBean> call) {
        api().skuKaList(observer(call), cityId, id, restaurantId, page, pageSize);
    }

    public void getCategoryGuidance(String cityId, String categoryId, ObserverCallback<EncryptBean> call) {
        api().getCategoryGuidance(observer(call), cityId, categoryId);
    }

    public void brandList(String cityId, String categoryId, ObserverCallback<EncryptBean> call) {
        api().brandList(observer(call), cityId, categoryId);
    }

    public void getPromotionList(String cityId, String type, ObserverCallback<EncryptBean> call) {
        api().getPromotionList(observer(call), cityId, type);
    }

    private static SortApi api() {
        return SortApi.getInstance(BaseApi.BASE_URL);
    }

    private static AbsObserver<EncryptBean> observer(ObserverCallback<EncryptBean> call) {
        return new AbsObserver<EncryptBean>() {
            @Override
            public void onNext(EncryptBean bean) {
                if (bean != null) {
                    call.success(bean);
                } else {
                    call.fail("");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                call.fail("");
            }
        };
    }
}
