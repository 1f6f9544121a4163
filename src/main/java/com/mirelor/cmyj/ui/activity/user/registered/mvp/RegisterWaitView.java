/*
 * Callback contract through which RegisterWaitPresenter delivers the parsed contact response;
 * errors reach the view through getError, which is inherited from MvpView.
 */
package com.mirelor.cmyj.ui.activity.user.registered.mvp;

import com.mirelor.cmyj.ui.activity.user.api.bean.response.RegContactResponse;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface RegisterWaitView extends MvpView {
    /**
     * 获取自己的联系人
     */
    void getContactPhone(RegContactResponse response);
}
