/*
 * Lists the user's submitted feedback in a RecyclerView with pull-to-refresh and load-more.
 * Refresh resets pageIndex to 0 and load-more increments it; both, like the first load in
 * initData, ask ServerCenterPresenter for that page. The presenter answers through getList, which
 * replaces or extends the content list and hands it to the adapter, or through getError. Both of
 * these callbacks close the refresh and load-more indicators. The other ServerCenterView callbacks
 * are left empty here.
 */
package com.mirelor.cmyj.ui.activity.server;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.server.bean.FeedbackListBean;
import com.mirelor.cmyj.ui.activity.server.bean.FeedbackListContent;
import com.mirelor.cmyj.ui.activity.server.bean.FeedbackListContentType;
import com.mirelor.cmyj.ui.activity.server.bean.FeedbackTypeBean;
import com.mirelor.cmyj.ui.activity.server.mvp.ServerCenterPresenter;
import com.mirelor.cmyj.ui.activity.server.mvp.ServerCenterView;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.ListBean;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.date.TimeUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

/**
 * 我的反馈
 */

public class FankuiListActivity extends BaseMvpActivity<ServerCenterView, ServerCenterPresenter> implements ServerCenterView {

    private RecyclerView mListItem;
    private TitleBar mTitle;
    private SmartRefreshLayout mRefreshLayout;

    private int pageSize = 30;
    /**
     * Zero-based page counter; getList checks it to choose between appending a page and replacing
     * the list.
     */
    private int pageIndex = 0;
    /**
     * List handed to the adapter and read by position in myBindViewHolder.
     */
    private List<FeedbackListContent> content = new ArrayList<>();
    RecyclerViewNotHeadFootAdapter detailAdapter;

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);


        mTitle.setTitle("我的反馈")
                .setLeftClickFinish(mActivity);

        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);
        // Pull-to-refresh restarts from page 0, so the answer in getList replaces the list instead
        // of appending.
        mRefreshLayout.setOnRefreshListener(refreshlayout -> {
            pageIndex = 0;
            getPresenter().getFeedbackList(String.valueOf(pageIndex));
        });
        // pageIndex is raised before the request, so getList sees a value above 0 and appends the
        // page.
        mRefreshLayout.setOnLoadMoreListener(refreshlayout -> {
            pageIndex++;
            getPresenter().getFeedbackList(String.valueOf(pageIndex));
        });
        initDetailAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);
    }

    private void initDetailAdapter() {
        detailAdapter = new RecyclerViewNotHeadFootAdapter<FeedbackListContent>(content, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_feedback_history_list, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // The row reads from the activity's own list, so that field must hold the items
                // being shown.
                FeedbackListContent contentBean = FankuiListActivity.this.content.get(position);
                // A null entry is skipped, which leaves a recycled row showing its previous text.
                if (contentBean == null) {
                    return;
                }
                FeedbackListContentType bean = contentBean.getCustomerFeedbackType();
                // Without a feedback type the title falls back to an empty string; like the time
                // and remark, it then goes through KtStringUtils.isBank.
                String txt = "";
                if (bean != null) {
                    txt = bean.getName();
                }
                TextView title = holder.getTextView(R.id.title);
                TextView time = holder.getTextView(R.id.time);
                TextView content = holder.getTextView(R.id.content);
                title.setText(KtStringUtils.isBank(txt));
                time.setText(KtStringUtils.isBank(TimeUtil.getYMD(contentBean.getSubmitTime())));
                content.setText(KtStringUtils.isBank(contentBean.getRemark()));

            }
        };

    }

    @Override
    protected void initData() {
        getPresenter().getFeedbackList(String.valueOf(pageIndex));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fankui_list;
    }


    @Override
    public void getError(String msg) {
        // The message is shown as a short toast, and both indicators are closed so the list does
        // not stay in a loading state.
        ToastUtil.showShortToast(msg);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public ServerCenterPresenter createPresenter() {
        return new ServerCenterPresenter(mActivity);
    }

    @Override
    public void getCategoryListStatus(List<ListBean> categoryListStatus) {
    }

    @Override
    public void updateImaSuccess(Long id) {
    }

    @Override
    public void getList(FeedbackListBean mData) {
        // With pageIndex 0 the new page replaces the list; with pageIndex 2 it is appended as the
        // third page to what is held. A null response or null content leaves the list unchanged.
        if (mData != null && mData.getContent() != null) {
            if (pageIndex > 0) {
                content.addAll(mData.getContent());
            } else {
                content = mData.getContent();
            }
        }
        // The list is passed to the adapter and both indicators are closed even when no data came
        // back.
        detailAdapter.addList(content);
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void getTypeList(List<FeedbackTypeBean> content) {
    }

    @Override
    public void getFeedbackSuccess() {
    }
}
