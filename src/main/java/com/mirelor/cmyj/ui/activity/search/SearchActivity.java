/*
 * Runs a product search screen that switches between the search history with hot labels, live
 * keyword suggestions while typing, and a paged result list shown in one or two columns. Typing
 * starts a timer that asks the presenter for suggestions on the current text. Enter, the search
 * button, a suggestion, a history row or a hot label each call getSearchList with page reset to 0.
 * The presenter answers through the SearchView callbacks, which swap view visibilities, replace or
 * extend searchResultList and save the keyword to history. The cart badge count is kept in the
 * cart_tip preference.
 */
package com.mirelor.cmyj.ui.activity.search;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.adapter.SearchDetailAdapter;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.event.HomeCardNumRefresh;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.card.CartActivity;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.search.bean.SearchHistoryList;
import com.mirelor.cmyj.ui.activity.search.bean.SearchListBean;
import com.mirelor.cmyj.ui.activity.search.bean.SearchListResponse;
import com.mirelor.cmyj.ui.activity.search.bean.SearchWordBean;
import com.mirelor.cmyj.ui.activity.search.mvp.SearchPresenter;
import com.mirelor.cmyj.ui.activity.search.mvp.SearchView;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.mirelor.cmyj.utils.SkuListRemoveDisEnable;
import com.mirelor.cmyj.utils.live.DensityUtil;
import com.mirelor.cmyj.weight.LabelsView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.date.CountDownTimer;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.ToastUtil;

public class SearchActivity extends BaseMvpActivity<SearchView, SearchPresenter> implements SearchView {
    /**
     * Drives the suggestion delay; it is created once in initCountTimer and started from the text
     * watcher only while time is 0 or less.
     */
    private CountDownTimer countTimer;
    private TextView search_action;
    private EditText search_ed;
    private RecyclerView search_history_recycler;
    private LinearLayout hot_search_linear;
    private LinearLayout search_history_linear;
    private TextView clear_history_tv;
    private LabelsView labelsView;
    private LinearLayout underReviewLinear;
    private NestedScrollView scrollView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mListItem;
    private LinearLayout all_search_history_linear;
    ArrayList<SearchWordBean> hotWords = new ArrayList<>();
    List<SearchHistoryList> history = new ArrayList<SearchHistoryList>();
    private TextView card_num_ima;
    private RecyclerViewNotHeadFootAdapter edit_search_action_adapter;
    private RecyclerView edit_search_action_recycler;
    private List<SearchWordBean> editSearchActionList = new ArrayList<>();
    private List<SearchListBean> searchResultList = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter historyAdapter;
    private SearchDetailAdapter searchResultAdapter;
    /**
     * Zero-based result page: 0 makes the next result replace the list, and higher values make it
     * append.
     */
    private int page = 0;
    private int pageSize = 50;
    /**
     * Tick counter for the suggestion timer: 0 means idle, so afterTextChanged may start the
     * timer; the first tick raises it to 1, and it goes back to 0 when the request is sent.
     */
    private long time = 0;
    private boolean isRefresh = false;
    /**
     * While true, onFinish restarts the timer; it is set false once a suggestion request has been
     * sent.
     */
    private boolean isAuto = true;
    /**
     * Starting colours only, replaced by resource colours at the start of initView.
     */
    private int white = 0xffffff;
    private int black = 0x333333;
    private View deleteView;

    private void initCountTimer() {
        if (countTimer == null) {
            countTimer = new CountDownTimer(1 * 60 * 1000, 500) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The first tick only moves time from 0 to 1. The next tick, one 500 ms
                    // interval later, reads the text as it is then and asks for suggestions, so
                    // keys typed in between give one request. Cancelling and zeroing time lets the
                    // next edit start the timer again.
                    if (time > 0) {
                        String keyword = search_ed.getText().toString().trim();
                        if (!TextUtils.isEmpty(keyword)) {
                            getPresenter().getAssociatedSearch(keyword);
                        }
                        time = 0;
                        countTimer.cancel();
                        isAuto = false;
                    } else {
                        time++;
                    }
                }

                @Override
                public void onFinish() {
                    countTimer.cancel();
                    if (isAuto) {
                        countTimer.start();
                    }
                }
            };
        }
    }


    @Override
    protected void initView() {
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);
        initCountTimer();
        findViewById(R.id.before_ima).setOnClickListener((View v) -> {
            finish();
        });
        labelsView = findViewById(R.id.labels);
        hot_search_linear = findViewById(R.id.hot_search_linear);
        search_history_recycler = findViewById(R.id.search_history_recycler);
        search_history_linear = findViewById(R.id.search_history_linear);
        clear_history_tv = findViewById(R.id.clear_history_tv);
        initHistoryAdapter();
        search_history_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        search_history_recycler.setAdapter(historyAdapter);
        clear_history_tv.setOnClickListener((View v) -> {
            getPresenter().deleteAllHistory();
        });
        search_ed = findViewById(R.id.search_ed);
        search_action = findViewById(R.id.search_action);
        // Focus goes to the input at once so typing can begin without tapping it.
        search_ed.setFocusable(true);
        search_ed.setFocusableInTouchMode(true);
        search_ed.requestFocus();
        search_ed.addTextChangedListener(watcher);


        edit_search_action_recycler = findViewById(R.id.edit_search_action_recycler);
        initSearchActionAdapter();

        edit_search_action_recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        edit_search_action_recycler.setAdapter(edit_search_action_adapter);

        all_search_history_linear = findViewById(R.id.all_search_history_linear);

        search_ed.setOnKeyListener((View v, int keyCode, KeyEvent event) -> {
            // Acts on the key's down event only and returns true so Enter is consumed; other keys
            // fall through to default handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() != KeyEvent.ACTION_UP) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String keyWord = search_ed.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWord)) {
                    // A new search starts again from page 0, so setSearchData replaces the list.
                    getPresenter().getSearchList(keyWord, page = 0, pageSize);
                }
                return true;
            }
            return false;
        });
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mListItem = findViewById(R.id.list_item);
        mIvMenu = findViewById(R.id.iv_menu);
        mIvMenu.setVisibility(View.GONE);
        // Pull-to-refresh reloads the first page for the current text; with empty text no request
        // is sent.
        mRefreshLayout.setOnRefreshListener((@NonNull RefreshLayout refreshLayout) -> {
            page = 0;
            String keyWord = search_ed.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                getPresenter().getSearchList(keyWord, page, pageSize);
            }
        });
        // Load-more asks for the next page; because page is raised before the request,
        // setSearchData sees page > 0 and appends the rows.
        mRefreshLayout.setOnLoadMoreListener((@NonNull RefreshLayout refreshLayout) -> {
            page++;
            String keyWord = search_ed.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                getPresenter().getSearchList(keyWord, page, pageSize);
            }
        });

        initSearchResultAdapter();
        // Starts with one column; the menu button toggles between 1 and 2 spans, and getSearchList
        // forces it back to 1.
        gridLayoutManager = new GridLayoutManager(mActivity, 1);
        mListItem.setLayoutManager(gridLayoutManager);
        mListItem.setAdapter(searchResultAdapter);

        mListItem.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Pixel sizes are computed once, when the decoration is created.
            private int leftWidth = DensityUtil.dp2px(mActivity, 10);
            private int topWidth = DensityUtil.dp2px(mActivity, 6);
            private int centerWidth = DensityUtil.dp2px(mActivity, 2);

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Margins are added only in two-column mode; in one column outRect stays as the
                // superclass left it.
                if(gridLayoutManager.getSpanCount() == 2){
                    int i = parent.getChildAdapterPosition(view);
                    // Even adapter positions are left cells and odd ones are right cells. Position
                    // 4 gets 10 dp on the outer left and 2 dp inside, and position 5 gets the
                    // mirror. That makes the gap between the pair 4 dp and each screen edge 10 dp.
                    if (i % 2 == 0) {
                        //两个数为一组
                        outRect.left = leftWidth;
                        outRect.right = centerWidth;
                    } else {
                        outRect.left = centerWidth;
                        outRect.right = leftWidth;
                    }

                    // Only the first row of two cells gets the 6 dp top gap.
                    if (i == 0 || i == 1){
                        outRect.top = topWidth;
                    }
                }
            }
        });
        mIvMenu.setOnClickListener(v -> {
            int flag = -1;  //-1 单列 2 双列
            if (gridLayoutManager.getSpanCount() == 1) {
                gridLayoutManager.setSpanCount(2);//设置一行显示两个元素
                mListItem.setBackgroundColor(Color.parseColor("#f5f5f5"));
                mIvMenu.setImageResource(R.drawable.icon_search_single_menu);
                flag = 2;
            } else {
                mIvMenu.setImageResource(R.drawable.icon_search_gird_menu);
                mListItem.setBackgroundColor(0xFFFFFFFF);
                gridLayoutManager.setSpanCount(1);//设置一行显示一个元素
            }
            // The chosen mode is written to every loaded row before the full redraw.
            if (searchResultList != null) {
                for (SearchListBean item : searchResultList) {
                    item.set_flag(flag);
                }
            }
            if (searchResultAdapter != null) {
                searchResultAdapter.notifyDataSetChanged();
            }
        });

        mViewNum = findViewById(R.id.view_num);
        card_num_ima = findViewById(R.id.card_num_ima);
        mViewNum.setOnClickListener((View view) -> {
            startActivity(new Intent(mActivity, CartActivity.class));
        });
        search_action.setOnClickListener((View v) -> {
            String keyWord = search_ed.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                getPresenter().getSearchList(keyWord, page = 0, pageSize);
            }
        });
        deleteView = findViewById(R.id.delete);
        // Clearing the text fires the watcher, which hides the results and shows the history
        // again; changeViewState(true) first removes any no-results panel.
        deleteView.setOnClickListener(v -> {
            changeViewState(true);
            page = 0;
            search_ed.setText("");
            search_ed.requestFocus();
        });
        scrollView = findViewById(R.id.scroll_view);
        // The screen starts with the content visible and the no-results panel hidden.
        scrollView.setVisibility(View.VISIBLE);
        underReviewLinear = findViewById(R.id.under_review_linear);
        underReviewLinear.setVisibility(View.GONE);
    }

    private GridLayoutManager gridLayoutManager;
    private ImageView mIvMenu;
    private FrameLayout mViewNum;

    private void initSearchResultAdapter() {
        // The adapter also gets the presenter; whenever searchResultList is replaced, the adapter
        // receives the new list through addList.
        searchResultAdapter = new SearchDetailAdapter(searchResultList, mActivity, getPresenter());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // No suggestion request after the screen is gone.
        countTimer.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (searchResultAdapter != null) {
            // Pushes the current list back into the adapter each time the screen returns to the
            // front.
            searchResultAdapter.addList(searchResultList);
        }
    }

    /**
     * 二次输入时联动搜索
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        @Override
        public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any edit clears isSearch, so suggestions may be shown again for the new text.
            isSearch = false;
            String keyValue = s.toString().trim();
            // Empty text shows the cart button in place of the search button; the delete icon is
            // made INVISIBLE, so it keeps its space.
            if (StringUtil.isEmpty(keyValue)) {
                search_action.setVisibility(View.GONE);
                mViewNum.setVisibility(View.VISIBLE);
                deleteView.setVisibility(View.INVISIBLE);
            } else {
                search_action.setVisibility(View.VISIBLE);
                mViewNum.setVisibility(View.GONE);
                deleteView.setVisibility(View.VISIBLE);
            }
            if (keyValue.length() > 0) {
                // The timer is started only when idle; edits made while a countdown is pending are
                // picked up when it sends its request.
                if (0 >= time) {
                    countTimer.start();
                }
            } else {
                // With no text, suggestions and results are hidden and the history block is shown.
                edit_search_action_recycler.setVisibility(View.GONE);
                mRefreshLayout.setVisibility(View.GONE);
                all_search_history_linear.setVisibility(View.VISIBLE);
            }
        }
    };

    private void initSearchActionAdapter() {
        edit_search_action_adapter = new RecyclerViewNotHeadFootAdapter<SearchWordBean>(editSearchActionList, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_search_action, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.setText(R.id.keywork_tv, editSearchActionList.get(position).getWord());
            }
        };

        edit_search_action_adapter.setOnItemClickListener((View v, int position) -> {
            String keyWord = editSearchActionList.get(position).getWord();
            // Setting the text fires the watcher, which clears isSearch and may start the timer.
            // When results arrive, isSearch is set again, so a suggestion answer coming after that
            // is dropped.
            search_ed.setText(KtStringUtils.isBank(keyWord));
            getPresenter().getSearchList(keyWord, page = 0, pageSize);
        });
    }

    private void initHistoryAdapter() {
        // The adapter shares the history list, which queryAllHistory clears and refills in place.
        historyAdapter = new SearchHistoryAdapter(this, history, mActivity);

        historyAdapter.setOnItemClickListener((View v, int position) -> {
            SearchHistoryList item = history.get(position);
            if (item != null) {
                String keyWord = item.getKeyWord();
                // The search is requested before the text is set; the keyword saved to history is
                // read from search_ed when the results arrive.
                getPresenter().getSearchList(keyWord, page = 0, pageSize);
                search_ed.setText(keyWord);
            }
        });
    }

    @Override
    protected void initData() {
        // History and hot words are loaded once, when the screen opens.
        getPresenter().queryAllHistory();
        getPresenter().getHotSearch();
        // Labels can be clicked, but none stays selected.
        labelsView.setSelectType(LabelsView.SelectType.NONE);
        labelsView.setOnLabelClickListener((TextView label, Object data, int position) -> {
            if (data == null) {
                return;
            }
            // The label text and the search keyword both come from getName.
            String keyWord = ((SearchWordBean) data).getName();
            getPresenter().getSearchList(keyWord, page = 0, pageSize);
            search_ed.setText(keyWord);
        });
        // Shows the cached cart count, or 0 if none was saved, until addCartSuccess updates it.
        int cartNumber = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
        card_num_ima.setText(KtStringUtils.isBank(cartNumber));
    }

    private void saveCartNum(int shopCartNum) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", shopCartNum);
        card_num_ima.setText(KtStringUtils.isBank(shopCartNum));
        // Other screens listening on RxBus for HomeCardNumRefresh update their cart count as well.
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    /**
     * True while search results are shown. getHeadData(true) sets it, any text edit clears it, and
     * getAssociatedSearch uses it to drop suggestion answers that arrive late.
     */
    private boolean isSearch = false;

    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter(mActivity);
    }

    @Override
    public void getAssociatedSearchFail() {

    }

    @Override
    public void getHotSearch(List<SearchWordBean> hotList) {
        // Labels are appended to hotWords and never cleared. Calling this twice would duplicate
        // the hot labels.
        if (hotList == null) {
            hot_search_linear.setVisibility(View.GONE);
        } else {
            hot_search_linear.setVisibility(View.VISIBLE);
            for (int i = 0; i < hotList.size(); i++) {
                SearchWordBean item = hotList.get(i);
                // Null entries in the answer are skipped.
                if (item != null) {
                    hotWords.add(new SearchWordBean(item.getWord(), 1));
                }
            }
            // The label text provider reads getName from each bean.
            labelsView.setLabels(hotWords, (v, position, data) -> ((SearchWordBean) data).getName());
        }
    }

    @Override
    public void getSearchList(SearchListResponse result) {
        /*单列模式*/
        if(gridLayoutManager != null){
            mListItem.setBackgroundColor(0xFFFFFFFF);
            gridLayoutManager.setSpanCount(1);
            // Rows already shown go back to the single-column layout too.
            for (SearchListBean item : searchResultList) {
                item.set_flag(-1);
            }
        }
        mIvMenu.setVisibility(View.VISIBLE);
        mIvMenu.setImageResource(R.drawable.icon_search_gird_menu);
        // Switches to the result view and stops the refresh and load-more animations before the
        // data is applied, even when result is null.
        getHeadData(true);

        if (result != null) {
            String keyWord = search_ed.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                getPresenter().saveSearch(keyWord);
            }
            setSearchData(result.getSkuList());
        } else {
            // A null result on page 0 shows the no-results panel; on a later page, the rows
            // already shown stay.
            if (page == 0) {
                changeViewState(false);
            }
        }
    }

    private void setSearchData(List<SearchListBean> data) {
        // An empty or null answer shows the no-results panel only on the first page, so an empty
        // load-more keeps the earlier rows. With pageSize 50, page 2 appends its rows after the
        // 100 already shown.
        if (data != null && data.size() > 0) {
            changeViewState(true);
            if (page > 0) {
                searchResultList.addAll(data);
            } else {
                // Page 0 adopts the returned list itself as the new list, which drops the earlier
                // rows.
                searchResultList = data;
            }
            // The merged rows pass through SkuListRemoveDisEnable.removeDisEnable2. Its result
            // becomes searchResultList and is handed to the adapter.
            searchResultList = SkuListRemoveDisEnable.removeDisEnable2(searchResultList);
            searchResultAdapter.addList(searchResultList);
        } else {
            if (page == 0) {
                changeViewState(false);
            }
        }
    }

    @Override
    public void getKaSearchList(SearchListResponse result) {
        // Same flow as getSearchList, but the rows come from getContent and the column mode is
        // left as it is.
        getHeadData(true);
        if (result != null) {
            String keyWord = search_ed.getText().toString().trim();
            if (!TextUtils.isEmpty(keyWord)) {
                getPresenter().saveSearch(keyWord);
            }
            setSearchData(result.getContent());
        } else {
            if (page == 0) {
                changeViewState(false);
            }
        }
    }

    /**
     * With true, shows the result list and hides suggestions and history. With false, it prepares
     * the screen for suggestions, unless results are showing; in that case it returns false so
     * getAssociatedSearch stops.
     */
    private synchronized boolean getHeadData(boolean isSearchData) {
        if (isSearchData) {
            isSearch = true;
            search_action.setVisibility(View.GONE);
            mViewNum.setVisibility(View.VISIBLE);
            search_ed.clearFocus();
            edit_search_action_recycler.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.VISIBLE);
            all_search_history_linear.setVisibility(View.GONE);
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
            if (isRefresh) {
                page = 0;
            }
        } else {
            if (isSearch) {
                return false;
            }
            all_search_history_linear.setVisibility(View.GONE);
            mRefreshLayout.setVisibility(View.GONE);
            underReviewLinear.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    @Override
    public void deleteKeyWord() {
        // Reloads the history after a single keyword has been deleted.
        getPresenter().queryAllHistory();
    }

    @Override
    public void queryAllHistory(List<SearchHistoryList> result) {
        // An empty or null answer hides the history section without clearing the list it holds.
        if (result != null && result.size() > 0) {
            search_history_linear.setVisibility(View.VISIBLE);
            history.clear();
            history.addAll(result);
            historyAdapter.addList(history);
        } else {
            search_history_linear.setVisibility(View.GONE);
        }
    }

    @Override
    public void deleteAllHistory() {
        search_history_linear.setVisibility(View.GONE);
    }

    @Override
    public void getAssociatedSearch(List<SearchWordBean> result) {
        // A suggestion answer that arrives after results are shown is ignored.
        if (getHeadData(false) == false) {
            return;
        }
        if (result != null && result.size() > 0) {
            edit_search_action_recycler.setVisibility(View.VISIBLE);
            editSearchActionList.clear();
            editSearchActionList.addAll(result);
            edit_search_action_adapter.addList(editSearchActionList);
        } else {
            // With no suggestions, the history block is shown again.
            all_search_history_linear.setVisibility(View.VISIBLE);
            edit_search_action_recycler.setVisibility(View.GONE);

        }
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum result) {
        // A null result still saves and shows 0 as the cart count.
        int shopCartNum = 0;
        if (result != null) {
            /*刷新购物车数量和buy状态*/
            shopCartNum = result.getQuantity();
            refreshData(result.getOrderItems());
        }
        saveCartNum(shopCartNum);
        ToastUtil.showShortToast("添加购物车成功");
    }

    private void refreshData(List<OrderItemBean> orderItems) {
        // The result adapter gets the cart's order items to update its rows.
        searchResultAdapter.setDetailNum(orderItems);
    }

    private void changeViewState(boolean isHaveData) {
        // The two panels are swapped together: either the scroll view content or the no-results
        // panel is visible.
        if (isHaveData) {
            scrollView.setVisibility(View.VISIBLE);
            underReviewLinear.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.GONE);
            underReviewLinear.setVisibility(View.VISIBLE);
        }
    }

}
