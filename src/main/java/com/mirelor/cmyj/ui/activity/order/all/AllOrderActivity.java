/*
 * Lists the user's orders for one status tab. The starting tab comes from the "postision" extra.
 * Tapping a tab header changes the tab and reloads, and every onResume reloads as well. load
 * colours the headers and asks AllOrderPresenter for that status. The presenter answers through
 * getOrders, which refills the list and shows or hides the empty view. Each row summarises one
 * order and opens OrderDetailActivity with the order's id.
 */
package com.mirelor.cmyj.ui.activity.order.all;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.AllOrderResponse;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.CouponOrderItems;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.OrderDetailResponse;
import com.mirelor.cmyj.ui.activity.order.all.mvp.AllOrderPresenter;
import com.mirelor.cmyj.ui.activity.order.all.mvp.AllOrderView;
import com.mirelor.cmyj.ui.activity.order.detail.OrderDetailActivity;
import com.mirelor.cmyj.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.date.TimeUtil;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

/**
 * 我的订单: the orders of a status tab (extra "postision": 0 全部, 1 待付款, 2 待发货, 3 待收货,
 * 4 待评价); a row opens the order's detail.
 */
public class AllOrderActivity extends BaseMvpActivity<AllOrderView, AllOrderPresenter> implements AllOrderView {
    protected TitleBar title;
    protected LinearLayout tabs;
    /**
     * Backing list shared with the adapter; getOrders clears and refills it in place.
     */
    private final List<OrderDetailResponse> orders = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter<OrderDetailResponse> adapter;
    private View noData;
    /**
     * Status index from 0 to 4, as listed in the class comment. It is also the index of the
     * highlighted header child.
     */
    private int tab;

    @Override
    protected int getLayoutId() {
        // A missing extra means 0, all orders.
        tab = getIntent().getIntExtra("postision", 0);
        return R.layout.activity_all_order;
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        title.setTitle("我的订单").setLeftClickFinish(mActivity);
        tabs = findViewById(R.id.tabs);
        // Header child i stands for status i, so the header children must be in the same order as
        // in the class comment.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            int index = i;
            tabs.getChildAt(i).setOnClickListener(v -> {
                // Reloads even when the tab already selected is tapped again.
                tab = index;
                load();
            });
        }
        noData = findViewById(R.id.tv_no_data);
        adapter = new RecyclerViewNotHeadFootAdapter<OrderDetailResponse>(orders, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_order, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                OrderDetailResponse order = orders.get(position);
                // Joins the names of the order's goods with "、" and skips lines without a sku. Two
                // lines A and B give "A、B"; a line with no sku adds nothing.
                StringBuilder goods = new StringBuilder();
                if (order.getOrderItems() != null) {
                    for (CouponOrderItems item : order.getOrderItems()) {
                        if (item.getSku() != null) {
                            goods.append(goods.length() > 0 ? "、" : "").append(KtStringUtils.isBank(item.getSku().getName()));
                        }
                    }
                }
                holder.setText(R.id.order_time, "下单时间: " + TimeUtil.getYMD06(order.getSubmitDate()));
                // A null status shows as blank.
                holder.setText(R.id.order_status, order.getStatus() == null ? "" : KtStringUtils.isBank(order.getStatus().getName()));
                holder.setText(R.id.order_goods, goods);
                holder.setText(R.id.order_money, "实付款: ¥" + StringUtil.formatZero(order.getRealTotal()));
            }
        };
        adapter.setOnItemClickListener((v, position) ->
                startActivity(new Intent(mActivity, OrderDetailActivity.class).putExtra("id", orders.get(position).getId() + "")));
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
    }

    /** Loads on every return, so a paid, cancelled or evaluated order moves to its tab. */
    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    protected void load() {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == tab ? Color.parseColor("#FF5638") : Color.parseColor("#333333"));
        }
        getPresenter().getOrders(tab);
    }

    @Override
    public void getOrders(AllOrderResponse allOrder) {
        // A null reply, or a reply with null content, leaves the list empty, and the empty view is
        // then shown.
        orders.clear();
        if (allOrder != null && allOrder.getContent() != null) {
            orders.addAll(allOrder.getContent());
        }
        adapter.addList(orders);
        noData.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    /**
     * This list screen does not use the cart, delete, detail or after-delivery callbacks of
     * AllOrderView.
     */
    @Override
    public void addSuccess(int cardCount) {
    }

    @Override
    public void deleteSuccess() {
    }

    @Override
    public void getDetail(OrderDetailResponse bean) {
    }

    @Override
    public void afterDelivery(boolean afterDeliveryStatus) {
    }

    @Override
    public AllOrderPresenter createPresenter() {
        return new AllOrderPresenter(mActivity);
    }
}
