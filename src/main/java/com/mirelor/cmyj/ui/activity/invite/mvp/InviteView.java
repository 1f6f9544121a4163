/*
 * Callbacks for the invite screen: one with the share texts, one with the shop's QR data.
 */
package com.mirelor.cmyj.ui.activity.invite.mvp;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface InviteView extends MvpView {
    void getInvite(InviteBean inviteBean);

    void getStoreInfo(StoreBean storeBean);
}
