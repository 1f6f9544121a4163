/*
 * View contract that receives the parsed advert list, or null when no user is signed in.
 */
package com.mirelor.cmyj.ui.fragment.home.mvp;

import com.mirelor.cmyj.ui.fragment.home.bean.AdvertBean;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;

/**
 * 广告业务
 */
public interface AdPushView extends MvpView {
    void brandAdvertList(List<AdvertBean> bean);
}
