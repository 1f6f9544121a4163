/*
 * Reuses SearchDetailAdapter's whole row binding and then adds one check box per row, tied to the
 * item's select flag. isDelete decides whether the check box or the cart button shows. A mode
 * change through setDelete appears only when rows are bound again. The select flags are stored on
 * the list items themselves, so the list's owner reads them to find the chosen goods.
 */
package com.mirelor.cmyj.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.often.mvp.OftenUserPresenter;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;

import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;

/**
 * The often-bought list: the search results' goods row (specs, cart button, login prompt). In
 * delete mode each row has a check box (the goods' select flag) instead of the cart button.
 */
public class OftenUserDetailAdapter extends SearchDetailAdapter<SkuListBean> {
    private boolean isDelete;

    /**
     * The type argument is accepted but not stored.
     */
    public OftenUserDetailAdapter(List<SkuListBean> list, Activity activity, boolean isDelete, OftenUserPresenter presenter, String type) {
        super(list, activity, presenter);
        this.isDelete = isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    /**
     * Replaces the inherited presenter that addToCart hands cart lines to.
     */
    public void setPresenter(OftenUserPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.app_often_user_item, parent, false));
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        super.myBindViewHolder(holder, position);
        SkuListBean bean = getList().get(position);
        CheckBox check = holder.getView(R.id.item_chlid_check);
        // The listener is cleared before setChecked. Otherwise a recycled view's old listener
        // would write this item's state into the item it showed before.
        check.setOnCheckedChangeListener(null);
        check.setChecked(bean.isSelect());
        check.setOnCheckedChangeListener((v, isChecked) -> bean.setSelect(isChecked));
        check.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        holder.getView(R.id.add_card_ima).setVisibility(isDelete ? View.GONE : View.VISIBLE);
    }
}
