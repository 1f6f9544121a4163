package com.mirelor.cmyj.ui.activity.arrondi.api;

import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.model.EncryptBean;
import com.mirelor.cmyj.model.EncryptObserver;

import net.lll0.base.framwork.mvpbase.model.impl.MvpBaseModel;
import net.lll0.base.utils.rxutils.ObserverCallback;

public class ArrondiModel extends MvpBaseModel {

    /** The goods of the arrondi (凑单) zone of a city (SkuListBean list). */
    public void getArrondiList(String cityId, ObserverCallback<EncryptBean> call) {
        // call receives an EncryptBean whose content the caller must decrypt itself.
        ArrondiApi.getInstance(BaseApi.BASE_URL).getArrondiList(new EncryptObserver(call), cityId);
    }
}
