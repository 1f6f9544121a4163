/*
 * Shows one coupon that can be bought with points, passed in the launching Intent, and lets the
 * user pick a quantity and redeem it. getLayoutId reads the "coupon" extra. initView fills the
 * views from that bean and wires a quantity stepper that updates the shared num field and the
 * points total. The confirm button sends an ExchangeBean through the presenter. When success comes
 * back through exchangeSuccess, a CouponDetailRefresh event goes out over RxBus, a toast is shown
 * and the screen closes.
 */
package com.mirelor.cmyj.ui.activity.coupon;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponDetailRefresh;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.coupon.mvp.CouponPresent;
import com.mirelor.cmyj.ui.activity.coupon.mvp.CouponView;
import com.mirelor.cmyj.ui.activity.point.api.bean.ExchangeBean;
import com.mirelor.cmyj.ui.activity.point.api.bean.PointCouponListBean;
import com.mirelor.cmyj.weight.AddSubUtils;

import java.util.List;

import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

public class CouponDetailActivity extends BaseMvpActivity<CouponView, CouponPresent> implements CouponView {


    /**
     * Parsed from the "coupon" extra and read by initView and submit.
     */
    PointCouponListBean couponListBean;
    private TitleBar title;
    private ImageView ima;
    private TextView couponName;
    private TextView couponInfo;
    private TextView couponNum;
    private AddSubUtils addSub2;
    private TextView realMoneyTv1;
    private TextView confirmTv;
    /**
     * Quantity to redeem. It starts at 1 to match the stepper's initial "1", only the stepper
     * listener changes it, and submit reads it.
     */
    private int num = 1;

    @Override
    protected int getLayoutId() {
        // Reads the coupon extra as a side effect of supplying the layout id.
        initIntent();
        return R.layout.activity_coupon_detail;
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("coupon")){
            couponListBean = intent.getParcelableExtra("coupon");
        }
        // A missing extra, or one that yields null, leaves the bean null and asks the activity to
        // finish.
        if (couponListBean == null) {
            finish();
        }
    }

    @Override
    protected void initView() {
        title = findViewById(R.id.title);
        title.setTitle("积分兑换").setLeftClickFinish(mActivity);
        ima = findViewById(R.id.ima);
        couponName = findViewById(R.id.coupon_name);
        couponInfo = findViewById(R.id.coupon_info);
        couponNum = findViewById(R.id.coupon_num);
        addSub2 = findViewById(R.id.add_sub_2);
        realMoneyTv1 = findViewById(R.id.real_money_tv_1);
        confirmTv = findViewById(R.id.confirm_tv);

        ImageLoaderProxy.getInstance().displayImage(mActivity, couponListBean.getPicUrl(), ima, R.mipmap.icon_coupon_other, R.mipmap.icon_coupon_other);

        couponName.setText(String.format("优惠券%s元", StringUtil.formatZero(couponListBean.getDiscount())));
        // Shows the price of one coupon in points.
        couponInfo.setText(String.format("兑换积分： %s/积分", couponListBean.getScore()));
        // The initial total equals one unit's score because num starts at 1.
        realMoneyTv1.setText(String.format("%s积分", couponListBean.getScore()));

        addSub2.setEtInput(false, "1");
        // Keeps num and the displayed total in step, ignoring position. For example, a value of 3
        // with a score of 100 stores num = 3 and shows "300积分".
        addSub2.setOnChangeValueListener((num, position) -> {
            this.num = num;
            realMoneyTv1.setText(String.format("%s积分", num * couponListBean.getScore()));
        });


        confirmTv.setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {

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
    }

    @Override
    public void exchangeSuccess() {
        // Posts the refresh event before finishing so subscribers can reload their coupon data.
        RxBus.getInstance().post(new CouponDetailRefresh());
        ToastUtil.showShortToast("兑换成功");
        finish();
    }

    /**
     * Builds the request from the coupon id and the current num. The outcome comes back through
     * exchangeSuccess or getError.
     */
    public void submit() {
        ExchangeBean exchangeBean = new ExchangeBean();
        exchangeBean.setCouponId(couponListBean.getId());
        exchangeBean.setCount(num);
        getPresenter().getExchangeCoupon(exchangeBean);
    }
}
