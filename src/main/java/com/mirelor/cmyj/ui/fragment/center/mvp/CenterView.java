/*
 * View contract for the center screen: besides MvpView, it receives the uploaded head-image URL.
 */
package com.mirelor.cmyj.ui.fragment.center.mvp;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface CenterView extends MvpView {

    void updateImaSuccess(String imgUrl);
}
