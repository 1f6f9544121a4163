/*
 * Shows flash-sale sessions as a row of titles, each with its start time as HH:mm and a status
 * text, and reports clicks by adapter position to an optional listener. setData swaps the list
 * without telling the RecyclerView, so the caller must call a notify method afterwards. getData
 * returns the live list.
 */
package com.mirelor.cmyj.ui.activity.shopping.miao;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.FlashSaleTimeListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A flash-sale session: its start time and whether it is running or upcoming.
 */
public class FlashSaleTitleAdapter extends RecyclerView.Adapter<FlashSaleTitleAdapter.Holder> {

    public interface OnFlashSaleTitleClickListener {
        void onClick(int position);
    }

    /**
     * Starts empty so that getItemCount works before setData. setData keeps the caller's list
     * itself and must not be given null, since getItemCount calls size on it.
     */
    private List<FlashSaleTimeListResponse.LimitedTime> data = new ArrayList<>();
    private OnFlashSaleTitleClickListener listener;

    public void setOnFlashSaleTitleClickListener(OnFlashSaleTitleClickListener listener) {
        this.listener = listener;
    }

    public List<FlashSaleTimeListResponse.LimitedTime> getData() {
        return data;
    }

    public void setData(List<FlashSaleTimeListResponse.LimitedTime> data) {
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flash_sale_title, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FlashSaleTimeListResponse.LimitedTime time = data.get(position);
        // getBeginTime is read as epoch milliseconds. Locale.CHINA fixes the format, but the
        // device's default time zone decides the hour shown. A new formatter is made on every
        // bind.
        holder.title.setText(new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date(time.getBeginTime())));
        // Status 2 shows 抢购中; every other value, including unknown ones, shows 即将开抢.
        holder.tips.setText(time.getSpikeActiveStatus() == 2 ? "抢购中" : "即将开抢");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the click happens, so it stays right after moves; it
                // is NO_POSITION (-1) if the item was removed before the click is handled.
                listener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView tips;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_flash_sale_title);
            tips = itemView.findViewById(R.id.tv_flash_sale_tips);
        }
    }
}
