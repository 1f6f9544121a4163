/*
 * Runs the order confirmation screen, from the cart items and delivery address passed in the
 * Intent through to order submission. It turns the selected cart items into request beans and asks
 * the presenter for four things: a price preview, whether delivery payment is allowed, the usable
 * coupons and the payment styles. The presenter answers through the OrderView callbacks, which
 * fill the item list, the price rows, the coupon row and the two payment rows. Picking a coupon in
 * CouponActivity comes back through onActivityResult and triggers a new preview. Confirming first
 * checks that the shop list is still active, then submits the order and opens either the pay
 * center or the order detail.
 */
package com.mirelor.cmyj.ui.activity.order.confirm;

import android.content.Intent;
import android.provider.Settings;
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
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.card.api.bean.CombinationBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.SkuBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.SpikeItemBean;
import com.mirelor.cmyj.ui.activity.coupon.CouponActivity;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.ConfimOrderResponse;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.CouponSkuBean;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.FailOrderResponse;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.PromotionsCouponBean;
import com.mirelor.cmyj.ui.activity.order.confirm.api.bean.SubmintOrderResponse;
import com.mirelor.cmyj.ui.activity.order.confirm.mvp.OrderPresenter;
import com.mirelor.cmyj.ui.activity.order.confirm.mvp.OrderView;
import com.mirelor.cmyj.ui.activity.order.detail.OrderDetailActivity;
import com.mirelor.cmyj.ui.activity.pay.PayCenterActivity;
import com.mirelor.cmyj.ui.activity.pay.bean.PayStyleResult;
import com.mirelor.cmyj.ui.activity.user.manager.UserInfoManagerActivity;
import com.mirelor.cmyj.utils.BuriedPointBean;
import com.mirelor.cmyj.utils.BuriedPointUtils;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.date.TimeUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.network.NetWorkUtil;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.dialog.NewConfirmDialog;

/**
 * 确认订单
 */
public class ConfirmOrderActivity extends BaseMvpActivity<OrderView, OrderPresenter> implements OrderView {

    private TitleBar mTitle;
    private TextView mNameTv;
    private TextView mIsDefault;
    private TextView mPhoneTv;
    private TextView mAddressTv;
    private TextView mAllMoney;
    private TextView mYunfeiTv;
    private TextView mManjianTv;
    private TextView mCouponNum;
    private TextView mRealMoneyTv;
    private TextView mDaodashijianTv;
    private RecyclerView mRecyclerView;
    private LinearLayout coupon_linear;
    private TextView mRealMoneyTv1;
    private TextView mConfirmTv;
    private LinearLayout manjian_linear;

    /**
     * Items from the "shopping" extra; only entries with isSelect() true are turned into request
     * beans, but the displayed list copies all of them.
     */
    List<OrderItemBean> oldShopping = new ArrayList<>();
    /**
     * Backing list of the adapter, rebuilt on every preview as all of oldShopping plus one gift
     * row per promotion that has a SKU.
     */
    List<OrderItemBean> shopping = new ArrayList<>();


    private RecyclerViewNotHeadFootAdapter adapter;

    private List<ActiveRestaurantListResponse> userAddress = null; //收货地址
    /**
     * Sum of the promotion discounts in the latest preview; getConfirmOrder resets it to zero
     * before settingShoppingList adds each discount.
     */
    private double manjiaMonty = 0.00;
    /**
     * While true, getAvailableCoupon picks the best coupon itself unless the user already chose
     * one. It becomes false when CouponActivity returns without a coupon, and from then on only
     * the coupon count is shown.
     */
    private boolean notUseCoupon = true;
    private LinearLayout online_pay_linear, huo_dao_linear;
    private ImageView online_pay_ima, huo_dao_ima;
    /**
     * "0" selects online payment (pay center, button text "在线支付") and "1" the delivery-payment
     * row; it stays "-1" until getPayStyle or setOnlinePayVisibility sets it.
     */
    private String usePayType = "-1";
    /**
     * Last result of afterDelivery; decides whether the delivery-payment row is shown and whether
     * "1" may be submitted.
     */
    private boolean isHuoDaoPay = false;
    private boolean isHuoDaoChosen = false;
    /**
     * Set when CouponActivity returned a usable coupon, so a later coupon list doesn't overwrite
     * the user's choice with an automatic pick.
     */
    private boolean useingCoupon = false;
    /**
     * First element of the latest preview response, read by settingAllPayMoney.
     */
    private ConfimOrderResponse confimOrderResponse;

    /**
     * 更新收货地址
     */
    private TextView mTvUpdateAddress;

    /**
     * view
     */
    @Override
    protected void initView() {
        //更新收货地址
        mTvUpdateAddress = findViewById(R.id.tv_update_address);
        // Opens the user info screen; when the user comes back, onResume redraws the address views
        // from userAddress.
        mTvUpdateAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ConfirmOrderActivity.this.mActivity, UserInfoManagerActivity.class);
                startActivity(intent);
            }
        });

        mTitle = findViewById(R.id.title);
        // The title's left button finishes this activity.
        mTitle.setLeftClickFinish(mActivity).setTitle("确认订单");

        mNameTv = findViewById(R.id.name_tv);
        mIsDefault = findViewById(R.id.is_default);
        mPhoneTv = findViewById(R.id.phone_tv);
        mAddressTv = findViewById(R.id.address_tv);
        mAllMoney = findViewById(R.id.all_money);
        mYunfeiTv = findViewById(R.id.yunfei_tv);
        mManjianTv = findViewById(R.id.manjian_tv);
        mCouponNum = findViewById(R.id.coupon_num);
        mRealMoneyTv = findViewById(R.id.real_money_tv);
        mDaodashijianTv = findViewById(R.id.daodashijian_tv);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRealMoneyTv1 = findViewById(R.id.real_money_tv_1);
        mConfirmTv = findViewById(R.id.confirm_tv);
        coupon_linear = findViewById(R.id.coupon_linear);
        manjian_linear = findViewById(R.id.manjian_linear);
        // Stays hidden until a preview reports a positive promotion discount.
        manjian_linear.setVisibility(View.GONE);
        online_pay_linear = findViewById(R.id.online_pay_linear);
        huo_dao_linear = findViewById(R.id.huo_dao_linear);
        online_pay_ima = findViewById(R.id.online_pay_ima);
        huo_dao_ima = findViewById(R.id.huo_dao_ima);

        // isHuoDaoChosen marks that cash on delivery is currently chosen; tapping online payment
        // only switches when it is, so repeat taps change nothing.
        online_pay_linear.setOnClickListener(view -> {
            if (isHuoDaoChosen) {
                usePayType = "0";
                online_pay_ima.setImageResource(R.mipmap.icon_select);
                // The other row's icon is only reset when it is shown.
                if (huo_dao_ima.getVisibility() == View.VISIBLE) {
                    huo_dao_ima.setImageResource(R.mipmap.icon_un_select);
                }
                isHuoDaoChosen = false;
            }
            changeConfirmTvText();
        });
        huo_dao_linear.setOnClickListener(view -> {
            if (!isHuoDaoChosen) {
                usePayType = "1";
                huo_dao_ima.setImageResource(R.mipmap.icon_select);
                if (online_pay_ima.getVisibility() == View.VISIBLE) {
                    online_pay_ima.setImageResource(R.mipmap.icon_un_select);
                }
                isHuoDaoChosen = true;
            }
            changeConfirmTvText();
        });

        // Must run before setAdapter, because adapter is null until initAdapter creates it.
        initAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);


        coupon_linear.setOnClickListener(view -> {
            Intent intent = new Intent(mActivity, CouponActivity.class);
            // Passes the selected items as request beans and the current couponId (possibly null);
            // request code 1000 is matched in onActivityResult.
            intent.putParcelableArrayListExtra("coupon", (ArrayList) getAddShoppingCardBeans());
            intent.putExtra("couponId", couponId);
            startActivityForResult(intent, 1000);
        });
        mConfirmTv.setOnClickListener(view -> {
            // Blocks submission when the delivery-payment type is set but delivery payment isn't
            // allowed. Example: no online pay styles and afterDelivery(false) leave usePayType "1"
            // with isHuoDaoPay false, so this toast appears.
            if ("1".equals(usePayType) && !isHuoDaoPay) {
                ToastUtil.showShortToast("请选择付款方式");
                return;
            }

            // The button is disabled before the shop check, so a second tap can't submit a second
            // order; the check's failure, submitOrderSuccess and submitOrderFail enable it again.
            mConfirmTv.setEnabled(false);
            //先验证店铺是否失效，然后在提交订单
            getPresenter().activeRestaurantList();

        });
    }

    /**
     * 获取店铺列表成功
     *
     * @param response
     */
    @Override
    public void activeRestaurantList(List<ActiveRestaurantListResponse> response) {
        //订单确认
        if (response != null && !response.isEmpty()) {
            // Built only after the shop check succeeds; couponId is null when no coupon is
            // applied.
            SubmintOrderResponse request = new SubmintOrderResponse();

            request.setCouponId(couponId);
            request.setCartRequestList(getAddShoppingCardBeans());
            request.setNetwork(NetWorkUtil.getNetworkClass(this));
            try {
                // If reading the id throws, the exception is swallowed and the request goes out
                // without a device id.
                String deviceId = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                request.setDeviceId(deviceId);
            } catch (Exception e) {
            }

            // The outcome arrives through submitOrderSuccess, submitOrderFail or getError, and
            // each of them enables the button again.
            getPresenter().submitOrder(request); //提交订单

            // Tracking event for the end of the buy flow, sent right after the submit request.
            BuriedPointBean buriedPointBean = new BuriedPointBean();
            buriedPointBean.setBannertype("buyend");
            BuriedPointUtils.instance().exec(buriedPointBean);

        } else {
            ToastUtil.showShortToast("您的店铺已失效，无法下单，如有疑问请致电示例客服热线：4000000000！");
            // Re-enabled here because no submit request follows on this branch.
            mConfirmTv.setEnabled(true);
        }
    }

    /**
     * Button text follows the payment type: "在线支付" for "0", "确认订单" for any other value, including
     * "-1".
     */
    private void changeConfirmTvText() {
        if ("0".equals(usePayType)) {
            mConfirmTv.setText("在线支付");
        } else {
            mConfirmTv.setText("确认订单");
        }
    }

    private void initAdapter() {
        // Binds the rows of shopping. Combination items show a combined amount, SKU items show
        // their quantity and unit, and gift rows carry the "赠" label.
        adapter = new RecyclerViewNotHeadFootAdapter<OrderItemBean>(shopping, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.comfirm_order_list_child_item, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {

                OrderItemBean orderItemBean = shopping.get(position);

                // A null entry leaves the row without any new binding.
                if (orderItemBean == null) {
                    return;
                }

                MyLog.e(new Gson().toJson(orderItemBean));

                TextView danjiaTv = holder.getTextView(R.id.danjia_tv);
                TextView spaceTv = holder.getTextView(R.id.space_tv);
                TextView zengTv = holder.getTextView(R.id.zeng);
                TextView numTv = holder.getTextView(R.id.num_tv);
                TextView nameTv = holder.getTextView(R.id.name_tv);
                ImageView imageView = holder.getImageView(R.id.item_chlid_image);

                CombinationBean combinationBean = orderItemBean.getCombination();

                // isShare is the gift marker set by getGiftItem.
                if (orderItemBean.isShare()) {
                    zengTv.setVisibility(View.VISIBLE);
                } else {
                    zengTv.setVisibility(View.INVISIBLE);
                }

                if (combinationBean != null) {

                    MyLog.e(new Gson().toJson(combinationBean));

                    // Amount is quantity times totalPrice. Example: quantity 2 and totalPrice 15.5
                    // give 31.0, shown through formatZero.
                    danjiaTv.setText(String.format("金额：¥ %s", StringUtil.formatZero(combinationBean.getQuantity().intValue() * combinationBean.getTotalPrice())));
                    // The count text is set only for a positive quantity.
                    if (combinationBean.getQuantity() > 0)
                        numTv.setText(String.format("x%d", combinationBean.getQuantity()));
                    nameTv.setText(KtStringUtils.isBank(combinationBean.getComProName()));
                    spaceTv.setText("");
                    ImageLoaderProxy.getInstance().displayImage(mActivity, combinationBean.getMediaUrl(), imageView);

                } else {

                    // A SKU item uses its first media URL as the image, or an empty URL when it
                    // has none.
                    SkuBean sku = orderItemBean.getSku();
                    if (sku != null) {

                        String imageUrl = "";
                        if (sku.getMediaFileUrls() != null && sku.getMediaFileUrls().size() > 0) {
                            imageUrl = sku.getMediaFileUrls().get(0);
                        }

                        ImageLoaderProxy.getInstance().displayImage(mActivity, imageUrl, imageView);
                        nameTv.setText(KtStringUtils.isBank(sku.getName()));
                        // Quantity and unit are joined with no separator, for example quantity 3
                        // with unit text u shows "数量：3u".
                        spaceTv.setText("数量：" + orderItemBean.getQuantity() + orderItemBean.getUnit());

                    }

                    // Amount is quantity times unit price; gift rows have price 0.00, so they
                    // always show 0.
                    danjiaTv.setText("¥ " + StringUtil.formatZero(orderItemBean.getQuantity() * orderItemBean.getPrice()));

                    if (orderItemBean.getQuantity() > 0)
                        numTv.setText("x" + orderItemBean.getQuantity());
                }

            }
        };
    }


    /**
     * data
     */
    @Override
    protected void initData() {

        // Tracking event for the start of the buy flow, sent before the extras are validated.
        BuriedPointBean buriedPointBean = new BuriedPointBean();
        buriedPointBean.setBannertype("buystart");
        BuriedPointUtils.instance().exec(buriedPointBean);

        Intent intent = getIntent();

        // Both extras are parcelable lists; a missing extra keeps the initial empty list or null.
        if (intent.hasExtra("shopping")) { //购物车
            oldShopping = intent.getParcelableArrayListExtra("shopping");
        }

        if (intent.hasExtra("address")) { //收货地址
            userAddress = intent.getParcelableArrayListExtra("address");
        }

        // Without items or without an address the screen closes at once, so later code can assume
        // both lists are non-empty.
        if (oldShopping == null || oldShopping.size() <= 0) {
            ToastUtil.showShortToast("选择需要的确定的商品");
            finish();
            return;
        }

        if (userAddress == null || userAddress.size() <= 0) {
            ToastUtil.showShortToast("没有收货地址信息");
            finish();
            return;
        }

        // The four requests are independent and their callbacks may arrive in any order.
        // getPayStyle and afterDelivery both rework the payment rows, and setOnlinePayVisibility
        // recomputes usePayType whichever of them runs last.
        List<AddShoppingCardBean> addShoppingCardBeans = getAddShoppingCardBeans();

        getPresenter().orderPreview(null, addShoppingCardBeans);

        getPresenter().afterDelivery();

        getPresenter().getAvailableCoupon(getAddShoppingCardBeans()); //查看优惠券列表

        getPresenter().getPayType();

    }

    /**
     * 确认订单转换的实体类
     *
     * @return
     */
    private List<AddShoppingCardBean> getAddShoppingCardBeans() {

        // Keeps only selected items. A selected item without a SKU adds a null entry, because the
        // converter returns null for it.
        List<AddShoppingCardBean> shopping = new ArrayList<>();

        for (OrderItemBean bean : oldShopping) {
            if (!bean.isSelect())
                continue;
            shopping.add(getAddShoppingCardBean(bean, bean.getQuantity()));
        }

        return shopping;
    }

    /**
     * The count is turned into text and parsed back at the quantity step, so values passed here
     * always parse.
     */
    private AddShoppingCardBean getAddShoppingCardBean(OrderItemBean bean, int count) {
        return getAddShoppingCardBean(bean, String.valueOf(count));
    }

    /**
     * 将购物车实体类转为确认订单实体类
     *
     * @param orderItemBean
     * @return
     */
    private AddShoppingCardBean getAddShoppingCardBean(OrderItemBean orderItemBean, String count) {

        // Null input and items without a SKU both yield null, and callers add that null to the
        // request list.
        if (orderItemBean == null)
            return null;

        SkuBean sku = orderItemBean.getSku();
        if (sku == null)
            return null;

        //说明是组合商品
        CombinationBean combination = orderItemBean.getCombination();
        // A combination item sends its combination id and the combination's own quantity; the
        // count argument, bundle flag and spike item are ignored for it.
        if (combination != null) {
            AddShoppingCardBean bean = new AddShoppingCardBean();
            bean.setComProId(combination.getId());
            bean.setQuantity(combination.getQuantity());
            bean.setSkuId(sku.getId());
            return bean;
        }

        AddShoppingCardBean bean = new AddShoppingCardBean();

        bean.setSkuId(sku.getId());

        // -1 means "no spike item"; with a spike item, its id and cart SKU type 2 are added to the
        // request.
        Integer spikeId = -1;
        SpikeItemBean spikeItem = orderItemBean.getSpikeItem();

        if (spikeItem != null) {
            spikeId = spikeItem.getId();
        }

        bean.setBundle(orderItemBean.isBundle());
        // Integer.parseInt throws on non-numeric text; the int overload always passes digits.
        bean.setQuantity(Integer.parseInt(count));

        if (-1 != spikeId) {
            bean.setSpikeItemId(spikeId);
            bean.setCartSkuType(2);
        }

        return bean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used for CouponActivity; only result code 1001 is handled, and
        // other results leave the coupon state unchanged.
        if (requestCode == 1000 && resultCode == 1001) {

            // When both extras are present, the coupon returned by CouponActivity is adopted, but
            // it is only applied when the checks below pass.
            if (data.hasExtra("couponId") && data.hasExtra("couponMoney")) {
                couponId = data.getLongExtra("couponId", -1L);
                couponMoney = data.getStringExtra("couponMoney");
                useingCoupon = false;

                // A coupon counts as applied only when it has an id and a money text came back;
                // otherwise couponId keeps the value read from the extra and no new preview is
                // requested.
                if (couponId > 0 && !TextUtils.isEmpty(couponMoney)) {
                    notUseCoupon = true;
                    useingCoupon = true;
                    getPresenter().orderPreview(String.valueOf(couponId), getAddShoppingCardBeans());
                    mCouponNum.setText(String.format("1张(%s)", couponMoney));
                }

            } else {
                // Without the extras the coupon is cleared. notUseCoupon becomes false so the next
                // coupon list only shows a count, and the price preview and the coupon list are
                // both requested again without a coupon.
                couponId = null;
                notUseCoupon = false;
                getPresenter().orderPreview(null, getAddShoppingCardBeans());
                getPresenter().getAvailableCoupon(getAddShoppingCardBeans()); //查看优惠券列表
            }
        }
    }

    /**
     * Null means no coupon; the same value is sent in the previews, the submit request and the
     * CouponActivity extra.
     */
    private Long couponId; //优惠券ID


    @Override
    public void onResume() {
        super.onResume();

        // Redraws the address on every resume, including the return from the user info screen.
        settingAddressData();
    }

    /**
     * Real total of the latest preview as text, handed to the pay center.
     */
    private String countMoney;

    private void settingAddressData() {

        // Only the first address is shown; initData closes the screen when the list is null or
        // empty.
        ActiveRestaurantListResponse addressBean = userAddress.get(0);

        mNameTv.setText(KtStringUtils.isBank(addressBean.getConsignee()));
        mIsDefault.setVisibility(View.VISIBLE);
        mPhoneTv.setText("(" + KtStringUtils.isBank(addressBean.getTelephone()) + ")");
        mAddressTv.setText(KtStringUtils.isBank(addressBean.getAddress()));
    }

    /**
     * Money text returned by CouponActivity, shown in the coupon row.
     */
    private String couponMoney;

    /**
     * Any presenter error enables the confirm button again so the user can retry.
     */
    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
        mConfirmTv.setEnabled(true);
    }

    @Override
    public OrderPresenter createPresenter() {
        return new OrderPresenter(mActivity);
    }

    @Override
    public void getConfirmOrder(List<ConfimOrderResponse> response) {

        // Only the first preview is used; a null or empty response keeps the previous prices and
        // list.
        if (response != null && response.size() > 0) {
            confimOrderResponse = response.get(0);

            // Reset before settingShoppingList adds the discounts, so repeated previews don't
            // stack them; settingAllPayMoney must come after it because it reads the total.
            manjiaMonty = 0.00;

            settingShoppingList(confimOrderResponse);
            settingAllPayMoney();

            countMoney = confimOrderResponse.getRealTotal() + ""; //需要付款的金额

        }
    }

    @Override
    public void submitOrderSuccess(Long response) { //提交订单成功

        // Re-enabled before leaving, matching the disable step in the confirm click handler.
        mConfirmTv.setEnabled(true);

        // Online payment goes to the pay center with the order id, amount and delivery-payment
        // flag; any other type shows the order detail instead.
        if ("0".equals(usePayType)) {
            //跳转支付页面
            Intent intent = new Intent(mActivity, PayCenterActivity.class);
            // The Long id becomes text by concatenation, so a null id is sent as "null".
            intent.putExtra("orderId", response + "");
            intent.putExtra("countMoney", countMoney);
            intent.putExtra("ishuodao", isHuoDaoPay);
            startActivity(intent);
        } else {
            ToastUtil.showShortToast("订单提交成功");
            Intent intent = new Intent(mActivity, OrderDetailActivity.class);
            intent.putExtra("id", response + "");
            startActivity(intent);
        }
        // Finishing after startActivity keeps this screen out of the back stack, so the order
        // can't be confirmed twice.
        finish();
    }


    /**
     * Kept in a field so the dialog's own button lambdas can dismiss it.
     */
    NewConfirmDialog confirmDialog = null;

    @Override
    public void submitOrderFail(FailOrderResponse response) {

        // A null response gets a generic toast; otherwise the server message is shown in a dialog
        // whose buttons only dismiss it.
        if (response == null) {
            ToastUtil.showShortToast("订单确认失败");
        } else {
            confirmDialog = null;
            String msg = response.getErrmsg();
            confirmDialog = new NewConfirmDialog(mActivity, "提示", msg, "", "确定", v ->
                    confirmDialog.dismiss(), v -> confirmDialog.dismiss());
            confirmDialog.show();
        }

        mConfirmTv.setEnabled(true);
    }

    @Override
    public void getAvailableCoupon(List<CouponListBean> response) {
        // Three outcomes: the best coupon is picked automatically, only the count is shown, or the
        // row is hidden when the list is null or empty.
        if (response != null && response.size() > 0) {

            // Example: on first load notUseCoupon is true and useingCoupon false, so useCoupon
            // picks one; after the user picked a coupon this branch does nothing.
            if (notUseCoupon) {
                if (!useingCoupon) {
                    useCoupon(response);
                }
            } else {
                mCouponNum.setText(String.format("%s张优惠券可用", response.size()));
            }

            coupon_linear.setVisibility(View.VISIBLE);

        } else {

            coupon_linear.setVisibility(View.GONE);

            mCouponNum.setText("0张优惠券可用");
        }
    }

    @Override
    public void getPayStyle(List<PayStyleResult> response) {

        // Rows are first set from isHuoDaoPay alone and then set again according to whether any
        // pay style came back.
        online_pay_linear.setVisibility(View.VISIBLE);

        if (isHuoDaoPay) {
            huo_dao_linear.setVisibility(View.VISIBLE);
        } else {
            huo_dao_linear.setVisibility(View.GONE);
        }

        if (response != null && response.size() > 0) {

            online_pay_linear.setVisibility(View.VISIBLE);

            if (isHuoDaoPay) {
                huo_dao_linear.setVisibility(View.VISIBLE);
            } else {
                huo_dao_linear.setVisibility(View.GONE);
            }

            // With pay styles available, online payment is preselected.
            usePayType = "0";
            online_pay_ima.setImageResource(R.mipmap.icon_select);
            huo_dao_ima.setImageResource(R.mipmap.icon_un_select);

        } else {

            // With no pay styles the online row is hidden and the delivery-payment type is chosen,
            // even when afterDelivery hid that row.
            online_pay_linear.setVisibility(View.GONE);
            if (isHuoDaoPay) {
                huo_dao_linear.setVisibility(View.VISIBLE);
            } else {
                huo_dao_linear.setVisibility(View.GONE);
            }

            usePayType = "1";
            huo_dao_ima.setImageResource(R.mipmap.icon_select);

        }

        // Recomputes usePayType and row enabling from the visibility just set, so it can override
        // the choice made above.
        setOnlinePayVisibility();

        changeConfirmTvText();

    }

    /**
     * Both rows shown gives "0" with both rows clickable. Only the online row gives "0", only the
     * delivery row gives "1", and neither row gives "1"; in those three cases both rows are
     * disabled. Any visibility other than VISIBLE or GONE also falls into the last case.
     */
    private void setOnlinePayVisibility() {
        if (online_pay_linear.getVisibility() == View.VISIBLE && huo_dao_linear.getVisibility() == View.VISIBLE) {
            usePayType = "0";
            online_pay_linear.setEnabled(true);
            huo_dao_linear.setEnabled(true);
        } else if (online_pay_linear.getVisibility() == View.VISIBLE && huo_dao_linear.getVisibility() == View.GONE) {
            usePayType = "0";
            online_pay_linear.setEnabled(false);
            huo_dao_linear.setEnabled(false);
        } else if (huo_dao_linear.getVisibility() == View.VISIBLE && online_pay_linear.getVisibility() == View.GONE) {
            usePayType = "1";
            online_pay_linear.setEnabled(false);
            huo_dao_linear.setEnabled(false);
        } else {
            usePayType = "1";
            online_pay_linear.setEnabled(false);
            huo_dao_linear.setEnabled(false);
        }
    }

    @Override
    public void afterDelivery(boolean response) {

        // The flag is kept for getPayStyle and the confirm check; the row's visibility is applied
        // at once.
        if (response) {
            isHuoDaoPay = true;
            huo_dao_linear.setVisibility(View.VISIBLE);
        } else {
            isHuoDaoPay = false;
            huo_dao_linear.setVisibility(View.GONE);
        }

        setOnlinePayVisibility();
    }


    /**
     * Sorts the coupons by discount, largest first, and then scans only those tied with the
     * largest. Among ties it keeps the one with the earliest end, taking the later entry when ends
     * are equal. Example: (10, end 200), (10, end 100), (5): the first sets best, the second
     * replaces it because 200 is not below 100, and the third breaks the loop, so the coupon
     * ending at 100 wins.
     */
    private void useCoupon(List<CouponListBean> response) {
        if (response != null) {
            Collections.sort(response, (bean1, bean2) -> Double.compare(bean2.getDiscount(), bean1.getDiscount()));
        }

        // The chosen coupon's id goes into the couponId field, through this.couponId below.
        CouponListBean bestCoupon = null;
        for (int position = 0; position < response.size(); position++) {
            CouponListBean couponListBean = response.get(position);

            if (position == 0)
                bestCoupon = couponListBean;

            if (bestCoupon != null) {
                if (bestCoupon.getDiscount() != couponListBean.getDiscount())
                    break;

                if (bestCoupon.getEnd() < couponListBean.getEnd())
                    continue;
                bestCoupon = couponListBean;
            }
        }

        // An empty list leaves bestCoupon null, so no coupon and no preview request follow.
        if (bestCoupon != null) {
            this.couponId = bestCoupon.getId();
            //预览下价格
            getPresenter().orderPreview(String.valueOf(this.couponId), getAddShoppingCardBeans());
            // Shows the coupon's discount value, while a coupon chosen by the user shows the
            // couponMoney text.
            mCouponNum.setText(String.format("1张(%s)", bestCoupon.getDiscount()));
        }

    }

    /**
     * 设置全部支付金额
     */
    private void settingAllPayMoney() {
        // Reads confimOrderResponse, so it is called only after getConfirmOrder has assigned that
        // field.
        mAllMoney.setText("￥" + KtStringUtils.isBank(String.valueOf(confimOrderResponse.getSubTotal())));
        mYunfeiTv.setText("￥" + KtStringUtils.isBank(String.valueOf(confimOrderResponse.getShipping())));
        mRealMoneyTv.setText("￥" + KtStringUtils.isBank(String.valueOf(confimOrderResponse.getRealTotal())));
        mRealMoneyTv1.setText("￥" + KtStringUtils.isBank(String.valueOf(confimOrderResponse.getRealTotal())));
        mDaodashijianTv.setText(String.format("预计%s到达", TimeUtil.getYMD(confimOrderResponse.getExpectedArrivedDate())));

        // The discount row appears only for a positive sum of promotion discounts.
        if (0 < manjiaMonty) {
            manjian_linear.setVisibility(View.VISIBLE);
            mManjianTv.setText("-" + StringUtil.formatZero(manjiaMonty));
        } else {
            manjian_linear.setVisibility(View.GONE);
        }
    }

    /**
     * 设置list集合
     *
     * @param response
     */
    private void settingShoppingList(ConfimOrderResponse response) {

        // Clearing and refilling on every preview keeps gift rows from an older preview out of the
        // list.
        shopping.clear();
        shopping.addAll(oldShopping);

        if (response != null) {

            if (response.getPromotions() != null && response.getPromotions().size() > 0) {
                for (PromotionsCouponBean bean : response.getPromotions()) {
                    if (bean == null) {
                        continue;
                    }

                    OrderItemBean orderItemBeanTmp = getGiftItem(bean);

                    if (orderItemBeanTmp != null) {
                        shopping.add(orderItemBeanTmp);
                    }

                    // The discount is added even when the promotion has no SKU and so produces no
                    // gift row.
                    manjiaMonty += bean.getDiscount();
                }

            }
        }


        adapter.addList(shopping);
    }

    /**
     * Builds a display-only row from a promotion's SKU, with name, specification, images and the
     * bundle or single unit; no SKU id is set on it. It returns null when the promotion has no
     * SKU.
     */
    private OrderItemBean getGiftItem(PromotionsCouponBean bean) {

        CouponSkuBean skuBean = bean.getSku();

        if (skuBean != null) {

            OrderItemBean orderItemBean = new OrderItemBean();
            SkuBean skuBean1 = new SkuBean();
            skuBean1.setSpecification(skuBean.getSpecification());
            skuBean1.setMediaFileUrls(skuBean.getMediaFileUrls());
            skuBean1.setName(skuBean.getName());
            orderItemBean.setSku(skuBean1);

            if (bean.isBundle()) {
                orderItemBean.setUnit(skuBean.getBundleUnit());
            } else {
                orderItemBean.setUnit(skuBean.getSingleUnit());
            }

            orderItemBean.setQuantity(bean.getQuantity());
            // Price 0.00 makes the row's amount 0, and setShare(true) makes the adapter show the
            // gift label.
            orderItemBean.setPrice(0.00);
            orderItemBean.setShare(true);

            return orderItemBean;
        }

        return null;
    }

    /**
     * 布局文件
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        // Layout inflated by the base activity for this screen.
        return R.layout.activity_confirm_order;
    }
}
