/*
 * Lets the user pick one coupon for the cart items passed in, then returns the choice to the
 * caller with result code 1001. The items come from the intent and go to
 * CouponPresent.getAvailableCoupon. The reply arrives in getAvailableCoupon, which tags special
 * coupon kinds, keeps only entries whose status value is 1, and preselects either the coupon named
 * by the couponId extra or the best one found by useCoupon. The adapter draws each kind with its
 * own layout and background. A row tap moves the single selection, and the confirm button returns
 * the selected id and discount.
 */
package com.mirelor.cmyj.ui.activity.coupon;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponBean;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponStatus;
import com.mirelor.cmyj.ui.activity.coupon.mvp.CouponPresent;
import com.mirelor.cmyj.ui.activity.coupon.mvp.CouponView;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.StatusOrderBean;
import com.mirelor.cmyj.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.ImageLoad.GlideApp;
import net.lll0.base.utils.date.TimeUtil;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;

/**
 * 使用优惠券
 */
public class CouponActivity extends BaseMvpActivity<CouponView, CouponPresent> implements View.OnClickListener, CouponView {


    private TitleBar mTitle;
    private RecyclerView mRecyclerView;
    private RecyclerViewNotHeadFootAdapter<CouponListBean> adapter = null;
    private List<CouponListBean> listBeans = new ArrayList<>();
    private TextView not_use;
    private TextView discountTextView;
    /**
     * These are the cart items from the caller's intent; they are sent as they are when asking
     * which coupons apply.
     */
    List<AddShoppingCardBean> netParam = new ArrayList<>();
    /**
     * This is cleared when no items arrived, so initData skips the request on a screen that is
     * already finishing.
     */
    private boolean isNet = true;
    /**
     * -1 means no coupon was chosen before, which makes getAvailableCoupon choose one itself. Any
     * other value is matched against the coupon ids.
     */
    private Long couponId = (long) -1;

    @Override
    protected int getLayoutId() {
        // The intent extras are read as a side effect of supplying the layout id.
        initIntent();
        return R.layout.activity_coupon;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("coupon")) {
            netParam = intent.getParcelableArrayListExtra("coupon");
        }
        if (intent.hasExtra("couponId")) {
            couponId = intent.getLongExtra("couponId", -1);
        }
        // A missing or empty item list closes the screen. finish does not end this method, so the
        // layout id is still returned.
        if (netParam == null || (netParam != null && netParam.size() <= 0)) {
            isNet = false;
            finish();
        }
    }


    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTitle.setTitle("使用优惠券").setLeftClickFinish(mActivity);
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);

        not_use = findViewById(R.id.not_use);
        // Choosing no coupon returns code 1001 with no extras. A confirmed choice uses the same
        // code, so callers can only tell the two apart by whether couponId is present.
        not_use.setOnClickListener(v -> {
            setResult(1001, new Intent());
            finish();
        });
        discountTextView = findViewById(R.id.tv_discount);
        findViewById(R.id.tv_use_coupon).setOnClickListener(this);
    }

    private void initAdapter() {
        adapter = new RecyclerViewNotHeadFootAdapter<CouponListBean>(listBeans, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                int resId;
                // Register coupons and activity coupons each get their own row layout, and every
                // other view type uses the plain coupon row.
                if (viewType == SimpleCardFragment.TYPE_REGISTER_COUPON) {
                    // 注册优惠券样式
                    resId = R.layout.app_item_coupon_register;
                } else if (viewType == SimpleCardFragment.TYPE_ACTIVITY_727_COUPON) {
                    resId = R.layout.app_item_coupon_act_727;
                } else {
                    resId = R.layout.app_item_coupon;
                }
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(resId, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                CouponListBean coupon = listBeans.get(position);
                if (coupon == null) {
                    return;
                }

                ImageView ivBg = holder.getView(R.id.iv_coupon_bg);
                // Activity coupons load their own picture from the coupon's picUrl, while the
                // other two kinds use bundled backgrounds.
                if (coupon.get_flag() == SimpleCardFragment.TYPE_ACTIVITY_727_COUPON) {
                    GlideApp.with(mActivity).load(StringUtil.empty(coupon.getCoupon().getPicUrl())).into(ivBg);
                } else if (coupon.get_flag() == SimpleCardFragment.TYPE_REGISTER_COUPON) {
                    GlideApp.with(mActivity).load(R.drawable.icon_coupon_no_use_bg_register).into(ivBg);
                } else {
                    GlideApp.with(mActivity).load(R.drawable.icon_coupon_no_use_bg).into(ivBg);
                }

                holder.getView(R.id.fl_line).setVisibility(View.GONE);
                TextView tvCouponStatus = holder.getTextView(R.id.tv_coupon_status);
                // For the two special kinds, the status text is made invisible but keeps its
                // space. For plain coupons, status value 1 gets the accent colour and any other
                // value gets grey.
                if (coupon.get_flag() == SimpleCardFragment.TYPE_REGISTER_COUPON ||
                        coupon.get_flag() == SimpleCardFragment.TYPE_ACTIVITY_727_COUPON) {
                    tvCouponStatus.setVisibility(View.INVISIBLE);
                } else {
                    tvCouponStatus.setVisibility(View.VISIBLE);
                    if (coupon.getStatus().getValue() == 1) {
                        tvCouponStatus.setText(StringUtil.empty(coupon.getStatus().getName()));
                        tvCouponStatus.setTextColor(getResources().getColor(R.color.base_color_FFFF5638));
                    } else {
                        tvCouponStatus.setText(StringUtil.empty(coupon.getStatus().getName()));
                        tvCouponStatus.setTextColor(getResources().getColor(R.color.color_FF666666));
                    }
                }

                CheckBox checkBox = holder.getView(R.id.item_chlid_check);
                TextView coupon_money = holder.getTextView(R.id.coupon_money);
                TextView conpon_title = holder.getTextView(R.id.conpon_title);
                TextView coupon_desc = holder.getTextView(R.id.coupon_desc);
                TextView coupon_time = holder.getTextView(R.id.coupon_time);

                checkBox.setChecked(coupon.isSelect());
                // The checkbox only mirrors isSelect. Taps are handled by the row click listener,
                // which keeps the selection single.
                checkBox.setClickable(false);

                Long start = coupon.getStart();
                Long end = coupon.getEnd();
                coupon_time.setText(String.format("有效期：%s ~ %s", TimeUtil.getYMDHM(start), TimeUtil.getYMDHM(end)));
                CouponBean couponBean = coupon.getCoupon();
                if (couponBean != null) {
                    // The amount on the row comes from the list entry's getDiscount. The total
                    // shown below and the value returned to the caller use the inner coupon's
                    // getDiscount instead.
                    coupon_money.setText(StringUtil.formatZero(coupon.getDiscount()));
                    coupon_desc.setText(KtStringUtils.isBank(couponBean.getDescription()));
                    CouponStatus type = couponBean.getType();
                    if (type != null) {
                        conpon_title.setText(KtStringUtils.isBank(type.getName()));
                    }
                }
            }
        };

        adapter.setOnItemClickListener((view, position) -> {
            CouponListBean coupon = listBeans.get(position);
            if (coupon == null) {
                return;
            }

            CouponBean couponBean = coupon.getCoupon();
            if (couponBean == null) {
                return;
            }

            // Every entry is cleared before the tapped one is marked, so at most one coupon is
            // selected after a tap.
            for (CouponListBean couponListBean : adapter.getList()) {
                couponListBean.setSelect(false);
            }
            coupon.setSelect(true);
            discountTextView.setText(String.valueOf(couponBean.getDiscount()));
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_use_coupon:
                Intent intent = new Intent();
                // The first selected entry's id and its coupon discount, as a string, are
                // returned. If none is selected, the result intent has no extras.
                for (CouponListBean couponListBean : adapter.getList()) {
                    if (couponListBean.isSelect()) {
                        intent.putExtra("couponId", couponListBean.getId());
                        intent.putExtra("couponMoney", couponListBean.getCoupon().getDiscount() + "");
                        break;
                    }
                }
                setResult(1001, intent);
                finish();
                break;
        }
    }

    @Override
    protected void initData() {
        if (isNet) {
            getPresenter().getAvailableCoupon(netParam);
        }
    }

    @Override
    public CouponPresent createPresenter() {
        return new CouponPresent(mActivity);
    }

    @Override
    public void exchangeSuccess() {
    }

    @Override
    public void getError(String error) {
    }

    @Override
    public void getAvailableCoupon(List<CouponListBean> couponLists) {
        // A null or empty reply leaves the shown list and the selection as they were.
        if (couponLists == null || !(couponLists.size() > 0)) {
            return;
        }
        // A coupon with a picture URL is tagged as an activity coupon before the register type is
        // checked, so a register coupon with a picture is shown as an activity coupon. Entries
        // with no coupon or no type keep their existing flag.
        for (CouponListBean couponList : couponLists) {
            if (couponList != null && couponList.getCoupon() != null && couponList.getCoupon().getType() != null) {
                if (!TextUtils.isEmpty(couponList.getCoupon().getPicUrl())) {
                    // 用图片区分活动券
                    couponList.set_flag(SimpleCardFragment.TYPE_ACTIVITY_727_COUPON);
                } else if (SimpleCardFragment.REGISTER_COUPON_TYPE.equals(couponList.getCoupon().getType().getType())) {
                    couponList.set_flag(SimpleCardFragment.TYPE_REGISTER_COUPON);
                }
            }
        }
        listBeans.clear();
        // Only entries whose status value is 1 are kept, and entries with no status are dropped.
        for (CouponListBean couponList : couponLists) {
            StatusOrderBean status = couponList.getStatus();
            if (status == null) {
                continue;
            }
            if (status.getValue() == 1) {
                listBeans.add(couponList);
            }
        }

        // 选择指定的优惠券
        if (couponId != -1) {
            for (CouponListBean couponList : listBeans) {
                if (couponList.getId().equals(couponId)) {
                    couponList.setSelect(true);
                    discountTextView.setText(String.valueOf(couponList.getCoupon().getDiscount()));
                }
            }
        } else if (couponId == -1) {
            useCoupon(listBeans);
        }
        adapter.addList(listBeans);
    }

    /**
     * Sorts the list in place by discount, highest first, then selects, among the entries tied for
     * the top discount, the one with the smallest end. For example, with (discount, end) pairs
     * (10, 200), (10, 100), (5, 50): the first entry starts as best, the second replaces it
     * because 200 >= 100, and the third stops the loop because 5 differs from 10. The entry ending
     * at 100 is chosen. If two ends are equal, the later entry wins because of >=.
     */
    private void useCoupon(List<CouponListBean> couponLists) {
        if (couponLists != null) {
            // The comparator's arguments are swapped, which gives descending order by discount.
            Collections.sort(couponLists, (couponListBean, t1) -> Double.compare(t1.getDiscount(), couponListBean.getDiscount()));
        }
        // 优惠金额最大的券中选最早到期的
        CouponListBean bestCoupon = null;
        for (int i = 0; i < couponLists.size(); i++) {
            CouponListBean item = couponLists.get(i);
            if (i == 0) bestCoupon = item;
            if (bestCoupon != null) {
                if (bestCoupon.getDiscount() == item.getDiscount()) {
                    if (bestCoupon.getEnd() >= item.getEnd()) {
                        bestCoupon = item;
                    }
                } else {
                    break;
                }
            }
        }
        // bestCoupon stays null only for an empty list, and then nothing is preselected.
        if (bestCoupon != null) {
            bestCoupon.setSelect(true);
            discountTextView.setText(String.valueOf(bestCoupon.getCoupon().getDiscount()));
        }
    }
}
