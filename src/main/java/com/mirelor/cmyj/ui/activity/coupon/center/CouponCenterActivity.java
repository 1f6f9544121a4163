/*
 * Lists the claimable coupons and lets the user claim them. initData asks the presenter for the
 * list, and the presenter calls back getCenterCoupons to fill the adapter. Each row's receive
 * button calls the presenter again, which answers with receiveSuccess or getError; both are shown
 * as toasts.
 */
package com.mirelor.cmyj.ui.activity.coupon.center;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponBean;
import com.mirelor.cmyj.ui.activity.coupon.center.mvp.CouponCenterPresenter;
import com.mirelor.cmyj.ui.activity.coupon.center.mvp.CouponCenterView;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

/**
 * 领券中心：可领取的优惠券，点击“领取”放入我的优惠券
 */
public class CouponCenterActivity extends BaseMvpActivity<CouponCenterView, CouponCenterPresenter> implements CouponCenterView {

    /**
     * Backs the adapter; it is replaced, not cleared, when the list arrives.
     */
    private List<CouponBean> list = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter<CouponBean> adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon_center;
    }

    @Override
    protected void initView() {
        TitleBar title = findViewById(R.id.title);
        title.setTitle("领券中心").setLeftClickFinish(mActivity);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // initView must have run before getCenterCoupons is called, or adapter is still null when
        // the list arrives.
        adapter = new RecyclerViewNotHeadFootAdapter<CouponBean>(list, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_coupon_center, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                CouponBean bean = list.get(position);
                // The discount is shown through StringUtil.formatZero. The title falls back to an
                // empty string when the coupon has no type, so getName is never called on null.
                holder.getTextView(R.id.coupon_money).setText(StringUtil.formatZero(bean.getDiscount()));
                holder.getTextView(R.id.conpon_title).setText(bean.getType() != null ? StringUtil.empty(bean.getType().getName()) : "");
                holder.getTextView(R.id.coupon_desc).setText(StringUtil.empty(bean.getDescription()));
                // The listener captures this row's bean, so a tap claims that coupon's id. On
                // success only a toast appears and the row stays as it is.
                holder.getView(R.id.receive_tv).setOnClickListener(v -> getPresenter().receiveCoupon(bean.getId()));
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getPresenter().getCenterCoupons();
    }

    @Override
    public CouponCenterPresenter createPresenter() {
        return new CouponCenterPresenter(mActivity);
    }

    @Override
    public void getCenterCoupons(List<CouponBean> data) {
        // A null reply becomes an empty list, so addList always receives a list.
        list = data != null ? data : new ArrayList<>();
        adapter.addList(list);
    }

    @Override
    public void receiveSuccess() {
        ToastUtil.showShortToast("领取成功");
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }
}
