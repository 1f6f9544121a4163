/*
 * A read-only holder for the home flash-sale block, filled by the reply parser through its private
 * fields. Its goods use SkuListBean, the same type as the guess list.
 */
package com.mirelor.cmyj.ui.fragment.home.api.bean.response;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.List;

/**
 * 限时购概要: the current session's title, end and goods.
 */
public class FlashSaleSummaryResponse {
    private String title;
    private long endTime;
    private List<SkuListBean> skuList;

    public String getTitle() {
        return title;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<SkuListBean> getSkuList() {
        return skuList;
    }
}
