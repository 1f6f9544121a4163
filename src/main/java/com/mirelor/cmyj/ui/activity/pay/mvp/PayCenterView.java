/*
 * Callbacks PayCenterPresenter uses to report sign data, payment-query outcomes and available pay
 * styles; failures also use getError, which the presenter calls but this interface does not
 * declare.
 */
package com.mirelor.cmyj.ui.activity.pay.mvp;

import com.mirelor.cmyj.ui.activity.pay.bean.PayStyleResult;
import com.mirelor.cmyj.ui.activity.pay.result.AliSignResult;
import com.mirelor.cmyj.ui.activity.pay.result.WxSignResult;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface PayCenterView extends MvpView {

    void aliSign(AliSignResult result);


    void wxSign(WxSignResult result);


    void getPayResult(AliSignResult result);


    void getPayFailResult();

    void getPayStyle(List<PayStyleResult> resultList);
}
