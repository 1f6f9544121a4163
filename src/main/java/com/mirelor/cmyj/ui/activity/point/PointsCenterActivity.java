/*
 * Shows the user's available points and the coupons that points can buy. initView wires the
 * adapter, item clicks and an RxBus subscription; initData then asks the presenter for the score
 * and the coupon list, whose replies come back in getScore and getExchangeCouponList. A click
 * opens CouponDetailActivity with the chosen Parcelable bean; a CouponDetailRefresh event on RxBus
 * reloads the score, and onDestroy disposes that subscription.
 */
package com.mirelor.cmyj.ui.activity.point;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.coupon.CouponDetailActivity;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponDetailRefresh;
import com.mirelor.cmyj.ui.activity.point.api.bean.PointCouponListBean;
import com.mirelor.cmyj.ui.activity.point.mvp.PointsPresenter;
import com.mirelor.cmyj.ui.activity.point.mvp.PointsView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

/**
 * 积分中心：可用积分和可兑换的优惠券，点击优惠券进入兑换
 */
public class PointsCenterActivity extends BaseMvpActivity<PointsView, PointsPresenter> implements PointsView {

    private TextView scoreTv;
    /**
     * Starts empty, so the adapter and the click listener have a list before the first reply
     * arrives.
     */
    private List<PointCouponListBean> list = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter<PointCouponListBean> adapter;
    /**
     * Held only so the RxBus subscription can be disposed in onDestroy; without that, the bus
     * would keep calling into a destroyed screen.
     */
    private Disposable refresh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_center;
    }

    @Override
    protected void initView() {
        TitleBar title = findViewById(R.id.title);
        title.setTitle("积分中心").setLeftClickFinish(mActivity);
        scoreTv = findViewById(R.id.score_tv);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new RecyclerViewNotHeadFootAdapter<PointCouponListBean>(list, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_point_coupon, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                PointCouponListBean bean = list.get(position);
                ImageLoaderProxy.getInstance().displayImage(mActivity, bean.getPicUrl(), holder.getImageView(R.id.ima), R.mipmap.icon_coupon_other, R.mipmap.icon_coupon_other);
                // The discount is shown through StringUtil.formatZero inside the coupon label; the
                // score on the next line is the points price of one coupon.
                holder.getTextView(R.id.coupon_name).setText(String.format("优惠券%s元", StringUtil.formatZero(bean.getDiscount())));
                holder.getTextView(R.id.coupon_info).setText(String.format("%s积分", bean.getScore()));
            }
        };
        adapter.setOnItemClickListener((view, position) -> {
            Intent intent = new Intent(mActivity, CouponDetailActivity.class);
            // Passed under the key "coupon" as a Parcelable, which is why the bean can write
            // itself to a Parcel.
            intent.putExtra("coupon", list.get(position));
            startActivity(intent);
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        refresh = RxBus.getInstance().toObservable(CouponDetailRefresh.class)
                .subscribe(event -> getPresenter().getScore());
    }

    @Override
    protected void initData() {
        getPresenter().getScore();
        getPresenter().getExchangeCouponList();
    }

    @Override
    public PointsPresenter createPresenter() {
        return new PointsPresenter(mActivity);
    }

    @Override
    public void getScore(long availableScore) {
        scoreTv.setText(String.valueOf(availableScore));
    }

    @Override
    public void getExchangeCouponList(List<PointCouponListBean> data) {
        // A null reply becomes an empty list. The field is replaced, so the click listener indexes
        // the newest list.
        list = data != null ? data : new ArrayList<>();
        adapter.addList(list);
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops bus events from reaching the presenter once the screen is gone.
        refresh.dispose();
    }
}
