/*
 * Holds the guessed goods as SkuListBean items under content, the type flash sales also use.
 */
package com.mirelor.cmyj.ui.fragment.home.api.bean.response;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.List;

/**
 * 猜你喜欢
 */
public class GuessSkuResponse {
    private List<SkuListBean> content;

    public List<SkuListBean> getContent() {
        return content;
    }
}
