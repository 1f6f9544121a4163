/*
 * Home tab built from many independent presenter requests, each answered by a HomeView, AdPushView
 * or BrandView callback that fills its own section. initView runs once: it sets up the two fixed
 * goods grids, attaches two extra presenters, listens for HomeRefresh on RxBus, and starts the
 * one-time requests for app start, pop-up ads, new coupons and the first-order coupon. initData,
 * also wired to pull-to-refresh, requests every section again, and most sections built here clear
 * their container before refilling. Zones are fetched in two steps and drawn only when all have
 * answered.
 */
package com.mirelor.cmyj.ui.fragment.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.adapter.StatusDetailAdapter;
import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.base.mvp.BaseMvpFragment;
import com.mirelor.cmyj.event.HomeCardNumRefresh;
import com.mirelor.cmyj.event.HomeRefresh;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.shopping.SpecialOffer.SpecialOfferActivity;
import com.mirelor.cmyj.ui.activity.shopping.newShopping.NewShoppingActivity;
import com.mirelor.cmyj.ui.activity.shopping.pack.PackActivity;
import com.mirelor.cmyj.ui.activity.shopping.select.SelectShoppingActivity;
import com.mirelor.cmyj.ui.activity.shopping.self.SelfOperatedActivity;
import com.mirelor.cmyj.ui.activity.shopping.sell.SellWellActivity;
import com.mirelor.cmyj.ui.activity.shopping.zhuan.ZhuanActivity;
import com.mirelor.cmyj.ui.fragment.dlg.AdsManager;
import com.mirelor.cmyj.ui.fragment.dlg.CouponDialog;
import com.mirelor.cmyj.ui.fragment.dlg.FirstOrderCouponDialog;
import com.mirelor.cmyj.ui.fragment.dlg.bean.AdsBean;
import com.mirelor.cmyj.ui.fragment.home.api.bean.BannerListBean;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.CommonCategoryListResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.FlashSaleSummaryResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.GuessSkuResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.HeadTitleResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.ImageListResponse;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.ViceBannerResponse;
import com.mirelor.cmyj.ui.fragment.home.bean.AdvertBean;
import com.mirelor.cmyj.ui.fragment.home.manager.ZoneManager;
import com.mirelor.cmyj.ui.fragment.home.mvp.AdPushPresenter;
import com.mirelor.cmyj.ui.fragment.home.mvp.AdPushView;
import com.mirelor.cmyj.ui.fragment.home.mvp.BrandPresenter;
import com.mirelor.cmyj.ui.fragment.home.mvp.BrandView;
import com.mirelor.cmyj.ui.fragment.home.mvp.HomePresenter;
import com.mirelor.cmyj.ui.fragment.home.mvp.HomeView;
import com.mirelor.cmyj.ui.fragment.my.api.bean.HotLine;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListSkuResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuResponse;
import com.mirelor.cmyj.utils.BuriedPointBean;
import com.mirelor.cmyj.utils.JumpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.autoscrollviewpager.AutoScrollViewPager;
import net.lll0.base.wight.autoscrollviewpager.CirclePageIndicator;
import net.lll0.bus.db.User;

/**
 * 首页 (tab 0): the city's banners, categories, head titles, pictures, flash sale, zones and goods;
 * for a logged-in user also guess-you-like, the exclusive offer, brands, salesman, and the pop-ups
 * (ads one at a time by grade, a new coupon, the first-order coupon).
 */
public class HomeFragment extends BaseMvpFragment<HomeView, HomePresenter> implements HomeView, AdPushView, BrandView {
    /** The goods-list screens by ad/banner type 1..7. */
    private static final Class<?>[] LISTS = {NewShoppingActivity.class, SpecialOfferActivity.class, PackActivity.class,
            ZhuanActivity.class, SellWellActivity.class, SelectShoppingActivity.class, SelfOperatedActivity.class};

    /**
     * Attached in initView and detached in onDestroyView, these presenters answer through the
     * AdPushView and BrandView callbacks.
     */
    private AdPushPresenter adPushPresenter;
    private BrandPresenter brandPresenter;
    /**
     * Queues pop-up ads and shows them through the child fragment manager; getAds and
     * getCouponToExpire fill it.
     */
    private AdsManager adsManager;
    /**
     * Replaced on every zone-list reply; it counts the outstanding zone requests and holds each
     * zone's goods.
     */
    private ZoneManager zoneManager;
    private StatusDetailAdapter kaAdapter;
    private StatusDetailAdapter guessAdapter;
    private SwipeRefreshLayout swipe;
    /**
     * The HomeRefresh subscription is disposed in onDestroyView, so a destroyed view no longer
     * reloads.
     */
    private Disposable refresh;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        swipe = findViewById(R.id.swipe);
        // Pull-to-refresh reloads every section; getBannerList or getError stops the spinner.
        swipe.setOnRefreshListener(this::initData);
        kaAdapter = goodsList(findViewById(R.id.ka_recycler));
        guessAdapter = goodsList(findViewById(R.id.guess_recycler));
        adPushPresenter = new AdPushPresenter(mActivity);
        adPushPresenter.attachView(this);
        brandPresenter = new BrandPresenter(mActivity);
        brandPresenter.attachView(this);
        adsManager = new AdsManager(getChildFragmentManager());
        // A HomeRefresh event switches MainActivity to the event's tab and reloads all sections;
        // mActivity must be a MainActivity or the cast throws.
        refresh = RxBus.getInstance().toObservable(HomeRefresh.class).subscribe(event -> {
            ((MainActivity) mActivity).selectTab(event.getTabindex());
            initData();
        });
        // These requests run once per view, not on refresh, and the coupon request needs a
        // logged-in user.
        HomePresenter presenter = getPresenter();
        presenter.appStart();
        presenter.getAds();
        if (presenter.getUser() != null) {
            presenter.getCoupons();
        }
        presenter.getFirstOrderCoupon();
    }

    @Override
    protected void initData() {
        HomePresenter presenter = getPresenter();
        presenter.getBanner();
        presenter.getViceBanner();
        presenter.getCommonCategoryList();
        presenter.getHeadList();
        presenter.getImageList();
        presenter.getFlashSaleSummary();
        presenter.getZhuanquList();
        presenter.getKa();
        presenter.getHotLine();
        // Guess-you-like, the exclusive offer and the salesman are requested only for a logged-in
        // user, with that user's city and restaurant ids.
        User user = presenter.getUser();
        if (user != null) {
            presenter.getGuessSkuList(user.getCityId(), user.getUserRestaurantId());
            presenter.getCusExclusive();
            presenter.getSalesmanInfo();
        }
        adPushPresenter.brandAdvertList();
        brandPresenter.getBrandCount();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        refresh.dispose();
        adPushPresenter.detachView();
        brandPresenter.detachView();
    }

    @Override
    public HomePresenter createPresenter() {
        return new HomePresenter(mActivity);
    }

    /**
     * Two-column grid with nested scrolling turned off, so it moves with the outer page; the
     * adapter receives the presenter.
     */
    private StatusDetailAdapter goodsList(RecyclerView list) {
        StatusDetailAdapter adapter = new StatusDetailAdapter(new ArrayList<>(), mActivity, getPresenter());
        list.setLayoutManager(new GridLayoutManager(mActivity, 2));
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
        return adapter;
    }

    /** Opens what a banner, picture or head title names (the types of the pop-up ads). */
    private void open(BannerListBean.Banner banner) {
        // Every tap is reported first (business type 1, goods id 0), even for types that open
        // nothing.
        getPresenter().reportAdvStatistics(banner.getId(), 1, 0);
        // A non-numeric type becomes 0, which matches no case, so the tap is only reported.
        int type = TextUtils.isDigitsOnly(banner.getType()) ? Integer.parseInt(banner.getType()) : 0;
        // Types 1 to 7 index LISTS from zero, so type 3 opens LISTS[2]; type 4 also passes the
        // zone id and picture.
        if (type >= 1 && type <= LISTS.length) {
            Intent intent = new Intent(mActivity, LISTS[type - 1]).putExtra("type", BuriedPointBean.BANNER_TYPE.master.getKey());
            if (type == 4) {
                intent.putExtra("id", String.valueOf(banner.getTypeId())).putExtra("ima", banner.getPicUrl());
            }
            startActivity(intent);
        } else if (type == 11 || type == 13) {
            Map<String, Object> extras = new HashMap<>();
            extras.put("is_live", banner.isLive());
            // Type 11 goes to JumpUtils as 11 and type 13 as 12, with the banner's live flag in
            // the extras.
            JumpUtils.jump(mActivity, type == 11 ? 11 : 12, banner.getTypeId(), extras);
        } else if (type == 12) {
            // Type 12 opens BASE_URL followed by the banner's url, so that url is relative.
            JumpUtils.toJsWebSiteActivity(mActivity, BaseApi.BASE_URL + banner.getUrl());
        }
    }

    /**
     * Builds a clickable, center-cropped picture with a light grey background behind the loading
     * image and the title as its content description; the caller adds it to a parent.
     */
    private ImageView image(String picUrl, String title, View.OnClickListener click) {
        ImageView image = new ImageView(mActivity);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setBackgroundColor(0xFFF5F5F5);
        image.setContentDescription(title);
        image.setOnClickListener(click);
        ImageLoaderProxy.getInstance().displayImage(mActivity, picUrl, image);
        return image;
    }

    /**
     * Parent must be a LinearLayout. In a horizontal row each text gets width 0 and weight 1, so 4
     * categories take a quarter each; in a vertical list each text fills the width.
     */
    private TextView text(ViewGroup parent, String text, View.OnClickListener click) {
        TextView view = new TextView(mActivity);
        view.setText(text);
        view.setPadding(12, 12, 12, 12);
        view.setOnClickListener(click);
        boolean row = ((LinearLayout) parent).getOrientation() == LinearLayout.HORIZONTAL;
        parent.addView(view, new LinearLayout.LayoutParams(row ? 0 : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, row ? 1 : 0));
        return view;
    }

    @Override
    public void getBannerList(BannerListBean bean) {
        // The banner reply also ends the pull-to-refresh spinner, and a null content list gives an
        // empty pager.
        swipe.setRefreshing(false);
        List<BannerListBean.Banner> banners = bean.getContent() == null ? Collections.emptyList() : bean.getContent();
        AutoScrollViewPager pager = findViewById(R.id.banner_view_pager);
        // A new adapter replaces the old pages each time; instantiateItem returns the ImageView
        // itself, so isViewFromObject compares by identity and destroyItem removes that view.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                BannerListBean.Banner banner = banners.get(position);
                ImageView image = image(banner.getPicUrl(), banner.getTitle(), v -> open(banner));
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        ((CirclePageIndicator) findViewById(R.id.banner_indicator)).setViewPager(pager);
        pager.startAutoScroll();
    }

    @Override
    public void getViceBanner(ViceBannerResponse bean) {
        ImageView vice = findViewById(R.id.vice_banner_ima);
        // A null title hides the vice banner, and a tap on it goes through open like the main
        // banners.
        vice.setVisibility(bean.getTitle() == null ? View.GONE : View.VISIBLE);
        vice.setContentDescription(bean.getTitle());
        vice.setOnClickListener(v -> open(bean));
        ImageLoaderProxy.getInstance().displayImage(mActivity, bean.getPicUrl(), vice);
    }

    @Override
    public void getCommonCategoryList(List<CommonCategoryListResponse> bean) {
        LinearLayout categories = findViewById(R.id.category_linear);
        // The row is emptied first, so a refresh does not append a second set.
        categories.removeAllViews();
        for (CommonCategoryListResponse category : bean) {
            // A tap switches MainActivity to the sort tab for this category and also posts the
            // category object on RxBus.
            text(categories, category.getName(), v -> {
                ((MainActivity) mActivity).showSort(category.getId());
                RxBus.getInstance().post(category);
            });
        }
    }

    @Override
    public void getHeadList(List<HeadTitleResponse> bean) {
        LinearLayout heads = findViewById(R.id.head_linear);
        heads.removeAllViews();
        for (HeadTitleResponse head : bean) {
            // Head titles open through open(), so they follow the same type rules as banners.
            text(heads, "头条 | " + head.getTitle(), v -> open(head));
        }
    }

    @Override
    public void getImageList(List<ImageListResponse> bean) {
        LinearLayout images = findViewById(R.id.image_linear);
        images.removeAllViews();
        for (ImageListResponse item : bean) {
            // Pictures share the row equally (width 0, weight 1) at a fixed height of 200 pixels.
            images.addView(image(item.getPicUrl(), item.getTitle(), v -> open(item)), new LinearLayout.LayoutParams(0, 200, 1));
        }
    }

    @Override
    public void onFlashSaleGot(FlashSaleSummaryResponse response) {
        View flash = findViewById(R.id.flash_linear);
        // The flash-sale block is hidden when the summary has no title.
        flash.setVisibility(response.getTitle() == null ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.flash_title_tv)).setText(response.getTitle());
        StringBuilder names = new StringBuilder();
        // Product names are joined with 、, so A, B, C becomes "A、B、C"; a null sku list leaves the
        // text empty.
        for (SkuListBean sku : response.getSkuList() == null ? Collections.<SkuListBean>emptyList() : response.getSkuList()) {
            names.append(names.length() == 0 ? "" : "、").append(sku.getProductName());
        }
        ((TextView) findViewById(R.id.flash_goods_tv)).setText(names);
        flash.setOnClickListener(v -> {
            Map<String, Object> extras = new HashMap<>();
            extras.put("type", BuriedPointBean.BANNER_TYPE.spike.getKey());
            // Opens jump target 11 with type id 0 and the spike tracking type.
            JumpUtils.jump(mActivity, 11, 0, extras);
        });
    }

    @Override
    public void getZhuanquList(List<PromotionListBean> bean) {
        // A fresh manager for each zone list drops any earlier replies, and the count starts at
        // the number of zones.
        zoneManager = new ZoneManager();
        // An empty zone list requests nothing, so the zone area is not rebuilt.
        zoneManager.setCount(bean.size());
        for (PromotionListBean zone : bean) {
            // Each id is entered with null before its goods are requested, and the reply later
            // fills that entry.
            zoneManager.setZoneMap(String.valueOf(zone.getId()), null);
            getPresenter().getZoneSkuList(String.valueOf(zone.getId()));
        }
    }

    /** Zones are shown together, in the order of the zone list, once each has its goods. */
    @Override
    public void getZoneSkuList(PromotionListSkuResponse zone) {
        zoneManager.setZoneMap(String.valueOf(zone.getId()), zone);
        // Each reply lowers the count; only the last one, such as the third of 3 zones, gets past
        // the return and draws every zone.
        zoneManager.setCount(zoneManager.getCount() - 1);
        if (zoneManager.getCount() > 0) {
            return;
        }
        LinearLayout zones = findViewById(R.id.zone_linear);
        zones.removeAllViews();
        for (PromotionListSkuResponse item : zoneManager.getListBeans()) {
            // Each zone gets its own inflated block, with a title that opens ZhuanActivity and a
            // new two-column goods grid.
            View block = LayoutInflater.from(mActivity).inflate(R.layout.item_home_zone, zones, false);
            TextView title = block.findViewById(R.id.zone_title_tv);
            title.setText(item.getTitleName());
            title.setOnClickListener(v -> startActivity(new Intent(mActivity, ZhuanActivity.class)
                    .putExtra("id", String.valueOf(item.getId())).putExtra("ima", item.getTitleUrl())
                    .putExtra("type", BuriedPointBean.BANNER_TYPE.master.getKey())));
            goodsList(block.findViewById(R.id.zone_recycler)).addList(item.getContent());
            zones.addView(block);
        }
    }

    @Override
    public void getKaSkuList(SkuResponse bean) {
        List<SkuListBean> goods = bean.getContent() == null ? new ArrayList<>() : bean.getContent();
        // The section title is hidden when there are no goods, and null content counts as empty.
        findViewById(R.id.ka_title_tv).setVisibility(goods.isEmpty() ? View.GONE : View.VISIBLE);
        kaAdapter.addList(goods);
    }

    @Override
    public void getGuessSkuList(GuessSkuResponse bean) {
        List<SkuListBean> goods = bean.getContent() == null ? new ArrayList<>() : bean.getContent();
        findViewById(R.id.guess_title_tv).setVisibility(goods.isEmpty() ? View.GONE : View.VISIBLE);
        guessAdapter.addList(goods);
    }

    @Override
    public void getGuessSkuListFail() {
        // A failed guess-you-like request only hides its title.
        findViewById(R.id.guess_title_tv).setVisibility(View.GONE);
    }

    /** Shows the newest unused coupon once (the last one shown is kept in a preference). */
    @Override
    public void getAvailableCoupon(List<CouponListBean> data) {
        CouponListBean newest = null;
        for (CouponListBean coupon : data) {
            // Only coupons with status value 1 count, and the one with the largest id is taken as
            // the newest.
            if (coupon.getStatus() != null && coupon.getStatus().getValue() == 1
                    && (newest == null || coupon.getId() > newest.getId())) {
                newest = coupon;
            }
        }
        SimplePreference preference = SimplePreference.getPreference(mActivity);
        // The largest id already shown is kept under home_coupon_shown (0 if none). With 40 stored
        // and a newest of 42, the code saves 42 and shows the dialog, and a later reply whose
        // newest is still 42 shows nothing.
        if (newest != null && newest.getId() > preference.getInt("home_coupon_shown", 0)) {
            preference.saveInt("home_coupon_shown", newest.getId().intValue());
            new CouponDialog(mActivity, newest.getDiscount(), newest.getCoupon().getThreshold()).show();
        }
    }

    @Override
    public void getCouponToExpire(String couponToExpire) {
        // The empty check is needed because isDigitsOnly accepts an empty string; "3" gives 3, and
        // a non-numeric reply gives 0, which adds nothing.
        int count = TextUtils.isDigitsOnly(couponToExpire) && !couponToExpire.isEmpty() ? Integer.parseInt(couponToExpire) : 0;
        if (count > 0) {
            // The expiring-coupons box is queued as a made-up ad with resType couponToExpire,
            // grade 99 and type 10000, carrying the count.
            adsManager.addBean(new AdsBean("couponToExpire", 99, "10000", count));
            adsManager.show();
        }
    }

    @Override
    public void getAds(List<AdsBean> ads) {
        // Every ad is queued before show() runs, so AdsManager has all of them at once.
        for (AdsBean ad : ads) {
            adsManager.addBean(ad);
        }
        adsManager.show();
        // The expiring-coupons box (grade 99) is asked for once the ads are queued, so it comes last.
        getPresenter().getCouponToExpire();
    }

    @Override
    public void showFirstOrderCoupon() {
        new FirstOrderCouponDialog(mActivity).show();
    }

    @Override
    public void getCusExclusive(String value) {
        TextView exclusive = findViewById(R.id.cus_exclusive_tv);
        // An empty value hides the exclusive-offer line.
        exclusive.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        exclusive.setText(value);
    }

    @Override
    public void getSalesmanInfo(HotLine bean) {
        TextView salesman = findViewById(R.id.salesman_tv);
        // The line is hidden when there is no salesman name; otherwise it shows both the name and
        // the phone.
        salesman.setVisibility(TextUtils.isEmpty(bean.getSalesman()) ? View.GONE : View.VISIBLE);
        salesman.setText(String.format("业务经理：%s %s", bean.getSalesman(), bean.getSalesmanTel()));
    }

    @Override
    public void getHotLine(HotLine bean) {
        TextView hotLine = findViewById(R.id.hot_line_tv);
        // Hidden when there is no phone number; a tap opens the dialer with the number filled in,
        // which places no call on its own.
        hotLine.setVisibility(bean.getTelphone() == null ? View.GONE : View.VISIBLE);
        hotLine.setText(String.format("客服热线：%s（%s）", bean.getTelphone(), bean.getPeriod()));
        hotLine.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getTelphone()))));
    }

    @Override
    public void brandAdvertList(List<AdvertBean> bean) {
        LinearLayout adverts = findViewById(R.id.brand_ad_linear);
        adverts.removeAllViews();
        // A null list just clears the area, and tapping a brand advert only reports it (business
        // type 2, goods id 0) without opening anything.
        for (AdvertBean advert : bean == null ? Collections.<AdvertBean>emptyList() : bean) {
            adverts.addView(image(advert.getPicUrl(), advert.getTitle(),
                    v -> getPresenter().reportAdvStatistics(advert.getId(), 2, 0)), new LinearLayout.LayoutParams(0, 160, 1));
        }
    }

    @Override
    public void brandCount(int count) {
        // Only a negative count hides the brand block; 0 still shows "0个品牌".
        findViewById(R.id.brand_linear).setVisibility(count < 0 ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.brand_count_tv)).setText(String.format("品牌馆 · %d个品牌", count));
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        // The new cart quantity is stored under cart_tip, and a HomeCardNumRefresh event is posted
        // on RxBus.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", shoppingStatusNum.getQuantity());
        RxBus.getInstance().post(new HomeCardNumRefresh());
        ToastUtil.showShortToast("添加购物车成功");
    }

    @Override
    public void getError(String msg) {
        // Any error also ends the refresh spinner, because the banner reply that normally ends it
        // may never come.
        swipe.setRefreshing(false);
        ToastUtil.showShortToast(msg);
    }
}
