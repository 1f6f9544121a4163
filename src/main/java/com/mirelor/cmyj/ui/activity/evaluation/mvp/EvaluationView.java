/*
 * Callbacks the presenter uses to report a finished submission or a loaded review.
 */
package com.mirelor.cmyj.ui.activity.evaluation.mvp;

import com.mirelor.cmyj.ui.activity.evaluation.bean.EvaluateBean;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface EvaluationView extends MvpView {
    void postSuccess();

    void getEvaluate(EvaluateBean bean);
}
