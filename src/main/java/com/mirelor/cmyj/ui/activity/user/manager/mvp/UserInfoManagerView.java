/*
 * Callbacks for UserInfoManagerPresenter: the first loaded restaurant, and a finished save.
 */
package com.mirelor.cmyj.ui.activity.user.manager.mvp;

import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface UserInfoManagerView extends MvpView {
    void getRestaurant(ActiveRestaurantListResponse restaurant);

    void saveSuccess();
}
