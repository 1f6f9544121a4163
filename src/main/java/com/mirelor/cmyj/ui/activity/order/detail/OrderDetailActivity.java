/*
 * Shows one order's details: the order id from the launching intent drives two presenter requests,
 * and the presenter answers through getDetail and afterDelivery. getDetail fills the deliveryman
 * phone, address, times and action buttons, the money summary and the item list, caching the
 * response and the amount payable in fields that the click handlers read later. Reorder turns the
 * order items into cart requests, evaluation opens a screen for a result that triggers a reload,
 * cancel asks for confirmation before the presenter deletes the order, and pay opens the pay
 * screen. The item list is rebuilt from order items, collapsed combinations and gift rows, then
 * filtered by package id.
 */
package com.mirelor.cmyj.ui.activity.order.detail;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.evaluation.EvaluationActivity;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.AllOrderResponse;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.StatusOrderBean;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.Address;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.Combination;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.CouponOrderItems;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.CouponSku;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.CustomerCoupons;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.OrderDetailResponse;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.OrderPayType;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.Promotions;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.Restaurant;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.detail.SpikeItem;
import com.mirelor.cmyj.ui.activity.order.all.mvp.AllOrderPresenter;
import com.mirelor.cmyj.ui.activity.order.all.mvp.AllOrderView;
import com.mirelor.cmyj.ui.activity.order.all.mvp.SampleFeedbackActivity;
import com.mirelor.cmyj.ui.activity.pay.PayCenterActivity;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.date.TimeUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.dialog.DeleteConfirmDialog;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseMvpActivity<AllOrderView, AllOrderPresenter> implements AllOrderView {
    /**
     * Rows behind the adapter. setListView replaces this reference, and the bind code reads the
     * field at bind time, so it always sees the latest list.
     */
    List<CouponOrderItems> shopping = new ArrayList<>();
    RecyclerViewNotHeadFootAdapter adapter;
    private TitleBar mTitle;
    private TextView mPhoneTv;
    private TextView mAddressTv;
    private TextView mTime1;
    private TextView mTime2;
    private TextView mTime3;
    private TextView mAllMoney;
    private TextView mYunfeiTv;
    private TextView mCouponNum;
    private TextView mRealMoneyTv;
    private TextView mManjianTv;
    private RecyclerView mRecyclerView;
    private TextView mRealMoneyTv1;
    private TextView mCancelTv;
    private TextView mDaifukuanTv;
    private TextView mZailaiTv;
    private TextView mQuerenTv;
    private TextView mTvSampleFeedback;

    // 有关优惠信息
    private double manjiaMonty = 0;
    /**
     * Shown only when the coupon discounts add up to more than zero.
     */
    private LinearLayout mCouponLinear;
    /**
     * Hidden at setup and shown only when the promotion discounts add up to more than zero.
     */
    private LinearLayout manjian_linear;
    private LinearLayout mLayoutSample;

    private TextView order_pay_type;
    private LinearLayout pay_status_linear;
    /**
     * Bottom-bar amount, filled from countMoney in moddleView.
     */
    private TextView real_money_tv_1;
    /**
     * Visible only while the order status value is 2.
     */
    private TextView deliverymanPhoneTextView;

    /**
     * Stays null until setTime receives a non-null detail.
     */
    private OrderDetailResponse orderDetailResponse;
    /**
     * Order id from the "id" extra. It is used to load the detail, to cancel the order and to pay.
     */
    String id = "";
    private String countMoney;
    private boolean hasEvaluated = false;
    /**
     * False until the presenter's afterDelivery reply arrives. It is forwarded to the pay screen
     * as "ishuodao".
     */
    private boolean isHuoDaoPay = false;

    @Override
    protected int getLayoutId() {
        // The intent is read while the layout is supplied, so an order without an id is finished
        // during layout setup.
        initIntent();
        return R.layout.activity_order_detail;
    }

    private void initIntent() {
        Intent intent = getIntent();
        // With no extra, id stays "". An extra that is present but null makes id null. Both cases
        // are caught by isEmpty below.
        if (intent.hasExtra("id")) {
            id = intent.getStringExtra("id");
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtil.showShortToast("页面缺少参数");
            // finish() does not end this call, so getLayoutId still returns the layout.
            finish();
        }

    }

    @Override
    protected void initView() {
        mLayoutSample = findViewById(R.id.layout_sample);
        mTvSampleFeedback = findViewById(R.id.tv_sample_feedback);
        mTitle = findViewById(R.id.title);
        mTitle.setTitle("订单详情").setLeftClickFinish(mActivity);
        mPhoneTv = findViewById(R.id.phone_tv);
        mAddressTv = findViewById(R.id.address_tv);
        mTime1 = findViewById(R.id.time1);
        mTime2 = findViewById(R.id.time2);
        mTime3 = findViewById(R.id.time3);
        deliverymanPhoneTextView = findViewById(R.id.tv_deliveryman_phone);
        // Hidden until a detail with status 2 arrives.
        deliverymanPhoneTextView.setVisibility(View.GONE);
        mAllMoney = findViewById(R.id.all_money);
        mYunfeiTv = findViewById(R.id.yunfei_tv);
        mCouponLinear = findViewById(R.id.coupon_linear);
        mCouponNum = findViewById(R.id.coupon_num);
        mRealMoneyTv = findViewById(R.id.real_money_tv);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRealMoneyTv1 = findViewById(R.id.real_money_tv_1);
        mManjianTv = findViewById(R.id.manjian_tv);
        manjian_linear = findViewById(R.id.manjian_linear);
        manjian_linear.setVisibility(View.GONE);
        order_pay_type = findViewById(R.id.order_pay_type);
        pay_status_linear = findViewById(R.id.pay_status_linear);
        real_money_tv_1 = findViewById(R.id.real_money_tv_1);
        // The adapter must exist before setAdapter below. It starts over the empty shopping list.
        initAdapter();

        mCancelTv = findViewById(R.id.cancel_tv);
        mDaifukuanTv = findViewById(R.id.daifukuan_tv);
        mZailaiTv = findViewById(R.id.zailai_tv);
        mQuerenTv = findViewById(R.id.queren_tv);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);

        // One cart request per order item. A combination item gets only the again flag 1. A plain
        // item carries its sku id, bundle flag, quantity and favourable type. If no items are
        // present, an empty list is still sent.
        mZailaiTv.setOnClickListener(view -> {
            // 加入购物车
            List<AddShoppingCardBean> list = new ArrayList<>();
            // Read from the cached response, so this handler depends on getDetail having run.
            List<CouponOrderItems> listOrders = orderDetailResponse.getOrderItems();
            if (listOrders != null) {
                for (CouponOrderItems data : listOrders) {
                    AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
                    Combination combination = data.getCombination();
                    if (combination != null) {
                        addShoppingCardBean.setAgain(1);
                        list.add(addShoppingCardBean);
                    } else {
                        // Each non-combination item is expected to carry a sku here.
                        addShoppingCardBean.setSkuId(data.getSku().getId());
                        addShoppingCardBean.setBundle(data.isBundle());
                        addShoppingCardBean.setQuantity(data.getQuantity());
                        addShoppingCardBean.setFavourableType(data.getFavourableType());
                        SpikeItem spikeItem = data.getSpikeItem();
                        if (spikeItem != null) {
                            // The spike id is narrowed with an int cast, so only values within int
                            // range carry over unchanged.
                            addShoppingCardBean.setSpikeItemId((int)spikeItem.getId());
                            addShoppingCardBean.setCartSkuType(2);
                            // A spike line is sent as cart sku type 2 with no favourable type,
                            // replacing the type set above.
                            addShoppingCardBean.setFavourableType(null);
                        }
                        list.add(addShoppingCardBean);
                    }
                }
            }
            getPresenter().addShoppingCard(list);
        });
        // Opened for a result with request code 1000, which onActivityResult uses to reload the
        // detail.
        mQuerenTv.setOnClickListener(view -> {
            Intent intent1 = new Intent(mActivity, EvaluationActivity.class);
            intent1.putExtra("orderId", orderDetailResponse.getId());
            intent1.putExtra("hasEvaluated", orderDetailResponse.isHasEvaluated());
            startActivityForResult(intent1,1000);
        });
        mCancelTv.setOnClickListener(view -> {
            // id can be null only if the extra was present but null.
            if (id != null) {
                showPop(id);
            } else {
                ToastUtil.showShortToast("订单异常");
            }
        });
        // Passes the order id, the unformatted amount payable and the after-delivery flag to the
        // pay screen.
        mDaifukuanTv.setOnClickListener(view -> {
            Intent intent1 = new Intent(mActivity, PayCenterActivity.class);
            intent1.putExtra("orderId", id + "");
            intent1.putExtra("countMoney", countMoney);
            intent1.putExtra("ishuodao", isHuoDaoPay);
            startActivity(intent1);
        });
    }

    /**
     * Builds a two-button confirm dialog and keeps it in the field so both listeners can dismiss
     * it. Only the confirm button asks the presenter to delete the order. The result comes back
     * through deleteSuccess.
     */
    private void showPop(String orderId) {
        deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "取消订单", "确定取消该订单吗？", "再想想", "确定", v -> {
            if (deleteConfirmDialog != null) {
                deleteConfirmDialog.dismiss();
            }
        }, v -> {
            getPresenter().deleteOrderDetail(orderId);
            if (deleteConfirmDialog != null) {
                deleteConfirmDialog.dismiss();
            }
        });
        deleteConfirmDialog.show();
    }

    /**
     * Replaced each time showPop runs.
     */
    DeleteConfirmDialog deleteConfirmDialog;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 评价后刷新订单
        if(requestCode == 1000){
            // Request code 1000 comes from the evaluation button. The detail is reloaded whatever
            // the result code is.
            getPresenter().getOrderDetail(id);
        }
        // 样品反馈后刷新订单
        if (resultCode == SampleFeedbackActivity.RESULT_CODE) {
            // This check ignores the request code, so a single return can trigger both reloads.
            getPresenter().getOrderDetail(id);
        }
    }

    @Override
    protected void initData() {
        // The detail reply arrives through getDetail. The after-delivery reply arrives through
        // afterDelivery.
        getPresenter().getOrderDetail(id);
        getPresenter().afterDelivery();
    }

    @Override
    public void getDetail(OrderDetailResponse bean) {
        if (bean == null) {
            // A null reply leaves the screen showing its previous content.
            return;
        }
        
        // The status is expected to be non-null here. Any status other than 2 hides the phone line
        // again on reload.
        if (bean.getStatus().getValue() == 2) {
            deliverymanPhoneTextView.setText(String.format("配送员电话：%s", bean.getTrackerTelephone()));
            deliverymanPhoneTextView.setVisibility(View.VISIBLE);
        } else {
            deliverymanPhoneTextView.setVisibility(View.GONE);
        }

        // 收货人和地址
        setAddress(bean.getRestaurant());

        // 各种时间
        setTime(bean);

        // 订单中部分
        moddleView(bean);

        // 订单列表
        setListView(bean);

        // 状态
        setStatus(bean);
        // Sample feedback replaces the pay status bar. The listener checks the flag again on the
        // captured response.
        if (bean.isViewFeedback()) {
            mLayoutSample.setVisibility(View.VISIBLE);
            pay_status_linear.setVisibility(View.GONE);
            mTvSampleFeedback.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bean.isViewFeedback()) {
                        SampleFeedbackActivity.start(mActivity, bean.getId(), bean.getFeedback(),bean.isHasFeedback());
                    }
                }
            });
        } else {
            mLayoutSample.setVisibility(View.GONE);
            pay_status_linear.setVisibility(View.VISIBLE);
        }

        // Copied from each reply.
        hasEvaluated = bean.isHasEvaluated();

        OrderPayType orderPayType = bean.getOrderPayType();

        if (orderPayType != null) {
            order_pay_type.setText(KtStringUtils.isBank(orderPayType.getDesc()));
        } else {
            // Without a pay type the label is cleared, so a reload never keeps an old value.
            order_pay_type.setText("");
        }
    }

    /**
     * 设置列表
     */
    private void setListView(OrderDetailResponse bean) {
        // With no order items the method returns early, so the list is left as it was and no gift
        // rows are added.
        List<CouponOrderItems> items = bean.getOrderItems();
        if (items == null) {
            return;
        }
        // The list is cleared before refilling, so a reload does not append duplicates.
        shopping.clear();
        for (CouponOrderItems couponOrderItems : items) {
            //组合商品处理
            MyLog.e("OrderItem: " + new Gson().toJson(couponOrderItems));
            // A combination item is collapsed into one summary row. Other items pass through as
            // they are.
            shopping.add(getCouponOrderItems(couponOrderItems));
        }


        List<Promotions> orderPromotions = bean.getPromotions();

        //打印赠品原始数据
        if (orderPromotions != null) {
            MyLog.e("Promotion: " + new Gson().toJson(orderPromotions));

            for (Promotions promotion : orderPromotions) {
                MyLog.e(new Gson().toJson(promotion));
                // getGiftItem returns null for a promotion without a sku. The filter below drops
                // those nulls.
                shopping.add(getGiftItem(promotion));
            }
        }
        //过滤掉packageId相同的子订单
        Map<Integer, Object> map = new HashMap<>();
        // Keeps every row with no package id and the first row for each package id, and drops
        // nulls. For example, rows A(no id), B(7), C(7), null give [A, B]. Collapsed combination
        // rows use the combination id as package id, so rows for the same combination appear once.
        List<CouponOrderItems> itemList = new ArrayList<>();
        for (CouponOrderItems i : shopping) {
            if (i != null) {
                if (i.getPackageId() == null) {
                    itemList.add(i);
                } else {
                    if (!map.containsKey(i.getPackageId())) {
                        map.put(i.getPackageId(), null);
                        itemList.add(i);
                    }
                }
            }
        }
        // The filtered list becomes the field that binding reads, and the same list is handed to
        // the adapter.
        shopping = itemList;
        adapter.addList(shopping);
    }

    /**
     * For a combination with a sku, builds a summary row: name and image come from the
     * combination, units come from the item's sku, specification and unit are empty, quantity and
     * total price come from the combination, and the row is not a gift. Without a combination or
     * without a sku, the item is returned unchanged.
     */
    private CouponOrderItems getCouponOrderItems(CouponOrderItems item) {
        MyLog.e("xxx" + new Gson().toJson(item));
        Combination combination = item.getCombination();
        if (combination != null) {
            MyLog.e("yyy" + new Gson().toJson(combination));
            CouponSku couponSku = item.getSku();
            if (couponSku == null) {
                return item;
            }
            CouponOrderItems couponOrderItems = new CouponOrderItems();
            CouponSku sku = new CouponSku();
            sku.setSpecification("");
            List<String> list = new ArrayList<>();
            list.add(combination.getMediaUrl());
            sku.setMediaFileUrls(list);
            sku.setBundleUnit(couponSku.getBundleUnit());
            sku.setSingleUnit(couponSku.getSingleUnit());
            sku.setName(combination.getComProName());
            // Marks the row so the bind code skips the per-unit price suffix.
            couponOrderItems.setCombinationRow(true);
            couponOrderItems.setSku(sku);
            couponOrderItems.setUnit("");
            // The combination id is narrowed with intValue to serve as the row's package id.
            couponOrderItems.setPackageId(combination.getId().intValue());
            couponOrderItems.setQuantity(combination.getQuantity());
            couponOrderItems.setPrice(combination.getTotalPrice());
            couponOrderItems.setShare(false);
            return couponOrderItems;
        } else {
            return item;
        }
    }

    @Override
    public void getError(String error) {

    }

    @Override
    public void getOrders(AllOrderResponse allOrder) {

    }

    @Override
    public void addSuccess(int cardCount) {
        ToastUtil.showShortToast("添加成功");
    }

    @Override
    public void deleteSuccess() {
        ToastUtil.showShortToast("订单取消成功");
    }

    /**
     * 将赠品添加到原列表中
     */
    private CouponOrderItems getGiftItem(Promotions promotion) {
        // Builds a gift row from the promotion's sku, or returns null when the promotion has none.
        CouponSku sku = promotion.getSku();
        if (sku != null) {
            CouponOrderItems item = new CouponOrderItems();
            CouponSku sku2 = new CouponSku();
            sku2.setSpecification(sku.getSpecification());
            sku2.setMediaFileUrls(sku.getMediaFileUrls());
            sku2.setName(sku.getName());
            // 单位
            sku2.setBundleUnit(sku.getBundleUnit());
            sku2.setSingleUnit(sku.getSingleUnit());
            item.setSku(sku2);
            // The unit follows the promotion's bundle flag. For example, a bundle promotion uses
            // the sku's bundle unit.
            if (promotion.isBundle()) {
                item.setUnit(sku.getBundleUnit());
            } else {
                item.setUnit(sku.getSingleUnit());
            }
            // 数量
            item.setQuantity(promotion.getQuantity());
            // 价格
            item.setPrice(0.0);
            // 是赠品
            item.setShare(true);
            return item;
        }
        return null;
    }

    /**
     * 设置地址
     */
    private void setAddress(Restaurant restaurant) {
        // A null restaurant leaves the previous receiver and address text in place.
        if (restaurant != null) {
            mPhoneTv.setText(String.format("%s(%s)", restaurant.getReceiver(),
                    restaurant.getTelephone()));
            Address address = restaurant.getAddress();
            if (address != null) {
                // Address and street number are joined with no separator.
                String value = StringUtil.empty(address.getAddress())
                        + StringUtil.empty(address.getStreeNumer());
                mAddressTv.setText(value);
            }
        }
    }

    /**
     * 设置时间
     */
    private void setTime(OrderDetailResponse orderDetail) {
        // This caches the response used by the reorder and evaluation click handlers. The buttons
        // are hidden first, so a reload after a status change shows only those of the new status.
        if (orderDetail != null) {
            orderDetailResponse = orderDetail;

            // The status is expected to be non-null here.
            StatusOrderBean status = orderDetail.getStatus();
            String statusName = status.getName();
            boolean isSettle = orderDetail.isOrderSettle();
            mZailaiTv.setVisibility(View.GONE);
            mQuerenTv.setVisibility(View.GONE);
            mDaifukuanTv.setVisibility(View.GONE);
            mCancelTv.setVisibility(View.GONE);
            // Buttons by status value. Status 4 and settled shows reorder and evaluation. Status 4
            // and unsettled shows reorder, plus pay when paid online in the app. Status -3 shows
            // pay only when unsettled and paid online. Status -1 shows reorder. Status 3 shows
            // cancel, plus pay when unsettled and paid online. Status 2 shows reorder, plus pay
            // under the same condition. Any other value shows no button. For example, status 3,
            // unsettled, online pay shows cancel and pay.
            switch (status.getValue()) {
                case 4:
                    if (isSettle) {
                        mZailaiTv.setVisibility(View.VISIBLE);
                        mQuerenTv.setVisibility(View.VISIBLE);
                        if (orderDetailResponse.isHasEvaluated()) {
                            // The label follows whether the order was already evaluated.
                            mQuerenTv.setText("查看评价");
                        } else {
                            mQuerenTv.setText("订单评价");
                        }
                    } else {
                        if (orderDetail.isAppOnlinePay()) {
                            mDaifukuanTv.setVisibility(View.VISIBLE);
                        }
                        mZailaiTv.setVisibility(View.VISIBLE);
                    }
                    break;
                case -3:
                    if (!isSettle) {
                        if (orderDetail.isAppOnlinePay()) {
                            mDaifukuanTv.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case -1:
                    mZailaiTv.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mCancelTv.setVisibility(View.VISIBLE);
                    if (!isSettle) {
                        if (orderDetail.isAppOnlinePay()) {
                            mDaifukuanTv.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    mZailaiTv.setVisibility(View.VISIBLE);
                    if (!isSettle) {
                        if (orderDetail.isAppOnlinePay()) {
                            mDaifukuanTv.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }

            String date1 = TimeUtil.getYMD06(orderDetail.getSubmitDate()); //下单时间
            mTime1.setText(String.format("下单时间: %s", date1));
            long completeDate = orderDetail.getCompleteDate();
            String mTime2Value;
            String expectedArrivedDate = orderDetail.getExpectedArrivedDate();

            // A positive complete date shows the arrival time. Otherwise the expected-arrival text
            // is shown as received.
            if (completeDate > 0) {
                mTime2Value = TimeUtil.getYMD06(completeDate);
                mTime2.setText(String.format("到达时间: %s", mTime2Value));
            } else {
                mTime2.setText(String.format("预计送达: %s", expectedArrivedDate));
            }
            mTime3.setText(String.format("订单状态: %s", statusName));
        }

        // 当订单中的商品是样品商品时，则不显示再来一单按钮
        boolean isHasSample = false;
        // This runs outside the null guard. getDetail only calls it with a non-null response.
        List<CouponOrderItems> orderItems = orderDetail.getOrderItems();
        if (orderItems != null) {
            for (CouponOrderItems orderItem : orderItems) {
                CouponSku sampleSku = orderItem.getSku();
                if (sampleSku != null && sampleSku.isSample()) {
                    isHasSample = true;
                    break;
                }
            }
        }
        // A sample item overrides the switch. For example, status -1 with one sample item shows no
        // reorder button.
        if (isHasSample) {
            mZailaiTv.setVisibility(View.GONE);
        }
    }

    private void setStatus(OrderDetailResponse orderDetail) {

    }

    private void moddleView(OrderDetailResponse orderDetail) {
        // A null response leaves all the amounts unchanged.
        if (orderDetail == null) {
            return;
        }
        mAllMoney.setText("¥ " + StringUtil.formatZero(orderDetail.getSubTotal()));
        mYunfeiTv.setText("¥ " + StringUtil.formatZero(orderDetail.getShipping()));
        // 实付款
        mRealMoneyTv.setText("¥ " + StringUtil.formatZero(orderDetail.getRealTotal()));
        // countMoney is the unformatted amount payable, passed to the pay screen and shown in the
        // bottom bar. The other amounts go through formatZero.
        countMoney =  orderDetail.getRealTotal()+"";

        // 优惠券抵用的总额
        double discount = 0;
        // Cleared first so a reload with no discount does not keep old text.
        mCouponNum.setText("");
        List<CustomerCoupons> couponsList = orderDetail.getCustomerCoupons(); //优惠券
        // Coupon discounts are summed and printed as a raw double. For example, 5 and 3 give "已抵用
        // 8.0".
        for (CustomerCoupons coupons : couponsList) {
            discount += coupons.getDiscount();
        }
        if (discount > 0) {
            mCouponNum.setText("已抵用  " + discount);
            mCouponLinear.setVisibility(View.VISIBLE);
        } else {
            mCouponLinear.setVisibility(View.GONE);
        }
        // 满减的总和
        manjiaMonty = 0;
        // Promotion discounts are summed. For example, 10 and 5 give 15, shown with a leading
        // minus after formatZero.
        List<Promotions> list = orderDetail.getPromotions();
        if (list != null) {
            for (Promotions data : list) {
                manjiaMonty += data.getDiscount();
            }
        }

        // The row is only ever made visible here, never hidden again.
        if (0 < manjiaMonty) {
            manjian_linear.setVisibility(View.VISIBLE);
            mManjianTv.setText("-" + StringUtil.formatZero(manjiaMonty));
        }
        // Shows the raw amount payable. For example, a real total of 12.5 gives "￥12.5".
        real_money_tv_1.setText("￥" + countMoney);
    }

    private void initAdapter() {
        // The adapter is built over the initial shopping list, but binding looks rows up in the
        // current field.
        adapter = new RecyclerViewNotHeadFootAdapter<CouponOrderItems>(shopping, mActivity) {

            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity)
                        .inflate(R.layout.comfirm_order_list_child_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                CouponOrderItems item = shopping.get(position);
                // A null row binds nothing, so its views keep whatever a recycled holder last
                // showed.
                if (item == null) {
                    return;
                }
                TextView danjiaTv = holder.getTextView(R.id.danjia_tv);
                TextView numTv = holder.getTextView(R.id.num_tv);
                TextView spaceTv = holder.getTextView(R.id.space_tv);
                TextView zengTv = holder.getTextView(R.id.zeng);
                TextView nameTv = holder.getTextView(R.id.name_tv);
                ImageView imageView = holder.getImageView(R.id.item_chlid_image);
                TextView tvSample = holder.getView(R.id.tv_sample);
                // 是否是赠品
                if (item.isShare()) {
                    // INVISIBLE keeps the gift label's space, so rows stay aligned.
                    zengTv.setVisibility(View.VISIBLE);
                } else {
                    zengTv.setVisibility(View.INVISIBLE);
                }
                // The specification text is always hidden on this screen.
                spaceTv.setVisibility(View.INVISIBLE);
                CouponSku sku = item.getSku();
                boolean isSample = false;
                if (sku != null) {
                    isSample = sku.isSample();
                    String image = "";
                    // Uses the first image URL, or "" when there is none.
                    if (sku.getMediaFileUrls() != null && sku.getMediaFileUrls().size() > 0) {
                        image = sku.getMediaFileUrls().get(0);
                    }

                    ImageLoaderProxy.getInstance().displayImage(mActivity, image, imageView);
                    nameTv.setText(KtStringUtils.isBank(sku.getName()));

                    String unit = "";

                    // Regular rows get a unit suffix by bundle flag. For example, price 3 with
                    // single unit "个" gives "¥" + formatZero(3) + "/个". Combination rows get no
                    // suffix.
                    if (!item.isCombinationRow()) {
                        if (item.isBundle()) {
                            unit = "/" + sku.getBundleUnit();
                        } else {
                            unit = "/" + sku.getSingleUnit();
                        }
                    }
                    danjiaTv.setText("¥" + StringUtil.formatZero(item.getPrice()) + unit);
                }
                // The quantity is shown even for a row with no sku.
                numTv.setText("x" + item.getQuantity());

                // The sample tag is only shown when the sku says so, and stays hidden without a
                // sku.
                tvSample.setVisibility(isSample ? View.VISIBLE : View.GONE);

            }
        };
    }

    @Override
    public void afterDelivery(boolean afterDeliveryStatus) {
        // Stores the presenter's after-delivery flag for the pay button.
        this.isHuoDaoPay = afterDeliveryStatus;
    }

    @Override
    public AllOrderPresenter createPresenter() {
        // Each activity instance builds its own presenter from this activity.
        return new AllOrderPresenter(mActivity);
    }
}
