/*
 * Binds a list of SellWellBean products into RecyclerView rows. Logged-in users see image, name,
 * prices, a single-or-bundle toggle, flash-sale (秒杀) markers and stock; others see a login prompt.
 * The cart icon runs stock and spike-limit checks, may show a blocking dialog, then passes a
 * one-item AddShoppingCardBean list to the AddShoppingCard callback and logs an "add" event, while
 * a row tap opens a detail screen and logs "click". The choose map keeps each sku's toggle choice
 * across rebinds, and the bean's isBundle and spikeItemId, written during binding and by the
 * toggles, are what the click handlers read.
 */
package com.mirelor.cmyj.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.adapter.itface.AddShoppingCard;
import com.mirelor.cmyj.model.cart.CardUtils;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.SpikeItemBean;
import com.mirelor.cmyj.ui.activity.detail.MiaoProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.detail.ProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import com.mirelor.cmyj.utils.BuriedPointBean;
import com.mirelor.cmyj.utils.BuriedPointUtils;
import com.mirelor.cmyj.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.dialog.BlockConfirmDialog;
import net.lll0.bus.db.User;

/**
 * Acts as its own item click listener, registered in each constructor, so a tap on a row reaches
 * onItemClick below.
 */
public class SkuListDetailAdapter extends
        RecyclerViewNotHeadFootAdapter<SellWellBean> implements
        RecyclerViewNotHeadFootAdapter.OnItemClickListener {

    private Context mContext;
    private String bannerId;
    private String type;
    /**
     * The hex defaults are replaced in both constructors by the resource colors, which are the
     * values actually used for toggle text.
     */
    private int white = 0xffffff;
    private int black = 0x333333;
    /**
     * Holds the most recently built dialog; both showPop overloads overwrite it, and their button
     * lambdas dismiss whatever this field holds when tapped.
     */
    BlockConfirmDialog blockConfirmDialog;
    /**
     * Keyed by spike item id; an entry is put only when the user taps the button on the
     * price-reversion warning, and a missing entry means that warning may still be shown.
     */
    Map<Integer,Boolean> isShowMap=new HashMap<>();
    /**
     * Cart callback; if it is null, a tap on the cart icon throws a RuntimeException instead of
     * adding anything.
     */
    AddShoppingCard addShoppingCard;
        /**
         * Leaves bannerId null, so buriedPoint sends events without a banner id.
         */
        public SkuListDetailAdapter(List<SellWellBean> data, Context context,AddShoppingCard addShoppingCard,String type) {
        super(data, context);
        mContext = context;
        white = mContext.getResources().getColor(R.color.white);
        black = mContext.getResources().getColor(R.color.color_FF333333);
        setOnItemClickListener(this);
        this.type=type;
        this.addShoppingCard=addShoppingCard;
    }

    /**
     * bannerId must parse as a decimal int, because buriedPoint passes it to Integer.parseInt,
     * which throws NumberFormatException on anything else.
     */
    public SkuListDetailAdapter(List<SellWellBean> data, Context context,String bannerId,AddShoppingCard addShoppingCard,String type) {
        super(data, context);
        mContext = context;
        white = mContext.getResources().getColor(R.color.white);
        black = mContext.getResources().getColor(R.color.color_FF333333);
        setOnItemClickListener(this);
        this.type=type;
        this.bannerId=bannerId;
        this.addShoppingCard=addShoppingCard;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since RecyclerView attaches the row itself.
        return new RecyclerViewHolder(mContext, LayoutInflater
                .from(mContext).inflate(R.layout.app_sort_shopping_item,
                        parent, false));
    }

    /**
     * Maps skuId to the kind the user toggled, "2" for single and "1" for bundle, so a recycled or
     * rebound row restores that choice; rows sharing a sku share the entry.
     */
    Map<Long, String> choose = new HashMap<>();

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, final int position) {
        final SellWellBean bean = super.getList().get(position);
        ImageView production_ima = holder.getImageView(R.id.production_ima);
        TextView production_total = holder.getTextView(R.id.production_total_tv);
        TextView production_title = holder.getTextView(R.id.production_title_tv);
        TextView notLogin = holder.getTextView(R.id.not_login);
        LinearLayout show = holder.getView(R.id.show);
        // The login state is read on every bind and frozen into isLogin, so the cart lambda uses
        // the state from bind time, not from the tap.
        User user = UserManager.getInstance().select();
        TextView productionTv=holder.getTextView(R.id.production_total_tv_1);
        // Both count labels start hidden because holders are recycled; the spike and stock
        // branches below turn them back on as needed.
        productionTv.setVisibility(View.GONE);
        production_total.setVisibility(View.GONE);
        final boolean isLogin;
        if (user == null){
            isLogin=false;
        }else{
            isLogin=true;
        }
        final ImageView add_card_ima = holder.getImageView(R.id.add_card_ima);
        // Resets the icon to the normal red, since a recycled holder may still show the grey or
        // limit icon from another product.
        add_card_ima.setImageResource(R.mipmap.icon_cart_red);
        production_title.setText(KtStringUtils.isBank(bean.getProductName()));
        // These flags and spike items are copied into finals so the click lambdas below can
        // capture them.
        final boolean hasSingleSku = bean.isSingleAvailable();
        final boolean hasBundleSku = bean.isPackageAvailable();
        final boolean singleSkuInSale = bean.isSingleInSale();
        final boolean bundleSkuInSale = bean.isPackageInSale();
        final BundleSpikeItem bundleSpikeItem = bean.getBundleSpikeItem();
        final BundleSpikeItem singleSpikeItem = bean.getSingleSpikeItem();
        // The checks run in a fixed order: callback present, logged in, normal stock, any kind
        // sold, any kind in sale, spike limit, and only then is the request built.
        add_card_ima.setOnClickListener(v -> {
            if (addShoppingCard==null){
                throw new RuntimeException("适配器接口没有实例化");
            }
            if (!isLogin){//未登录先去登录
                mContext.startActivity(new Intent(mContext, UserLoginActivity.class));
                return;
            }
            boolean isGoods=false;
            boolean isFilter=true;//为false时不带秒杀id加入购物车
            boolean isBundle = bean.isBundle();// true：套装；  false：单只
            int spikeItemId = bean.getSpikeItemId();//秒杀id，-1表示非秒杀
            // Stock is checked only when the bean carries no spike id (-1); binding and the
            // toggles set this id, so it reflects the kind chosen at tap time.
            if(-1 == spikeItemId) {
                // 查库存(普通商品库存)
                InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();
                if(inventoryProductInfo != null) {
                    if(isBundle) {//套装
                        // A null bundle stock is replaced by 0 and written back into the shared
                        // inventory object, so later reads here and in setInventoryProductInfo see
                        // 0.
                        if (inventoryProductInfo.getBundleBalNum() == null) {
                            inventoryProductInfo.setBundleBalNum(0);
                        }
                        if (inventoryProductInfo.getBundleBalNum() <= 0) {
                            showPop("该商品补货中");
                            return;
                        }

                        // The add needs stock beyond what is already in the cart: with stock 5 and
                        // 5 in cart the result is 0 and the tip shows, while 6 and 5 gives 1 and
                        // the add goes ahead.
                        if ((inventoryProductInfo.getBundleBalNum() - bean.getBundleCarNum() ) <= 0) {
                            showPop("该商品剩余数量不足");
                            return;
                        }
                    } else {//单只
                        // Same null-to-0 rule as the bundle branch, applied to the single-piece
                        // stock.
                        if (inventoryProductInfo.getBalNum() == null) {
                            inventoryProductInfo.setBalNum(0);
                        }
                        if (inventoryProductInfo.getBalNum() <= 0) {
                            showPop("该商品补货中");
                            return;
                        }
                        // Compares single stock with the single cart count set by setDetailNum, as
                        // the bundle branch does with the bundle count.
                        if ((inventoryProductInfo.getBalNum() - bean.getCarNum()) <= 0) {
                            showPop("该商品剩余数量不足");
                            return;
                        }
                    }
                }
            }

            // These availability checks run after the stock check, so a non-spike item with no
            // stock shows the stock tip first.
            if (!hasSingleSku && !hasBundleSku) { //不售卖单只且不售卖套装
                showPop("该商品补货中");
                return;
            }

            if (bundleSkuInSale == false && singleSkuInSale == false) {    //套装和单只都没有在售
                showPop("该商品补货中");
                return;
            }
            if(isBundle) {//套装
                //查询秒杀商品
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId()>0) {
                    if(bundleSpikeItem.getPerMaxNum()>0){
                        String message = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。",bundleSpikeItem.getPerMaxNum()+ bean.getPackageUnit());
                        // Remaining personal quota is cap minus cart count minus bought count: cap
                        // 2, cart 1, bought 1 gives 0, so the limit branch is taken.
                        if((bundleSpikeItem.getPerMaxNum() - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum()) <= 0) {// 当前秒杀已限购
                            // 提示继续添加将恢复原价
                            isGoods=showPop(bundleSpikeItem, message);
                            if(isGoods) return;
                            isFilter=false;
                        }
                    }
                }
            }else{//单只
                //查询秒杀商品
                if (singleSpikeItem != null &&singleSpikeItem.getSpikeItemId()>0) {
                    if(singleSpikeItem.getPerMaxNum()>0){
                        // The message shows the cap with the single unit appended, as the bundle
                        // branch does with the bundle unit.
                        String message = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", singleSpikeItem.getPerMaxNum()+bean.getSingleUnit());
                        if((singleSpikeItem.getPerMaxNum() - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum()) <= 0) {// 当前秒杀已限购
                            // 提示继续添加将恢复原价
                            isGoods=showPop(singleSpikeItem, message);
                            if(isGoods) return;
                            isFilter=false;
                        }
                    }
                }
            }
            //已限购且提示已弹出过时，按原价加入购物车
            if(isFilter) isGoods=true;
            // isGoods is true here unless the limit branch cleared isFilter, in which case the
            // request goes out with no spike id.
            List<AddShoppingCardBean> list = new ArrayList<>();
            AddShoppingCardBean bean1 = new AddShoppingCardBean();
            bean1.setSkuId(bean.getSkuId());
            bean1.setBundle(isBundle);
            // Each tap adds exactly one unit of the chosen kind.
            bean1.setQuantity(1);
            // The spike id is attached only when the bean holds one and the limit path was not
            // taken; otherwise the line is added as a normal product.
            if(-1 != bean.getSpikeItemId() && isGoods) {
                //秒杀商品
                bean1.setSpikeItemId(bean.getSpikeItemId());
            }
            list.add(bean1);
            addShoppingCard.addShoppingCard(list);
            // The sku id is narrowed to int for the tracking event.
            buriedPoint(bean.getSkuId().intValue(),"add");
        });
        List<String> list_url = bean.getPicUrls();
        // Uses the first picture URL, or an empty string when the list is null or empty.
        String url = (list_url != null && list_url.size() > 0) ? list_url.get(0) : "";
        ImageLoaderProxy.getInstance().displayImage(mContext, url, production_ima);

        // Only logged-in users see prices, toggles and counts; the else branch shows the login
        // prompt instead.
        if (isLogin) {
            notLogin.setVisibility(View.GONE);
            show.setVisibility(View.VISIBLE);

            LinearLayout single_linear = holder.getView(R.id.single_linear);
            TextView single_cb = holder.getTextView(R.id.single_cb);
            TextView miao_single_ima = holder.getTextView(R.id.miao_single_ima);
            TextView single_money_tv = holder.getTextView(R.id.single_money_tv);
            TextView single_unit_tv = holder.getTextView(R.id.single_unit_tv);

            LinearLayout packge_linear = holder.getView(R.id.packge_linear);
            TextView packger_cb = holder.getTextView(R.id.packger_cb);
            TextView normal_miao_ima = holder.getTextView(R.id.normal_miao_ima);
            TextView packge_money_tv = holder.getTextView(R.id.packge_money_tv);
            TextView packge_unit_tv = holder.getTextView(R.id.packge_unit_tv);
            // Spike badges and both toggle rows are hidden before the branches below decide what
            // to show, again because holders are recycled.
            normal_miao_ima.setVisibility(View.GONE);
            miao_single_ima.setVisibility(View.GONE);

            single_linear.setVisibility(View.GONE);
            packge_linear.setVisibility(View.GONE);
            TextView shop_over = holder.getTextView(R.id.shop_over);
            FrameLayout action_shop_1 = holder.getView(R.id.action_shop_1);
            action_shop_1.setVisibility(View.VISIBLE);
            shop_over.setVisibility(View.GONE);

            InventoryProductInfo inventoryProductInfo = bean.getInventoryProductInfo();// 普通商品库存
            // Null when the user has not toggled this sku in this adapter.
            String choiceType = choose.get(bean.getSkuId());
            // Nothing sellable: shows the sold-out label, greys the cart icon and hides the toggle
            // area, leaving its space in place.
            if (!hasSingleSku && !hasBundleSku) { //不售卖单只且不售卖套装
                shop_over.setVisibility(View.VISIBLE);
                add_card_ima.setImageResource(R.mipmap.icon_cart_red_2); //灰色图片。
                action_shop_1.setVisibility(View.INVISIBLE);
            } else {
                if (singleSkuInSale == false && bundleSkuInSale == false) {    //套装和单只都没有在售
                    shop_over.setVisibility(View.VISIBLE);
                    add_card_ima.setImageResource(R.mipmap.icon_cart_red_2); //灰色图片。
                    action_shop_1.setVisibility(View.INVISIBLE);
                } else {
                    if (hasSingleSku) {
                        single_linear.setVisibility(View.VISIBLE);
                        // When both kinds exist, setpackger_cb runs after this, so by default the
                        // bundle is highlighted and the bean ends up with isBundle true.
                        setsingle_cb(bean, singleSkuInSale, single_cb, packger_cb);
                    } else {
                        single_linear.setVisibility(View.GONE);
                    }
                    if (hasBundleSku) {
                        packge_linear.setVisibility(View.VISIBLE);
                        setpackger_cb(bean, bundleSkuInSale, single_cb, packger_cb);
                    } else {
                        packge_linear.setVisibility(View.GONE);
                    }

                    // The saved choice is applied after the defaults so it overrides them, for
                    // example a sku saved as "2" goes back to single after a rebind.
                    if("2".equals(choiceType)){
                        setsingle_cb(bean, singleSkuInSale, single_cb, packger_cb); //单只
                    }
                    if("1".equals(choiceType)){
                        setpackger_cb(bean, bundleSkuInSale, single_cb, packger_cb); //套装
                    }
                }
            }
            //秒杀显示
            String bundleUnit = bean.getPackageUnit();
            String singleUnit = bean.getSingleUnit();
            int singleSurplusNum;
            // Only a spike item with a positive id counts as active here.
            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                miao_single_ima.setVisibility(View.VISIBLE);
                // Remaining spike stock is total minus taken: 10 and 3 give 7, shown with the
                // single unit when the spike is under an overall limit.
                singleSurplusNum = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                // The spike id goes onto the bean only when the bean is in single mode, so the
                // cart and row clicks use the id of the chosen kind.
                if(!bean.isBundle())bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                if (singleSpikeItem.isAllLimit()) {
                    production_total.setVisibility(View.VISIBLE);
                    production_total.setText(String.format("剩余%s%s", singleSurplusNum, KtStringUtils.isBank(singleUnit)));
                } else {
                    production_total.setVisibility(View.GONE);
                    // Without an overall limit, a used-up personal quota shows the limit label and
                    // swaps in the limit icon.
                    if ((singleSpikeItem.getPerMaxNum() - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum()) <= 0) {// 个人限购已满
                        productionTv.setVisibility(View.VISIBLE);
                        add_card_ima.setImageResource(R.mipmap.icon_cart_red_1);
                    }
                }
            } else {
                // 查库存(普通商品库存)
                setInventoryProductInfo(bean, production_total, add_card_ima, single_linear, shop_over, inventoryProductInfo,false);
                // Assigned in both branches so the toggle lambda can capture it; it is read there
                // only in the spike branch.
                singleSurplusNum = 0;
            }

            int bundleSurplusNum;
            // Runs after the single block, so when both kinds have spikes the bundle values
            // overwrite the shared count label and icon.
            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                normal_miao_ima.setVisibility(View.VISIBLE);
                bundleSurplusNum = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                if(bean.isBundle())bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                if (bundleSpikeItem.isAllLimit()) {
                    production_total.setVisibility(View.VISIBLE);
                    production_total.setText(String.format("剩余%s%s", bundleSurplusNum, KtStringUtils.isBank(bundleUnit)));
                } else {
                    production_total.setVisibility(View.GONE);
                    if ((bundleSpikeItem.getPerMaxNum() - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum()) <= 0) {// 个人限购已满
                        productionTv.setVisibility(View.VISIBLE);
                        add_card_ima.setImageResource(R.mipmap.icon_cart_red_1);
                    }
                }
            } else {
                // 查库存(普通商品库存)
                setInventoryProductInfo(bean, production_total, add_card_ima, packge_linear, shop_over, inventoryProductInfo,true);
                bundleSurplusNum = 0;
            }

            // Reapplies the stock display for the saved kind last, so the count label reflects the
            // chosen kind instead of the bundle block.
            if("2".equals(choiceType)){//单只
                setInventoryProductInfo(bean, production_total, add_card_ima, single_linear, shop_over,inventoryProductInfo,false);
            }
            if("1".equals(choiceType)){//套装
                setInventoryProductInfo(bean, production_total, add_card_ima, packge_linear, shop_over,inventoryProductInfo, true);
            }

            // Both prices are filled even if a row is hidden, so showing it later needs no rebind.
            single_money_tv.setText("¥" + StringUtil.formatZero(bean.getSingleSalePrice()));
            single_unit_tv.setText("/" + KtStringUtils.isBank(singleUnit));
            packge_money_tv.setText("¥" + StringUtil.formatZero(bean.getPackageSalePrice()));
            packge_unit_tv.setText("/" + KtStringUtils.isBank(bundleUnit));

            // Records the single choice, restores the default icon and highlight, then redraws
            // counts for the single kind before switching the bean to single.
            single_cb.setOnClickListener(v -> {
                choose.put(bean.getSkuId(), "2");
                // The other kind's limit label and icon are cleared first.
                productionTv.setVisibility(View.GONE);
                add_card_ima.setImageResource(R.mipmap.icon_cart_red);
                single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
                single_cb.setTextColor(white);
                packger_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
                packger_cb.setTextColor(black);
                //秒杀
                if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                    bean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    if (singleSpikeItem.isAllLimit()) {
                        production_total.setVisibility(View.VISIBLE);
                        production_total.setText(String.format("剩余%s%s", singleSurplusNum, KtStringUtils.isBank(singleUnit)));
                    } else {
                        production_total.setVisibility(View.GONE);
                        // Unlike binding, which tests the personal quota, this tap tests remaining
                        // spike stock, total minus taken, before showing the limit label.
                        if (singleSpikeItem.getNum() - singleSpikeItem.getTakeNum() <= 0) {// 秒杀剩余数量为0
                            productionTv.setVisibility(View.VISIBLE);
                            add_card_ima.setImageResource(R.mipmap.icon_cart_red_1);
                        }
                    }
                }else{
                    // Clearing the spike id to -1 makes the cart click run the normal stock checks
                    // for this kind.
                    bean.setSpikeItemId(-1);
                    production_total.setVisibility(View.GONE);
                    setInventoryProductInfo(bean, production_total, add_card_ima, single_linear, shop_over,inventoryProductInfo,false);
                }
                // Set last, so the cart and row clicks read the single kind from the bean.
                bean.setBundle(false);
            });


            // Mirror of the single toggle for the bundle kind, storing "1" and ending with
            // isBundle true.
            packger_cb.setOnClickListener(v -> {
                choose.put(bean.getSkuId(), "1");
                productionTv.setVisibility(View.GONE);
                add_card_ima.setImageResource(R.mipmap.icon_cart_red);
                single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
                packger_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
                single_cb.setTextColor(black);
                packger_cb.setTextColor(white);
                //秒杀
                if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                    bean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                    if (bundleSpikeItem.isAllLimit()) {
                        production_total.setVisibility(View.VISIBLE);
                        production_total.setText(String.format("剩余%s%s", bundleSurplusNum, KtStringUtils.isBank(bundleUnit)));
                    } else {
                        production_total.setVisibility(View.GONE);
                        if (bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum() <= 0) {// 秒杀剩余数量为0
                            productionTv.setVisibility(View.VISIBLE);
                            add_card_ima.setImageResource(R.mipmap.icon_cart_red_1);
                        }
                    }
                }else{
                    bean.setSpikeItemId(-1);
                    production_total.setVisibility(View.GONE);
                    // 查库存(普通商品库存)
                    setInventoryProductInfo(bean, production_total, add_card_ima, packge_linear, shop_over, inventoryProductInfo,true);
                }
                bean.setBundle(true);
            });
        } else {
            notLogin.setVisibility(View.VISIBLE);
            show.setVisibility(View.GONE);
        }
    }

    /**
     * Shows normal stock for one kind. It returns early when the bean has a spike item for that
     * kind at all, even one with an id of 0 or below, and does nothing when the inventory is null.
     */
    private void setInventoryProductInfo(SellWellBean bean, TextView production_total, ImageView add_card_ima_1,
                                         LinearLayout single_linear, TextView shop_over,InventoryProductInfo inventoryProductInfo,boolean ispackger_cb
    ) {
        if(ispackger_cb){//套装
            if(bean.getBundleSpikeItem()!= null){
                production_total.setVisibility(View.GONE);
                return;
            }
        }else{//单只
            if(bean.getSingleSpikeItem() != null){
                production_total.setVisibility(View.GONE);
                return;
            }
        }
        if(inventoryProductInfo != null){
            if(ispackger_cb){//套装
                // Null stock is written back as 0, the same rule as in the cart click.
                if(inventoryProductInfo.getBundleBalNum() == null){
                    inventoryProductInfo.setBundleBalNum(0);
                }
                // Positive stock shows the remaining count with its unit and the red icon; 0 or
                // less greys the icon, makes the passed row invisible while keeping its space, and
                // shows the sold-out label.
                if(inventoryProductInfo.getBundleBalNum() > 0){
                    shop_over.setVisibility(View.GONE);
                    add_card_ima_1.setImageResource(R.mipmap.icon_cart_red);
                    production_total.setVisibility(View.VISIBLE);
                    production_total.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()), KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
                }else{
                    add_card_ima_1.setImageResource(R.mipmap.icon_cart_red_2); //小于0，灰色图片。
                    single_linear.setVisibility(View.INVISIBLE);
                    shop_over.setVisibility(View.VISIBLE);
                    production_total.setVisibility(View.GONE);
                }

            }else{//单只
                // Single path, same rules using the single stock and single unit.
                if(inventoryProductInfo.getBalNum() == null){
                    inventoryProductInfo.setBalNum(0);
                }
                if(inventoryProductInfo.getBalNum() > 0){
                    shop_over.setVisibility(View.GONE);
                    add_card_ima_1.setImageResource(R.mipmap.icon_cart_red);
                    production_total.setVisibility(View.VISIBLE);
                    production_total.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBalNum()), KtStringUtils.isBank(inventoryProductInfo.getUnit())));
                }else{
                    add_card_ima_1.setImageResource(R.mipmap.icon_cart_red_2); //小于0，灰色图片。
                    single_linear.setVisibility(View.INVISIBLE);
                    shop_over.setVisibility(View.VISIBLE);
                    production_total.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置单只
     */
    private void setsingle_cb(SellWellBean bean, boolean singleSkuInSale, TextView single_cb, TextView packger_cb) {
        // When the single kind is in sale it is enabled and highlighted red; otherwise it is only
        // disabled and the colors stay as they were. The bean is switched to single either way.
        if (singleSkuInSale) {
            single_cb.setEnabled(true);
                single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
                single_cb.setTextColor(white);
                packger_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
                packger_cb.setTextColor(black);
        } else {
            single_cb.setEnabled(false);
        }
        bean.setBundle(false);
    }

    /**
     * 设置套装
     */
    private void setpackger_cb(SellWellBean bean, boolean packageSkuInSale, TextView single_cb, TextView packger_cb) {
        // Same as setsingle_cb for the bundle kind; the bean is switched to bundle even when the
        // bundle is not in sale.
        if (packageSkuInSale) {
            packger_cb.setEnabled(true);
                single_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_gray);
                packger_cb.setBackgroundResource(R.drawable.shape_auto_end_semicircle_red);
                single_cb.setTextColor(black);
                packger_cb.setTextColor(white);
        } else {
            packger_cb.setEnabled(false);
        }
        bean.setBundle(true);
    }

    @Override
    public void onItemClick(View view, int position) {
        final SellWellBean oldBean = super.getList().get(position);
        Intent intent = new Intent();
        int spikeItemId=-1;
        boolean isgo=false;
        boolean singleInSale = oldBean.isSingleInSale();
        boolean bundleInSale = oldBean.isPackageInSale();
        if (singleInSale || bundleInSale) {//单只和套装都不在售时直接跳转到普通商品
            final BundleSpikeItem bundleSpikeItem = oldBean.getBundleSpikeItem();// 套装
            final BundleSpikeItem singleSpikeItem = oldBean.getSingleSpikeItem(); // 单只
            // Either spike item being present marks the spike route, but only the one matching
            // isBundle supplies the id; a bundle spike on a bean in single mode leaves the id at
            // -1.
            if (bundleSpikeItem != null || singleSpikeItem != null) { //秒杀
                isgo=true;
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                if (bundleSpikeItem != null&&oldBean.isBundle()) { //套装
                    spikeItemId =bundleSpikeItem.getSpikeItemId();
                }
                if (singleSpikeItem != null&&!oldBean.isBundle()) { //单只
                    spikeItemId =singleSpikeItem.getSpikeItemId();
                }
            }
        }
        // An id of 0 or below falls back to the normal screen, replacing the class and extras set
        // above.
        if (!isgo||spikeItemId<=0) {// 商品没有秒杀
            intent.setClass(mContext, ProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(oldBean.getSkuId()));
            // true means single and false means bundle, taken from the bean's current mode.
            intent.putExtra("isSingeSpike", !oldBean.isBundle());//false套装，true单只
            // The sku id is stored here so the click event logs it on this path.
            spikeItemId = oldBean.getSkuId().intValue();
        } else {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            // The spike screen gets the spike item id under the same "skuID" key that the normal
            // screen uses for the sku id.
            intent.putExtra("skuID", String.valueOf(spikeItemId));
            intent.putExtra("isStart", true);
        }
        mContext.startActivity(intent);
        // The click event is logged with the spike item id on the spike path, else the sku id.
        buriedPoint(spikeItemId,"click");
    }
    /**
     * Builds and sends one tracking event with the event name, the banner type passed to the
     * constructor and the given id, plus the banner id when one was given.
     */
    private void  buriedPoint(int id,String event){
        BuriedPointBean bean=new BuriedPointBean();
        bean.setEvent(event);
        bean.setBannertype(type);
        bean.setSkuid(id);
        if (bannerId!=null)
        bean.setBannerid(Integer.parseInt(bannerId));
        BuriedPointUtils.instance().exec(bean);
    }

    /**
     * 设置订单详情中加入购物车中的数量
     *
     * @param orderItems orderItems
     */
    public void setDetailNum(List<OrderItemBean> orderItems){
        if (orderItems!=null)
        for (OrderItemBean orderItemBean:orderItems) {//查看该商品数量存购物车中
            if (orderItemBean!=null&&orderItemBean.getSku()!=null){
                Long skuId=orderItemBean.getSku().getId();//商品id
                for (SellWellBean obj:this.getList()) {//设置每个商品信息中从购物车添加的数量(商品中信息)
                    // Long.equals compares values, so boxed ids from different sources still
                    // match.
                    if (skuId.equals(obj.getSkuId())){
                        SpikeItemBean spikeItemBean=orderItemBean.getSpikeItem();
                        if (spikeItemBean!=null) {//秒杀
                            BundleSpikeItem bundleSpike=obj.getBundleSpikeItem();//套装
                            Integer spikeId=spikeItemBean.getId();
                            // A spike line can match the bundle spike, the single spike, or both
                            // when they share an id.
                            if (bundleSpike!=null&&bundleSpike.getSpikeItemId()==spikeId){//套装秒杀
                                bundleSpike.setPerMaxNum(spikeItemBean.getPerMaxNum());
                                bundleSpike.setCartNum(orderItemBean.getQuantity());
                            }
                            BundleSpikeItem spike=obj.getSingleSpikeItem();
                            if (spike!=null&&spike.getSpikeItemId()==spikeId){
                                spike.setPerMaxNum(spikeItemBean.getPerMaxNum());
                                spike.setCartNum(orderItemBean.getQuantity());
                            }
                        }else {//商品
                            // Non-spike quantities go to the kind given by the cart line, which
                            // the cart click subtracts from stock.
                            if(orderItemBean.isBundle()){//套装
                                obj.setBundleCarNum(orderItemBean.getQuantity());
                            }
                            else{//单只
                                obj.setCarNum(orderItemBean.getQuantity());
                            }
                        }
                    }
                }
            }
        }
        // Redraws every row so the labels and icons pick up the new counts.
        notifyDataSetChanged();
    }
    /**
     * Creates a new dialog on each call; its button only dismisses it.
     */
    private void showPop(String tip){
        blockConfirmDialog =new BlockConfirmDialog(mContext,tip,"知道了",v->{
            blockConfirmDialog.dismiss();
        });
        blockConfirmDialog.show();
    }
    /**
     * Builds the warning and shows it only when the spike id is not yet in isShowMap, returning
     * whether it was shown. The id is recorded only from the button callback, so until the user
     * taps it the warning can appear again.
     */
    private boolean showPop(BundleSpikeItem bundleSpikeItem,String message){
        Integer spikeId=bundleSpikeItem.getSpikeItemId();
        boolean isgoo=false;
        blockConfirmDialog =new BlockConfirmDialog(mContext,message,"知道了",v->{
            if (bundleSpikeItem!=null){//套装秒杀
                isShowMap.put(spikeId,true);
            }
            blockConfirmDialog.dismiss();
        });
        if (blockConfirmDialog!=null&&isShowMap.get(spikeId)==null){
            isgoo=true;
            blockConfirmDialog.show();
        }
        return isgoo;
    }

    @Override
    public void addList(List<SellWellBean> list) {
        super.addList(list);
        List<OrderItemBean> orderItems=CardUtils.getCardBean();
        if (orderItems!=null)
            setDetailNum(orderItems);//设置加入购物车数量
    }

}
