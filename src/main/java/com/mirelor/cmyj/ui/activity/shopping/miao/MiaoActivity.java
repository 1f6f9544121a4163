/*
 * Runs a flash-sale screen made of a horizontal strip of sale sessions, the product list of the
 * selected session, a day/hour/minute/second countdown and a cart badge. initData asks the
 * presenter for the session list of the city picked in initIntent. onFlashSaleTimeListGot stores
 * the server time, fills the strip, selects the first session and requests its products, which
 * come back through getSecKillDetailList. Scrolling the strip to another session restarts the
 * countdown and requests that session's products, and a countdown reaching zero requests the
 * session list again, which repeats the cycle. A successful cart add caches the count and posts a
 * bus event that this screen's own subscriber reads back into the badge.
 */
package com.mirelor.cmyj.ui.activity.shopping.miao;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.adapter.MiaoDetailAdapter;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.event.HomeCardNumRefresh;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.card.CartActivity;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.shopping.miao.mvp.MiaoPresenter;
import com.mirelor.cmyj.ui.activity.shopping.miao.mvp.MiaoView;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.FlashSaleTimeListResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.SecKillDetailListResponse;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.mirelor.cmyj.utils.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;
import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.date.CountDownTimer;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.title.StatusBarUtil;
import net.lll0.base.wight.ToastUtil;
import net.lll0.bus.db.User;

public class MiaoActivity extends BaseMvpActivity<MiaoView, MiaoPresenter> implements MiaoView {

    private final String TAG = "MiaoActivity";
    private TextView time_desc;
    private TextView tianTv;
    private TextView shiTv;
    private TextView fenTv;
    private TextView miaoTv;
    private LinearLayout tianLinear;
    private RecyclerView mListItem;
    private LinearLayout ll_fctitlebar_left;
    private TextView tv_fctitlebar_title;
    private List<SecKillDetailListResponse> skuList = new ArrayList<>();
    private MiaoDetailAdapter detailAdapter = null;
    /**
     * Remaining milliseconds of the selected session's countdown, rewritten on each tick; being
     * static, one value is shared by every instance of this class.
     */
    public static long timeCount;
    /**
     * Stays empty unless the launching intent carries a "type" extra; it is handed to the detail
     * adapter when that adapter is built.
     */
    private String type = "";
    private String cityId = "1";

    private TextView card_num;
    private TextView noDataTextView;
    /**
     * systemTime is the server timestamp in milliseconds taken from the time list, and
     * systemTimeAt is the elapsedRealtime reading when it arrived; countDown adds the uptime
     * passed since to get the server time now.
     */
    private long systemTime;
    private long systemTimeAt;
    private Disposable cartNumRefresh;

    private FlashSaleTitleRecyclerView flashSaleTitleRecyclerView;

    private FlashSaleTitleAdapter flashSaleTitleAdapter;

    /**
     * Session whose countdown and products are shown; it is null until the first time list
     * arrives, and refreshData and getSecKillDetailList dereference it without a check.
     */
    FlashSaleTimeListResponse.LimitedTime currentSelectLimitedTime;

    @SuppressLint("CheckResult")
    @Override
    protected int getLayoutId() {
        // The bus subscription and the intent reading run here, before the layout is returned; the
        // subscriber checks card_num for null because an event can arrive before initView has
        // found that view.
        initRxBus();
        initIntent();
        return R.layout.activity_miao;
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // Reacts to every HomeCardNumRefresh, including the one saveCartNum posts, and reads the
        // count from preferences instead of from the event; the subscription is disposed in
        // onDestroy.
        cartNumRefresh = RxBus.getInstance().toObservable(HomeCardNumRefresh.class).subscribe(homeCardNumRefresh -> {
            if (card_num != null) {
                if (homeCardNumRefresh != null) {
                    int cart_num = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                    card_num.setText(KtStringUtils.isBank(cart_num));
                }
            }

        });
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("type")) {
            type = intent.getStringExtra("type");
        }

        // A logged-in user's city wins; with no user the location helper's default city is used.
        User user = UserManager.getInstance().select();
        if (user != null) {
            cityId = user.getCityId();
        } else {
            cityId = LocationHelper.getInstance(this).getDefaultCityId();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they do not keep updating views or requesting the time list after the
        // screen is gone, and leaves the bus so cart events no longer reach this screen.
        if (countTimer != null) {
            countTimer.cancel();
        }
        cartNumRefresh.dispose();
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarDark(getWindow(), true);
        ll_fctitlebar_left = findViewById(R.id.ll_fctitlebar_left);
        ll_fctitlebar_left.setOnClickListener(v -> finish());
        tv_fctitlebar_title = findViewById(R.id.tv_fctitlebar_title);
        tv_fctitlebar_title.setText("限时购");
        card_num = findViewById(R.id.card_num);
        //购物车
        findViewById(R.id.view_num)
                .setOnClickListener(view -> {
                    startActivity(new Intent(mActivity, CartActivity.class));
                    // Closing this screen after opening the cart means going back from the cart
                    // does not return here.
                    finish();
                });
        mListItem = findViewById(R.id.list_item);
        initDetailAdapter();
        mListItem.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem.setAdapter(detailAdapter);

        tianLinear = findViewById(R.id.tian_linear);
        tianTv = findViewById(R.id.tian_tv);
        shiTv = findViewById(R.id.shi_tv);
        fenTv = findViewById(R.id.fen_tv);

        time_desc = findViewById(R.id.time_desc);

        miaoTv = findViewById(R.id.miao_tv);

        noDataTextView = findViewById(R.id.tv_no_data);

        flashSaleTitleRecyclerView = findViewById(R.id.rv_flash_sale_title);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        flashSaleTitleRecyclerView.setLayoutManager(linearLayoutManager);
        flashSaleTitleRecyclerView.addItemDecoration(new CustomItemDecoration());
        flashSaleTitleAdapter = new FlashSaleTitleAdapter();
        // The click handler does no loading itself; session changes are handled in the scroll-to
        // listener set below.
        flashSaleTitleAdapter.setOnFlashSaleTitleClickListener(position -> flashSaleTitleRecyclerView.clickTo(position));
        flashSaleTitleRecyclerView.setAdapter(flashSaleTitleAdapter);

        flashSaleTitleRecyclerView.setOnFlashSaleTitleScrollToListener(position -> {
            Log.d(TAG, "Current position " + position);
            // The position indexes the adapter's data, which is the session list set in
            // onFlashSaleTimeListGot.
            currentSelectLimitedTime = flashSaleTitleAdapter.getData().get(position);
            countDown(currentSelectLimitedTime);
            getPresenter().getSecKillDetailList(String.valueOf(currentSelectLimitedTime.getId()));
        });
    }

    private void setFirstTimeSelectStyle(FlashSaleTimeListResponse.LimitedTime limitedTime) {
        // Posted so it runs after the strip has laid out the data just set; findViewByPosition
        // gives null for a position that has no view.
        flashSaleTitleRecyclerView.post(() -> {
            View itemView = flashSaleTitleRecyclerView.getLayoutManager().findViewByPosition(0);
            // No view while the first tab is scrolled off the strip; the countdown still starts.
            if (itemView != null) {
                TextView tvTitle = itemView.findViewById(R.id.tv_flash_sale_title);
                tvTitle.setTextColor(Color.WHITE);
                TextView tvSubTitle = itemView.findViewById(R.id.tv_flash_sale_tips);
                tvSubTitle.setTextColor(Color.WHITE);
                // The first tab is highlighted by white text and a 1.1 scale.
                itemView.setScaleX(1.1F);
                itemView.setScaleY(1.1F);
            }
            countDown(limitedTime);
        });
    }

    /**
     * Status 1 counts down to the start time and status 2 to the end time, both measured against
     * the server time now (the one sent with the time list plus the time passed since); any other
     * status shows the ended label with zeros. The previous session's timer is stopped first.
     */
    private void countDown(FlashSaleTimeListResponse.LimitedTime limitedTime) {
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        // Example: systemTime 1,000,000 received at uptime 50,000 and now uptime 80,000 gives
        // serverTime 1,030,000; a status-1 session with beginTime 1,090,000 then gets timeCount
        // 60,000, shown as 00:01:00.
        long serverTime = systemTime + SystemClock.elapsedRealtime() - systemTimeAt;
        if (limitedTime.getSpikeActiveStatus() == 1) {
            time_desc.setText("距开抢还有");
            timeCount = limitedTime.getBeginTime() - serverTime;
        } else if (limitedTime.getSpikeActiveStatus() == 2) {
            time_desc.setText("距结束还有");
            timeCount = limitedTime.getEndTime() - serverTime;
        } else {
            time_desc.setText("已结束");
            shiTv.setText("00");
            fenTv.setText("00");
            miaoTv.setText("00");
            return;
        }

        // Paints the value now, so the digits are right even when no timer is started below.
        calcTime(timeCount);

        // A zero or negative count builds no new timer, so nothing ticks until the time list
        // requested by calcTime arrives.
        if (timeCount > 0) {
            createCountTimer(timeCount);
        }

        // Null when timeCount was zero or less, since the old timer was cleared above and no new
        // one was built.
        if (countTimer != null) {
            countTimer.start();
        }
    }

    private void initDetailAdapter() {
        // The adapter gets the same skuList instance that getSecKillDetailList refills in place.
        detailAdapter = new MiaoDetailAdapter(skuList, mActivity, getPresenter(), type);
    }

    /**
     * At most one timer is kept, because countDown and createCountTimer cancel the previous one
     * before replacing it.
     */
    CountDownTimer countTimer;

    private void createCountTimer(long time) {
        //倒计时
        if (countTimer != null) {
            countTimer.cancel();
        }
        // Counts the given milliseconds down, ticking once per 1000 ms.
        countTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                // Takes the timer's own remaining time, so late or skipped ticks do not drift.
                timeCount = l;
                calcTime(timeCount);
            }

            @Override
            public void onFinish() {
                // Passing 0 zeroes the digits and requests the time list again, which brings fresh
                // session statuses and a new server timestamp.
                calcTime(0);
            }
        };
    }

    @Override
    protected void initData() {
        // 获取限时购列表
        getPresenter().getTimeList(cityId);

        // Fills the badge from the count cached by saveCartNum, or 0 if none was stored, one
        // second after loading starts.
        new Handler().postDelayed(() -> {
            //显示购物车数量
            int cart_num = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(cart_num));
        }, 1000);

    }

    /**
     * 用来计算时间
     */
    private void calcTime(long time) {
        // A count of zero or less zeroes the digits and requests the session list again; the day
        // field is left as it was.
        if (time <= 0) {
            shiTv.setText("00");
            fenTv.setText("00");
            miaoTv.setText("00");
            getPresenter().getTimeList(cityId);
            return;
        }

        // Example: 90,061,000 ms gives totalSeconds 90,061, so s = 1, m = 1 and h = 25; since h is
        // over 24 the view shows 01 days, 01 hours, 01 minutes, 01 seconds.
        long totalSeconds = time / 1000;
        int s = (int) (totalSeconds % 60);
        int m = (int) (totalSeconds / 60 % 60);
        int h = (int) (totalSeconds / 3600);
        String hString = addZero(h);
        String mString = addZero(m);
        String sString = addZero(s);
        fenTv.setText(mString);
        miaoTv.setText(sString);
        // Only more than 24 hours opens the day field, so exactly 24 hours still shows as 24 in
        // the hour field.
        if (h > 24) {
            tianLinear.setVisibility(View.VISIBLE);
            int tian = h / 24;
            String tianString = addZero(tian);
            tianTv.setText(tianString);
            int shi = h % 24;

            String shiString = addZero(shi);
            shiTv.setText(shiString);

        } else {
            tianLinear.setVisibility(View.GONE);
            shiTv.setText(hString);
        }
    }

    /**
     * Pads a single digit with a leading zero: 5 becomes "05", while 12 and 100 stay as they are.
     */
    private String addZero(int o) {
        String s = String.valueOf(o);
        if (s.length() <= 1) {
            s = "0" + s;
        }
        return s;
    }

    @Override
    public MiaoPresenter createPresenter() {
        return new MiaoPresenter(mActivity);
    }

    @Override
    public void getError(String e) {

    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        // A null response still shows the success toast and caches 0, but leaves the list
        // untouched.
        int quantity = 0;
        if (shoppingStatusNum != null) {
            quantity = shoppingStatusNum.getQuantity();
            refreshData(shoppingStatusNum.getOrderItems());
        }
        ToastUtil.showShortToast("添加成功");
        // saveCartNum also posts the bus event, which this screen's own subscriber handles besides
        // the direct badge update below.
        saveCartNum(quantity);
        card_num.setText(KtStringUtils.isBank(quantity));
    }

    private void refreshData(List<OrderItemBean> orderItems) {
        // Applies the same adapter settings as getSecKillDetailList, then hands over the cart's
        // order items instead of a new product list.
        detailAdapter.setStart(currentSelectLimitedTime.getSpikeActiveStatus() == 2);
        detailAdapter.setBannerId(String.valueOf(currentSelectLimitedTime.getId()));
        detailAdapter.setDetailNum(orderItems);

    }

    @Override
    public void onFlashSaleTimeListGot(FlashSaleTimeListResponse timeList) {
        List<FlashSaleTimeListResponse.LimitedTime> limitedTimes = timeList.getLimitedTimes();
        // With no sessions the screen shows the no-data text and closes itself after 1.6 seconds;
        // the countdown and product list are not touched.
        if (limitedTimes == null || limitedTimes.isEmpty()) {
            Toast.makeText(this, "很抱歉，目前暂无限时购活动！", Toast.LENGTH_SHORT).show();
            noDataTextView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> {
                finish();
            }, 1600);
            return;
        }
        noDataTextView.setVisibility(View.GONE);
        // All countdowns in this screen are computed from this server timestamp plus the uptime
        // passed since it arrived; it is not refreshed until the list is fetched again.
        systemTime = timeList.getSysdate();
        systemTimeAt = SystemClock.elapsedRealtime();
        flashSaleTitleAdapter.setData(limitedTimes);
        flashSaleTitleAdapter.notifyDataSetChanged();
        // The first session is always the one selected after a fresh list, even if another session
        // was selected before.
        currentSelectLimitedTime = limitedTimes.get(0);
        setFirstTimeSelectStyle(currentSelectLimitedTime);
        getPresenter().getSecKillDetailList(String.valueOf(currentSelectLimitedTime.getId()));
    }

    @Override
    public void getSecKillDetailList(List<SecKillDetailListResponse> mList) {
        // The shared list is refilled in place, so a null response leaves it empty.
        skuList.clear();
        if (mList != null) {
            skuList.addAll(mList);
        }
        // Marks products as started only while the session is in status 2, the one counting down
        // to its end time.
        detailAdapter.setStart(currentSelectLimitedTime.getSpikeActiveStatus() == 2);
        detailAdapter.setBannerId(String.valueOf(currentSelectLimitedTime.getId()));
        detailAdapter.addList(skuList);
    }

    //添加购物车成功  缓存记录数量
    private void saveCartNum(int num) {
        // The "cart_tip" key is the same one the bus subscriber and initData read the badge count
        // from.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", num);
        //发送事件通知主题
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }


}
