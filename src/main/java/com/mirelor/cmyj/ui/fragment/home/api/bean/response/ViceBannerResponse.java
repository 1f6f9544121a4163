package com.mirelor.cmyj.ui.fragment.home.api.bean.response;

import com.mirelor.cmyj.ui.fragment.home.api.bean.BannerListBean;

/**
 * 次级轮播
 */
public class ViceBannerResponse extends BannerListBean.Banner {
}
