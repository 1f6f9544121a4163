/*
 * Shows the user's frequent-purchase list and a cart-count badge. initData asks OftenUserPresenter
 * for the list on every resume or unhide, and the result arrives in getPurchaseHistoryList, which
 * shows either the empty state or the filled adapter. The title button toggles an edit mode: items
 * are selected through each bean's select flag and deleted in one call, and deleteSuccess then
 * reloads the list. The cart count is cached under cart_tip and kept in step with other screens
 * through HomeCardNumRefresh events on RxBus.
 */
package com.mirelor.cmyj.ui.fragment.car;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.adapter.OftenUserDetailAdapter;
import com.mirelor.cmyj.base.mvp.BaseMvpFragment;
import com.mirelor.cmyj.event.HomeCardNumRefresh;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.card.CartActivity;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.often.mvp.OftenUserPresenter;
import com.mirelor.cmyj.ui.activity.often.mvp.OftenUserView;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.dialog.DeleteConfirmDialog;

import io.reactivex.disposables.Disposable;

/**
 * 常用清单页面
 */
public class OfterUseFragment extends BaseMvpFragment<OftenUserView, OftenUserPresenter> implements OftenUserView {


    private RecyclerView mRecyclerView;
    private LinearLayout mDeleteLinear;
    private CheckBox mItemChlidCheck;
    private TextView mDeleteTv;
    private TextView mCartNum;
    private View mViewNum;
    private OftenUserDetailAdapter adapter;
    private List<SkuListBean> skuList = new ArrayList<>();
    /**
     * These placeholder colours are replaced with resource colours in initView.
     */
    private int white = 0xffffff;
    private int black = 0x333333;
    /**
     * Parity of taps on the edit button: even means the next tap enters edit mode, odd means it
     * leaves.
     */
    int onClickNum = 0;
    private boolean isDelete = false;
    DeleteConfirmDialog deleteConfirmDialog;
    /**
     * Comma-joined ids of the selected items; the confirm lambda sends the ids gathered when the
     * dialog opened.
     */
    String skuIds;
    private TitleBar mTitle;
    private View vNoConent;
    private TextView tvNoContentMsg, tvQugg;
    private String type;
    private Disposable cartNumRefresh;

    /**
     * Subscribes to the bus whenever the layout id is requested (the view is made); the
     * subscription ends in onDestroyView.
     */
    @Override
    protected int getLayoutId() {
        initRxBus();
        return R.layout.activity_often_user;
    }

    /**
     * Both this and onResume reload, so the list and badge are fetched again whenever the fragment
     * becomes visible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * 购物车数量刷新
     */
    private void initRxBus() {
        // The handler reads the count from cart_tip, not from the event, so whoever posts must
        // save the count first, as saveCartNum does.
        cartNumRefresh = RxBus.getInstance().toObservable(HomeCardNumRefresh.class).subscribe(bean -> {
            if (null != mCartNum && null != bean) {
                int number = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
                mCartNum.setText(KtStringUtils.isBank(number));
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the subscription made with the view, so a destroyed view gets no more badge
        // updates.
        cartNumRefresh.dispose();
    }

    @Override
    protected void initView(View view) {
        mViewNum = findViewById(R.id.view_num);
        white = getResources().getColor(R.color.white);
        black = getResources().getColor(R.color.color_FF333333);
        mTitle = findViewById(R.id.title);
        mRecyclerView = findViewById(R.id.recycler_view);
        mDeleteLinear = findViewById(R.id.delete_linear);
        mItemChlidCheck = findViewById(R.id.item_chlid_check);
        mDeleteTv = findViewById(R.id.delete_tv);
        mCartNum = findViewById(R.id.card_num);
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        mViewNum.setOnClickListener(v -> {
            Intent intent = new Intent(mActivity, MainActivity.class);
            intent.putExtra("fragment", 3);
            startActivity(intent);
        });

        mTitle.setLeftSideVisible(View.GONE);
        mTitle.setTitle("常用清单").setRightTextAndBgButton("编辑", v -> {
            // The first tap sees 0 and enters edit mode, leaving 1; the next sees 1 and leaves
            // edit mode, leaving 2. Entering clears every selection and the select-all box, and
            // swaps the badge for the delete bar.
            if (onClickNum % 2 == 0) {
                isDelete = true;
                mItemChlidCheck.setChecked(false);
                refreshListBean(false);
                mDeleteLinear.setVisibility(View.VISIBLE);
                mViewNum.setVisibility(View.GONE);
                mTitle.setRightText("完成");
            } else {
                isDelete = false;
                mDeleteLinear.setVisibility(View.GONE);
                mViewNum.setVisibility(View.VISIBLE);
                mTitle.setRightText("编辑");
            }
            // The adapter gets both the mode and the list after either branch, so rows redraw with
            // or without their check boxes.
            adapter.setDelete(isDelete);
            adapter.addList(skuList);
            onClickNum++;
        });

        // Select-all sets or clears every bean and redraws the list; unchecking it also clears
        // single selections.
        mItemChlidCheck.setOnCheckedChangeListener((v, isCheck) -> {
            refreshListBean(isCheck);
        });

        mDeleteTv.setOnClickListener(v -> {
            StringBuffer skuIdLists = new StringBuffer();
            boolean isFisrt = true;
            // Joins the selected ids in list order with no leading comma; selected ids 12 and 40
            // give "12,40".
            for (int i = 0; i < skuList.size(); i++) {
                SkuListBean bean = skuList.get(i);
                if (bean.isSelect()) {
                    if (!isFisrt) {
                        skuIdLists.append(",");
                    }
                    isFisrt = false;
                    skuIdLists.append(bean.getSkuId());
                }
            }
            skuIds = skuIdLists.toString();
            // With nothing selected, a hint is shown and no dialog opens.
            if (skuIds.length() <= 0) {
                ToastUtil.showShortToast("选择需要删除的商品");
                return;
            }
            deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "删除商品", "确定删除选中的商品吗？", "再想想", "确定", v1 -> {
                if (deleteConfirmDialog != null) deleteConfirmDialog.dismiss();
            }, v1 -> {
                // Deletion runs only on the confirm button; the reload follows in deleteSuccess.
                getPresenter().deletePurchaseHistory(skuIds);
                if (deleteConfirmDialog != null) deleteConfirmDialog.dismiss();
            });
            deleteConfirmDialog.show();
        });

        initTitle();
        // Tapping the badge area opens the cart screen.
        mViewNum.setOnClickListener(v -> startActivity(new Intent(mActivity, CartActivity.class)));
        vNoConent = findViewById(R.id.no_content);
        tvQugg = vNoConent.findViewById(R.id.tv_cart_qugg);
        tvNoContentMsg = findViewById(R.id.tv_no_content_msg);
        tvNoContentMsg.setText("您的常用清单还没有添加商品哦,\n快去添加吧～～");
    }


    /**
     * 初始化标题
     */
    private void initTitle() {
        // The lookup returns 0 when the dimen is missing, which leaves the height at 0. The top
        // margin is the status-bar height plus 26 px, so 72 gives 98 px.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                mTitle.getLayoutParams());
        layoutParams.setMargins(0, statusBarHeight + 26, 0, 0);
        mTitle.setLayoutParams(layoutParams);
    }

    /**
     * Changes the beans in skuList in place, so the adapter and the delete loop see the same
     * select flags.
     */
    private void refreshListBean(boolean isCheck) {
        for (int i = 0; i < skuList.size(); i++) {
            SkuListBean bean = skuList.get(i);
            bean.setSelect(isCheck);
        }
        adapter.addList(skuList);
    }

    /**
     * The cache is written before the event is posted, so subscribers, this fragment included,
     * read the new count.
     */
    private void saveCartNum(int cartNum) {
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", cartNum);
        mCartNum.setText(KtStringUtils.isBank(cartNum));
        RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    private void initAdapter() {
        // Called from initView, so type is still null here.
        adapter = new OftenUserDetailAdapter(skuList, getActivity(), isDelete, getPresenter(), type);
    }

    @Override
    protected void initData() {
        getPresenter().getPurchaseHistoryList();
        // 读取缓存的购物车数量
        int cartNum = SimplePreference.getPreference(mActivity).getInt("cart_tip", 0);
        // A cached zero leaves the badge text as it is.
        if (cartNum > 0) {
            mCartNum.setText(KtStringUtils.isBank(cartNum));
        }
    }

    @Override
    public void getError(String error) {
        ToastUtil.showShortToast(error);
    }

    @Override
    public OftenUserPresenter createPresenter() {
        // The presenter is made before initView, which hands it to the adapter; a later one
        // (view made again) goes to the existing adapter.
        OftenUserPresenter presenter = new OftenUserPresenter(mActivity);
        if (adapter != null) adapter.setPresenter(presenter);
        return presenter;
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum model) {
        // A null model saves 0 and skips the per-row refresh, but the success toast still shows.
        int quantity = 0;
        if (null != model) {
            quantity = model.getQuantity();
            refreshData(model.getOrderItems());
        }
        saveCartNum(quantity);
        ToastUtil.showShortToast("添加购物车成功");
    }

    private void refreshData(List<OrderItemBean> orderItems) {
        adapter.setDetailNum(orderItems);
    }

    @Override
    public void getPurchaseHistoryList(List<SkuListBean> data) {
        // A null or empty list shows the empty state and resets edit mode, the tap parity and the
        // title text, so the next edit tap enters edit mode again.
        if (null == data || data.isEmpty()) {
            mDeleteLinear.setVisibility(View.GONE);
            mTitle.hideRightTextButton();
            mRecyclerView.setVisibility(View.GONE);
            vNoConent.setVisibility(View.VISIBLE);
            // The go-shopping button casts the host to MainActivity, so that tap works only while
            // this fragment sits inside it.
            tvQugg.setOnClickListener(v -> {
                MyLog.e("去逛逛");
                ((MainActivity) mActivity).switchToHome();
            });
            isDelete = false;
            mViewNum.setVisibility(View.VISIBLE);
            mTitle.setRightText("编辑");
            adapter.setDelete(isDelete);
            onClickNum = 0;
            return;
        }
        // For a non-empty list the delete bar follows the current mode, so a reload during editing
        // keeps it shown.
        if (isDelete) {
            mDeleteLinear.setVisibility(View.VISIBLE);
        } else {
            mDeleteLinear.setVisibility(View.GONE);
        }
        mTitle.showRightTextButton();
        mRecyclerView.setVisibility(View.VISIBLE);
        vNoConent.setVisibility(View.GONE);
        // After this, selection and deletion act on the beans from this latest result.
        skuList = data;
        adapter.addList(skuList);
    }

    @Override
    public void deleteSuccess() {
        // After a delete, the list is fetched again from the presenter instead of being trimmed
        // locally.
        getPresenter().getPurchaseHistoryList();
    }

}
