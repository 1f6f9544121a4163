package com.mirelor.cmyj.ui.fragment.sort.api.bean.response;

import java.util.List;

/**
 * The brands of a category's goods.
 */
public class BrandListResponse {
    /**
     * The category's brands; read the list through getBrandList(), since there is no setter.
     */
    private List<BrandListBean> brandList;

    public List<BrandListBean> getBrandList() {
        return brandList;
    }
}
