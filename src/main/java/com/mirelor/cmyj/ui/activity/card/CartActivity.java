/*
 * Shows the signed-in user's shopping cart, lets them pick lines, change quantities, delete lines
 * and go to checkout. The presenter answers each request through the CartView callbacks, and each
 * answer rebuilds listBean, the row views and the totals. Selection is kept across reloads in
 * unselectedItems, keyed by item id, and both the totals and the select-all icon are worked out
 * from that map. Checkout runs as a chain: a local check for expired spikes, then
 * activeRestaurantList, then orderStockOut, then orderStrockOut, which opens the order screen. A
 * quantity change locks its stepper until updateCartSuccess or updateCartFail unlocks it.
 */
package com.mirelor.cmyj.ui.activity.card;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.event.HomeCardNumRefresh;
import com.mirelor.cmyj.event.HomeRefresh;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.CartInventoryProductOutInfo;
import com.mirelor.cmyj.ui.activity.card.api.bean.CombinationBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderSrockOutResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.ShoppingListResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.SkuBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.SpikeItemBean;
import com.mirelor.cmyj.ui.activity.card.mvp.CarPresenter;
import com.mirelor.cmyj.ui.activity.card.mvp.CartView;
import com.mirelor.cmyj.ui.activity.detail.MiaoProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.detail.ProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.order.confirm.ConfirmOrderActivity;
import com.mirelor.cmyj.ui.fragment.home.api.bean.HomeBena;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.mirelor.cmyj.weight.AddSubUtils;
import com.mirelor.cmyj.weight.dlg.NumInputDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.Arith;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.date.CountDownTimer;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.dialog.BlockConfirmDialog;
import net.lll0.base.wight.dialog.NewConfirmDialog;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.disposables.Disposable;

/**
 * Used both as the screen and as the presenter's CartView, so presenter results come back into the
 * callback methods below.
 */
public class CartActivity extends BaseMvpActivity<CartView, CarPresenter> implements CartView {
    private RecyclerViewNotHeadFootAdapter adapter;
    private ImageView mNormalCb;
    private TextView mPriductionNum;
    private TextView mMoneyTv;
    private TextView mJiesuanTv;
    private NewConfirmDialog confirmDialog = null;
    private NewConfirmDialog deleteConfirmDialog = null;

    BlockConfirmDialog blockConfirmDialog;
    Activity mActivity;

    /**
     * Holds the rows the adapter binds. Each cart reload replaces it with the server's list, and
     * adapter.addList is then called again so the adapter sees the new list.
     */
    List<OrderItemBean> listBean = new ArrayList<>();
    /**
     * Holds the unselected cart lines by id, so a line's checkbox state survives reloads. An id
     * that is missing from the map means the line is selected. The totals, the select-all icon and
     * the reload merge all read this map.
     */
    Map<Integer, OrderItemBean> unselectedItems = new HashMap<>();
    private double money = 0;
    /**
     * Is true only until the first cart response is handled. That first response selects every
     * line and empties unselectedItems.
     */
    private boolean isFirstLoading = true;
    private boolean isAllCheck = false;
    private TextView tvQugg;
    private TitleBar mTitle;
    private RecyclerView mCartExpandablelistview;
    private List<ActiveRestaurantListResponse> userAddress;
    /**
     * Is the RxBus subscription made in initRxBus and disposed in onDestroy.
     */
    private Disposable homeRefresh;

    @Override
    protected int getLayoutId() {
        // mActivity is set before the subscription, and initView, the adapter, the dialogs and
        // createPresenter all read it.
        mActivity = this;
        initRxBus();
        return R.layout.fragment_car;
    }

    private void initRxBus() {
        // Each HomeBena event re-runs initData, which logs in again and builds a new refresh
        // timer; the subscription ends in onDestroy.
        homeRefresh = RxBus.getInstance().toObservable(HomeBena.class).subscribe(homeBena -> initData());
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("购物车");
        mTitle.setLeftClickFinish(mActivity);

        mTitle.setRightTextButton("删除", view -> {
            // Collects the ids of the selected lines when Delete is tapped. The confirm lambda
            // keeps this list, so selection changes made while the dialog is open are not sent.
            List<Integer> list = new ArrayList<>();
            for (OrderItemBean item : listBean) {
                if(item.isSelect()) {
                    list.add(item.getId());
                }
            }
            deleteConfirmDialog = new NewConfirmDialog(mActivity, "删除商品", "确定删除选中的商品吗？", "再想想", "确定",
                    v -> {
                        if (deleteConfirmDialog != null) deleteConfirmDialog.dismiss();
                    },
                    v1 -> {
                        getPresenter().deleteShoppingCarList(list);
                        if (deleteConfirmDialog != null) deleteConfirmDialog.dismiss();
                    });
            // Nothing is selected, so the dialog stays hidden and nothing is deleted.
            if (list.size() > 0) deleteConfirmDialog.show();
        });

        mCartExpandablelistview = findViewById(R.id.cart_expandablelistview);
        mNormalCb = findViewById(R.id.packger_cb);

        packgerLinear = findViewById(R.id.packger_linear);
        mPriductionNum = findViewById(R.id.priduction_num);
        mMoneyTv = findViewById(R.id.money_tv);
        mJiesuanTv = findViewById(R.id.jiesuan_tv);

        initOnClickListener();

        initAdapter();

        mCartExpandablelistview.setLayoutManager(new LinearLayoutManager(mActivity));
        mCartExpandablelistview.setAdapter(adapter);

        tvQugg = findViewById(R.id.tv_cart_qugg);
        //去逛逛
        tvQugg.setOnClickListener(v -> {
            MyLog.e("跳转回主页面");
            // Tab index 0 is posted before MainActivity starts, so a listener on the main screen
            // can switch its tab.
            HomeRefresh bean = new HomeRefresh();
            bean.setTabindex(0);
            RxBus.getInstance().post(bean);
            Intent intent = new Intent(mActivity, MainActivity.class);
            mActivity.startActivity(intent);
        });
        vNoConent = findViewById(R.id.not_content);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次界面有更新
        getPresenter().getShoppingCarList();
        // 获取购物车提示
        getPresenter().getCartTips();
    }

    @Override
    public void onGetCartTips(String tips) {
        try {
            // The tip text comes as a JSON object. A missing or empty cartTip field shows the
            // default sentence. Malformed JSON only prints the stack trace and leaves the label
            // unchanged.
            JSONObject jsStr = new JSONObject(tips);
            String cartTip = jsStr.optString("cartTip");
            TextView mTvTips = findViewById(R.id.tv_cart_tips);
            if (!TextUtils.isEmpty(cartTip)) {
                mTvTips.setText(cartTip);
            } else {
                mTvTips.setText("购物遇到任何问题都可以与专属销售联系");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private LinearLayout packgerLinear;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 triggers a reload. initData logs in again and replaces the refresh
        // timer.
        if (resultCode == 1002) {
            //直接刷新
            initData();
        }
    }

    private void initAdapter() {
        // Binds one row per OrderItemBean. Every bind resets the stepper limits and hidden labels,
        // then applies that line's inventory, spike or combination data, because recycled row
        // views still carry the previous line's values.
        adapter = new RecyclerViewNotHeadFootAdapter<OrderItemBean>(listBean, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.cart_list_child_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(final RecyclerViewHolder holder, final int position) {
                MyLog.e("更新列表项" + position);
                final OrderItemBean dataBean = listBean.get(position);
                if (dataBean == null) return;
                TextView mPackgeUnitTv = holder.getTextView(R.id.packge_unit_tv);
                TextView mPackgeMoneyTv = holder.getTextView(R.id.packge_money_tv);
                TextView mItemMiaoContent = holder.getTextView(R.id.item_miao_content);
                TextView item_xian_content = holder.getTextView(R.id.item_xian_content);
                TextView mNameTv = holder.getTextView(R.id.name_tv);
                ImageView mItemChlidImage = holder.getImageView(R.id.item_chlid_image);
                CheckBox mItemChlidCheck = holder.getView(R.id.item_chlid_check);
                TextView mProductionTotalTv = holder.getTextView(R.id.production_total_tv);
                AddSubUtils mAddSub = holder.getView(R.id.add_sub_2);
                mAddSub.setPosition(position);

                // The stepper starts at 10000 as its cap. Stock data below may lower it.
                mAddSub.setBuyMax(10000);
                mAddSub.setInventory(10000);
                item_xian_content.setVisibility(View.GONE);             //限购隐藏
                mProductionTotalTv.setVisibility(View.GONE);            //小计隐藏
                mItemMiaoContent.setVisibility(View.GONE);              //秒杀默认隐藏

                SpikeItemBean spikeItem = dataBean.getSpikeItem();
                if (spikeItem == null) {            //非秒杀商品按库存限制加减
                    InventoryProductInfo inventoryProductInfo = dataBean.getInventoryProductInfo();
                    if (inventoryProductInfo != null) {
                        if (dataBean.isBundle()) {
                            if (inventoryProductInfo.getBundleBalNum() != null) {
                                // A bundle line is capped by bundle balance and a single line by
                                // plain balance. A negative balance is treated as 0, so for
                                // example -3 gives 0.
                                mAddSub.setBuyMax(inventoryProductInfo.getBundleBalNum() >= 0 ? inventoryProductInfo.getBundleBalNum() : 0);
                                mAddSub.setInventory(inventoryProductInfo.getBundleBalNum() >= 0 ? inventoryProductInfo.getBundleBalNum() : 0);
                            }
                        } else {
                            if (inventoryProductInfo.getBalNum() != null) {
                                mAddSub.setBuyMax(inventoryProductInfo.getBalNum() >= 0 ? inventoryProductInfo.getBalNum() : 0);
                                mAddSub.setInventory(inventoryProductInfo.getBalNum() >= 0 ? inventoryProductInfo.getBalNum() : 0);
                            }
                        }
                    }
                }

                //如果有组合则按照组合，否则按照单个商品bean
                CombinationBean combination = dataBean.getCombination();
                // A combination row shows the combination's total price, name, image and quantity,
                // and it has no unit text.
                if(combination != null) {
                    mPackgeMoneyTv.setText("¥ " + StringUtil.formatZero(combination.getTotalPrice()));
                    mPackgeUnitTv.setText("");
                    mAddSub.setEtInput(false, combination.getQuantity() + "");
                    ImageLoaderProxy.getInstance().displayImage(mActivity, combination.getMediaUrl(), mItemChlidImage);
                    mNameTv.setText(KtStringUtils.isBank(combination.getComProName()));
                } else {
                    SkuBean sku = dataBean.getSku();
                    if(sku != null) {
                        List<String> mediaFileUrls = sku.getMediaFileUrls();
                        if(mediaFileUrls != null && mediaFileUrls.size() > 0) {
                            ImageLoaderProxy.getInstance().displayImage(mActivity, mediaFileUrls.get(0), mItemChlidImage);
                        }
                        mNameTv.setText(KtStringUtils.isBank(sku.getName()));
                    }
                    SpikeItemBean spike = dataBean.getSpikeItem();
                    if(spike != null) {
                        mItemMiaoContent.setVisibility(View.VISIBLE);
                        if("2".equals(spike.getSpikeActiveStatus())) {
                            mProductionTotalTv.setVisibility(View.GONE);
                            if (spike.getPerMaxNum() > 0) {//每人限购几件
                                // A spike in status "2" with a per-person limit allows perMaxNum
                                // minus cusNum more. For example 5 minus 2 gives 3, while 5 minus
                                // 7 gives -2, which becomes 0.
                                int i = spike.getPerMaxNum() - spike.getCusNum();
                                mAddSub.setBuyMax(Math.max(i, 0));
                                mAddSub.setInventory(Math.max(i, 0));
                            } else {
                                // Without a per-person limit, the cap is the spike's num minus
                                // cusNum. For example 100 minus 30 gives 70.
                                int i = spike.getNum() - spike.getCusNum();
                                mAddSub.setBuyMax(Math.max(i, 0));
                                mAddSub.setInventory(Math.max(i, 0));
                            }
                        }else {
                            mProductionTotalTv.setVisibility(View.VISIBLE);
                        }
                    }
                    mPackgeMoneyTv.setText("¥ " + StringUtil.formatZero(dataBean.getPrice()));
                    mPackgeUnitTv.setText("/" + KtStringUtils.isBank(dataBean.getUnit()));
                    mAddSub.setEtInput(false, dataBean.getQuantity() + "");
                }

                //未选中的加入集合，便于计算商品价格
                boolean select = dataBean.isSelect();
                // Brings unselectedItems in line with the bean's own flag each time the row is
                // bound.
                if(!select)unselectedItems.put(dataBean.getId(),dataBean);
                else unselectedItems.remove(dataBean.getId());
                // The old listener is removed before setChecked. Otherwise the recycled listener
                // would fire with the previous row's bean and position.
                mItemChlidCheck.setOnCheckedChangeListener(null);
                mItemChlidCheck.setChecked(select);
                mAddSub.setTextOnclickListener(new AddSubUtils.InterfaceTextOnclickListener() {
                    @Override
                    public void setTextOnclickListener(String text) {
                        NumInputDialog dialog = new NumInputDialog(mActivity, text, new NumInputDialog.InputNumLiener() {
                            @Override
                            public void set(boolean isSetting, String text) {
                                if (StringUtil.isBlank(text)) return;
                                //与当前数量相同则不处理
                                if (Integer.parseInt(text) == dataBean.getQuantity()) return;
                                //购买数量
                                if (isSetting) mAddSub.setEtInput(true, text);
                            }
                        });
                        dialog.show();
                    }
                });
                mAddSub.setOnChangeValueListener(new AddSubUtils.InterfaceOnChangeValueListener() {
                    @Override
                    public void onChangeValueListener(int quantity, int pos) {
                        // The stepper reports every value change. An unchanged quantity sends no
                        // request.
                        if (quantity == dataBean.getQuantity()) return;
                        // getAddShoppingCardBean returns null when the item has no SKU; nothing is
                        // sent then, and the stepper shows the stored quantity again.
                        AddShoppingCardBean bean = getAddShoppingCardBean(dataBean, quantity);
                        if (bean == null) {
                            mAddSub.setEtInput(false, dataBean.getQuantity() + "");
                            return;
                        }
                        bean.setPos(pos);
                        List<AddShoppingCardBean> list= new ArrayList<>();
                        list.add(bean);
                        // The stepper is remembered so updateCartSuccess or updateCartFail can
                        // unlock it. Only one stepper is tracked at a time.
                        usingAddSub = mAddSub;
                        usingAddSub.inOperating();
                        newSingleQuantity = quantity;
                        getPresenter().updateShoppingCard(list);
                    }
                });
                //单个选择
                mItemChlidCheck.setOnCheckedChangeListener((compoundButton, isSelect) -> {
                    Integer key = dataBean.getId();
                    if(!isSelect)unselectedItems.put(key,dataBean);
                    else unselectedItems.remove(key);
                    // Writes the flag back to the list entry, then recomputes the select-all icon
                    // and the total.
                    listBean.get(position).setSelect(isSelect);
                    isAllCheck();
                    jisuanMoney();
                });
            }
        };
        // A row tap opens product detail. Lines without a SKU ignore taps.
        adapter.setOnItemClickListener((view, position) -> {
            OrderItemBean bean = listBean.get(position);
            SkuBean sku = bean.getSku();
            if(sku == null) return;
            boolean isMiao = false;
            long spikeItemId = -1;
            Intent intent = new Intent();
            SpikeItemBean spike = bean.getSpikeItem();
            if(spike != null) {
                intent.setClass(mActivity, MiaoProductionDetailActivity.class);
                isMiao = true;
                intent.putExtra("isStart",true);
                spikeItemId = spike.getId();
            }
            // A spike line with a positive id opens the spike detail screen and passes the spike
            // id as "skuID". Any other line opens normal detail with the SKU id, and isSingeSpike
            // is true when the line is not a bundle.
            if(isMiao && spikeItemId > 0) {
                intent.setClass(mActivity,MiaoProductionDetailActivity.class);
                intent.putExtra("skuID", String.valueOf(spikeItemId));
                intent.putExtra("isStart",true);
            }else {
                intent.setClass(mActivity,ProductionDetailActivity.class);
                intent.putExtra("skuID",String.valueOf(sku.getId()));
                intent.putExtra("isSingeSpike", !bean.isBundle());
            }
            startActivity(intent);
        });
    }

    private void showPop(String msg) {
        // Shows a one-button dialog whose button closes it.
        blockConfirmDialog = new BlockConfirmDialog(mActivity, msg, "知道了", v -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * 结算按钮与全选按钮的点击事件，结算时选中的秒杀商品活动已过期则提示
     */
    private void initOnClickListener() {
        // A selected spike line whose status is not "2" counts as expired. Its combination name,
        // or failing that its SKU name, is added to the message.
        mJiesuanTv.setOnClickListener(v -> {
            StringBuffer sb = new StringBuffer();
            sb.append("以下活动信息已经过期\n");
            int selectNum = 0;
            boolean isContin = false;
            for (OrderItemBean bean : listBean) {
                if(!bean.isSelect()) continue;
                selectNum++;
                SpikeItemBean spikeItem = bean.getSpikeItem();
                if(spikeItem != null) {
                    if(!"2".equals(spikeItem.getSpikeActiveStatus())) {
                        String name = "";
                        CombinationBean combination = bean.getCombination();
                        if(combination != null) {
                            name = combination.getComProName();
                        }else {
                            SkuBean sku = bean.getSku();
                            if(sku != null) name = sku.getName();
                        }
                        sb.append(name).append("\n");
                        isContin = true;
                    }
                }
            }
            // Checkout stops at the message when any selected spike has expired. It goes on only
            // when at least one line is selected.
            if(isContin) {
                confirmDialog = null;
                confirmDialog = new NewConfirmDialog(mActivity, "提示", sb.toString(), "", "确定", v1 -> confirmDialog.dismiss(), v12 -> confirmDialog.dismiss());
                confirmDialog.show();
                return;
            }
            if(selectNum>0){
                checkOut();
            }else {
                ToastUtil.showShortToast("请选择结算的商品");
            }
        });

        // Toggles select-all. Deselect puts every line in unselectedItems, and select empties the
        // map. Rows are then rebound, the total recomputed and the icon switched.
        packgerLinear.setOnClickListener(view -> {
            if (isAllCheck) {
                isAllCheck = false;
                for (OrderItemBean item : listBean) {
                    item.setSelect(false);
                    unselectedItems.put(item.getId(),item);
                }
            } else {
                isAllCheck = true;
                unselectedItems.clear();
                for (OrderItemBean item : listBean) {
                    item.setSelect(true);
                }
            }
            adapter.addList(listBean);
            jisuanMoney();
            changeCheck(isAllCheck);
        });
    }

    private void changeCheck(boolean isAllSelected){
        // Keeps the isAllCheck field in step with the icon, so the next select-all tap toggles
        // from the state being shown.
        isAllCheck = isAllSelected;
        if (isAllSelected) {
            mNormalCb.setImageResource(R.mipmap.icon_select);
        } else {
            mNormalCb.setImageResource(R.mipmap.icon_un_select);
        }
    }

    private void checkOut() {
        // isLogin becomes true only when the presenter calls loginStatus. Until then checkout
        // shows the expired-login toast.
        if(isLogin) {
            getPresenter().activeRestaurantList();
        }else {
            ToastUtil.showShortToast("登录信息过期请重新登录");
        }
    }

    /**
     * 计算选中商品的价格
     */
    final void jisuanMoney() {
        // Adds up the lines whose id is not in unselectedItems, so the total follows that map
        // rather than each bean's flag. A combination line uses its totalPrice and quantity, and
        // other lines use the bean's price and quantity.
        if (listBean == null) return;
        money = 0;
        int selectNum = 0;
        for (OrderItemBean bean : listBean) {
            if(unselectedItems.containsKey(bean.getId()))continue;
            CombinationBean combination = bean.getCombination();
            // For example, with three lines and one id in unselectedItems, two lines are summed
            // and selectNum is 2.
            if(combination != null) {
                money = Arith.add(money, Arith.mul(combination.getTotalPrice(),combination.getQuantity()));//组合商品总价
            }else {
                money = Arith.add(money, Arith.mul(bean.getPrice(),bean.getQuantity()));
            }
            selectNum++;
        }
        mMoneyTv.setText(String.format("¥ %s", StringUtil.formatZero(money)));
        mPriductionNum.setText(String.format("共计%s件商品", selectNum));
    }

    private View vNoConent;

    @Override
    protected void initData() {
        // Login runs first. Its result sets isLogin through loginStatus.
        getPresenter().login();

        // The timer is built here but not started. updateCartSuccess starts it, and each tick asks
        // for the cart list again.
        countTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getPresenter().getShoppingCarList();
            }

            @Override
            public void onFinish() {
            }
        };
    }

    @Override
    public void getError(String msg) {//刷新列表并提示错误
        // Rebinds the current rows, so a stepper that changed on screen goes back to the stored
        // quantity.
        adapter.addList(listBean);
        ToastUtil.showShortToast(msg);
    }

    @Override
    public CarPresenter createPresenter() {
        return new CarPresenter(mActivity);
    }

    @Override
    public void getShoppingCarList(ShoppingListResponse shopping) {
        MyLog.e("Shopping cart: " + new Gson().toJson(shopping));
        // A null response shows the empty view, greys out and disables checkout, and clears
        // select-all. listBean, the totals and the saved count stay as they were.
        if (shopping == null) {//没有任何数据，空列表
            vNoConent.setVisibility(View.VISIBLE);
            mJiesuanTv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
            mCartExpandablelistview.setVisibility(View.GONE);
            mJiesuanTv.setEnabled(false);
            changeCheck(false);
            return;
        }
        List<OrderItemBean> orderItems = shopping.getOrderItems();
        if (orderItems != null && !orderItems.isEmpty()) {//购物车有商品数据
            vNoConent.setVisibility(View.GONE);
            mJiesuanTv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
            mJiesuanTv.setEnabled(true);
            changeCheck(true);
            mCartExpandablelistview.setVisibility(View.VISIBLE);

            // The ids in unselectedItems decide each line's flag. The flags in the response are
            // ignored, so lines that are new since the last load come in selected.
            if(isFirstLoading) {//第一次加载，所有都是选中的
                unselectedItems.clear();
                for (OrderItemBean item : orderItems) {
                    item.setSelect(true);
                }
            }
            //在unselectedItems添加了未选中的bean，不考虑bean在unselectedItems存在的本身选中情况
            for (OrderItemBean item : orderItems) {
                if(unselectedItems.containsKey(item.getId())) {//保留原来的选中状态
                    item.setSelect(false);
                    unselectedItems.put(item.getId(),item);
                }else {
                    item.setSelect(true);//默认选中
                }
            }
            listBean = orderItems;
            adapter.addList(listBean);
        } else {
            //购物车没有商品数据
            vNoConent.setVisibility(View.VISIBLE);
            // An empty or missing item list disables checkout and uses the _2 background instead
            // of the grey one used for a null response.
            mJiesuanTv.setBackgroundResource(R.drawable.shape_auto_end_semicircle_2);
            mJiesuanTv.setEnabled(false);
            changeCheck(false);
            mCartExpandablelistview.setVisibility(View.GONE);
            listBean = orderItems != null ? orderItems : new ArrayList<>();
        }
        //第一次加载，所有都是选中的置标记为false
        isFirstLoading = false;
        // Saves the server's cart quantity for the badge and tells other screens to refresh it.
        saveCartNum(shopping.getQuantity());

        // Totals and the select-all state are recomputed from the merged list on every path except
        // a null response.
        jisuanMoney();
        isAllCheck();
    }

    /**
     * 刷新全选按钮的真假
     */
    final void isAllCheck() {
        // An empty list always shows select-all as off.
        if (listBean.size() == 0) {//当列表没有数据的时候
            changeCheck(false);
        } else {
            // Starts from the line count and subtracts each line found in unselectedItems, also
            // clearing that line's flag. For example, three lines with one unselected give 2,
            // which differs from 3, so the icon shows off.
            int realSelectNum = listBean.size();
            for (OrderItemBean item : listBean) {
                if(unselectedItems.containsKey(item.getId())){
                    item.setSelect(false);
                    realSelectNum--;
                }
            }
            if(realSelectNum == listBean.size()) changeCheck(true);
            else changeCheck(false);
        }
    }

    /**
     * 购物车商品数量的展示
     * @param num
     */
    private void saveCartNum(int num) {
         // The count is stored under "cart_tip", and a HomeCardNumRefresh event tells listeners to
         // reread it.
         SimplePreference.getPreference(mActivity).saveInt("cart_tip",num);
         RxBus.getInstance().post(new HomeCardNumRefresh());
    }

    private CountDownTimer countTimer;
    AddSubUtils usingAddSub;
    int newSingleQuantity;
    /**
     * Maps a row position to a quantity that updateCartSuccess shows on the stepper when that
     * position has an entry.
     */
    private Map<Integer/*pos*/, Integer/*newQuantity*/> newQuantityMap = new HashMap<>();

    @Override
    public void updateCartSuccess(int num, int pos) {
        // Unlocks the stepper that was locked by the change request.
        usingAddSub.notInOperating();
        MyLog.e(String.format("购物车商品总数：%d , pos=%d",num,pos));
        if(newQuantityMap.containsKey(pos)) {
            Integer newQuantity = newQuantityMap.get(pos);
            if(newQuantity != null)
                usingAddSub.setEtInput(false, String.valueOf(newQuantity));
        }
        // Restarts the refresh timer after each successful change, so the ticks reload the cart
        // with the server's totals.
        if (countTimer != null) {
            countTimer.onFinish();
            countTimer.start();
        }
    }
    @Override
    public void notLoginStatus() {
        // A logged-out state empties the cart view and stores a count of 0.
        listBean.clear();
        adapter.addList(listBean);
        saveCartNum(listBean.size());
    }

    /**
     * 修改购物车数量失败，重新请求数据，并且恢复原来的数字
     */
    @Override
    public void updateCartFail() {
        // Unlocks the stepper, then reloads the list so the row shows the server's quantity again.
        usingAddSub.notInOperating();
        //修改失败 统计商品数量
        getPresenter().getShoppingCarList();
    }

    /**
     * 清除定时器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer ticks and the HomeBena subscription, so neither reaches the presenter
        // after the screen is gone.
        if (countTimer != null) countTimer.cancel();
        homeRefresh.dispose();
    }

    /**
     * Is set only by loginStatus and read by checkOut.
     */
    private boolean isLogin = false;
    @Override
    public void loginStatus() {
        isLogin = true;
    }

    @Override
    public void activeRestaurantList(List<ActiveRestaurantListResponse> dataBeans) {
        // An empty or null response means the user has no approved address, and checkout stops
        // with a toast. A non-empty response is kept as userAddress for the order screen.
        if (dataBeans != null && dataBeans.size() > 0) {
            userAddress= dataBeans;
            boolean isContin = false;
            StringBuffer sb = new StringBuffer();
            sb.append("以下活动信息已经过期\n");
            List<AddShoppingCardBean> list = new ArrayList<>();
            for (OrderItemBean item : listBean) {
                // Checks for expired spikes again against the current selection, and builds a cart
                // bean with the line's own quantity for each selected line.
                if(!item.isSelect()) continue;
                SpikeItemBean spikeItem = item.getSpikeItem();
                if(spikeItem != null) {
                    if(!"2".equals(spikeItem.getSpikeActiveStatus())) {
                        isContin = true;
                        String name = "";
                        CombinationBean combination = item.getCombination();
                        if(combination != null) {
                            name = combination.getComProName();
                        }else {
                            SkuBean sku = item.getSku();
                            if(sku != null) name = sku.getName();
                        }
                        sb.append(name).append("\n");
                    }
                }
                // Beans are added for expired lines too, but the dialog below returns before they
                // are sent.
                list.add(getAddShoppingCardBean(item,item.getQuantity()));
            }
            if(isContin) {
                confirmDialog = null;
                confirmDialog = new NewConfirmDialog(mActivity, "提示", sb.toString(), "", "确定", v1 -> confirmDialog.dismiss(), v12 -> confirmDialog.dismiss());
                confirmDialog.show();
                return;
            }

            // The stock check is sent only when the selection is not empty.
            if(list.size() > 0) {
                getPresenter().orderStockOut(list);
            }else {
                ToastUtil.showShortToast("没有可结算的商品");
            }
        } else {
            ToastUtil.showShortToast("没有通过审核，不能购物");
        }
    }

    final AddShoppingCardBean getAddShoppingCardBean(OrderItemBean bean, int quantity){
        // Turns a cart line into a request bean. It returns null when the bean or its SKU is
        // missing.
        if(bean == null) return null;
        SkuBean sku = bean.getSku();
        if(sku == null) return null;
        CombinationBean combination = bean.getCombination();
        // A combination line sends the combination id, SKU id and quantity, with no bundle or
        // spike fields.
        if(combination != null) {
            AddShoppingCardBean mAddShoppingCardBean = new AddShoppingCardBean();
            mAddShoppingCardBean.setComProId(combination.getId());
            mAddShoppingCardBean.setSkuId(sku.getId());
            mAddShoppingCardBean.setQuantity(quantity);
            return mAddShoppingCardBean;
        }
        AddShoppingCardBean mAddShoppingCardBean = new AddShoppingCardBean();
        mAddShoppingCardBean.setSkuId(sku.getId());
        // -1 means no spike. A spike line sends its spike id and cart type 2.
        Integer skuSpikeItemId = -1;
        SpikeItemBean spikeItem = bean.getSpikeItem();
        if(spikeItem != null) {
            skuSpikeItemId = spikeItem.getId();
        }
        mAddShoppingCardBean.setBundle(bean.isBundle());
        mAddShoppingCardBean.setQuantity(quantity);
        if(skuSpikeItemId != -1) {//秒杀下单
            mAddShoppingCardBean.setSpikeItemId(skuSpikeItemId);
            mAddShoppingCardBean.setCartSkuType(2);
        }
        return mAddShoppingCardBean;
    }

    @Override
    public void orderStrockOut(List<OrderSrockOutResponse> beans) {
        // Any returned entry means a line can't be fulfilled, so a message is shown and the order
        // screen is not opened.
        if(beans != null && beans.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            StringBuffer buffer1 = new StringBuffer();
            boolean hasRestocking = false;
            boolean hasShortage = false;
            // index runs across both lists, so numbering continues between them. For example, a
            // restocking item A followed by a short item B with balNum 3 comes out as "1.A" under
            // the restocking header and "2.B..." under the shortage header.
            int index = 1;
            for (int i = 0; i < beans.size(); i++) {
                OrderSrockOutResponse item = beans.get(i);
                if(i==0) {
                    buffer.append("以下商品补货中:\n");
                    buffer1.append("以下商品剩余数量不足:\n");
                }
                CartInventoryProductOutInfo info = item.getCartInventoryProductOutInfo();
                // An entry without inventory info goes under restocking. One with info goes under
                // shortage, showing the SKU name, the remaining balance and the unit.
                if(info == null) {
                    buffer.append(index);
                    buffer.append(".");
                    buffer.append(item.getName()).append("\n");
                    hasRestocking = true;
                }else {
                    buffer1.append(index);
                    buffer1.append(".");
                    buffer1.append(String.format("%s剩余%s%s",info.getSkuName(),info.getBalNum(),info.getUnit())).append("\n");
                    hasShortage = true;
                }
                index++;
            }
            String str = "";
            // Each section is used only when it has an entry, and a blank line follows the
            // restocking text.
            if(hasRestocking) str = buffer.append("\n").toString();
            // When both kinds exist, the shortage text follows the restocking text.
            if(hasShortage) str += buffer1.toString();

            confirmDialog = null;
            confirmDialog = new NewConfirmDialog(mActivity, "提示", str, "", "确定", v1 -> confirmDialog.dismiss(), v12 -> confirmDialog.dismiss());
            confirmDialog.show();
            return;
        }
        //没有库存不足的商品
        List<OrderItemBean> tempBean = new ArrayList<>();
        // With no stock problems, the selected lines are passed on.
        for (OrderItemBean bean : listBean) {
            if (!bean.isSelect()) continue;
            // Each selected line is removed from unselectedItems before the order screen opens.
            unselectedItems.remove(bean.getId());
            tempBean.add(bean);
        }
        if(tempBean.size() > 0) {
            Intent intent = new Intent(mActivity, ConfirmOrderActivity.class);
            intent.putParcelableArrayListExtra("shopping", (ArrayList<? extends Parcelable>) tempBean);
            // The selected lines and the approved address list are passed as parcelable extras
            // under "shopping" and "address".
            intent.putParcelableArrayListExtra("address", new ArrayList<>(userAddress));
            startActivity(intent);

        }else {
            ToastUtil.showShortToast("选择付款的商品");
        }
    }
}
