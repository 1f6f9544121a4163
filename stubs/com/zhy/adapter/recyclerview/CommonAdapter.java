// Stand-in for hongyang's base-rvadapter (com.zhy.adapter.recyclerview), which is not served: a
// RecyclerView adapter over a list, one layout per row, filled in by convert().
package com.zhy.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    private final Context zhyContext;
    private final int zhyLayoutId;
    private final List<T> zhyDatas;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.zhyContext = context;
        this.zhyLayoutId = layoutId;
        this.zhyDatas = datas;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row without the item-click handling that base-rvadapter attaches here.
        return new ViewHolder(LayoutInflater.from(zhyContext).inflate(zhyLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, zhyDatas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return zhyDatas == null ? 0 : zhyDatas.size();
    }
}
