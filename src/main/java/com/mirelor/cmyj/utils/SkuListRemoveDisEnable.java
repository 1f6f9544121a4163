/*
 * Filters product lists of three bean types down to the entries that can be sold either as a
 * package or as a single item, with one method per type running the same loop. Each method returns
 * a new ArrayList in the input order and leaves the caller's list untouched. A null list gives an
 * empty result, and null entries are dropped.
 */
package com.mirelor.cmyj.utils;

import com.mirelor.cmyj.ui.activity.search.bean.SearchListBean;
import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.ArrayList;
import java.util.List;

public class SkuListRemoveDisEnable {

    /**
     * 移除无效的 sku 商品
     */
    public static List<SellWellBean> removeDisEnable(List<SellWellBean> oldList) {
        // For example, entries [A available as package, null, B available as neither, C available
        // as single] give [A, C].
        List<SellWellBean> newList = new ArrayList<>();
        if (oldList != null) {
            for (SellWellBean sellWellBean : oldList) {
                if (sellWellBean != null) {
                    if (sellWellBean.isPackageAvailable() || sellWellBean.isSingleAvailable()) {
                        newList.add(sellWellBean);
                    }
                }
            }
        }
        return newList;
    }

    /**
     * Same rule as removeDisEnable, applied to search results.
     */
    public static List<SearchListBean> removeDisEnable2(List<SearchListBean> oldList) {
        List<SearchListBean> newList = new ArrayList<>();
        if (oldList != null) {
            for (SearchListBean searchListBean : oldList) {
                if (searchListBean != null) {
                    if (searchListBean.isPackageAvailable() || searchListBean.isSingleAvailable()) {
                        newList.add(searchListBean);
                    }
                }
            }
        }
        return newList;
    }

    public static List<SkuListBean> removeDisEnable3(List<SkuListBean> oldList) {
        List<SkuListBean> newList = new ArrayList<>();
        if (oldList != null) {
            for (SkuListBean skuListBean : oldList) {
                if (skuListBean != null) {
                    if (skuListBean.isPackageAvailable() || skuListBean.isSingleAvailable()) {
                        newList.add(skuListBean);
                    }
                }
            }
        }
        return newList;
    }
}
