package com.mirelor.cmyj.ui.fragment.home.api.bean.response;

import com.mirelor.cmyj.ui.fragment.home.api.bean.BannerListBean;

/**
 * 头条
 */
public class HeadTitleResponse extends BannerListBean.Banner {
}
