/*
 * A reply carrying the list of promotion zones in content.
 */
package com.mirelor.cmyj.ui.fragment.sort.api.bean.response;

import java.util.List;

public class PromotionListResponse {
    private List<PromotionListBean> content;

    public List<PromotionListBean> getContent() {
        return content;
    }
}
