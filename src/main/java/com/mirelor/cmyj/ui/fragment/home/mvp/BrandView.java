/*
 * View contract that receives the brand count, or -1 when no user is signed in.
 */
package com.mirelor.cmyj.ui.fragment.home.mvp;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface BrandView extends MvpView{
    void brandCount(int count);
}
