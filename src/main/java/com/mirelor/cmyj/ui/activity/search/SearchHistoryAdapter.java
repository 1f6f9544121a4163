/*
 * Binds each saved search keyword to a history row and passes row deletions to the owning
 * SearchActivity's presenter.
 */
package com.mirelor.cmyj.ui.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.search.bean.SearchHistoryList;

import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;

/**
 * 历史记录Adapter
 */
class SearchHistoryAdapter extends RecyclerViewNotHeadFootAdapter<SearchHistoryList> {
    private SearchActivity activity;

    /**
     * The activity is kept to reach its context, its history list and its presenter.
     */
    SearchHistoryAdapter(SearchActivity activity, List<SearchHistoryList> list, Context context) {
        super(list, context);
        this.activity = activity;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(activity.mActivity, LayoutInflater.from(activity.mActivity).inflate(R.layout.app_item_search_history, parent, false));
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        // Rows are read from activity.history, the same list SearchActivity passes to the
        // constructor.
        SearchHistoryList item = activity.history.get(position);
        if (item == null) {
            return;
        }
        String keyWord = item.getKeyWord();
        holder.setText(R.id.keywork_tv, keyWord);
        holder.getView(R.id.delete_tv).setOnClickListener((View v) -> {
            // The presenter deletes the keyword and answers through SearchActivity.deleteKeyWord,
            // which reloads the list.
            activity.getPresenter().deleteKeyWord(keyWord);
        });
    }
}
