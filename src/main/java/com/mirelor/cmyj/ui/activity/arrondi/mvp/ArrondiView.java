package com.mirelor.cmyj.ui.activity.arrondi.mvp;

import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface ArrondiView extends MvpView {
    void getArrondiList(List<SkuListBean> list);
}
