/*
 * Runs a product category browser in one of two layouts, chosen by whether the signed-in user's
 * attribution is "1". In the default layout a horizontal strip of main categories drives a left
 * list of subcategories, and that list drives a paged product list. The product list has a
 * dropdown with a child-category grid and a brand grid, plus a horizontal type strip that mirrors
 * the category grid. A second tab shows a promotion grid. The other layout has one category list
 * and its own paged product list. Views call the presenter, and the SortView callbacks fill shared
 * lists and adapters. pageIndex, nowCategoryId, brandId, selectedSortPos and isBottom are shared
 * across handlers so that paging can roll on into the next subcategory and pull-to-refresh can
 * step back to the previous one.
 */
package com.mirelor.cmyj.ui.fragment.sort.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.adapter.SortAdapter;
import com.mirelor.cmyj.base.mvp.BaseMvpFragment;
import com.mirelor.cmyj.event.HomeCardNumRefresh;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.arrondi.ArrondiActivity;
import com.mirelor.cmyj.ui.activity.card.CartActivity;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.detail.api.bean.SkuCorrelationBean;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.search.SearchActivity;
import com.mirelor.cmyj.ui.activity.shopping.SpecialOffer.SpecialOfferActivity;
import com.mirelor.cmyj.ui.activity.shopping.newShopping.NewShoppingActivity;
import com.mirelor.cmyj.ui.activity.shopping.pack.PackActivity;
import com.mirelor.cmyj.ui.activity.shopping.select.SelectShoppingActivity;
import com.mirelor.cmyj.ui.activity.shopping.self.SelfOperatedActivity;
import com.mirelor.cmyj.ui.activity.shopping.sell.SellWellActivity;
import com.mirelor.cmyj.ui.activity.shopping.zhuan.ZhuanActivity;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.CommonCategoryListResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.ItemListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.ListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BrandListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BrandListResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.HeadImaBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.PromotionListResponse;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuResponse;
import com.mirelor.cmyj.ui.fragment.sort.main.mvp.SortPresenter;
import com.mirelor.cmyj.ui.fragment.sort.main.mvp.SortView;
import com.mirelor.cmyj.utils.BuriedPointBean;
import com.mirelor.cmyj.utils.BuriedPointUtils;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.mirelor.cmyj.utils.SkuListRemoveDisEnable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.ImageLoad.GlideApp;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.refreshRecyclerView.CustomSwipeRefreshView;
import net.lll0.bus.db.User;

/**
 * Acts as both view and listener: the presenter reports results through the SortView methods, the
 * two filter rows route to onClick, and the default layout's swipe view calls onRefresh and
 * onLoad.
 */
public class SortFragment extends BaseMvpFragment<SortView, SortPresenter> implements SortView, View.OnClickListener
        , SwipeRefreshLayout.OnRefreshListener, CustomSwipeRefreshView.OnLoadListener {

    /**
     * Dropdown holding the category grid and the brand grid. Most selections hide it with GONE,
     * and onClick toggles it.
     */
    private NestedScrollView mFilterView;

    /**
     * Row holding the two filter triggers. It is hidden whenever the selected subcategory is the
     * synthetic "全部" entry.
     */
    private ViewGroup filterHeadView;

    /**
     * listItem shows products, filterRecycler is the 3-column category grid, typeRecycler is a
     * horizontal strip over the same items, and filterBrandRecycler is the 3-column brand grid.
     */
    private RecyclerView listItem, filterRecycler, typeRecycler, filterBrandRecycler;
    private MainActivity mActivity;
    private CustomSwipeRefreshView swipeLayout;
    /**
     * Binds leftViewDataList, the subcategories of the selected main category.
     */
    private RecyclerViewNotHeadFootAdapter<ListBean> leftListViewAdapter;
    /**
     * popAdapter and typeAdapter both bind popItemList. Their highlighted rows come from
     * filterIndex and typeIndex, which every handler keeps equal.
     */
    private RecyclerViewNotHeadFootAdapter<ItemListBean> popAdapter;
    private RecyclerViewNotHeadFootAdapter<ItemListBean> popBrandAdapter;
    private RecyclerViewNotHeadFootAdapter<ItemListBean> typeAdapter;
    private View llLoading;
    private RecyclerView leftListView;
    private LinearLayout sortChildChooseLinear, sortChildBrandLinear;
    private TextView sortChildChooseTv, sortChildBrandTv;
    /**
     * Set only by queryDetail. sortChildChoose builds the category grid from its children.
     */
    ListBean currentCategory = null;

    /**
     * Background colors for selected and unselected rows, loaded in initView. Only the attribution
     * "1" list uses them.
     */
    int selectColorRes = 0;
    int unSelectColorRes = 0;
    private ImageView headIma;
    private ImageView sortChildChooseIma;
    private ImageView sortChildBrandIma;

    /**
     * Main categories for the top strip. getCategoryListStatus puts a "全部" entry at the front of
     * each one's children.
     */
    private List<ListBean> titleIndexList = new ArrayList<>();
    /**
     * Replaced by reference in setSortIndex and getCategoryListStatus, so the selection flags set
     * here live on the category beans themselves.
     */
    private List<ListBean> leftViewDataList = new ArrayList<>();

    /**
     * Category list for the attribution "1" layout, filled by getKaCategoryListStatus.
     */
    private List<ListBean> sortStatus2IndexList = new ArrayList<>();

    /**
     * Rebuilt on a first page and starting with a top marker row. Later pages append to it, and a
     * bottom marker follows the last page.
     */
    private List<SkuListBean> normalSkuList = new ArrayList<>();
    private List<SkuListBean> kaSkuList = new ArrayList<>();

    /**
     * Category grid items. The first entry is always a synthetic "全部" item added by
     * sortChildChoose.
     */
    private List<ItemListBean> popItemList = new ArrayList<>();
    /**
     * Brand grid items. initPopBrandData rebuilds them from brandList with a "-1" entry at the
     * front.
     */
    private List<ItemListBean> popBrandItemList = new ArrayList<>();
    /**
     * Brands from the last brandList callback. It is cleared when that callback has none.
     */
    private List<BrandListBean> brandList = new ArrayList<>();
    private SortAdapter kaSkuListAdapter;
    private RecyclerView mListItem2;
    private TextView mTitle2;
    private RecyclerView mStatus2LeftListView;
    private TextView mTvResetSort;
    private TextView mTvFinishSort;
    private SortAdapter normalSkuListAdapter;
    private RecyclerViewNotHeadFootAdapter<ListBean> sortStatus2IndexAdapter;
    private FrameLayout root;
    private ImageView mIvSpecialZone;

    /**
     * Promotions bound by the second tab's grid. getPromotionList refills it in place.
     */
    private List<PromotionListBean> tab2ItemListBeans = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter<PromotionListBean> sortTab2Adapter;

    private RecyclerView indexTitleRecycler;
    private RecyclerViewNotHeadFootAdapter<ListBean> titleIndexAdapter = null;
    /**
     * False while the first tab is shown and true while the second is. The tab handlers check it
     * so that tapping the tab already shown does nothing.
     */
    private boolean tab1OrTab2 = false;
    private TextView tab1Tv;
    private TextView tab2Tv;
    private LinearLayout tab1Linear;
    private LinearLayout tab2Linear;
    private RecyclerView tab2RecyclerView;
    /**
     * pageIndex is the zero-based page to request next. It goes up after each non-empty page and
     * is reset to 0 by every new query.
     */
    private int pageSize = 20;
    private int pageIndex = 0;
    /**
     * Id of the selected top category, sent with getCategoryGuidance. It stays -1 until the
     * category list arrives.
     */
    private int mainCategoryId = -1;
    /**
     * Category sent with skuList. It starts at 0, and some callers send null instead when it is
     * -1.
     */
    private int nowCategoryId;
    /**
     * Brand filter sent with skuList. Null means no brand filter.
     */
    private String brandId = null;
    private View categoryNoDataView;
    private TextView categoryNextTextView;
    private int isSelectView = 0;
    /**
     * Index into leftViewDataList of the selected subcategory. Headline text, the next-category
     * button and automatic advancing all read it.
     */
    private int selectedSortPos = 0;
    /**
     * Set when the current subcategory's last page has loaded. onLoad then moves to the next
     * subcategory instead of asking for another page.
     */
    private boolean isBottom = false;
    private TextView card_num;
    /**
     * Highlighted positions in the type strip, the category grid and the brand grid. Position 0 is
     * the "全部" item in each.
     */
    private int typeIndex = 0;
    private int filterIndex = 0;
    private int filterBrandIndex = 0;
    private LinearLayout rightView;
    private LinearLayout mNormalRoot;
    private LinearLayout mKaRoot;
    /**
     * Selected category in the attribution "1" layout, used for every skuKaList request there.
     */
    private ListBean statusListBean;
    /**
     * Filled by getHeadImaUrl and read by the head image's click handler.
     */
    private String headImaUrl;
    private int headImaType;
    private int headImaBrandProductId;
    /**
     * Holds the event bus subscriptions made in initRxBus.
     */
    private final CompositeDisposable busSubscriptions = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        // Subscribes before the layout id is returned, and caches the host. The cast means the
        // host must be MainActivity.
        initRxBus();
        mActivity = ((MainActivity) getActivity());
        return R.layout.fragment_sort_temp;
    }


    @Override
    protected void initView(View view) {
        // Wires listeners for both layouts. It ends by calling initTab1View and initTab2View,
        // which look up the views that later adapters attach to.
        mIvSpecialZone = findViewById(R.id.iv_special_zone);

        mIvSpecialZone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrondiActivity.start(mActivity);
            }

        });
        mTvResetSort = findViewById(R.id.tv_reset_sort);
        mTvFinishSort = findViewById(R.id.tv_finish_sort);
        // Clears all three selections and the brand filter, then reloads the first page for the
        // category grid's first item. That item's id is the selected subcategory's id, or "-1",
        // which becomes -1 and is sent as a null category.
        mTvResetSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
                if (popAdapter != null) {
                    filterIndex = 0;
                    popAdapter.notifyDataSetChanged();
                }
                if (popBrandAdapter != null) {
                    filterBrandIndex = 0;
                    popBrandAdapter.notifyDataSetChanged();
                }
                if (typeAdapter != null) {
                    typeIndex = 0;
                    typeAdapter.notifyDataSetChanged();
                }
                // When the grid is empty or its first id is empty, nowCategoryId stays -1, so the
                // request carries no category.
                pageIndex = 0;
                nowCategoryId = -1;
                if (popItemList != null && popItemList.size() > 0) {
                    String id = popItemList.get(0).getId();
                    if (!TextUtils.isEmpty(id)) {
                        nowCategoryId = Integer.valueOf(id);
                    }
                }
                brandId = null;
                getPresenter().skuList((nowCategoryId == -1 ? null : "" + nowCategoryId), brandId, pageIndex + "", pageSize + "");
                mFilterView.setVisibility(View.GONE);
            }
        });
        // Closes the dropdown and leaves every filter as it is.
        mTvFinishSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
                mFilterView.setVisibility(View.GONE);
            }
        });
        filterHeadView = findViewById(R.id.ll_filter_head);
        card_num = findViewById(R.id.card_num);
        // Opens the cart only when UserManager returns a stored user. Otherwise it shows a toast.
        findViewById(R.id.view_num).setOnClickListener(v -> {
            User select = UserManager.getInstance().select();
            if (select == null) {
                ToastUtil.showShortToast("用户未登录");
            } else {
                startActivity(new Intent(mActivity, CartActivity.class));
            }
        });
        categoryNoDataView = findViewById(R.id.ll_category_no_data);
        categoryNextTextView = findViewById(R.id.tv_category_next);
        // Calls onLoad. After an empty first page isBottom is true, so this moves on to the next
        // subcategory.
        categoryNextTextView.setOnClickListener(v -> onLoad());
        selectColorRes = mActivity.getResources().getColor(R.color.white);
        unSelectColorRes = mActivity.getResources().getColor(R.color.color_FFF5F5F5);

        // Looks up the system status bar height by resource name. If the lookup fails the height
        // stays 0 and root gets no top margin.
        int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (statusBar > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBar);
        }
        root = findViewById(R.id.root);
        // Copies root's current layout params into a LinearLayout version, so root keeps its size
        // and gains a top margin equal to the status bar height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(root.getLayoutParams());
        params.gravity = Gravity.CENTER;
        params.setMargins(0, statusBarHeight, 0, 0);
        root.setLayoutParams(params);
        mNormalRoot = findViewById(R.id.status1_linear);
        mKaRoot = findViewById(R.id.status2_linear);
        initStatus2View();
        tab1Tv = findViewById(R.id.tab1_tv);
        tab2Tv = findViewById(R.id.tab2_tv);
        // Shows the first tab's content and restores its text style, only when the second tab was
        // active.
        tab1Tv.setOnClickListener(v -> {
            if (tab1OrTab2) {
                changeTab(true);
                changeStatus(true);
                tab1OrTab2 = false;
            }
        });
        // The promotion list is fetched again each time the second tab becomes active.
        tab2Tv.setOnClickListener(v -> {
            if (!tab1OrTab2) {
                changeTab(false);
                changeStatus(false);
                tab1OrTab2 = true;
                getPresenter().getPromotionList();
            }
        });
        initTab1View();
        initTab2View();
        llLoading = findViewById(R.id.ll_loading);

    }

    @Override
    protected void initData() {
        // Attribution "1" selects the second layout. Each branch builds the adapters that its
        // category callback later fills: getKaCategoryListStatus for that layout and
        // getCategoryListStatus for the default one.
        User select = UserManager.getInstance().select();
        if (select != null && "1".equals(select.getAttribution())) {
            mNormalRoot.setVisibility(View.GONE);
            mKaRoot.setVisibility(View.VISIBLE);
            getPresenter().getKaCategoryList();
            initKaAdapter();
        } else {
            mNormalRoot.setVisibility(View.VISIBLE);
            mKaRoot.setVisibility(View.GONE);
            initNormalTab1Adapter();
            initNormalTab2Adapter();
            getPresenter().getCategoryList();
        }
        // Reads the cart count saved under "cart_tip" after a 1000 ms delay and shows it on the
        // badge. saveCartNum writes that key.
        new Handler().postDelayed(() -> {
            int selectCartNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
            card_num.setText(KtStringUtils.isBank(selectCartNum));
        }, 1000);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initSkuData();
        }
    }

    @Override
    public void onResume() {
        // Requests the first page again, then pushes the current lists back into both adapters, so
        // the old rows stay visible until the response arrives.
        super.onResume();
        initSkuData();
        if (normalSkuListAdapter != null) {
            normalSkuListAdapter.addList(normalSkuList);
        }
        if (kaSkuListAdapter != null) {
            kaSkuListAdapter.addList(kaSkuList);
        }
    }

    /**
     * Requests page 0 for the active layout and gives the adapter a new empty map through
     * setIsShowMap. In the attribution "1" layout nothing is sent until a category has been
     * chosen.
     */
    private void initSkuData() {
        pageIndex = 0;
        User select = UserManager.getInstance().select();
        if (select != null && "1".equals(select.getAttribution())) {
            if (statusListBean != null) {
                getPresenter().skuKaList(statusListBean.getId() + "", pageIndex + "", pageSize + "");
                if (kaSkuListAdapter != null) {
                    kaSkuListAdapter.setIsShowMap(new HashMap<>());
                }
            }
        } else {
            // Sends nowCategoryId as text without a -1 check. Before any category is chosen this
            // is "0".
            getPresenter().skuList(nowCategoryId + "", brandId, pageIndex + "", pageSize + "");
            if (normalSkuListAdapter != null) {
                normalSkuListAdapter.setIsShowMap(new HashMap<>());
            }
        }
    }

    /**
     * Styles the chosen tab red at 16dip and the other gray at 14dip.
     */
    private void changeTab(boolean isSure) {
        int redColor = getResources().getColor(R.color.base_color_FFFF5638);
        int grayColor = getResources().getColor(R.color.color_FF666666);
        if (isSure) {
            tab1Tv.setTextColor(redColor);
            tab1Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tab2Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tab2Tv.setTextColor(grayColor);
        } else {
            tab1Tv.setTextColor(grayColor);

            tab1Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tab2Tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            tab2Tv.setTextColor(redColor);
        }
    }

    /**
     * Shows the chosen tab's container and removes the other from layout with GONE.
     */
    private void changeStatus(boolean isSure) {
        if (isSure) {
            tab1Linear.setVisibility(View.VISIBLE);
            tab2Linear.setVisibility(View.GONE);
        } else {
            tab1Linear.setVisibility(View.GONE);
            tab2Linear.setVisibility(View.VISIBLE);
        }
    }

    private void initTab1View() {
        tab1Linear = findViewById(R.id.tab1_linear);
        // Stays hidden until getCategoryListStatus makes it visible.
        tab1Linear.setVisibility(View.GONE);
        indexTitleRecycler = findViewById(R.id.index_title_recycler);
        leftListView = findViewById(R.id.left_list_view);
        rightView = findViewById(R.id.right_view);
        headIma = findViewById(R.id.head_ima);
        sortChildChooseLinear = findViewById(R.id.sort_child_choose_linear);
        sortChildChooseTv = findViewById(R.id.sort_child_choose_tv);
        sortChildChooseIma = findViewById(R.id.sort_child_choose_ima);
        sortChildBrandLinear = findViewById(R.id.sort_child_brand_linear);
        sortChildBrandTv = findViewById(R.id.sort_child_brand_tv);
        sortChildBrandIma = findViewById(R.id.sort_child_brand_ima);
        swipeLayout = findViewById(R.id.swipe_layout);
        listItem = findViewById(R.id.list_item);
        filterRecycler = findViewById(R.id.filter_recycler);
        typeRecycler = findViewById(R.id.type_recycler_view);
        mFilterView = findViewById(R.id.filter_view);
        filterBrandRecycler = findViewById(R.id.filter_brand_recycler);
        sortChildChooseLinear.setOnClickListener(this);
        sortChildBrandLinear.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadListener(this);
        headIma.setOnClickListener(view -> {
            // headImaType comes from getHeadImaUrl. Type 4 also passes the brand product id and
            // the image URL to ZhuanActivity; unknown types do nothing.
            switch (headImaType) {
                case 1://新品
                    startActivity(new Intent(mActivity, NewShoppingActivity.class));
                    break;
                case 2://特惠

                    startActivity(new Intent(mActivity, SpecialOfferActivity.class));
                    break;
                case 3://组合
                    startActivity(new Intent(mActivity, PackActivity.class));

                    break;
                case 4://品牌
                    Intent intent = new Intent(mActivity, ZhuanActivity.class);
                    intent.putExtra("id", headImaBrandProductId + "");
                    intent.putExtra("ima", headImaUrl);
                    startActivity(intent);
                    break;
                case 5://畅销
                    startActivity(new Intent(mActivity, SellWellActivity.class));

                    break;
                case 6://精选
                    startActivity(new Intent(mActivity, SelectShoppingActivity.class));
                    break;
                case 7://自营
                    startActivity(new Intent(mActivity, SelfOperatedActivity.class));
                    break;
                default:
                    break;
            }
        });
    }

    private void initNormalTab1Adapter() {
        // Top strip of main categories. Each item's highlight comes from the bean's own select
        // flag.
        titleIndexAdapter = new RecyclerViewNotHeadFootAdapter<ListBean>(titleIndexList, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity,
                        LayoutInflater.from(mActivity).inflate(R.layout.app_item_sort_index,
                                parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                ListBean ListBean = titleIndexList.get(position);
                TextView text = holder.getView(R.id.text);
                if (ListBean.isSelect()) {
                    text.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
                    text.setTextColor(getResources().getColor(R.color.white));
                } else {
                    text.setBackgroundColor(getResources().getColor(R.color.white));
                    text.setTextColor(getResources().getColor(R.color.color_FF666666));
                }
                text.setText(KtStringUtils.isBank(ListBean.getName()));
                holder.getView(R.id.iv_checked).setVisibility(ListBean.isSelect() ? View.VISIBLE : View.INVISIBLE);
                holder.getView(R.id.view_check).setVisibility(ListBean.isSelect() ? View.VISIBLE : View.INVISIBLE);
                ImageView ivIcon = holder.getView(R.id.iv_category_icon);
                // StringUtil.empty wraps the icon URL before Glide loads it into the row.
                GlideApp.with(mActivity).load(StringUtil.empty(ListBean.getCategoryIcon())).into(ivIcon);
            }
        };
        // Switching the main category closes the dropdown, resets all filter indices and leaves
        // only the tapped item selected.
        titleIndexAdapter.setOnItemClickListener((view, position) -> {
            mFilterView.setVisibility(View.GONE);
            ListBean ListBean = titleIndexList.get(position);
            if (ListBean == null) return;
            filterIndex = 0;
            filterBrandIndex = 0;
            if (typeAdapter != null) {
                typeIndex = 0;
                typeAdapter.notifyDataSetChanged();
            }
            for (int l = 0; l < titleIndexList.size(); l++) {
                ListBean listBean = titleIndexList.get(l);
                if (position == l) {
                    listBean.setSelect(true);
                } else {
                    listBean.setSelect(false);
                }
            }
            // mainCategoryId must be set before setSortIndex, because setSortIndex reaches
            // requestDetail through queryDetail and sends it with getCategoryGuidance.
            mainCategoryId = ListBean.getId();
            // selectedSortPos is reset before toggleHeadline so that the headline is hidden for
            // the new category's first subcategory.
            selectedSortPos = 0;
            isBottom = false;
            toggleHeadline();
            setSortIndex(ListBean.getChildCategory());
            titleIndexAdapter.addList(titleIndexList);
        });
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        indexTitleRecycler.setLayoutManager(manager);
        indexTitleRecycler.setAdapter(titleIndexAdapter);
        // Left list of subcategories. The selected row is highlighted through its bean's select
        // flag.
        leftListViewAdapter = new RecyclerViewNotHeadFootAdapter<ListBean>(leftViewDataList, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_one_recycler_item_left, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                ImageView indicatorIma = holder.getView(R.id.indicator_ima);
                View sortChildLinear = holder.getView(R.id.sort_child_linear);
                TextView indexTextTv = holder.getTextView(R.id.index_text_tv);
                ListBean ListBean = leftViewDataList.get(position);
                int backColor = unSelectColorRes;
                indicatorIma.setVisibility(View.INVISIBLE);
                indexTextTv.setTextColor(Color.parseColor("#666666"));
                if (ListBean.isSelect()) {
                    backColor = selectColorRes;
                    indicatorIma.setVisibility(View.VISIBLE);
                    indexTextTv.setTextColor(Color.parseColor("#333333"));
                }
                holder.setText(R.id.index_text_tv, KtStringUtils.isBank(ListBean.getName()));

                View topIndicatorView = holder.getView(R.id.top_indicator_view);
                View bottomIndicatorView = holder.getView(R.id.bottom_indicator_view);
                // The selected row gets a white background. Every other row gets a light gray one.
                sortChildLinear.setBackgroundColor(ListBean.isSelect() ? Color.WHITE : Color.parseColor("#f7f7f7"));
                topIndicatorView.setVisibility(View.GONE);
                bottomIndicatorView.setVisibility(View.GONE);
                // The rows next to the selected one get a divider on the side facing away from it.
                // With selectedSortPos 3, row 2 shows its bottom indicator, row 4 shows its top
                // indicator, and every other row shows neither.
                if (position == selectedSortPos) {
                    topIndicatorView.setVisibility(View.GONE);
                    bottomIndicatorView.setVisibility(View.GONE);
                } else if (position == selectedSortPos - 1) {
                    topIndicatorView.setVisibility(View.GONE);
                    bottomIndicatorView.setVisibility(View.VISIBLE);
                } else if (position == selectedSortPos + 1) {
                    topIndicatorView.setVisibility(View.VISIBLE);
                    bottomIndicatorView.setVisibility(View.GONE);
                } else {
                    topIndicatorView.setVisibility(View.GONE);
                    bottomIndicatorView.setVisibility(View.GONE);
                }
            }
        };
        leftListViewAdapter.setOnItemClickListener((view, position) -> {
            leftListItemClick(position);
        });
        leftListView.setLayoutManager(new LinearLayoutManager(mActivity));
        leftListView.setAdapter(leftListViewAdapter);
        initDetailAdapter();
    }

    /**
     * Selects one subcategory and loads its first page. It is also the path used for moving to the
     * next or previous subcategory while paging.
     */
    private void leftListItemClick(int position) {

        mFilterView.setVisibility(View.GONE);
        // Clears every row's flag before setting the tapped one, so exactly one row stays
        // selected.
        for (ListBean ListBean : leftViewDataList) {
            ListBean.setSelect(false);
        }
        ListBean ListBean = leftViewDataList.get(position);
        ListBean.setSelect(true);
        // Set before toggleHeadline reads it, so the headline names the row above the new
        // selection.
        this.selectedSortPos = position;
        nowCategoryId = ListBean.getId();
        isBottom = false;
        leftListViewAdapter.addList(leftViewDataList);
        toggleHeadline();
        //查询分类详情
        queryDetail(ListBean);
        sortChildChoose();
        // Records a tracking event with the category banner type and this subcategory's id.
        BuriedPointBean buried = new BuriedPointBean();
        buried.setBannertype(BuriedPointBean.BANNER_TYPE.category.getKey());
        buried.setBannerid(ListBean.getId());
        BuriedPointUtils.instance().exec(buried);
        // The "全部" entry hides the filter row. Other subcategories show it with a rounded
        // background.
        filterHeadView.setVisibility("全部".equals(ListBean.getName()) ? View.GONE : View.VISIBLE);
        filterHeadView.setBackgroundResource("全部".equals(ListBean.getName()) ? R.drawable.shape_goods_menu_type_bg : R.drawable.shape_goods_menu_type_radius_bg);
        sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
        // Scrolls the product list back to the top.
        listItem.scrollToPosition(0);
        if (popAdapter != null) {
            filterIndex = 0;
            popAdapter.notifyDataSetChanged();
        }
        if (popBrandAdapter != null) {
            filterBrandIndex = 0;
            popBrandAdapter.notifyDataSetChanged();
        }
        if (typeAdapter != null) {
            typeIndex = 0;
            typeAdapter.notifyDataSetChanged();
            typeRecycler.scrollToPosition(0);
        }
        brandId = null;
    }

    /**
     * Builds the product adapter and the three filter adapters. The category grid and the type
     * strip share popItemList, and each handler updates both highlights together.
     */
    private void initDetailAdapter() {
        // The presenter is handed to SortAdapter so that product rows can make presenter calls
        // themselves.
        normalSkuListAdapter = new SortAdapter(normalSkuList, mActivity, getPresenter());
        popAdapter = new RecyclerViewNotHeadFootAdapter<ItemListBean>(popItemList, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_one_detail_pop_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.setText(R.id.pop_text_tv, popItemList.get(position).getText());
                TextView popTextTv = holder.getView(R.id.pop_text_tv);
                // The row at filterIndex is drawn in the checked style with orange-red text, and
                // every other row in the plain style.
                popTextTv.setTextColor(Color.parseColor(filterIndex == position ? "#FE5739" : "#000000"));
                popTextTv.setBackgroundResource(filterIndex == position ? R.drawable.shape_goods_type_checked : R.drawable.shape_goods_type_check);
            }
        };
        // A category chosen in the grid also highlights and scrolls to the same position in the
        // type strip, and the brand grid returns to "全部".
        popAdapter.setOnItemClickListener((view, position) -> {
            ItemListBean itemListBean = popItemList.get(position);
            if (itemListBean == null) return;
            filterIndex = position;
            popAdapter.notifyDataSetChanged();
            typeRecycler.smoothScrollToPosition(position);
            typeIndex = position;
            typeAdapter.notifyDataSetChanged();
            filterBrandIndex = 0;
            popBrandAdapter.notifyDataSetChanged();
            String itemId = itemListBean.getId();
            String itemName = itemListBean.getText();
            pageIndex = 0;
            // The id is parsed as an integer. For the first item it is the selected subcategory's
            // id, or "-1" when no subcategory is selected, so picking "全部" returns to the whole
            // subcategory.
            nowCategoryId = Integer.parseInt(itemId);
            // The brand list is refetched for the new category. Its callback rebuilds the brand
            // grid.
            getPresenter().brandList(itemId);
            if (position == 0) {
                // Position 0 is "全部", so the label goes gray. Any other position turns it red.
                changeTextColor(sortChildChooseTv, sortChildChooseIma, false);
            } else {
                changeTextColor(sortChildChooseTv, sortChildChooseIma, true);
            }
            // As in the type strip handler, the brand filter is cleared along with the brand grid's
            // selection above.
            brandId = null;
            // -1 is sent as a null category, and any other id as text.
            getPresenter().skuList(nowCategoryId == -1 ? null : nowCategoryId + "", brandId, pageIndex + "", pageSize + "");
            sortChildChooseTv.setText(itemName);
        });
        listItem.setLayoutManager(new LinearLayoutManager(mActivity));
        listItem.setAdapter(normalSkuListAdapter);
        filterRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        filterRecycler.setAdapter(popAdapter);
        popBrandAdapter = new RecyclerViewNotHeadFootAdapter<ItemListBean>(popBrandItemList, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_one_detail_pop_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.setText(R.id.pop_text_tv, popBrandItemList.get(position).getText());
                TextView popTextTv = holder.getView(R.id.pop_text_tv);
                popTextTv.setTextColor(Color.parseColor(filterBrandIndex == position ? "#FE5739" : "#000000"));
                popTextTv.setBackgroundResource(filterBrandIndex == position ? R.drawable.shape_goods_type_checked : R.drawable.shape_goods_type_check);
            }
        };
        // Choosing a brand keeps the current category and reloads from the first page with that
        // brand.
        popBrandAdapter.setOnItemClickListener((view, position) -> {
            ItemListBean itemListBean = popBrandItemList.get(position);
            if (itemListBean == null) return;
            filterBrandIndex = position;
            popBrandAdapter.notifyDataSetChanged();
            String itemId = itemListBean.getId();
            String itemName = itemListBean.getText();
            pageIndex = 0;
            brandId = itemId;
            changeTextColor(sortChildBrandTv, sortChildBrandIma, true);
            // "-1" is the synthetic "全部" entry from initPopBrandData. It removes the brand filter
            // and puts back the default label and gray color.
            if ("-1".equals(itemId)) {
                brandId = null;
                itemName = "品牌筛选";
                changeTextColor(sortChildBrandTv, sortChildBrandIma, false);
            }
            // Unlike the category handlers, this sends nowCategoryId as text even when it is -1.
            getPresenter().skuList(nowCategoryId + "", brandId, pageIndex + "", pageSize + "");
            sortChildBrandTv.setText(itemName);
        });
        filterBrandRecycler.setLayoutManager(new GridLayoutManager(mActivity, 3));
        filterBrandRecycler.setAdapter(popBrandAdapter);
        // Type strip over the same popItemList as the category grid. sortChildChoose refreshes
        // both.
        typeAdapter = new RecyclerViewNotHeadFootAdapter<ItemListBean>(popItemList, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_one_detail_pop_item2, null));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.setText(R.id.pop_text_tv, popItemList.get(position).getText());
                TextView popTextTv = holder.getView(R.id.pop_text_tv);
                popTextTv.setTextColor(Color.parseColor(typeIndex == position ? "#FE5739" : "#000000"));
                popTextTv.setBackgroundResource(typeIndex == position ? R.drawable.shape_goods_type_checked : R.drawable.shape_goods_type_check);
            }
        };
        // Mirrors the category grid handler: it syncs both highlights, resets the brand grid and
        // filter, refetches brands, and loads the first page of the chosen category.
        typeAdapter.setOnItemClickListener((view, position) -> {
            ItemListBean itemListBean = popItemList.get(position);
            if (itemListBean == null) return;
            typeIndex = position;
            typeAdapter.notifyDataSetChanged();
            filterIndex = position;
            popAdapter.notifyDataSetChanged();
            filterBrandIndex = 0;
            popBrandAdapter.notifyDataSetChanged();
            String itemId = itemListBean.getId();
            String itemName = itemListBean.getText();
            pageIndex = 0;
            brandId = null;
            nowCategoryId = Integer.parseInt(itemId);
            getPresenter().brandList(itemId);
            if (position == 0) {
                changeTextColor(sortChildChooseTv, sortChildChooseIma, false);
            } else {
                changeTextColor(sortChildChooseTv, sortChildChooseIma, true);
            }
            getPresenter().skuList(nowCategoryId == -1 ? null : nowCategoryId + "", brandId, pageIndex + "", pageSize + "");
            sortChildChooseTv.setText(itemName);
        });

        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(manager);
        typeRecycler.setAdapter(typeAdapter);
    }

    private void setSortIndex(List<ListBean> listBeans) {
        // A null or empty child list returns before anything changes, so the left list keeps its
        // previous subcategories.
        if (listBeans == null || listBeans.size() <= 0) {
            return;
        }
        // Only the first child is marked selected. Every other child is cleared, so one selection
        // survives from earlier visits.
        for (int i = 0; i < listBeans.size(); i++) {
            ListBean ListBean = listBeans.get(i);
            if (i == 0) {
                // Querying the first child sets currentCategory, which sortChildChoose further
                // down needs as non-null.
                queryDetail(ListBean);
                ListBean.setSelect(true);
                nowCategoryId = ListBean.getId();
                selectedSortPos = 0;
            } else {
                ListBean.setSelect(false);
            }
        }
        // The left list now refers to the caller's list, which the top strip's beans also hold as
        // their child list.
        leftViewDataList = listBeans;
        leftListViewAdapter.addList(listBeans);
        // Runs after queryDetail has set currentCategory to the first child, and rebuilds the
        // category grid and type strip for it.
        sortChildChoose();
        if (listBeans != null && listBeans.size() > 0) {
            filterHeadView.setVisibility("全部".equals(listBeans.get(0).getName()) ? View.GONE : View.VISIBLE);
            filterHeadView.setBackgroundResource("全部".equals(listBeans.get(0).getName()) ? R.drawable.shape_goods_menu_type_bg : R.drawable.shape_goods_menu_type_radius_bg);
        }
        sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
    }


    /**
     * Makes detailBean the current category and resets paging and the brand filter before
     * requesting. Both filter labels go gray because nothing is filtered yet.
     */
    public void queryDetail(ListBean detailBean) {
        this.currentCategory = detailBean;
        pageIndex = 0;
        brandId = null;
        nowCategoryId = detailBean.getId();
        //查询分类详情
        requestDetail();
        changeTextColor(sortChildChooseTv, sortChildChooseIma, false);
        changeTextColor(sortChildBrandTv, sortChildBrandIma, false);

    }

    /**
     * Issues three requests for the current category: the first product page, its brand list and
     * the guidance for the main category. It also resets both filter labels.
     */
    private void requestDetail() {
        if (currentCategory == null) {
            return;
        }
        sortChildChooseTv.setText("全部");
        getPresenter().skuList(nowCategoryId + "", brandId, pageIndex + "", pageSize + "");
        getPresenter().brandList(nowCategoryId + "");
        getPresenter().getCategoryGuidance("" + mainCategoryId);
        sortChildBrandTv.setText("品牌筛选");
    }

    /**
     * Only the text color changes; textImg is left untouched.
     */
    private void changeTextColor(TextView textView, ImageView textImg, boolean isSure) {
        // A null textView is skipped. isSure gives the red color, otherwise gray.
        if (textView != null) {
            if (isSure) {
                textView.setTextColor(mActivity.getResources().getColor(R.color.base_color_FFFF5638));
            } else {
                textView.setTextColor(mActivity.getResources().getColor(R.color.color_999999));
            }
        }
    }

    private void initTab2View() {
        // Only looks up the views. initNormalTab2Adapter fills the grid in the default layout.
        tab2Linear = findViewById(R.id.tab2_linear);
        tab2RecyclerView = findViewById(R.id.tab2_recycler_view);
    }

    private void initNormalTab2Adapter() {
        // Promotion grid: each cell shows the promotion image and title.
        sortTab2Adapter = new RecyclerViewNotHeadFootAdapter<PromotionListBean>(tab2ItemListBeans, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_include_two_list_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                PromotionListBean itemListBean = tab2ItemListBeans.get(position);
                ImageLoaderProxy.getInstance().displayImage(mActivity, itemListBean.getTitleUrl(), holder.getImageView(R.id.icon_ima));
                holder.setText(R.id.title, KtStringUtils.isBank(itemListBean.getTitleName()));
            }
        };
        // Opens ZhuanActivity with the promotion id as text and the category banner type, then
        // records a tracking event. The banner id is set on the event only when it is not null.
        sortTab2Adapter.setOnItemClickListener((view, position) -> {
            PromotionListBean itemListBean = tab2ItemListBeans.get(position);
            if (itemListBean == null) return;
            final Intent intent = new Intent(mActivity, ZhuanActivity.class);
            final Integer itemId = itemListBean.getId();
            intent.putExtra("id", itemId + "");
            intent.putExtra("type", BuriedPointBean.BANNER_TYPE.category.getKey());
            startActivity(intent);
            BuriedPointBean buried = new BuriedPointBean();
            if (itemId != null) {
                buried.setBannerid(itemId);
            }
            buried.setBannertype(BuriedPointBean.BANNER_TYPE.category.getKey());
            BuriedPointUtils.instance().exec(buried);
        });
        // Shows promotions three per row.
        tab2RecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        tab2RecyclerView.setAdapter(sortTab2Adapter);
    }

    /**
     * Wires the attribution "1" layout. Its loader asks for the current pageIndex, and its
     * refresher resets that index to 0. Both send "-1" when no category is selected.
     */
    private void initStatus2View() {
        mStatus2LeftListView = findViewById(R.id.status_2_left_list_view);
        mTitle2 = findViewById(R.id.title_2);
        mSwipeLayout2 = findViewById(R.id.swipe_layout_2);
        mListItem2 = findViewById(R.id.list_item_2);
        mSwipeLayout2.setOnLoadListener(() -> {
            getPresenter().skuKaList(statusListBean == null ? "-1" : statusListBean.getId() + "", pageIndex + "", pageSize + "");
        });
        mSwipeLayout2.setOnRefreshListener(() -> {
            pageIndex = 0;
            getPresenter().skuKaList(statusListBean == null ? "-1" : statusListBean.getId() + "", pageIndex + "", pageSize + "");
        });
        // Both search entries open SearchActivity.
        findViewById(R.id.search_action).setOnClickListener(view -> {
            startActivity(new Intent(mActivity, SearchActivity.class));
        });
        findViewById(R.id.search_action_1).setOnClickListener(view -> {
            startActivity(new Intent(mActivity, SearchActivity.class));
        });
    }

    private void initKaAdapter() {
        // Category list for the attribution "1" layout. The selected row gets the selected color
        // and indicator, and every other row the unselected ones.
        sortStatus2IndexAdapter = new RecyclerViewNotHeadFootAdapter<ListBean>(sortStatus2IndexList, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_sort_one_recycler_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                ListBean ListBean = sortStatus2IndexList.get(position);
                ImageView indicatorIma = holder.getView(R.id.indicator_ima);
                View sortChildLinear = holder.getView(R.id.sort_child_linear);
                int backColor = unSelectColorRes;
                indicatorIma.setVisibility(View.INVISIBLE);
                if (ListBean.isSelect()) {
                    backColor = selectColorRes;
                    indicatorIma.setVisibility(View.VISIBLE);
                }
                sortChildLinear.setBackgroundColor(backColor);
                holder.setText(R.id.index_text_tv, KtStringUtils.isBank(ListBean.getName()));
            }
        };
        // Picking a category clears every flag, selects the tapped one, shows its name as the
        // title and loads its first page.
        sortStatus2IndexAdapter.setOnItemClickListener((view, position) -> {
            pageIndex = 0;
            statusListBean = sortStatus2IndexList.get(position);

            for (ListBean bean : sortStatus2IndexList) {
                bean.setSelect(false);
            }
            statusListBean.setSelect(true);
            mTitle2.setText(KtStringUtils.isBank(statusListBean.getName()));
            sortStatus2IndexAdapter.addList(sortStatus2IndexList);
            getPresenter().skuKaList(statusListBean == null ? "-1" : statusListBean.getId() + "", pageIndex + "", pageSize + "");
        });
        mStatus2LeftListView.setLayoutManager(new LinearLayoutManager(mActivity));
        mStatus2LeftListView.setAdapter(sortStatus2IndexAdapter);
        // Product adapter for this layout, fed by getKaSkuList.
        kaSkuListAdapter = new SortAdapter(kaSkuList, mActivity, getPresenter());
        mListItem2.setLayoutManager(new LinearLayoutManager(mActivity));
        mListItem2.setAdapter(kaSkuListAdapter);
    }

    /**
     * Swipe container for the attribution "1" product list, set in initStatus2View.
     */
    private CustomSwipeRefreshView mSwipeLayout2;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Both filter rows open the same dropdown: the category grid and the brand grid.
            case R.id.sort_child_brand_linear:
            case R.id.sort_child_choose_linear:
                // Both grids are made visible each time. Only the dropdown container is toggled.
                filterRecycler.setVisibility(View.VISIBLE);
                // Opening the dropdown rebuilds the category items from currentCategory and points
                // the arrow up. Closing it points the arrow down.
                if (mFilterView.getVisibility() == View.GONE || mFilterView.getVisibility() == View.INVISIBLE) {
                    sortChildChoose();
                    mFilterView.setVisibility(View.VISIBLE);
                    sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_up);
                } else {
                    mFilterView.setVisibility(View.GONE);
                    sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
                }
                filterBrandRecycler.setVisibility(View.VISIBLE);
                // The brand grid is rebuilt from brandList on every tap, whether the dropdown
                // opened or closed.
                initPopBrandData();
                break;
        }
    }

    /**
     * Rebuilds the brand grid from brandList with a "-1" entry labeled "全部" at the front. Three
     * brands give four items, and an empty brandList gives just the "全部" item.
     */
    private void initPopBrandData() {
        popBrandItemList.clear();
        for (BrandListBean brandListBean : brandList) {
            ItemListBean itemListBean = new ItemListBean();
            itemListBean.setId(brandListBean.getId() + "");
            itemListBean.setText(brandListBean.getBrandName());
            popBrandItemList.add(itemListBean);
        }
        ItemListBean itemListBean = new ItemListBean();
        itemListBean.setId("-1");
        itemListBean.setText("全部");
        popBrandItemList.add(0, itemListBean);
        popBrandAdapter.addList(popBrandItemList);
    }


    private void sortChildChoose() {
        // Requires currentCategory to be set; calling this before any queryDetail throws a
        // NullPointerException.
        List<ListBean> children = this.currentCategory.getChildCategory();
        // Rebuilds popItemList in place, so both adapters that share it see the same items. Null
        // children are skipped.
        popItemList.clear();
        // The "全部" subcategory made by getCategoryListStatus has an empty child list, so for it
        // the grid holds only the leading "全部" item.
        for (ListBean child : children) {
            if(child==null){
                continue;
            }
            ItemListBean itemListBean = new ItemListBean();
            itemListBean.setId(child.getId() + "");
            itemListBean.setText(child.getName());
            popItemList.add(itemListBean);
        }
        ItemListBean itemListBean = new ItemListBean();
        itemListBean.setId("-1");
        itemListBean.setText("全部");
        // The leading item takes the id of whichever left row is selected, so choosing it narrows
        // back to that subcategory. It keeps "-1" when none is selected.
        for (ListBean listBean : leftViewDataList) {
            if (listBean.isSelect()) {
                itemListBean.setId(listBean.getId() + "");
                break;
            }
        }
        popItemList.add(0, itemListBean);
        popAdapter.addList(popItemList);
        typeAdapter.addList(popItemList);
        isSelectView = 0;
        sortChildChooseIma.setImageResource(R.drawable.icon_goods_sort_down);
    }


    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public SortPresenter createPresenter() {
        return new SortPresenter(mActivity);
    }

    @Override
    public void getSkuList(SkuResponse skuResponse) {
        // Ends the swipe loading state whether or not the page has rows.
        swipeLayout.dissmissLoading();
        if (skuResponse != null && skuResponse.getSkuList() != null && !skuResponse.getSkuList().isEmpty()) {
            categoryNoDataView.setVisibility(View.GONE);
            List<SkuListBean> skuList = skuResponse.getSkuList();
            if (skuList == null) {
                skuList = new ArrayList<>();
            }
            // removeDisEnable3 turns the received page into the list that is actually added to
            // normalSkuList.
            final List<SkuListBean> disableList = SkuListRemoveDisEnable.removeDisEnable3(skuList);
            //如果是第一页,那么需要重新new 一个 list ,否则加载下一页
            if (pageIndex <= 0) {
                normalSkuList = new ArrayList<>();
                //用来占比头部
                final SkuListBean skuListBean = new SkuListBean();
                skuListBean.setTop(true);
                normalSkuList.add(skuListBean);
            }
            normalSkuList.addAll(disableList);
            // The total is compared with the rows received so far, counted before removeDisEnable3
            // drops any. With a total of 45 and pages of 20, the third page (pageIndex 2) brings
            // 40 + 5 rows, so a bottom marker is appended and isBottom is set.
            if (pageIndex * pageSize + skuList.size() >= skuResponse.getTotal()) {
                MyLog.e("到底了");
                final SkuListBean skuListBean = new SkuListBean();
                skuListBean.setBottom(true);
                normalSkuList.add(skuListBean);
                isBottom = true;
            } else {
                isBottom = false;
            }
            // The adapter is given the whole accumulated list each time, and only then is the page
            // index advanced.
            normalSkuListAdapter.addList(normalSkuList);
            pageIndex++;
        } else {
            // An empty first page shows the no-data view and marks the subcategory as finished.
            // The next-category button is hidden only when the last subcategory is selected: with
            // 5 subcategories, selectedSortPos 4 hides it.
            if (pageIndex == 0) {
                categoryNoDataView.setVisibility(View.VISIBLE);
                normalSkuListAdapter.addList(new ArrayList<>());
                isBottom = true;
                int itemCount = leftListViewAdapter.getItemCount();
                if (itemCount - 1 == selectedSortPos) {
                    categoryNextTextView.setVisibility(View.GONE);
                } else {
                    categoryNextTextView.setVisibility(View.VISIBLE);
                }

            } else {
                // An empty later page moves on to the next subcategory, if there is one.
                // leftListItemClick then requests that subcategory's first page.
                leftViewDataList.get(selectedSortPos).setSelect(false);
                pageIndex = 0;
                selectedSortPos++;
                if (selectedSortPos < leftViewDataList.size()) {
                    leftListItemClick(selectedSortPos);
                }


            }

        }
    }

    @Override
    public void getKaSkuList(SkuResponse skuResponse) {
        mSwipeLayout2.dissmissLoading();
        // The KA list reads getContent, not getSkuList. An empty first page shows the no-data view
        // and clears the adapter; an empty later page keeps the rows already shown.
        if (skuResponse != null && skuResponse.getContent() != null && !skuResponse.getContent().isEmpty()) {
            categoryNoDataView.setVisibility(View.GONE);
            List contentResponseList = skuResponse.getContent();
            if (contentResponseList != null && contentResponseList.size() > 0) {
                MyLog.e("PageIndex= " + pageIndex);
                MyLog.e("Total=" + contentResponseList.size());
                List<SkuListBean> disableList = SkuListRemoveDisEnable.removeDisEnable3(contentResponseList);
                // On a first page a new list starts with a top marker row. Unlike the default
                // list, no bottom marker is added here.
                if (pageIndex <= 0) {
                    kaSkuList = new ArrayList<>();
                    final SkuListBean skuListBean = new SkuListBean();
                    skuListBean.setTop(true);
                    kaSkuList.add(skuListBean);
                }
                kaSkuList.addAll(disableList);
                pageIndex++;
                kaSkuListAdapter.addList(kaSkuList);
            }
        } else if (pageIndex == 0) {
            categoryNoDataView.setVisibility(View.VISIBLE);
            categoryNextTextView.setVisibility(View.GONE);
            kaSkuListAdapter.addList(new ArrayList<>());
        }
    }

    @Override
    public void getMoreSpecification(List<SkuCorrelationBean> skuCorrelationBeans) {
        // Routes the spec list to whichever layout's product adapter is currently visible.
        SortAdapter adapter = mKaRoot.getVisibility() == View.VISIBLE ? kaSkuListAdapter : normalSkuListAdapter;
        adapter.setMoreSpecList(skuCorrelationBeans);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getCategoryListStatus(List<ListBean> listBeans) {
        // Shows the first tab's content once categories arrive.
        tab1Linear.setVisibility(View.VISIBLE);
        if (listBeans != null) {
            // Gives each main category a leading "全部" child that carries the parent's own id and
            // no children. A category with id 10 and children 11 and 12 ends up with the list
            // 全部(10), 11, 12. The response beans are changed in place.
            for (ListBean listBean : listBeans) {
                if (listBean == null) continue;
                final List<ListBean> dataList = new ArrayList<>();
                ListBean maxBean = new ListBean();
                maxBean.setId(listBean.getId());
                maxBean.setName("全部");
                maxBean.setChildCategory(new ArrayList<>());
                dataList.add(maxBean);
                final List<ListBean> childCategoryList = listBean.getChildCategory();
                if (childCategoryList != null) {
                    dataList.addAll(childCategoryList);
                }
                listBean.setChildCategory(dataList);
            }

            titleIndexList = listBeans;
            // Selects the first main category by default. selectTab below may move the selection
            // to a category chosen elsewhere.
            if (titleIndexList.size() > 0) {
                ListBean ListBean = titleIndexList.get(0);
                ListBean.setSelect(true);
                mainCategoryId = ListBean.getId();
                leftViewDataList = listBeans.get(0).getChildCategory();
            }

            titleIndexAdapter.addList(titleIndexList);
            // selectTab passes the chosen tab's children to setSortIndex, which queries the first
            // subcategory.
            selectTab();
        }
    }

    @Override
    public void getHeadImaUrl(HeadImaBean headImaBean) {
        // A null bean hides the head image. Otherwise its type, brand product id and URL are kept
        // for the click handler, and the image is loaded.
        if (headImaBean != null) {

            this.headImaType = headImaBean.getType();
            this.headImaBrandProductId = headImaBean.getBrandProductId();
            this.headImaUrl = headImaBean.getPicUrl();
            headIma.setVisibility(View.VISIBLE);
            ImageLoaderProxy.getInstance().displayImage(getActivity(), headImaBean.getPicUrl(), headIma);
        } else {
            headIma.setVisibility(View.GONE);
        }

    }

    @Override
    public void brandList(BrandListResponse brandListResponse) {
        // A null or empty response clears the brands, so the grid shows only the "全部" item.
        if (brandListResponse == null || brandListResponse.getBrandList() == null || brandListResponse.getBrandList().size() <= 0) {
            brandList.clear();
            initPopBrandData();
            return;
        }
        brandList = brandListResponse.getBrandList();
        initPopBrandData();
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        // When the response is null the total stays 0, yet the toast still shows and 0 is saved as
        // the cart count.
        int total = 0;
        if (shoppingStatusNum != null) {
            total = shoppingStatusNum.getQuantity();
            List<OrderItemBean> orderItems = shoppingStatusNum.getOrderItems();
            refreshData(orderItems);
        }
        MyLog.e("addShoppingSuccess----->   ");
        ToastUtil.showShortToast("添加购物车成功");
        saveCartNum(total);
    }

    /**
     * Passes the cart's order items to the product adapter of the user's layout, chosen by
     * attribution as in initData.
     */
    private void refreshData(List<OrderItemBean> orderItems) {
        User user = UserManager.getInstance()
                .select();
        if (user != null && "1".equals(user.getAttribution())) {
            kaSkuListAdapter.setDetailNum(orderItems);
        } else {
            normalSkuListAdapter.setDetailNum(orderItems);
        }
    }

    @Override
    public void getPromotionList(PromotionListResponse promotionListResponse) {
        // A null response or null content returns early and leaves the previous promotions on
        // screen.
        if (promotionListResponse == null) return;
        List<PromotionListBean> promotionListResponseContent = promotionListResponse.getContent();
        if (promotionListResponseContent == null)
            return;
        tab2ItemListBeans.clear();
        tab2ItemListBeans.addAll(promotionListResponseContent);
        sortTab2Adapter.addList(tab2ItemListBeans);
        // The first promotion's select flag is set after the adapter has been given the list.
        if (promotionListResponseContent.size() > 0) {
            promotionListResponseContent.get(0).setSelect(true);
        }
    }

    @Override
    public void getKaCategoryListStatus(List<ListBean> listBeans) {
        // Selects the first category, shows its name and requests products with the current
        // pageIndex, which this method does not reset.
        if (listBeans != null) {
            sortStatus2IndexList = listBeans;
            sortStatus2IndexAdapter.addList(sortStatus2IndexList);
            if (sortStatus2IndexList != null && sortStatus2IndexList.size() > 0) {
                statusListBean = sortStatus2IndexList.get(0);
                getPresenter().skuKaList(statusListBean == null ? "-1" : statusListBean.getId() + "", pageIndex + "", pageSize + "");
                mTitle2.setText(KtStringUtils.isBank(statusListBean.getName()));
                statusListBean.setSelect(true);
            }
        }
    }

    /**
     * Saves the count under "cart_tip" and posts HomeCardNumRefresh. The subscriber in initRxBus
     * then reads the value back into the badge.
     */
    private void saveCartNum(int total) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", total);
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    /**
     * Pull-down steps back to the previous subcategory and reloads from page 0. With
     * selectedSortPos 3 it selects position 2. At position 0 it only reloads the current
     * subcategory.
     */
    @Override
    public void onRefresh() {
        pageIndex = 0;
        // Clamps the index to the list. For an empty list it becomes -1, and the check that
        // follows skips the step back.
        if (selectedSortPos >= leftViewDataList.size()) {
            selectedSortPos = leftViewDataList.size() - 1;
        }
        if (selectedSortPos > 0) {
            leftViewDataList.get(selectedSortPos).setSelect(false);
            selectedSortPos--;
            leftViewDataList.get(selectedSortPos).setSelect(true);
            leftListItemClick(selectedSortPos);
        }
        toggleHeadline();
        getPresenter().skuList(nowCategoryId + "", brandId, pageIndex + "", pageSize + "");
        MyLog.e("刷新跳转上一个分类");
    }

    /**
     * Requests the next page of the current subcategory, or, once isBottom is set, moves to the
     * next subcategory at page 0. With a total of 45 the third page sets isBottom, and the next
     * load selects the following subcategory. Once selectedSortPos has passed the last
     * subcategory, the outer check stops further requests.
     */
    @Override
    public void onLoad() {
        if (selectedSortPos < leftViewDataList.size()) {
            if (isBottom) {
                leftViewDataList.get(selectedSortPos).setSelect(false);
                pageIndex = 0;
                selectedSortPos++;
                if (selectedSortPos < leftViewDataList.size()) {
                    leftListItemClick(selectedSortPos);
                }


            }
            toggleHeadline();
            getPresenter().skuList(nowCategoryId + "", brandId, pageIndex + "", pageSize + "");
            MyLog.e("滑动加载更多数据");
        }


    }

    private void selectTab() {
        if (titleIndexList == null || titleIndexList.isEmpty()) {
            return;
        }
        // selectedIndex stays 0 unless a category chosen on the home tab has a fenlei id that matches a tab id. If
        // several tabs match, the last match wins.
        int selectedIndex = 0;
        for (int i = 0; i < titleIndexList.size(); i++) {
            final ListBean ListBean = titleIndexList.get(i);
            ListBean.setSelect(false);
            if (mActivity.isSortCategoryChosen()) {
                if (mActivity.getFenleiId() == ListBean.getId()) {
                    selectedIndex = i;
                }
            } else {
                selectedIndex = 0;
            }
        }
        // The chosen main category is highlighted, and its children go to setSortIndex, which
        // selects and queries the first one.
        final ListBean ListBean = titleIndexList.get(selectedIndex);
        ListBean.setSelect(true);
        titleIndexAdapter.addList(titleIndexList);
        setSortIndex(ListBean.getChildCategory());
    }


    @Override
    public void toggleProgressBar(boolean isShow) {
        // Hidden with INVISIBLE, so the loading view keeps its space in the layout.
        if (isShow) {
            llLoading.setVisibility(View.VISIBLE);
        } else {
            llLoading.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void toggleBaseline(boolean isShow) {
        // Searches the product list's rows for the baseline view, then shows it or hides it with
        // INVISIBLE.
        View footer = listItem.findViewById(R.id.tx_lv_baseline);
        if (isShow) {
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void toggleHeadline() {
        // The adapter is told the previous subcategory's name (null at the first one) even when the
        // headline views are not yet bound, so it can show that name once they are.
        normalSkuListAdapter.setLastSort(selectedSortPos > 0 ? leftViewDataList.get(selectedSortPos - 1).getName() : null);

        View headline = listItem.findViewById(R.id.fl_headline);
        TextView tv = listItem.findViewById(R.id.tx_lv_headline);
        if (headline == null || tv == null) {
            return;
        }
        // At the first subcategory there is nothing above it, so both headline views are hidden.
        // Otherwise they show the name of the subcategory above it in the left list.
        if (selectedSortPos == 0) {
            headline.setVisibility(View.GONE);
            tv.setVisibility(View.GONE);
        } else {
            headline.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            String lastSortName = leftViewDataList.get(selectedSortPos - 1).getName();
            tv.setText(String.format("下拉查看上个分类%s", lastSortName));
            MyLog.e(String.format("下拉查看上个分类%s", lastSortName));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes the current subscriptions but leaves the CompositeDisposable usable, so
        // the next getLayoutId can add new ones.
        busSubscriptions.clear();
    }

    /**
     * Subscriptions are made from getLayoutId and kept in busSubscriptions, which onDestroyView
     * clears, so each view of the fragment has one set of listeners.
     */
    private void initRxBus() {
        // Resets paging and reruns initData, which rebuilds the layout's adapters and requests the
        // category list again.
        busSubscriptions.add(RxBus.getInstance().toObservable(SortItemOneDetailRefresh.class).subscribe(bean -> {
            pageIndex = 0;
            initData();
        }));
        // Switches to the first tab (the click does nothing if it is already shown) and reselects
        // the main category from the activity's choice.
        busSubscriptions.add(RxBus.getInstance().toObservable(CommonCategoryListResponse.class).subscribe(bean -> {
            tab1Tv.performClick();
            selectTab();
        }));
        // Updates the badge from the saved count. It is skipped while the badge view has not been
        // found yet.
        busSubscriptions.add(RxBus.getInstance().toObservable(HomeCardNumRefresh.class).subscribe(bean -> {
            if (card_num != null && bean != null) {
                int selectCartNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                card_num.setText(KtStringUtils.isBank(selectCartNum));
            }
        }));
    }

}
