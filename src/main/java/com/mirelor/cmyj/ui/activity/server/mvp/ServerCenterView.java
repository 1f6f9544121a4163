/*
 * Callbacks the feedback presenter fires: the type list, an uploaded image's id, a page of past
 * feedback, and a successful submit.
 */
package com.mirelor.cmyj.ui.activity.server.mvp;

import com.mirelor.cmyj.ui.activity.server.bean.FeedbackListBean;
import com.mirelor.cmyj.ui.activity.server.bean.FeedbackTypeBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.ListBean;

import java.util.List;

import net.lll0.base.framwork.mvpbase.view.MvpView;

public interface ServerCenterView extends MvpView {
    void getCategoryListStatus(List<ListBean> categoryListStatus);

    void updateImaSuccess(Long id);

    void getList(FeedbackListBean mData);

    void getTypeList(List<FeedbackTypeBean> content);

    void getFeedbackSuccess();
}
