/*
 * A reply for one promotion zone: its id, title text and picture URL, plus the goods listed in
 * that zone as SkuListBean items.
 */
package com.mirelor.cmyj.ui.fragment.sort.api.bean.response;

import java.util.List;

/**
 * A promotion zone (专区) with its goods.
 */
public class PromotionListSkuResponse {
    private Integer id;
    private String titleName;
    private String titleUrl;
    private List<SkuListBean> content;

    public Integer getId() {
        return id;
    }

    public String getTitleName() {
        return titleName;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public List<SkuListBean> getContent() {
        return content;
    }
}
