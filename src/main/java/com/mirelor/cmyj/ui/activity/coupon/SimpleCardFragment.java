/*
 * Lists coupons in a RecyclerView. update tags each coupon with a display flag: coupons with a
 * picture URL get the 727 activity flag, otherwise a type code of "3" gets the register flag.
 * update then stores the list and pushes it into the adapter if the view already exists. The
 * adapter picks a row layout from the view type and a background from the flag, then fills money,
 * title, description, validity and status from the bean. Tapping a coupon with status value 1
 * posts MainActivity.TabChangeEvent(1) through EventBus and finishes the host activity.
 */
package com.mirelor.cmyj.ui.activity.coupon;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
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
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponBean;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponStatus;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.ImageLoad.GlideApp;
import net.lll0.base.utils.date.TimeUtil;
import net.lll0.base.utils.string.StringUtil;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class SimpleCardFragment extends Fragment {
    private String mTitle;

    RecyclerView recyclerView;
    /**
     * Read by position in both row binding and the click listener. update swaps in a new list
     * reference.
     */
    List<CouponListBean> coupons = new ArrayList<>();

    public static SimpleCardFragment getInstance() {
        // Starts empty, so rows appear only after update is called.
        SimpleCardFragment sf = new SimpleCardFragment();
        sf.coupons = new ArrayList<>();
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        View view = inflater.inflate(R.layout.fr_simple_card_1, null);

        recyclerView = view.findViewById(R.id.recycler_view);

        // The adapter must exist before setAdapter. It is built over whatever list coupons holds
        // at this moment.
        initAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        return view;
    }

    private RecyclerViewNotHeadFootAdapter adapter = null;
    private void initAdapter() {
        // Receives the current coupons reference. Later lists reach the adapter through addList in
        // update.
        adapter = new RecyclerViewNotHeadFootAdapter<CouponListBean>(coupons,getActivity()) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                // The flag constants are used as view types here. Any other type gets the plain
                // coupon row.
                int layoutId;
                if (viewType == TYPE_REGISTER_COUPON) { // 注册优惠券
                    layoutId = R.layout.app_item_coupon_register;
                } else if (viewType == TYPE_ACTIVITY_727_COUPON) { // 727 活动优惠券
                    layoutId = R.layout.app_item_coupon_act_727;
                } else {
                    layoutId = R.layout.app_item_coupon;
                }
                return new RecyclerViewHolder(getActivity(),
                        LayoutInflater.from(getActivity()).inflate(layoutId, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                // Reads from the fragment's coupons field rather than the adapter's own list, so
                // both must hold the same items in the same order for positions to match.
                final CouponListBean bean = coupons.get(position);
                if (bean == null) {
                    return;
                }
                ImageView bg = holder.getView(R.id.iv_coupon_bg);
				// The 727 kind loads the coupon's own picture. update sets this flag only when
				// getCoupon and its type are non-null.
				if (bean.get_flag() == TYPE_ACTIVITY_727_COUPON) {
                    GlideApp.with(getActivity())
                            .load(StringUtil.empty(bean.getCoupon().getPicUrl()))
                            .into(bg);
                } else if (bean.get_flag() == TYPE_REGISTER_COUPON) {
                    GlideApp.with(getActivity())
                            .load(R.drawable.icon_coupon_no_use_bg_register)
                            .into(bg);
                } else {
                    GlideApp.with(getActivity())
                            .load(R.drawable.icon_coupon_no_use_bg)
                            .into(bg);
                }

                CheckBox checkBox = holder.getView(R.id.item_chlid_check);
                // Register and 727 rows hide the checkbox and release its space with GONE. Plain
                // rows use INVISIBLE, which keeps the space.
                if (bean.get_flag() == TYPE_REGISTER_COUPON || bean.get_flag() == TYPE_ACTIVITY_727_COUPON) {
                    checkBox.setVisibility(View.GONE);
                } else {
                    checkBox.setVisibility(View.INVISIBLE);
                }

                TextView moneyTv = holder.getTextView(R.id.coupon_money);
                TextView titleTv = holder.getTextView(R.id.conpon_title);
                TextView descTv = holder.getTextView(R.id.coupon_desc);
                TextView timeTv = holder.getTextView(R.id.coupon_time);

                TextView statusTv = holder.getTextView(R.id.tv_coupon_status);

                // Status value 1 means unused and shows a red call to use it. Other statuses show
                // their name in grey.
                if (bean.getStatus().getValue() == 1) { // 未使用 前往使用
                    statusTv.setText("立即使用");
                    statusTv.setTextColor(getResources().getColor(R.color.base_color_FFFF5638));
                } else {
                    statusTv.setText(bean.getStatus().getName());
                    statusTv.setTextColor(getResources().getColor(R.color.color_FF666666));
                }

                // Overrides the colour chosen above with white for the image-backed kinds, so it
                // must stay after that block.
                if (bean.get_flag() == TYPE_REGISTER_COUPON || bean.get_flag() == TYPE_ACTIVITY_727_COUPON) {
                    statusTv.setTextColor(0xFFFFFFFF);
                }

                if (bean.get_flag() == TYPE_ACTIVITY_727_COUPON) {
                    // Only the 727 layout's second money view is filled, with the same formatted
                    // discount.
                    TextView bgMoneyTv = holder.getTextView(R.id.coupon_money2);
                    bgMoneyTv.setText(StringUtil.formatZero(bean.getDiscount()));
                }

                checkBox.setChecked(bean.isSelect());

                Long start = bean.getStart();
                Long end = bean.getEnd();
                // Formats the validity range from the start and end timestamps with
                // TimeUtil.getYMDHM.
                timeTv.setText(String.format("有效期：%s ~ %s", TimeUtil.getYMDHM(start), TimeUtil.getYMDHM(end)));

                moneyTv.setText(StringUtil.formatZero(bean.getDiscount()));

                CouponBean coupon = bean.getCoupon();
                // Description and title are set only when the nested coupon is present, and the
                // title only when its type is present too.
                if (coupon != null) {
                    descTv.setText(KtStringUtils.isBank(coupon.getDescription()));

                    CouponStatus type = coupon.getType();
                    if (type != null) {
                        titleTv.setText(KtStringUtils.isBank(type.getName()));
                    }
                }
            }
        };

        // Only taps on unused coupons (status value 1) do anything: they post the tab-change event
        // with index 1 and close the host activity.
        adapter.setOnItemClickListener((view, position) -> {
            CouponListBean bean = coupons.get(position);
            if (bean == null) {
                return;
            }
            if (bean.getStatus().getValue() == 1) {
                EventBus.getDefault().post(new MainActivity.TabChangeEvent(1));
                getActivity().finish();
            }
        });

    }

    /**
     * Type code compared against the coupon type's getType string in update.
     */
    public static final String REGISTER_COUPON_TYPE = "3"; // 注册优惠券type
    /**
     * 注册优惠券
     */
    public static final int TYPE_REGISTER_COUPON = 10011;
    /**
     * 727 活动优惠券
     */
    public static final int TYPE_ACTIVITY_727_COUPON = 10012;
    /**
     * Flags are set in place on the given beans. A coupon with a picture URL becomes 727 even if
     * its type code is "3", and a type "3" coupon with an empty picUrl becomes
     * TYPE_REGISTER_COUPON. Beans without a coupon or type keep whatever flag they had.
     */
    public void update(List<CouponListBean> list) {
        if (list != null) {
            for (CouponListBean bean : list) {
                if (bean != null && bean.getCoupon() != null && bean.getCoupon().getType() != null) {
                    if (!TextUtils.isEmpty(bean.getCoupon().getPicUrl())) {
                        bean.set_flag(TYPE_ACTIVITY_727_COUPON);
                    } else {
                        if (REGISTER_COUPON_TYPE.equals(bean.getCoupon().getType().getType())) {
                            bean.set_flag(TYPE_REGISTER_COUPON);
                        }
                    }
                }
            }
        }

        // The field now points at the passed list, which binding and clicks read. The adapter
        // receives it only if onCreateView has already built the adapter.
        this.coupons = list;
        if (adapter != null) {
            adapter.addList(coupons);
        }
    }
}
