/*
 * Shows one product (SKU) on a detail screen. It reads the SKU id and a spec hint from the
 * launching intent, asks the presenter for the detail, related items, the user's common list and
 * the cart, and renders each result in the matching view callback. The detail response drives the
 * banner, name, single and bundle spec buttons, price, stock line, video, attributes and detail
 * images. singOrBundle holds the selected spec; the stock line, the add-to-cart quantity check and
 * the request builder all read it, while cartNUm and bundleCartNUm carry the quantities already in
 * the cart for this SKU. Login state from UserManager decides whether prices, specs and sharing
 * are shown.
 */
package com.mirelor.cmyj.ui.activity.detail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.event.HomeCardNumRefresh;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.share.ShareManager;
import com.mirelor.cmyj.ui.activity.card.CartActivity;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.ShoppingListResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.SkuBean;
import com.mirelor.cmyj.ui.activity.detail.api.bean.MiaoProductionDetailResponse;
import com.mirelor.cmyj.ui.activity.detail.api.bean.ProductionDetailBean;
import com.mirelor.cmyj.ui.activity.detail.api.bean.ProductionDetailResponse;
import com.mirelor.cmyj.ui.activity.detail.api.bean.SkuCorrelationBean;
import com.mirelor.cmyj.ui.activity.detail.mvp.ProductionDetailPresenter;
import com.mirelor.cmyj.ui.activity.detail.mvp.ProductionDetailView;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.fragment.home.api.bean.Advertise;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.mirelor.cmyj.weight.ImageViewPageDialog;
import com.mirelor.cmyj.weight.IndicatorLineUtil;
import com.mirelor.cmyj.weight.NumImageView;
import com.mirelor.cmyj.weight.customJzvd.MyJzvdStd;
import com.mirelor.cmyj.weight.dlg.NumInputDialog;
import com.mirelor.cmyj.weight.scroll.MyNestedScrollView;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.autoscrollviewpager.AutoScrollViewPager;
import net.lll0.base.wight.autoscrollviewpager.CirclePageIndicator;
import net.lll0.base.wight.dialog.BlockConfirmDialog;
import net.lll0.bus.db.User;

/**
 * Serves as both the screen and the ProductionDetailView the presenter reports to. initData
 * depends on skuID and isLoading, which initView sets, so initView must have run first.
 */
public class ProductionDetailActivity extends AbsProductionDetailActivity<ProductionDetailView, ProductionDetailPresenter> implements ProductionDetailView {
    /**
     * Raised by one on each successful add or update for the selected spec. After an add, it is
     * reset from that spec's cart line quantity plus one.
     */
    private int singleNum;
    /**
     * Bundle counterpart of singleNum. It is reset the same way when the added cart line is a
     * bundle.
     */
    private int bundleNum;
    /**
     * Rebuilt from the detail's picture URLs in initBannerData and handed to the banner adapter
     * together with waterBanners.
     */
    private ArrayList<Advertise> banners = new ArrayList<>();
    /**
     * Rebuilt from the detail's watermark picture URLs, in the same order as they arrive.
     */
    private ArrayList<Advertise> waterBanners = new ArrayList<>();
    //广告页，视频轮播图，商品配置图，简介按钮，详情内容介绍，
    private AutoScrollViewPager mBannerViewPager;
    private CirclePageIndicator mBannerIndicator;
    private TextView mProductionNameTv;
    private TextView mSingProductionTv;
    private TextView mSingProductionSingleTv;
    private TextView mBundleProductionTv;
    private TextView mBundleProductionSingleTv;
    /**
     * 规格
     */
    private TextView mIndex1Tv; // 规格


    /**
     * 保质期
     */
    private TextView mIndex2Tv; // 保质期

    /**
     * 生产商
     */
    private TextView mIndex3Tv; // 生产商

    /**
     * 配料
     */
    private TextView mIndex4Tv; // 配料

    /**
     * 产地
     */
    private TextView mIndex5Tv; // 产地

    /**
     * 保存条件
     */
    private TextView mIndex6Tv; // 保存条件

    /**
     * 执行标准：备注
     */
    private TextView mIndex7Tv; // 执行标准：备注

    private TextView mIndex8Tv;

    /**
     * 商品详情
     */
    private TextView mIndex9Tv; // 商品详情

    /**
     * 商品价格，购物车，库存
     */
    private TextView priceTv;//价格

    /**
     * Shows "/unit" for the selected spec next to priceTv. It is hidden whenever the product is
     * shown as sold out.
     */
    private TextView unitTv;//单位


    /**
     * Back and share icons in the top bar. Their images switch between two sets depending on the
     * scroll position.
     */
    private ImageView before_ima, share_ima;
    private TextView production_name;
    private LinearLayout card_linear;
    /**
     * add_card_tv is the add-to-cart button; its text, enabled state and colours follow the
     * selected spec's stock. shengyu_tv shows the remaining stock.
     */
    private TextView add_card_tv, shengyu_tv;
    /**
     * Badge with the cart total. It is set from the saved preference and from each cart callback.
     */
    private NumImageView card_num_ima;
    private MyJzvdStd myJzvdStd;
    /**
     * True only when the intent carried a skuID extra. initData sends its requests only in that
     * case.
     */
    private boolean isLoading = false;
    /**
     * Section tabs. They are hidden while the page is scrolled to the top and shown once it
     * scrolls down.
     */
    private TabLayout tab3;
    private MyNestedScrollView scrollView;
    private ImageView index_detail_ima;
    private RecyclerView detail_xinqu_recycler;
    private RecyclerViewNotHeadFootAdapter caiAdapter;
    /**
     * Backing list for the related-items grid. getSkuCorrelation replaces it, and the bind and
     * click code read this field each time, so they always see the current list.
     */
    private List<SkuCorrelationBean> caiRecycListBean = new ArrayList<>();
    /**
     * Tab labels. onTabSelected compares tab text against these same literals, so a label change
     * must be made in both places.
     */
    private String[] titles = new String[]{"商品", "详情", "推荐", "服务"};
    private String skuID;
    /**
     * Whether this SKU is in the user's common list. It decides whether a tap on purchaseHistory
     * adds the SKU or removes it.
     */
    private boolean isPurchase = false;
    private LinearLayout purchaseHistory;
    private TextView purchaseHistoryTv;
    private ImageView purchaseHistoryIma;
    /**
     * Raw product name from the last detail, kept before the blank handling and line-splitting in
     * initProductionName.
     */
    private String contextStr = "";
    /**
     * Stays null until getProductionDetail receives a response. The spec, price, stock and
     * cart-request methods read it without a null check, so they depend on a detail having
     * arrived.
     */
    private ProductionDetailResponse detailBean;
    private TextView tvServiceDelivery;
    private TextView tvServiceAfterSales;
    private TextView tvServicePayment;
    /**
     * Share link. It is rebuilt on every share tap.
     */
    private String url = "";
    /**
     * First non-empty picture URL seen, used as the share image. It is only filled while empty, so
     * a later detail does not replace it.
     */
    private String imgUrl = "";
    private LinearLayout llSingleProduction;
    private LinearLayout llBundleProduction;
    /**
     * isPackageAdd and isSingeAdd mean the bundle or the single spec is both enabled and in sale.
     * If either is true, the add-to-cart dialog opens.
     */
    private boolean isPackageAdd = false;
    private boolean isSingeAdd = false;
    /**
     * Intent flag. When true, the single spec is preselected and initSpike runs after the spec
     * data has been applied.
     */
    private boolean isSingeSpike = false;
    /**
     * Set from the intent first, then overwritten by initProductionSpecData, initSpike and
     * changeSpecStatusView. The last one to run wins.
     */
    private int singOrBundle = -1; //是否是散斤:1表示包斤，0表示散斤，-1表示默认
    /**
     * Kept in a field so its button lambda can dismiss the same instance. showPop replaces it on
     * every call.
     */
    BlockConfirmDialog blockConfirmDialog;
    /**
     * Set in addCartSuccess to the returned quantity of the cart line for the selected spec.
     */
    private int beforeInputNum = 0;
    /**
     * Holds only the non-spike single line for this SKU. It starts at 0 and keeps its last value
     * when the cart has no such line. The add dialog subtracts it from stock.
     */
    private int cartNUm;//购物车中单件数量
    /**
     * Bundle counterpart of cartNUm. It is filled by the same three cart callbacks.
     */
    private int bundleCartNUm; //包斤

    /**
     * Removing and then inflating the shared product layout into fl_include comes before every
     * lookup, so the findViewById calls below can reach views inside it without layouts stacking
     * up.
     */
    @Override
    protected void initView() {
        FrameLayout frameLayout = findViewById(R.id.fl_include);
        frameLayout.removeAllViews();
        LayoutInflater.from(this).inflate(R.layout.include_common_product, frameLayout, true);

        // The user is read once here. The share lambda keeps this instance, so the city in the
        // link is the one known when the screen was created.
        final User user = UserManager.getInstance().select();
        tvServiceDelivery = findViewById(R.id.tv_service_delivery);
        tvServiceAfterSales = findViewById(R.id.tv_service_after_sales);
        tvServicePayment = findViewById(R.id.tv_service_payment);
        purchaseHistoryTv = findViewById(R.id.purchase_history_tv);
        purchaseHistoryIma = findViewById(R.id.purchase_history_ima);
        initBannerView();
        mProductionNameTv = findViewById(R.id.production_name_tv);
        initProductionSpecView();
        priceTv = findViewById(R.id.price_tv);
        unitTv = findViewById(R.id.unit_tv);
        initDetailView();
        initVideoView();
        detailIma = findViewById(R.id.detail_ima);
        initCaiView();
        // The scroll listener reads tab3, before_ima, share_ima and production_name, which are
        // assigned later in this method; it uses them only when a scroll happens.
        initScrollView();
        initTabLayout();

        Intent intent = getIntent();
        // skuID comes only from this extra, and isLoading turns true only here.
        if (intent.hasExtra("skuID")) {
            skuID = intent.getStringExtra("skuID");

            MyLog.e(String.format("skuID %s from previous", skuID));
            isLoading = true;
        }
        // A true flag selects single (0) and false selects bundle (1). Without the extra,
        // singOrBundle stays -1 until the detail arrives.
        if (intent.hasExtra("isSingeSpike")) {
            isSingeSpike = intent.getBooleanExtra("isSingeSpike", false);
            singOrBundle = !isSingeSpike ? 1 : 0;
        }

        // finish() does not leave this method, so the lookups and listeners below are still set up
        // before the activity closes.
        if (TextUtils.isEmpty(skuID)) {
            finish();
        }

        index_detail_ima = findViewById(R.id.index_detail_ima);
        before_ima = findViewById(R.id.before_ima);
        share_ima = findViewById(R.id.share_ima);
        production_name = findViewById(R.id.production_name);
        card_linear = findViewById(R.id.card_linear);
        add_card_tv = findViewById(R.id.add_card_tv);
        card_num_ima = findViewById(R.id.card_num_ima);
        shengyu_tv = findViewById(R.id.shengyu_tv);
        add_card_tv.setOnClickListener(this);
        card_linear.setOnClickListener(this);
        before_ima.setOnClickListener(this);
        purchaseHistory = findViewById(R.id.purchase_history);
        // Logged out: the common-list button, price area, specs and share are hidden, and the
        // not_login prompt is shown instead.
        if (user == null) {
            purchaseHistory.setVisibility(View.GONE);
            findViewById(R.id.not_login).setVisibility(View.VISIBLE);
            findViewById(R.id.show).setVisibility(View.GONE);
            findViewById(R.id.specs).setVisibility(View.GONE);
            share_ima.setVisibility(View.GONE);
        } else {
            purchaseHistory.setVisibility(View.VISIBLE);
            findViewById(R.id.not_login).setVisibility(View.GONE);
            findViewById(R.id.show).setVisibility(View.VISIBLE);
            findViewById(R.id.specs).setVisibility(View.VISIBLE);
            // The share link is built at click time so it uses the current skuID and the user's
            // city. imgUrl is the first banner image collected in initBannerData. Nothing is shared
            // before the detail has arrived.
            share_ima.setOnClickListener(view -> {
                if (detailBean == null) {
                    return;
                }
                url = String.format("%scmyj/?prodId=%s&cityId=%s&channel=wechat", BaseApi.BASE_URL, skuID, user.getCityId());
                ShareManager.share(mActivity, share_ima, detailBean.getProductName(), detailBean.getWarehouseSkuDetail(), url, imgUrl);
            });
        }
        // The tap only sends the request. isPurchase and the label change later, in
        // purchaseHistorySuccess or deleteSuccess.
        purchaseHistory.setOnClickListener(view -> {
            if (isPurchase) {
                getPresenter().deletePurchaseHistory(skuID);
            } else {
                getPresenter().purchaseHistory(skuID);
            }
        });

    }

    /**
     * 数量异常提示框
     */
    private void showPop(String content) {
        blockConfirmDialog = new BlockConfirmDialog(mActivity, content, "知道了", view -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * Adds one tab per entry of titles in order, so the tab index matches the array index.
     */
    private void initTabLayout() {
        tab3 = findViewById(R.id.tab3);
        tab3 = findViewById(R.id.tab3);

        for (int i = 0; i < titles.length; i++) {
            tab3.addTab(tab3.newTab());
            tab3.getTabAt(i).setText(titles[i]);
        }
        // The indicator call is posted to tab3's queue, so it runs after this method returns and
        // the tabs exist.
        tab3.post(() -> IndicatorLineUtil.setIndicator(tab3, 5, 5));
        tab3.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab scrolls to the top offset of its section view, read at tap time so it
                // reflects the current layout.
                if ("商品".equals(tab.getText())) {

                    scrollView.scrollTo(0, 0);
                } else if ("详情".equals(tab.getText())) {

                    scrollView.scrollTo(0, index_detail_ima.getTop());
                } else if ("服务".equals(tab.getText())) {
                    scrollView.scrollTo(0, findViewById(R.id.server_index).getTop());
                } else if ("推荐".equals(tab.getText())) {
                    scrollView.scrollTo(0, findViewById(R.id.single_linear).getTop());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so returning to that section after manual
            // scrolling needs another tab.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Switches the top bar between a solid look (y > 0: tabs, dark icons, title, white background)
     * and a transparent look at y = 0.
     */
    private void initScrollView() {
        scrollView = findViewById(R.id.scroll_view);
        scrollView.setScrollViewListener((scrollView1, x, y, oldx, oldy) -> {
            if (y > 0) {
                // The early returns keep every scroll event from reapplying the same images and
                // colours once the bar is already in that state.
                if (tab3.getVisibility() == View.VISIBLE) {
                    return;
                }
                tab3.setVisibility(View.VISIBLE);
                before_ima.setImageResource(R.mipmap.icon_before_1);
                share_ima.setImageResource(R.mipmap.icon_share_1);
                production_name.setVisibility(View.VISIBLE);
                findViewById(R.id.search).setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                if (tab3.getVisibility() == View.GONE) {
                    return;
                }
                before_ima.setImageResource(R.mipmap.icon_before);
                share_ima.setImageResource(R.mipmap.icon_share);
                tab3.setVisibility(View.GONE);
                production_name.setVisibility(View.INVISIBLE);
                findViewById(R.id.search).setBackgroundColor(getResources().getColor(R.color.base_transparent));
            }
        });
    }

    /**
     * The related-items grid has two columns and stays hidden until getSkuCorrelation reports at
     * least one item.
     */
    private void initCaiView() {
        detail_xinqu_recycler = findViewById(R.id.detail_xinqu_recycler);
        detail_xinqu_recycler.setVisibility(View.GONE);
        initCaiAdapter();
        detail_xinqu_recycler.setLayoutManager(new GridLayoutManager(mActivity, 2));
        detail_xinqu_recycler.setAdapter(caiAdapter);
    }

    private void initDetailView() {
        mIndex1Tv = findViewById(R.id.index1_tv);
        mIndex2Tv = findViewById(R.id.index2_tv);
        mIndex3Tv = findViewById(R.id.index3_tv);
        mIndex4Tv = findViewById(R.id.index4_tv);
        mIndex5Tv = findViewById(R.id.index5_tv);
        mIndex6Tv = findViewById(R.id.index6_tv);
        mIndex7Tv = findViewById(R.id.index7_tv);
        mIndex8Tv = findViewById(R.id.index8_tv);
        mIndex9Tv = findViewById(R.id.index9_tv);
    }

    /**
     * Hidden until initVideoData finds at least one video URL.
     */
    private void initVideoView() {
        myJzvdStd = findViewById(R.id.jz_video);

        myJzvdStd.setVisibility(View.GONE);
    }

    /**
     * Both spec rows route their clicks through onClick to changeSpecStatusView.
     */
    private void initProductionSpecView() {
        llSingleProduction = findViewById(R.id.ll_single_production);
        mSingProductionTv = findViewById(R.id.sing_production_tv);
        mSingProductionSingleTv = findViewById(R.id.sing_production_single_tv);

        llBundleProduction = findViewById(R.id.ll_bundle_production);
        mBundleProductionTv = findViewById(R.id.bundle_production_tv);
        mBundleProductionSingleTv = findViewById(R.id.bundle_production_single_tv);

        llSingleProduction.setOnClickListener(this);
        llBundleProduction.setOnClickListener(this);
    }


    /**
     * Container that initDetailPic fills with one ImageView per detail picture.
     */
    private LinearLayout detailIma;

    /**
     * Binds each related SKU to an image, a title and, for logged-in users, a price line. A tap
     * opens that SKU's detail and closes this screen.
     */
    private void initCaiAdapter() {
        caiAdapter = new RecyclerViewNotHeadFootAdapter<SkuCorrelationBean>(caiRecycListBean, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_home_inflate_item_cai_2, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                SkuCorrelationBean caiRecycDateBean = caiRecycListBean.get(position);
                // 加载数据
                if (caiRecycDateBean == null) {
                    return;
                }
                // Uses the first picture, or an empty string when the item has none.
                List<String> picUrls = caiRecycDateBean.getPicUrls();
                String url = "";
                if (picUrls != null && picUrls.size() > 0) {
                    url = picUrls.get(0);
                }
                ImageView produ_thumb_tv = holder.getImageView(R.id.pro_ima);
                ImageLoaderProxy.getInstance().displayImage(mActivity, url, produ_thumb_tv);
                holder.setText(R.id.pro_title, KtStringUtils.isBank(caiRecycDateBean.getProductName()));
                // Login is checked on every bind. The specs lookup has no holder, so it reaches
                // the activity's own view and toggles it each time a row binds.
                User user = UserManager.getInstance().select();

                LinearLayout login_tv = holder.getView(R.id.login_tv);
                TextView not_login = holder.getView(R.id.not_login);
                View specs = findViewById(R.id.specs);
                if (user == null) {
                    login_tv.setVisibility(View.GONE);
                    not_login.setVisibility(View.VISIBLE);
                    specs.setVisibility(View.GONE);
                } else {
                    login_tv.setVisibility(View.VISIBLE);
                    not_login.setVisibility(View.GONE);
                    specs.setVisibility(View.VISIBLE);
                    // The bundle spec's price is shown when it is enabled and in sale, else the
                    // single spec's, else "补货中" as on the detail itself.
                    // Example: bundle 12.5/箱 and single 3/斤 both on sale gives "¥ 12.5/箱".
                    String proPrice = "补货中";
                    if (caiRecycDateBean.isPackageAvailable() && caiRecycDateBean.isPackageInSale()) {//启用并上架
                        proPrice = String.format("¥ %s/%s", StringUtil.formatZero(caiRecycDateBean.getPackageSalePrice()), caiRecycDateBean.getPackageUnit());
                    } else if (caiRecycDateBean.isSingleAvailable() && caiRecycDateBean.isSingleInSale()) {
                        proPrice = String.format("¥ %s/%s", StringUtil.formatZero(caiRecycDateBean.getSingleSalePrice()), caiRecycDateBean.getSingleUnit());
                    }
                    holder.setText(R.id.pro_mon_tv, proPrice);
                }
            }
        };
        // Opens the spike screen only when the item's spike matches its own spec. Example: a
        // bundle item with only a single spike gives isSkuSpike false, so the normal detail opens
        // with isSingeSpike false and the bundle spec preselected.
        caiAdapter.setOnItemClickListener((view,position) -> {
            SkuCorrelationBean skuCorrelationBean = caiRecycListBean.get(position);
            BundleSpikeItem bundleSpikeItem = skuCorrelationBean.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = skuCorrelationBean.getSingleSpikeItem();
            Intent intent = new Intent();
            boolean isSkuSpike = false;
            long spikeId = -1;
            if (bundleSpikeItem != null || singleSpikeItem != null) { //存在秒杀
                // This class is replaced below when no matching spike is found, but the isStart
                // extra stays on the intent.
                intent.setClass(mActivity, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                if (bundleSpikeItem != null && skuCorrelationBean.isBundle()) {
                    isSkuSpike = true;
                    spikeId = bundleSpikeItem.getSpikeItemId();
                }
                if (singleSpikeItem != null && !skuCorrelationBean.isBundle()) {
                    isSkuSpike = true;
                    spikeId = singleSpikeItem.getSpikeItemId();
                }
            }
            if (!isSkuSpike || spikeId < 0) { //无可用秒杀，打开普通详情
                intent.setClass(mActivity, ProductionDetailActivity.class);
                intent.putExtra("skuID", String.valueOf(skuCorrelationBean.getId()));
                // The spec hint for the new detail comes from the item's bundle flag: true for a
                // single item, false for a bundle item.
                intent.putExtra("isSingeSpike", !skuCorrelationBean.isBundle());
            } else {
                intent.setClass(mActivity, MiaoProductionDetailActivity.class);
                intent.putExtra("skuID", String.valueOf(spikeId));
                intent.putExtra("isStart", true);
            }
            startActivity(intent);
            finish();
        });
    }

    /**
     * Starts automatic paging every 5000 ms with wrap-around before any adapter exists.
     * initBannerData supplies the pages later.
     */
    private void initBannerView() {
        mBannerViewPager = findViewById(R.id.banner_view_pager);
        mBannerIndicator = findViewById(R.id.banner_indicator);
        mBannerViewPager.startAutoScroll();
        mBannerViewPager.setInterval(5000);
        mBannerViewPager.setCycle(true);

    }

    /**
     * Clears both lists first so a repeated detail does not duplicate pages. Example: picUrls [a,
     * b] sets imgUrl to a; empty picUrls with watermark [w] sets imgUrl to w.
     */
    private void initBannerData() {

        banners.clear();
        waterBanners.clear();
        List<String> picUrls = detailBean.getPicUrls();
        for (String url : picUrls) {
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = url;
            }
            Advertise bannerBean = new Advertise();
            bannerBean.pic_url = url;
            bannerBean.url = url;

            banners.add(bannerBean);
        }
        List<String> picWaterMarkUrls = detailBean.getPicWaterMarkUrls();
        for (String url : picWaterMarkUrls) {
            if (TextUtils.isEmpty(imgUrl)) {
                imgUrl = url;
            }
            Advertise bannerBean = new Advertise();
            bannerBean.pic_url = url;
            bannerBean.url = url;
            waterBanners.add(bannerBean);
        }
        // A new adapter is created each time, and the indicator is rebound to the pager so it
        // counts the new pages.
        mBannerViewPager.setAdapter(new AutoViewPagerAdapter(this, banners,waterBanners));
        mBannerIndicator.setViewPager(mBannerViewPager);
    }

    /**
     * Sends four requests, each answered through its own view callback below. The delayed task
     * shows the cart total saved under "cart_tip" after 2000 ms.
     */
    @Override
    protected void initData() {
        if (isLoading) {
            getPresenter().getSkuCorrelation(skuID);
            getPresenter().getProductionDetail(skuID);
            getPresenter().getPurchaseHistoryList();
            getPresenter().getShoppingCarList();
            new Handler().postDelayed(() -> {
                // saveCartNum writes this same key, so an add that finishes within the 2 s delay
                // still leaves the badge showing the newer total.
                int card_num = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                // 显示已保存的购物车数量
                card_num_ima.setNum(card_num);

            }, 2000);

        }
    }

    @Override
    public void getError(String error) {
        // Every presenter error is shown as a short toast, with no other state change.
        ToastUtil.showShortToast(error);
    }

    @Override
    public ProductionDetailPresenter createPresenter() {
        return new ProductionDetailPresenter(mActivity);
    }

    /**
     * A null response returns early and leaves whatever the screen showed before.
     */
    @Override
    public void getProductionDetail(ProductionDetailResponse data) {
        detailBean = data;
        if (detailBean == null) {
            return;
        }
        // Order matters. initProductionSpecData sets singOrBundle, and initSpike must run after it
        // so a single spike reselects the single spec even when the bundle spec was chosen last.
        initBannerData();
        initProductionName();
        initProductionSpecData();
        initVideoData();

        initProductionDetail();
        initDetailPic();
        if (isSingeSpike) {
            initSpike();
        }
        // Sets the top-bar title that appears once the page is scrolled.
        production_name.setText(KtStringUtils.isBank(detailBean.getProductName()));

    }

    /**
     * 加载秒杀
     */
    private void initSpike() {
        // This mirrors the single branch of initProductionSpecData.
        boolean isEnableSingle = detailBean.isSingleAvailable();
        boolean isSingleAdded = detailBean.isSingleInSale();
        if (isEnableSingle) {
            mSingProductionTv.setVisibility(View.VISIBLE);
            mSingProductionTv.setText(String.format("每%s（%s）", detailBean.getSingleUnit(), detailBean.getSpecification()));
            if (!isSingleAdded) {
                isSingeAdd = false;
                mSingProductionTv.setVisibility(View.GONE);
            } else {
                changeSpecStatusView(true);
                isSingeAdd = true;
                singOrBundle = 0;
            }
        } else {
            isSingeAdd = false;
        }

    }


    /**
     * Resets every Jzvd player when the screen leaves the foreground, so no video keeps playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        Jzvd.resetAllVideos();
    }

    /**
     * When the player library consumes the back press, the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Replaces the field with the response list and gives it to the adapter. A null or empty
     * response hides the grid.
     */
    @Override
    public void getSkuCorrelation(List<SkuCorrelationBean> data) {
        if (data != null && data.size() > 0) {
            detail_xinqu_recycler.setVisibility(View.VISIBLE);
            caiRecycListBean.clear();
            caiRecycListBean = data;
            caiAdapter.addList(caiRecycListBean);
        } else {
            detail_xinqu_recycler.setVisibility(View.GONE);
        }
    }

    /**
     * The badge and saved total come from the response quantity. Then each line for this SKU
     * refreshes the regular cart counts (non-spike lines only) and resets the selected spec's
     * counter. Example: single selected and a single line of 3 gives singleNum 4 and
     * beforeInputNum 3.
     */
    @Override
    public void addCartSuccess(ShoppingStatusNum data) {
        ToastUtil.showShortToast("添加购物车成功");
        if (singOrBundle == 0) {
            singleNum++;
        } else {
            bundleNum++;
        }
        card_num_ima.setNum(data.getQuantity());
        saveCartNum(data.getQuantity());
        if (data.getOrderItems() == null) {
            return;
        }
        for (OrderItemBean orderItemBean : data.getOrderItems()) {
            SkuBean skuBean = orderItemBean.getSku();
            if (skuBean == null) {
                continue;
            }
            if (String.valueOf(skuBean.getId()).equals(skuID)) { //找到本商品记录
                if (orderItemBean.getSpikeItem() == null) {
                    if (orderItemBean.isBundle()) {
                        bundleCartNUm = orderItemBean.getQuantity();
                    } else {
                        cartNUm = orderItemBean.getQuantity();
                    }
                }
                // Unlike the block above, this runs for spike lines too, so a spike line of the
                // selected spec also resets the counter.
                if (singOrBundle == 0 && !orderItemBean.isBundle()) {
                    singleNum = orderItemBean.getQuantity();
                    singleNum++;
                    beforeInputNum = orderItemBean.getQuantity();
                } else if (singOrBundle == 1 && orderItemBean.isBundle()) {
                    bundleNum = orderItemBean.getQuantity();
                    bundleNum++;
                    beforeInputNum = orderItemBean.getQuantity();
                }
            }
        }

    }

    /**
     * Saves the total under "cart_tip", which initData reads back. It also posts
     * HomeCardNumRefresh on RxBus so that subscribers can refresh their cart count.
     */
    private void saveCartNum(int totalCardNum) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", totalCardNum);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    /**
     * Counts only non-spike lines of this SKU, like getShoppingCarList, then shows and saves the
     * total the presenter passed in.
     */
    @Override
    public void updateCartSuccess(int totalCardNum, List<OrderItemBean> resource) {
        ToastUtil.showShortToast("更新成功");
        if (singOrBundle == 0) {
            singleNum++;
        } else {
            bundleNum++;
        }
        for (OrderItemBean orderItem : resource) {
            SkuBean skuBean = orderItem.getSku();
            if (skuBean == null) { //无商品信息的也不属于本商品记录
                continue;
            }
            if (String.valueOf(skuBean.getId()).equals(skuID) && orderItem.getSpikeItem() == null) { //非秒杀，SkuId等于本商品，继续比较包装规格
                if (orderItem.isBundle()) {
                    bundleCartNUm = orderItem.getQuantity();
                } else {
                    cartNUm = orderItem.getQuantity();
                }
            }
        }
        card_num_ima.setNum(totalCardNum);
        saveCartNum(totalCardNum);
    }

    @Override
    public void purchaseHistorySuccess() {
        ToastUtil.showShortToast("收藏成功");
        selectSuccess();

    }

    /**
     * Keeps isPurchase, the label, the colour and the icon in step, so the next tap sends a
     * delete.
     */
    private void selectSuccess() {
        isPurchase = true;
        purchaseHistoryTv.setText("已加入常用清单");
        purchaseHistoryTv.setTextColor(getResources().getColor(R.color.color_FFE60012));
        purchaseHistoryIma.setImageResource(R.mipmap.icon_shoucang_select);
    }

    /**
     * Reverse of selectSuccess, so the next tap sends an add.
     */
    private void unSelectSuccess() {
        isPurchase = false;
        purchaseHistoryTv.setText("加入常用");
        purchaseHistoryTv.setTextColor(getResources().getColor(R.color.color_FF999));
        purchaseHistoryIma.setImageResource(R.mipmap.icon_shoucang);

    }

    /**
     * Marks the SKU selected when it is in the list. It never unselects, so deleteSuccess sets the
     * unselected look before it asks for the list again.
     */
    @Override
    public void getPurchaseHistoryList(List<SkuListBean> data) {
        if (data == null) {
            return;
        }
        for (SkuListBean skuListBean : data) {
            if (skuID.equals(String.valueOf(skuListBean.getSkuId()))) {
                selectSuccess();
                return;
            }
        }

    }

    @Override
    public void deleteSuccess() {
        unSelectSuccess();
        getPresenter().getPurchaseHistoryList();

    }

    /**
     * Sets the initial cart quantities for this SKU. Spike lines are skipped, so only regular
     * quantities are subtracted from stock in the add dialog.
     */
    @Override
    public void getShoppingCarList(ShoppingListResponse data) {
        List<OrderItemBean> items = data.getOrderItems();
        if (items != null) {
            for (OrderItemBean orderItem : items) {
                SkuBean skuBean = orderItem.getSku();
                if (skuBean == null) {
                    continue;
                }
                if (String.valueOf(skuBean.getId()).equals(skuID) && orderItem.getSpikeItem() == null) {
                    if (orderItem.isBundle()) {
                        bundleCartNUm = orderItem.getQuantity();
                    } else {
                        cartNUm = orderItem.getQuantity();
                    }
                }
            }
        }
    }

    /**
     * Appends one full-width ImageView per detail URL. A tap opens a pager dialog over all detail
     * pictures, starting at that picture's index.
     */
    private void initDetailPic() {
        List<String> detailPics = detailBean.getDetailPicUrls();
//        详情图片
        MyLog.e("详情图片：" + detailBean.getDetailPicUrls());
        if (detailPics == null || detailPics.size() <= 0) {
            detailIma.setVisibility(View.GONE);
            return;
        }
        detailIma.setVisibility(View.VISIBLE);
        for (int i = 0; i < detailPics.size(); i++) {
            String picUrl = detailPics.get(i);
            MyLog.e(picUrl);
            ImageView imageView = new ImageView(mActivity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // 用imageLoader加载图片
            ImageLoaderProxy.getInstance().displayImage(mActivity, picUrl, imageView);
            // The loop index is copied because the lambda can only capture an effectively final
            // variable.
            int finalI = i;
            imageView.setOnClickListener(view -> {
                ImageViewPageDialog imageViewPageDialog = new ImageViewPageDialog(mActivity, detailPics, finalI);
                imageViewPageDialog.show();
            });
            detailIma.addView(imageView);
        }
    }

    /**
     * Fills the attribute lines from the detail and its attribution map, using
     * KtStringUtils.isBank on each value, and builds the delivery and after-sales lines from HTML
     * with bold values.
     */
    private void initProductionDetail() {
        ProductionDetailBean attributionMap = detailBean.getAttributionMap();

//        规格
        mIndex1Tv.setText("规格: " + KtStringUtils.isBank(detailBean.getSpecification()));

//        保质期
        mIndex2Tv.setText("保质期: " + KtStringUtils.isBank(detailBean.getShelfLife()));

//        生产商
        mIndex3Tv.setText("生产商: " + KtStringUtils.isBank(attributionMap.getCreate_company()));

//        配料
        mIndex4Tv.setText("配料: " + KtStringUtils.isBank(attributionMap.getIngredient()));

//        产地
        mIndex5Tv.setText("产地: " + KtStringUtils.isBank(attributionMap.getOrigin()));

//        储存方式
        mIndex6Tv.setText("储存方式: " + KtStringUtils.isBank(attributionMap.getSave_condition()));

//        执行标准
        mIndex7Tv.setText("执行标准: " + KtStringUtils.isBank(attributionMap.getExecutive_standard()));

//        商品详情
        mIndex9Tv.setText("商品详情: " + KtStringUtils.isBank(detailBean.getDescription()));

        //配送方式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvServiceDelivery.setText(Html.fromHtml(String.format("该商品支持<b>%s</b> 由<b>%s</b>配送", attributionMap.getDistribution(), attributionMap.getDeliveryParty()), Html.FROM_HTML_MODE_COMPACT));
            tvServiceAfterSales.setText(Html.fromHtml(String.format("该商品支持签收起<b>%s</b>之内有质量问题可退", attributionMap.getTimeliness()), Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvServiceDelivery.setText(Html.fromHtml(String.format("该商品支持<b>%s</b> 由<b>%s</b>配送", attributionMap.getDistribution(), attributionMap.getDeliveryParty())));
            tvServiceAfterSales.setText(Html.fromHtml(String.format("该商品支持签收起<b>%s</b>之内有质量问题可退", attributionMap.getTimeliness())));
        }

    }

    /**
     * Only the first video URL is loaded, with a blank title.
     */
    private void initVideoData() {
        List<String> videoUrls = detailBean.getVideoUrls();
        if (videoUrls == null || videoUrls.size() <= 0) {
            myJzvdStd.setVisibility(View.GONE);
        } else {
            myJzvdStd.setVisibility(View.VISIBLE);
            myJzvdStd.setUp(videoUrls.get(0), " ", 0);
        }
    }

    /**
     * Hides every spec element first, then shows each enabled spec and highlights the in-sale ones
     * in order: single first, then bundle. If both are in sale, bundle wins (singOrBundle 1,
     * bundle highlighted), and a single-spike intent can switch back later through initSpike.
     */
    private void initProductionSpecData() {
        llSingleProduction.setVisibility(View.GONE);
        llBundleProduction.setVisibility(View.GONE);
        mSingProductionTv.setVisibility(View.GONE);
        mBundleProductionTv.setVisibility(View.GONE);
        shengyu_tv.setVisibility(View.GONE);
        boolean isEnablePackage = detailBean.isPackageAvailable();
        boolean isAdded = detailBean.isPackageInSale();
        boolean isEnableSingle = detailBean.isSingleAvailable();
        boolean isSingleAdded = detailBean.isSingleInSale();
        if (!isEnablePackage && !isEnableSingle) { //两者都不是已启用状态,默认视为已售完
            unitTv.setVisibility(View.GONE);
            priceTv.setText("补货中");
            add_card_tv.setText("补货中");
            add_card_tv.setEnabled(false);
            add_card_tv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
            add_card_tv.setTextColor(getResources().getColor(R.color.color_FF333333));
        } else {
            unitTv.setVisibility(View.VISIBLE);
            if (!isSingleAdded && !isAdded) { //两者都不是上架状态
                //包斤和散斤都下架了
                unitTv.setVisibility(View.GONE);
                priceTv.setText("补货中");
                add_card_tv.setText("补货中");
                add_card_tv.setEnabled(false);
                add_card_tv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
                add_card_tv.setTextColor(getResources().getColor(R.color.color_FF333333));
            }
        }
        // An enabled single spec fills its row text and price. Its row is hidden again when the
        // spec is not in sale.
        if (isEnableSingle) { //判断启用状态
            llSingleProduction.setVisibility(View.VISIBLE);
            mSingProductionTv.setVisibility(View.VISIBLE);
            mSingProductionTv.setText(String.format("每%s（%s）", detailBean.getSingleUnit(), detailBean.getSpecification()));
            mSingProductionSingleTv.setVisibility(View.VISIBLE);
            mSingProductionSingleTv.setText(String.format("¥ %s/%s", StringUtil.formatZero(detailBean.getSingleSalePrice()), detailBean.getSingleUnit()));
            if (!isSingleAdded) { //判断上架状态
                isSingeAdd = false;
                llSingleProduction.setVisibility(View.GONE);
            } else {
                changeSpecStatusView(true);
                isSingeAdd = true;
                singOrBundle = 0;
            }
        } else {
            isSingeAdd = false;

        }
        // 包斤
        if (isEnablePackage) { //判断启用状态
            llBundleProduction.setVisibility(View.VISIBLE);
            mBundleProductionTv.setVisibility(View.VISIBLE);
            mBundleProductionTv.setText(String.format("每%s（%s）", detailBean.getPackageUnit(), detailBean.getPackageSpec()));
            mBundleProductionSingleTv.setVisibility(View.VISIBLE);
            // The bundle row shows the average price per single unit, while selecting bundle shows
            // the package sale price per package unit in priceTv.
            mBundleProductionSingleTv.setText(String.format("¥ %s/%s", StringUtil.formatZero(detailBean.getPackageAvgPrice()), detailBean.getSingleUnit()));

            if (!isAdded) { //判断上架状态
                isPackageAdd = false;
                //包斤下架
                llBundleProduction.setVisibility(View.GONE);
            } else {
                changeSpecStatusView(false);
                isPackageAdd = true;
                singOrBundle = 1;
            }
        } else {
            isPackageAdd = false;
        }
        //包斤散斤都下架
        if (!isAdded && !isSingleAdded) {
            findViewById(R.id.icon_soldout).setVisibility(View.VISIBLE);
        }

        setInventoryProductInfo();
    }

    /**
     * Disabled grey look for the add button, used when the selected spec has no stock.
     */
    private void setSelloutState() {
        add_card_tv.setText("补货中");
        add_card_tv.setEnabled(false);
        add_card_tv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
        add_card_tv.setTextColor(getResources().getColor(R.color.color_FF333333));
    }

    /**
     * Enabled red look for the add button.
     */
    private void setSellState() {
        add_card_tv.setText("添加购物车");
        add_card_tv.setEnabled(true);
        add_card_tv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
        add_card_tv.setTextColor(Color.WHITE);
    }

    /**
     * 显示剩余库存，无库存时显示补货中
     */
    private void setInventoryProductInfo() {
        InventoryProductInfo info = detailBean.getInventoryProductInfo();
        // Whether stock is shown at all depends on the selected spec's count (bundle or single).
        Integer balNum = info == null ? null : 1 == singOrBundle ? info.getBundleBalNum() : info.getBalNum();
        if (balNum != null) {
            // balNum =0 不显示
            String shengyu = String.format("剩余%s%s", KtStringUtils.isBank(info.getBalNum()), KtStringUtils.isBank(info.getUnit()));
            if (1 == singOrBundle) {
                shengyu = String.format("剩余%s%s", KtStringUtils.isBank(info.getBundleBalNum()), KtStringUtils.isBank(info.getBundleUnit()));
            }
            if (balNum > 0) {
                shengyu_tv.setVisibility(View.VISIBLE);
                shengyu_tv.setText(shengyu);
                // Undoes the sold-out look another spec without stock may have set.
                if (isPackageAdd || isSingeAdd) {
                    unitTv.setVisibility(View.VISIBLE);
                    findViewById(R.id.icon_soldout).setVisibility(View.GONE);
                }
            } else {
                // Zero or negative stock shows the full sold-out state: icon, "补货中" price and a
                // disabled button.
                shengyu_tv.setVisibility(View.GONE);
                unitTv.setVisibility(View.GONE);
                findViewById(R.id.icon_soldout).setVisibility(View.VISIBLE);
                priceTv.setText("补货中");
                add_card_tv.setText("补货中");
                add_card_tv.setEnabled(false);
                add_card_tv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
                add_card_tv.setTextColor(getResources().getColor(R.color.color_FF333333));
            }

        }
    }


    /**
     * Names longer than 20 characters are broken after the 20th. Example: a 25-character name
     * shows 20 characters, a newline, then 5.
     */
    private void initProductionName() {
        contextStr = detailBean.getProductName();
        String productName = KtStringUtils.isBank(contextStr);
        if (productName.length() > 20) {
            productName = productName.substring(0, 20) + "\n" + productName.substring(20);
        }
        mProductionNameTv.setText(productName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_single_production:
                changeSpecStatusView(true);

                break;
            case R.id.ll_bundle_production:
                changeSpecStatusView(false);
                break;
            case R.id.before_ima:

                finish();
                break;
            // Logged-out users go to login. Otherwise a quantity dialog opens, but only if some
            // spec can be added.
            case R.id.add_card_tv:

                if (UserManager.getInstance().select() == null) {
                    UserLoginActivity.start(mActivity);
                    return;
                }
                if (isPackageAdd || isSingeAdd) { //包斤散斤任一个能加购

                    new NumInputDialog(mActivity, (dialog, num) -> {
                        if (StringUtil.isBlank(num)) {
                            return;
                        }
                        //验证数量
                        InventoryProductInfo inventoryProductInfo = detailBean.getInventoryProductInfo();
                        if (inventoryProductInfo != null) {
                            if (singOrBundle == 0) {
                                Integer balNum = inventoryProductInfo.getBalNum();
                                if (balNum == null) {
                                    balNum = 0;
                                    inventoryProductInfo.setBalNum(balNum);
                                }
                                if (balNum <= 0) {
                                    showPop("该商品补货中");
                                    return;
                                }
                                if (balNum - cartNUm - Integer.parseInt(num) < 0) {
                                    showPop("该商品剩余数量不足");
                                    return;
                                }
                            } else if (1 == singOrBundle) {
                                Integer balNum = inventoryProductInfo.getBundleBalNum();
                                if (balNum == null) {
                                    balNum = 0;
                                    inventoryProductInfo.setBundleBalNum(balNum);
                                }
                                if (balNum <= 0) {
                                    showPop("该商品补货中");
                                    return;
                                }
                                if (balNum - bundleCartNUm - Integer.parseInt(num) < 0) {
                                    showPop("该商品剩余数量不足");
                                    return;
                                }
                            }
                        }

                        List<AddShoppingCardBean> list = new ArrayList<>();

                        // Returns null when no spec is selected, and then no request is sent.
                        AddShoppingCardBean addShoppingCardBean = getAddShoppingCardBean(Integer.parseInt(num));
                        if (addShoppingCardBean == null) {
                            return;
                        }
                        list.add(addShoppingCardBean);
                        getPresenter().addShoppingCard(list);
                    }).show();
                } else {
                    ToastUtil.showShortToast("商品暂时不可售");
                    return;
                }

                break;
            // Opens the cart and closes this screen.
            case R.id.card_linear:
                Intent intent = new Intent(mActivity, CartActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 组装数据
     */
    private AddShoppingCardBean getAddShoppingCardBean(int num) {
        AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
        addShoppingCardBean.setSkuId(detailBean.getId()); //skuId
        addShoppingCardBean.setFavourableType(detailBean.getFavourableType()); //设置优惠类型
        int spikeSkuId = -1;
        boolean isBundle = false;
        if (singOrBundle == 0) {
            isBundle = false;
            spikeSkuId = getSpikeSingeId();
        } else if (singOrBundle == 1) {
            isBundle = true;
            spikeSkuId = getSpikePackerId();
        } else {
            ToastUtil.showShortToast("商品不可售");
            return null;
        }

        addShoppingCardBean.setBundle(isBundle);
        addShoppingCardBean.setQuantity(num);
        if (-1 != spikeSkuId) { //秒杀存在
            addShoppingCardBean.setFavourableType(null); //设置优惠类型
            addShoppingCardBean.setSpikeItemId(spikeSkuId); //秒杀活动单ID
            addShoppingCardBean.setCartSkuType(2);
        }
        return addShoppingCardBean;
    }

    /**
     * 获取包斤秒杀ID
     */
    private int getSpikePackerId() {
        BundleSpikeItem bundleSpikeItem = detailBean.getBundleSpikeItem();
        if (bundleSpikeItem != null) {
            if (bundleSpikeItem.getSpikeItemId() != 0) {
                return bundleSpikeItem.getSpikeItemId();
            }
        }
        return -1;
    }

    /**
     * 获取得单斤秒杀ID
     */
    private int getSpikeSingeId() {
        BundleSpikeItem singleSpikeItem = detailBean.getSingleSpikeItem();
        if (singleSpikeItem != null) {
            if (singleSpikeItem.getSpikeItemId() != 0) {
                return singleSpikeItem.getSpikeItemId();
            }
        }
        return -1;
    }

    /**
     * 根据不同条件依据不同样式，如果是true选中单斤otherwise包斤
     */
    private void changeSpecStatusView(boolean selectSpec) {
        //修改背景
        if (selectSpec) {
            singOrBundle = 0;
            llSingleProduction.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red_large);
            llBundleProduction.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray_large);
            //修改字体颜色以及价格
            mSingProductionTv.setTextColor(getResources().getColor(R.color.white));
            mSingProductionSingleTv.setTextColor(getResources().getColor(R.color.white));
            mBundleProductionTv.setTextColor(getResources().getColor(R.color.color_FF333333));
            mBundleProductionSingleTv.setTextColor(getResources().getColor(R.color.color_FF333333));
            priceTv.setText(String.format("¥ %s", StringUtil.formatZero(detailBean.getSingleSalePrice())));
            unitTv.setText("/" + detailBean.getSingleUnit());
            if (detailBean.getInventoryProductInfo() != null) {
                Integer balNum = detailBean.getInventoryProductInfo().getBalNum();
                if (balNum == null || balNum <= 0) {
                    setSelloutState();
                } else {
                    setSellState();
                }
            } else {
                setSellState();
            }
        } else {
            singOrBundle = 1;
            llSingleProduction.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray_large);
            llBundleProduction.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red_large);
            //修改字体颜色以及价格
            mSingProductionTv.setTextColor(getResources().getColor(R.color.color_FF333333));
            mSingProductionSingleTv.setTextColor(getResources().getColor(R.color.color_FF333333));
            mBundleProductionTv.setTextColor(getResources().getColor(R.color.white));
            mBundleProductionSingleTv.setTextColor(getResources().getColor(R.color.white));
            priceTv.setText(String.format("¥ %s", StringUtil.formatZero(detailBean.getPackageSalePrice())));
            unitTv.setText("/" + detailBean.getPackageUnit());
            if (detailBean.getInventoryProductInfo() != null) {
                Integer bundleBalNum = detailBean.getInventoryProductInfo().getBundleBalNum();
                if (bundleBalNum == null || bundleBalNum <= 0) {
                    setSelloutState();
                } else {
                    setSellState();
                }
            } else {
                setSellState();
            }
        }
        setInventoryProductInfo();
    }

    /**
     * ----------本页面不使用的接口方法------------------
     */
    @Override
    public void getProductionDetail(MiaoProductionDetailResponse data) {
    }

    @Override
    public void notLoginStatus() {
    }

    @Override
    public void updateCartFail() {

    }
}
