/*
 * Shows the user's coupons split across three tabs (unused, used, expired), with a count badge on
 * each tab. initView creates one SimpleCardFragment per title, binds them to the ViewPager through
 * the SlidingTabLayout, sizes the tabs to a third of the screen and colours the badges. initData
 * then asks the presenter for the coupons. getAvailableCoupon sorts the result by status value
 * into three lists, shows counts on non-empty tabs and hands each list to the fragment at the
 * matching index. The order of mTitles, the order of mFragments and the status-to-tab mapping must
 * therefore stay aligned.
 */
package com.mirelor.cmyj.ui.activity.coupon;

import android.content.Intent;
import android.graphics.Color;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.coupon.mvp.CouponPresent;
import com.mirelor.cmyj.ui.activity.coupon.mvp.CouponView;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.StatusOrderBean;
import com.mirelor.cmyj.ui.activity.server.CouponHelpActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.utils.density.DensityUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

public class MyCouponActivity extends BaseMvpActivity<CouponView, CouponPresent> implements CouponView {




    /**
     * Holds fragments 0 to 2 in the same order as mTitles. getAvailableCoupon casts each one to
     * SimpleCardFragment by index.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {"未使用", "已使用", "已过期"};
    private SlidingTabLayout tl9;
    private ViewPager vp;
    private TitleBar title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void initView() {

        // Creates one fragment per title. The loop variable is not used and only hides the title
        // field inside the loop.
        for (String title : mTitles) {
            mFragments.add(SimpleCardFragment.getInstance());
        }
        title = findViewById(R.id.title);
        title.setTitle("我的优惠券").setLeftClickFinish(mActivity);
        title.setRightTextAndBgButton("使用规则", view -> {
            startActivity(new Intent(mActivity, CouponHelpActivity.class));
        });
        tl9 = findViewById(R.id.tl_9);
        vp = findViewById(R.id.vp);

        // Must run after mFragments is filled, since the tab layout receives the fragment list
        // here.
        tl9.setViewPager(vp, mTitles, this, mFragments);


        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Each tab gets one third of the screen width in pixels, passed through DensityUtil.px2dip
        // before setTabWidth. A 1080 px screen gives 360 px before that conversion.
        tl9.setTabWidth(DensityUtil.px2dip(mActivity, screenWidth / 3f));
        tl9.setPadding(0, 0, 0, 0);





        // Each badge view is checked for null before styling. The unused tab's badge is red and
        // the other two are grey with white text.
        MsgView rtv_2_0 = tl9.getMsgView(0);
        if (rtv_2_0 != null) {
            rtv_2_0.setBackgroundColor(Color.parseColor("#FF4431"));
            rtv_2_0.setTextColor(getResources().getColor(R.color.white));
        }
        MsgView rtv_2_1 = tl9.getMsgView(1);
        if (rtv_2_1 != null) {
            rtv_2_1.setBackgroundColor(Color.parseColor("#999999"));
            rtv_2_1.setTextColor(getResources().getColor(R.color.white));
        }
        MsgView rtv_2_2 = tl9.getMsgView(2);
        if (rtv_2_2 != null) {
            rtv_2_2.setBackgroundColor(Color.parseColor("#999999"));
            rtv_2_2.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    protected void initData() {
        getPresenter().getCoupons();
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public CouponPresent createPresenter() {
        return new CouponPresent(mActivity);
    }

    @Override
    public void getAvailableCoupon(List<CouponListBean> data) {
        // Tab indexes that each status group's badge is written to.
        int unused = 0;
        int used = 1;
        int outData = 2;
        List<CouponListBean> unusedList = new ArrayList<>();
        List<CouponListBean> usedList = new ArrayList<>();
        List<CouponListBean> outDateList = new ArrayList<>();
        // With null or empty data all three lists stay empty. No badge is shown and every fragment
        // is updated with an empty list.
        if (data != null &&data.size() > 0) {
            for (CouponListBean available :
                    data) {
                StatusOrderBean status = available.getStatus();
                // Maps status value 1 to unused, 2 to used and 3 to expired. For example, a value
                // of 2 lands in usedList and is counted on tab 1. A null status or any other value
                // puts the coupon in no tab.
                if (status != null) {
                    int value = status.getValue();
                    if (1 == value) {
                        unusedList.add(available);
                    } else if (2 == value) {
                        usedList.add(available);
                    } else if (3 == value) {
                        outDateList.add(available);
                    }
                }
            }
        }

        int unusedListSize = unusedList.size();
        // Badges are shown only for groups that have at least one coupon.
        if (unusedListSize > 0) {
            tl9.showMsg(unused, unusedListSize);
        }

        int usedListSize = usedList.size();
        if (usedListSize > 0) {
            tl9.showMsg(used, usedListSize);
            // Reapplies the grey style to the used badge after showMsg. The unused badge keeps the
            // red style set in initView.
            MsgView rtv_2_1 = tl9.getMsgView(used);
            if (rtv_2_1 != null) {
                rtv_2_1.setBackgroundColor(Color.parseColor("#999999"));
                rtv_2_1.setTextColor(getResources().getColor(R.color.white));
            }
        }

        int outDateListSize = outDateList.size();
        if (outDateListSize > 0) {
            tl9.showMsg(outData, outDateListSize);
            MsgView rtv_2_2 = tl9.getMsgView(outData);
            if (rtv_2_2 != null) {
                rtv_2_2.setBackgroundColor(Color.parseColor("#999999"));
                rtv_2_2.setTextColor(getResources().getColor(R.color.white));
            }
        }

        ((SimpleCardFragment) mFragments.get(0)).update(unusedList);
        ((SimpleCardFragment) mFragments.get(1)).update(usedList);
        ((SimpleCardFragment) mFragments.get(2)).update(outDateList);
    }

    /**
     * No exchange happens on this screen, so the callback does nothing.
     */
    @Override
    public void exchangeSuccess() {
    }




}
