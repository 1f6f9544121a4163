/*
 * Daily sign-in screen. initView starts from the isSign extra so the button label is right at
 * once. initData then asks for the current status with sign(true) and for the coupon list, and a
 * tap calls sign(false) only while unsigned. Every signStatus reply overwrites isSign and
 * refreshes the label, points and day count. The coupon reply rebuilds the list rows from scratch.
 */
package com.mirelor.cmyj.ui.activity.user.check;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.point.api.bean.PointCouponListBean;
import com.mirelor.cmyj.ui.activity.user.check.bean.CheckInDetailBean;
import com.mirelor.cmyj.ui.activity.user.check.mvp.CheckInPresenter;
import com.mirelor.cmyj.ui.activity.user.check.mvp.CheckInView;

import java.util.List;

import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

/**
 * 每日签到：今日是否已签到、累计签到天数和积分；每天签到一次。下方是可用积分兑换的优惠券。
 * Extra "isSign": whether today is already signed, as the My tab last saw it.
 */
public class CheckInActivity extends BaseMvpActivity<CheckInView, CheckInPresenter> implements CheckInView {
    private TextView mPointsTv;
    private TextView mSignCountTv;
    private TextView mSignTv;
    private LinearLayout mCouponsLl;
    /**
     * Starts from the extra and is overwritten by each signStatus reply, so the server's answer
     * replaces the value passed in.
     */
    private boolean isSign;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_in;
    }

    @Override
    protected void initView() {
        ((TitleBar) findViewById(R.id.title)).setTitle("每日签到").setLeftClickFinish(this);
        mPointsTv = findViewById(R.id.tv_points);
        mSignCountTv = findViewById(R.id.tv_sign_count);
        mSignTv = findViewById(R.id.tv_sign);
        mCouponsLl = findViewById(R.id.ll_coupons);
        isSign = getIntent().getBooleanExtra("isSign", false);
        showSign();
        mSignTv.setOnClickListener(v -> {
            if (isSign) {
                ToastUtil.showShortToast("今日已签到");
            } else {
                // false asks for the actual sign-in, while true in initData only reads the current
                // info, per UserServer.
                getPresenter().sign(false);
            }
        });
    }

    private void showSign() {
        mSignTv.setText(isSign ? "已签到" : "签到");
    }

    @Override
    protected void initData() {
        getPresenter().sign(true);
        getPresenter().getExchangeCouponList();
    }

    @Override
    public CheckInPresenter createPresenter() {
        return new CheckInPresenter(this);
    }

    @Override
    public void signStatus(CheckInDetailBean checkInDetailBean) {
        isSign = checkInDetailBean.isSigned();
        showSign();
        mPointsTv.setText("我的积分：" + checkInDetailBean.getSignedIntegral());
        mSignCountTv.setText("已累计签到" + checkInDetailBean.getSignedCount() + "天");
    }

    @Override
    public void getExchangeCouponList(List<PointCouponListBean> list) {
        // Clearing first keeps repeated replies from stacking duplicate rows.
        mCouponsLl.removeAllViews();
        for (PointCouponListBean bean : list) {
            TextView row = new TextView(this);
            row.setPadding(0, 24, 0, 24);
            // Each coupon becomes one padded TextView built in code, with no layout file and no
            // click handling.
            row.setText(String.format("优惠券%s元  %d积分", StringUtil.formatZero(bean.getDiscount()), bean.getScore()));
            mCouponsLl.addView(row);
        }
    }

    @Override
    public void getError(String errorMsg) {
        ToastUtil.showShortToast(errorMsg);
    }
}
