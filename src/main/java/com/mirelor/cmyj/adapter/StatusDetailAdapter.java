/*
 * Binds product rows for a RecyclerView, each offering a single-unit price and a package price, a
 * sale-status banner and a cart button. Binding picks which mode is shown as selected, restores
 * the user's earlier choice from a per-SKU map, and writes the matching spike item id back into
 * the row bean. The mode tap handlers and the cart button then read that bean state. The cart
 * button checks stock, availability and the per-user spike limit before it sends a one-item add
 * request to the presenter. After each addList, cart contents from CardUtils are copied into the
 * beans, so the limit checks count what the cart already holds.
 */
package com.mirelor.cmyj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.model.cart.CardUtils;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.SpikeItemBean;
import com.mirelor.cmyj.ui.activity.detail.MiaoProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.detail.ProductionDetailActivity;
import com.mirelor.cmyj.ui.fragment.home.mvp.HomePresenter;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.utils.BuriedPointBean;
import com.mirelor.cmyj.utils.BuriedPointUtils;
import com.mirelor.cmyj.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.dialog.BlockConfirmDialog;

public class StatusDetailAdapter extends RecyclerViewNotHeadFootAdapter<SkuListBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    private HomePresenter presenter;
    private Context mContext;
    /**
     * The constructor overwrites both initial values with R.color.white and color_FF333333; these
     * are the text colours of the selected and the unselected mode button.
     */
    private int white = 0xffffff;
    private int black = 0x333333;
    /**
     * Each showPop call replaces this dialog; the dismiss callbacks read the field when tapped, so
     * they close whichever dialog was created last.
     */
    BlockConfirmDialog blockConfirmDialog;
    /**
     * Spike item ids whose limit dialog the user has acknowledged; entries are only added, so an
     * id stays acknowledged for the adapter's lifetime.
     */
    Map<Integer, Boolean> isShowMap = new HashMap<>();
    /**
     * Mode chosen per SKU id by the tap handlers, "2" for single and "1" for package, kept here so
     * that a rebound or recycled row restores it.
     */
    Map<Long, String> choose = new HashMap<>();

    public StatusDetailAdapter(List<SkuListBean> items, Context mContext, HomePresenter presenter) {
        super(items, mContext);
        this.mContext = mContext;
        white = mContext.getResources().getColor(R.color.white);
        black = mContext.getResources().getColor(R.color.color_FF333333);
        this.presenter = presenter;
        // Row taps come back to onItemClick below, which opens a detail screen.
        setOnItemClickListener(this);
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.app_home_status2_item_cai, parent, false));
    }


    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        SkuListBean bean = super.getList().get(position);
        ImageView pro_ima = holder.getImageView(R.id.pro_ima);
        TextView pro_title = holder.getTextView(R.id.pro_title);
        ImageView add_card_ima = holder.getImageView(R.id.add_card_ima);
        pro_title.setText(KtStringUtils.isBank(bean.getProductName()));
        boolean package_available = bean.isPackageAvailable();
        boolean single_available = bean.isSingleAvailable();
        boolean single_in_sale = bean.isSingleInSale();
        boolean package_in_sale = bean.isPackageInSale();
        BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
        BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
        // The availability flags and spike items are captured as of this bind, but the mode
        // (isSingeSpike) and spikeItemId are read from the bean at tap time, so a mode tap made
        // after binding changes what gets added.
        add_card_ima.setOnClickListener(view -> {
            InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();
            if (inventoryProductInfo != null) {
                // A null stock count is set to 0 on the bean itself, so it counts as out of stock;
                // a null inventory object skips the stock check altogether.
                if (inventoryProductInfo.getBalNum() == null) {
                    inventoryProductInfo.setBalNum(0);
                }
                if (inventoryProductInfo.getBalNum() <= 0) {
                    showPop("该商品补货中");
                    return;
                }
            }
            if (!single_available && !package_available) {
                showPop("该商品补货中");
                return;
            }
            if (!package_in_sale && !single_in_sale) {
                showPop("该商品补货中");
                return;
            }
            // true once the spike limit is reached: the item is added at the original price
            boolean iscontinue = false;
            // The limit is checked only against the spike item of the currently selected mode.
            if (bean.isSingeSpike()) {//按照秒杀的价格购买,判断是否能够购买
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    int perMaxNum = singleSpikeItem.getPerMaxNum();
                    if (perMaxNum > 0) {
                        String text = "该商品秒杀价格限购"+(perMaxNum+bean.getSingleUnit())+",继续添加将恢复商品原价。";
                        // Remaining allowance is perMaxNum minus cartNum minus cusNum. Example:
                        // perMaxNum 5, cartNum 3 and cusNum 2 leave 0, so the limit is reached;
                        // with cusNum 1 one more unit still goes at the spike price.
                        if (perMaxNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum() <= 0) {
                            // On the first tap for this spike id the dialog opens and nothing is
                            // added. Once its button has been tapped the id is in isShowMap, so
                            // later taps skip the dialog and add without the spike id.
                            if (showPop(singleSpikeItem,text)) return;
                            iscontinue = true;
                        }
                    }
                }
            } else {//按照秒杀的价格购买,判断是否能够购买
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    int perMaxNum = bundleSpikeItem.getPerMaxNum();
                    if (perMaxNum > 0) {
                        String text1 = "该商品秒杀价格限购"+(perMaxNum+bean.getPackageUnit())+",继续添加将恢复商品原价。";
                        if (perMaxNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum() <= 0) {
                            if (showPop(bundleSpikeItem,text1)) return;
                            iscontinue = true;
                        }
                    }
                }
            }
           List<AddShoppingCardBean>list=new ArrayList<>();
            AddShoppingCardBean addShoppingCardBean=new AddShoppingCardBean();
            addShoppingCardBean.setSkuId(bean.getSkuId());
            // The bundle flag is the inverse of the mode, so package mode sends true.
            addShoppingCardBean.setBundle(!bean.isSingeSpike());
            addShoppingCardBean.setQuantity(1);
           // A spikeItemId of -1 means the current mode has no spike. The id is sent only when one
           // is set and the limit was not reached.
           if(-1!=bean.getSpikeItemId()&& !iscontinue){
               addShoppingCardBean.setSpikeItemId(bean.getSpikeItemId());
           }
           list.add(addShoppingCardBean);
            presenter.addShoppingCard(list);
           //埋点
            buriedPoint(bean.getSkuId(),"add");
        });
        List<String> picUrls = bean.getPicUrls();
        String pic = "";
        // Only the first picture is shown; a null or empty list passes an empty string to the
        // loader.
        if (picUrls != null && picUrls.size() > 0) {
            pic = picUrls.get(0);
        }
        ImageLoaderProxy.getInstance().displayImage(mContext, pic, pro_ima);
        LinearLayout single_linear = holder.getView(R.id.single_linear);
        TextView single_cb = holder.getTextView(R.id.single_cb);
        TextView single_miao_ima = holder.getTextView(R.id.miao_single_ima);
        TextView single_money_tv = holder.getTextView(R.id.single_money_tv);
        TextView single_unit_tv = holder.getTextView(R.id.single_unit_tv);
        LinearLayout package_linear = holder.getView(R.id.packge_linear);
        TextView packger_cb = holder.getTextView(R.id.packger_cb);
        TextView packger_miao_ima = holder.getTextView(R.id.normal_miao_ima);
        TextView package_money_tv = holder.getTextView(R.id.packge_money_tv);
        TextView packger_quantity_tv = holder.getTextView(R.id.packge_unit_tv);
        // Holders are recycled, so the spike badges and both price blocks are hidden first and
        // only shown again below when this row needs them.
        packger_miao_ima.setVisibility(View.GONE);
        single_miao_ima.setVisibility(View.GONE);
        TextView shop_over = holder.getTextView(R.id.shop_over);
        package_linear.setVisibility(View.GONE);
        single_linear.setVisibility(View.GONE);
        // The banner shows when neither mode is available, or when neither is on sale; in both
        // cases the price blocks stay hidden and no default mode is applied.
        if (!single_available && !package_available) {//什么状态都没有的时候显示该商品已下架
            shop_over.setVisibility(View.VISIBLE);
        } else {
            if (!single_in_sale && !package_in_sale) {//什么状态都没有的时候显示该商品补货中
                shop_over.setVisibility(View.VISIBLE);
            } else {
                shop_over.setVisibility(View.GONE);
                // Read the stored choice before the defaults run. setsingle_cb and setpackger_cb
                // each overwrite isSingeSpike (setpackger_cb only when packages are on sale), so
                // when both modes are on sale, package ends up as the default.
                String choiceType = choose.get(bean.getSkuId());
                if (single_available) {//可单品销售
                    single_linear.setVisibility(View.VISIBLE);
                    setsingle_cb(bean, single_cb, packger_cb);

                } else {
                    single_linear.setVisibility(View.GONE);
                }
                if (package_available) {//可装箱销售
                    package_linear.setVisibility(View.VISIBLE);
                    setpackger_cb(bean, single_cb, packger_cb);
                } else {
                    package_linear.setVisibility(View.GONE);
                }
                // A stored choice is applied after the defaults. Re-applying package still needs
                // packages on sale; otherwise setpackger_cb leaves the mode at single.
                if("2".equals(choiceType)){
                    setsingle_cb(bean, single_cb, packger_cb);
                }
                if("1".equals(choiceType)){
                    setpackger_cb(bean, single_cb, packger_cb);
                }
            }
        }//设置默认按钮和单品和装箱
        String package_unit = bean.getPackageUnit();
        String single_unit = bean.getSingleUnit();
        // spikeItemId follows the selected mode only when that mode has a spike item with a
        // positive id; otherwise the value left by an earlier tap or bind stays on the bean.
        if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
            single_miao_ima.setVisibility(View.VISIBLE);
            if (bean.isSingeSpike()) {
                bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
            }
        }
        if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
            packger_miao_ima.setVisibility(View.VISIBLE);
            if (!bean.isSingeSpike()) {
                bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
            }
        }
        single_money_tv.setText("" + StringUtil.formatZero(bean.getSingleSalePrice()));
        single_unit_tv.setText("/" + KtStringUtils.isBank(single_unit));
        package_money_tv.setText("" + StringUtil.formatZero(bean.getPackageSalePrice()));
        packger_quantity_tv.setText("/" + KtStringUtils.isBank(package_unit));
        // Each handler stores the choice for this SKU, repaints both buttons, and switches
        // spikeItemId to that mode's spike id or -1 before it sets the mode.
        single_cb.setOnClickListener(v -> {
            choose.put(bean.getSkuId(), "2");
            single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
            single_cb.setTextColor(white);
            packger_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
            packger_cb.setTextColor(black);
            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
            } else {
                bean.setSpikeItemId(-1);
            }
            bean.setSingeSpike(true);
        });

        packger_cb.setOnClickListener(v -> {
            choose.put(bean.getSkuId(), "1");
            single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
            packger_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
            single_cb.setTextColor(black);
            packger_cb.setTextColor(white);
            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
            } else {
                bean.setSpikeItemId(-1);
            }
            bean.setSingeSpike(false);
        });
        MyLog.e("Pos: " + position);
    }

    /**
     * This sets package mode only when packages are on sale; otherwise the button is disabled and
     * the mode is left as it was.
     */
    private void setpackger_cb(SkuListBean bean, TextView single_cb, TextView packger_cb) {
        if (bean.isPackageInSale()) {
            packger_cb.setEnabled(true);
            single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
            packger_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
            single_cb.setTextColor(black);
            packger_cb.setTextColor(white);
            bean.setSingeSpike(false);
        } else {
            // The button is disabled, but isSingeSpike keeps whatever value it had before.
            packger_cb.setEnabled(false);
        }
    }

    /**
     * Unlike setpackger_cb, this always sets single mode, even when singles are not on sale and
     * the button is disabled; only the button state and colours depend on the sale flag.
     */
    private void setsingle_cb(SkuListBean bean, TextView single_cb, TextView packger_cb) {
        if (bean.isSingleInSale()) {
            single_cb.setEnabled(true);
            single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
            single_cb.setTextColor(white);
            packger_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
            packger_cb.setTextColor(black);
        } else {
            single_cb.setEnabled(false);
        }
        bean.setSingeSpike(true);
    }

    //商品点击进入
    @Override
    public void onItemClick(View v, int position) {
        // The spike detail screen opens only when the selected mode has a spike item with a
        // non-negative id. Example: a bundle spike exists but the row is in single mode with no
        // single spike, so isMiao stays false and ProductionDetailActivity opens, while the
        // isStart extra set just below stays in the intent.
        Intent intent = new Intent();
        SkuListBean bean = super.getList().get(position);
        BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
        BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
        boolean isMiao = false;
        long spikeItemId = -1L;
        if (bundleSpikeItem != null || singleSpikeItem != null) {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("isStart", true);
            if ((bundleSpikeItem != null) && !(bean.isSingeSpike())) {
                isMiao = true;
                spikeItemId = bundleSpikeItem.getSpikeItemId();
            }
            if ((singleSpikeItem != null) && bean.isSingeSpike()) {
                isMiao = true;
                spikeItemId = singleSpikeItem.getSpikeItemId();
            }
        }
        Long itemId=0L;
        // itemId is also the id logged for the click event, whether it is the spike id or the
        // product id.
        if (isMiao&&spikeItemId >=0) {
            //秒杀
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(spikeItemId));
            intent.putExtra("isStart", true);
            itemId=spikeItemId;
        } else {
            //非秒杀、
            intent.setClass(mContext, ProductionDetailActivity.class);
            itemId=bean.getId();
            // Falls back to the SKU id when the row has no id of its own.
            if(itemId==null){
                itemId=bean.getSkuId();
            }
            intent.putExtra("skuID", String.valueOf(itemId));
            intent.putExtra("isSingeSpike",bean.isSingeSpike());
        }
        ((Activity) mContext).startActivityForResult(intent, 1000);
        //埋点
        buriedPoint(itemId,"click");

    }
    /**
     * Logs a tracking event with the master banner type. The id is cast to int, and any exception
     * thrown while building or sending is caught and dropped, so tracking cannot interrupt the
     * cart add or the navigation.
     */
    private void buriedPoint(long id,String event){
        try{
            BuriedPointBean bean=new BuriedPointBean();
            bean.setEvent(event);
            bean.setBannertype(BuriedPointBean.BANNER_TYPE.master.getKey());
            bean.setSkuid((int)id);
            BuriedPointUtils.instance().exec(bean);
        }catch (Exception e){

        }
    }
    /**
     * A plain notice with one button that closes it; it records nothing.
     */
    private void showPop(String str) {
        blockConfirmDialog = new BlockConfirmDialog(mContext, str, "知道了", v -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * Copies cart contents into the listed SKUs so the spike limits see what is already in the
     * cart. Items without a spike set the row's car num (package lines its bundle car num), and
     * spike items set cartNum on the matching spike, so a repeated call does not sum them again.
     */
    public void setDetailNum(List<OrderItemBean> list){
        if (list != null) {
            for (OrderItemBean orderItemBean : list) {
                // Cart entries that are null or have no SKU are skipped.
                if(orderItemBean==null||orderItemBean.getSku()==null) continue;
                Long skuId = orderItemBean.getSku().getId();

                // Every row with a matching SKU id is updated, and the list is scanned once for
                // each cart entry.
                for (SkuListBean libBean : this.getList()) {
                    Long skuId1 = libBean.getSkuId();
                    if (skuId.equals(skuId1)) {
                        SpikeItemBean spikeItem = orderItemBean.getSpikeItem();
                        // Without a spike, the plain cart count is written according to the bundle
                        // flag, and continue skips the spike fields.
                        if(spikeItem==null){
                            if (orderItemBean.isBundle()) {
                                libBean.setBundleCarNum(orderItemBean.getQuantity());
                            } else {
                                libBean.setCarNum(orderItemBean.getQuantity());
                            }
                            continue;
                        }
                        BundleSpikeItem bundleSpikeItem = libBean.getBundleSpikeItem();
                        Integer spikeItemId = spikeItem.getId();
                        if (bundleSpikeItem != null ) {
                            // Only the spike item whose id equals the cart's spike id is updated,
                            // so a cart line never changes the other mode's spike counts.
                            if(bundleSpikeItem.getSpikeItemId()==spikeItemId.intValue()) {
                                // The limit is refreshed from the cart's spike item, so the cart
                                // button checks against it.
                                bundleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                bundleSpikeItem.setCartNum(orderItemBean.getQuantity());
                            }
                        }
                        BundleSpikeItem singleSpikeItem = libBean.getSingleSpikeItem();
                        if (singleSpikeItem != null) {
                            if(singleSpikeItem.getSpikeItemId()==spikeItemId.intValue()) {
                                singleSpikeItem.setPerMaxNum(spikeItem.getPerMaxNum());
                                singleSpikeItem.setCartNum(orderItemBean.getQuantity());
                            }
                        }
                    }
                }
            }
        }

        // The list is refreshed even when no cart data was given.
        notifyDataSetChanged();
    }

    private boolean showPop(final BundleSpikeItem spikeItem,String str) {
        // The id is read before the dialog is built, and the same id is used both for the check
        // and for the record made on dismiss.
        final Integer spikeItemId=spikeItem.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, str, "知道了", v -> {
            if (spikeItem != null) {
                isShowMap.put(spikeItemId, true);
            }
            blockConfirmDialog.dismiss();
        });
        // Returns true when the dialog is shown, which means this spike id has not been
        // acknowledged yet; returns false once it has.
        if (null == isShowMap.get(spikeItemId)) {
            blockConfirmDialog.show();
            return true;
        }
        return false;
    }
    @Override
    public void addList(List<SkuListBean> items) {
        // Cart counts are applied again after the list grows, so new rows get them and rows
        // already present are rewritten with the current cart.
        super.addList(items);
        List<OrderItemBean> cardBean = CardUtils.getCardBean();
        if (cardBean != null) {
            setDetailNum(cardBean);
        }
    }
}
