package com.mirelor.cmyj.ui.fragment.home.api.bean.response;

import com.mirelor.cmyj.ui.fragment.home.api.bean.BannerListBean;

/**
 * 图片列表
 */
public class ImageListResponse extends BannerListBean.Banner {
}
