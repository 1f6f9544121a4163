/*
 * Runs the flash-sale detail screen on shared state. initView wires the views and reads the
 * extras, and initData asks the presenter for the offer. getProductionDetail fills the views,
 * keeps the reply in detailBean and arms a countdown whose end fetches the offer again, so the
 * screen follows the session from upcoming to running. The buy button opens a quantity dialog,
 * checks the limit against detailBean and sends a one-line cart request. addCartSuccess then
 * updates the badge, the stored count and detailBean.
 */
package com.mirelor.cmyj.ui.activity.detail;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.event.HomeCardNumRefresh;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.ShoppingListResponse;
import com.mirelor.cmyj.ui.activity.detail.api.bean.MiaoProductionDetailResponse;
import com.mirelor.cmyj.ui.activity.detail.api.bean.ProductionDetailResponse;
import com.mirelor.cmyj.ui.activity.detail.api.bean.SkuCorrelationBean;
import com.mirelor.cmyj.ui.activity.detail.mvp.ProductionDetailPresenter;
import com.mirelor.cmyj.ui.activity.detail.mvp.ProductionDetailView;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.fragment.home.api.bean.Advertise;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.weight.NumImageView;
import com.mirelor.cmyj.weight.dlg.NumInputDialog;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.date.CountDownTimer;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.autoscrollviewpager.AutoScrollViewPager;
import net.lll0.base.wight.autoscrollviewpager.CirclePageIndicator;

/**
 * The flash-sale (秒杀) detail of a goods. Extras: "skuID" the offer's id (spikeItemId), "isStart"
 * whether its session has started. It shows the flash and normal price, the per-person limit, the
 * stock left and the countdown to the start or end (then reloads, if it ran from a positive time
 * left), and adds the typed quantity at the flash price while it stays within the limit (with what
 * is in the cart and bought).
 */
public class MiaoProductionDetailActivity extends AbsProductionDetailActivity<ProductionDetailView, ProductionDetailPresenter> implements ProductionDetailView {
    /**
     * skuID is also the id the countdown reloads with. isStart only gates the buy button, together
     * with the running status.
     */
    private String skuID;
    private boolean isStart;
    private MiaoProductionDetailResponse detailBean;
    private TextView priceTv, oldPriceTv, limitTv, timeDescTv, timeTv, shengyuTv, addCardTv;
    private NumImageView cardNumIma;
    private CountDownTimer countDownTimer;
    /** The quantity of the add in flight; counted into the cart when it succeeds. */
    private int addingNum;

    @Override
    protected void initView() {
        // attachToRoot is true, so the goods part becomes a child of fl_include and the lookups
        // below find its views.
        LayoutInflater.from(this).inflate(R.layout.include_miao_product, findViewById(R.id.fl_include), true);
        skuID = getIntent().getStringExtra("skuID");
        isStart = getIntent().getBooleanExtra("isStart", false);
        findViewById(R.id.share_ima).setVisibility(View.GONE);
        findViewById(R.id.purchase_history).setVisibility(View.GONE);
        findViewById(R.id.card_linear).setVisibility(View.GONE);
        findViewById(R.id.before_ima).setOnClickListener(this);
        priceTv = findViewById(R.id.price_tv);
        oldPriceTv = findViewById(R.id.old_price_tv);
        oldPriceTv.setPaintFlags(oldPriceTv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        limitTv = findViewById(R.id.limit_tv);
        timeDescTv = findViewById(R.id.time_desc);
        timeTv = findViewById(R.id.time_tv);
        shengyuTv = findViewById(R.id.shengyu_tv);
        cardNumIma = findViewById(R.id.card_num_ima);
        addCardTv = findViewById(R.id.add_card_tv);
        addCardTv.setOnClickListener(this);
        // The button stays disabled until a reply shows the session running on a screen opened as
        // started.
        addCardTv.setEnabled(false);
        // finish() only schedules the close, so this method goes on, and initData repeats the
        // empty check before requesting.
        if (TextUtils.isEmpty(skuID)) {
            finish();
        }
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(skuID)) {
            getPresenter().getMiaoProductionDetail(skuID);
        }
    }

    @Override
    public ProductionDetailPresenter createPresenter() {
        return new ProductionDetailPresenter(mActivity);
    }

    @Override
    public void getProductionDetail(MiaoProductionDetailResponse data) {
        detailBean = data;
        ProductionDetailResponse sku = data.getSku();
        ArrayList<Advertise> banners = new ArrayList<>();
        ArrayList<Advertise> waterBanners = new ArrayList<>();
        // Builds banner items from the plain and the watermarked picture lists; the adapter uses
        // the second list for full-size viewing when it has entries.
        for (String url : sku.getPicUrls()) {
            Advertise banner = new Advertise();
            banner.pic_url = url;
            banners.add(banner);
        }
        for (String url : sku.getPicWaterMarkUrls()) {
            Advertise banner = new Advertise();
            banner.pic_url = url;
            waterBanners.add(banner);
        }
        AutoScrollViewPager pager = findViewById(R.id.banner_view_pager);
        pager.setAdapter(new AutoViewPagerAdapter(this, banners, waterBanners));
        ((CirclePageIndicator) findViewById(R.id.banner_indicator)).setViewPager(pager);

        ((TextView) findViewById(R.id.production_name_tv)).setText(data.getProductName());
        priceTv.setText(String.format("¥ %s/%s", StringUtil.formatZero(data.getPrice()), data.getUnit()));
        oldPriceTv.setText("¥ " + StringUtil.formatZero(data.getSalePrice()));
        // With perMaxNum 5 and unit 件, the limit reads 每人限购5件. With num 100 and takeNum 37, the
        // stock line reads 剩余63件.
        limitTv.setText(String.format("每人限购%d%s", data.getPerMaxNum(), data.getUnit()));
        shengyuTv.setText(String.format("剩余%d%s", data.getNum() - data.getTakeNum(), data.getUnit()));

        // Status 2 is the running session: the labels count down to its end and the button reads
        // 马上抢. Any other status counts down to the start. The button is enabled only when the
        // session runs and the isStart extra was true.
        boolean running = data.getSpikeActiveStatus() == 2;
        timeDescTv.setText(running ? "距结束还有" : "距开抢还有");
        addCardTv.setText(running ? "马上抢" : "即将开抢");
        addCardTv.setEnabled(isStart && running);
        // This method runs again on every reload, so the old timer is stopped first; otherwise two
        // timers would both tick and both reload.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Time left is measured against the server's sysdate, not the device clock. For example,
        // endTime minus sysdate of 5,025,000 ms shows 01:23:45.
        long left = (running ? data.getEndTime() : data.getBeginTime()) - data.getSysdate();
        showTime(left);
        // When no time is left, the display stays at 00:00:00 and no timer starts, so a finished
        // session does not reload in a loop.
        if (left <= 0) {
            return;
        }
        countDownTimer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Reloading rebuilds the screen for the next phase, for example from upcoming to
                // running with the end time.
                getPresenter().getMiaoProductionDetail(skuID);
            }
        };
        countDownTimer.start();
    }

    private void showTime(long ms) {
        // Negative times show as zero and seconds are floored: 3,599,999 ms becomes 3599 s, shown
        // as 00:59:59.
        long s = Math.max(ms, 0) / 1000;
        timeTv.setText(String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.before_ima:
                finish();
                break;
            case R.id.add_card_tv:
                // With no logged-in user, the tap opens the login screen instead of the dialog.
                if (UserManager.getInstance().select() == null) {
                    UserLoginActivity.start(mActivity);
                    return;
                }
                new NumInputDialog(mActivity, (isOk, num) -> {
                    if (StringUtil.isBlank(num)) {
                        return;
                    }
                    int quantity = Integer.parseInt(num);
                    // cartNum, cusNum and the new quantity together may not exceed perMaxNum. With
                    // perMaxNum 5, cartNum 2 and cusNum 1, a quantity of 3 makes 6 and is refused,
                    // while 2 makes 5 and goes through.
                    if (detailBean.getCartNum() + detailBean.getCusNum() + quantity > detailBean.getPerMaxNum()) {
                        ToastUtil.showShortToast(String.format("超出限购数量，每人限购%d%s", detailBean.getPerMaxNum(), detailBean.getUnit()));
                        return;
                    }
                    // Kept until addCartSuccess, which adds it to the local cart count.
                    addingNum = quantity;
                    AddShoppingCardBean bean = new AddShoppingCardBean();
                    bean.setSkuId(detailBean.getSkuId());
                    bean.setBundle(detailBean.isBundle());
                    bean.setQuantity(quantity);
                    bean.setSpikeItemId(detailBean.getSpikeItemId());
                    // The flash-sale line carries the offer's spikeItemId besides the goods'
                    // skuId, bundle flag and quantity.
                    bean.setCartSkuType(2);
                    List<AddShoppingCardBean> list = new ArrayList<>();
                    list.add(bean);
                    getPresenter().addShoppingCard(list);
                }).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum data) {
        ToastUtil.showShortToast("添加购物车成功");
        // The badge and the stored cart_tip take the server's total quantity, and
        // HomeCardNumRefresh on RxBus lets other screens update theirs.
        cardNumIma.setNum(data.getQuantity());
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", data.getQuantity());
        RxBus.getInstance().post(new HomeCardNumRefresh());
        // Counting the added quantity locally keeps the next limit check correct without a reload;
        // a reload replaces detailBean with the server's numbers.
        detailBean.setCartNum(detailBean.getCartNum() + addingNum);
    }

    @Override
    public void getError(String error) {
        ToastUtil.showShortToast(error);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the timer keeps its onFinish from requesting after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * ----------本页面不使用的接口方法------------------
     */
    @Override
    public void getProductionDetail(ProductionDetailResponse data) {
    }

    @Override
    public void getSkuCorrelation(List<SkuCorrelationBean> data) {
    }

    @Override
    public void updateCartSuccess(int totalCardNum, List<OrderItemBean> resource) {
    }

    @Override
    public void updateCartFail() {
    }

    @Override
    public void notLoginStatus() {
    }

    @Override
    public void purchaseHistorySuccess() {
    }

    @Override
    public void getPurchaseHistoryList(List<SkuListBean> data) {
    }

    @Override
    public void deleteSuccess() {
    }

    @Override
    public void getShoppingCarList(ShoppingListResponse data) {
    }
}
