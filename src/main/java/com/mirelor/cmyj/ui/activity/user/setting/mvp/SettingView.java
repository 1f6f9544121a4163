/*
 * Callbacks SettingPresenter uses to deliver a parsed VersionBean, hand over the stored user for
 * alias removal, and signal a completed logout.
 */
package com.mirelor.cmyj.ui.activity.user.setting.mvp;

import com.mirelor.cmyj.ui.activity.user.api.bean.response.VersionBean;

import net.lll0.base.framwork.mvpbase.view.MvpView;
import net.lll0.bus.db.User;

public interface SettingView extends MvpView {
    void getVersion(VersionBean versionBean);
    void logoutSuccess();
    void deleteAlias(User bean);

    void clearUser();
}
