/*
 * Each row's state lives on its SkuListBean. isSingeSpike records the chosen spec and binding
 * rewrites it when only one spec is offered, while carNum and bundleCarNum hold cart counts from
 * setDetailNum. Binding works out login and which specs are offered, and the add and open handlers
 * use those results. addToCart checks that the chosen spec is offered and that stock exceeds what
 * the cart already holds, then passes one unit to the presenter. open picks the detail screen from
 * the chosen spec's spike data.
 */
package com.mirelor.cmyj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.detail.MiaoProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.detail.ProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.detail.mvp.ShoppingCartPresenter;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.dialog.BlockConfirmDialog;

/**
 * Search results: a goods with its single and package specs (tap one to choose it) and a cart
 * button that adds one of the chosen spec. Logged out, prices are hidden and the cart button
 * opens the login screen. A tapped row opens the goods' detail, or the flash-sale detail when the
 * chosen spec is on a flash sale (as SkuListDetailAdapter does). Items flagged 2 use the
 * two-column cell layout. The often-bought list builds on it.
 */
public class SearchDetailAdapter<T extends SkuListBean> extends RecyclerViewNotHeadFootAdapter<T> {
    protected final Activity activity;
    protected ShoppingCartPresenter<?> presenter;
    private BlockConfirmDialog blockConfirmDialog;

    public SearchDetailAdapter(List<T> list, Activity activity, ShoppingCartPresenter<?> presenter) {
        super(list, activity);
        this.activity = activity;
        this.presenter = presenter;
        setOnItemClickListener((v, position) -> open(getList().get(position)));
    }

    /**
     * The flash-sale screen is chosen only when either spec is in sale and the chosen spec has a
     * spike item with a positive id. For example, single chosen with spike id 15 opens
     * MiaoProductionDetailActivity with skuID "15" and isStart true. A null spike opens
     * ProductionDetailActivity with the goods id and the chosen flag.
     */
    private void open(SkuListBean bean) {
        BundleSpikeItem spike = bean.isSingeSpike() ? bean.getSingleSpikeItem() : bean.getBundleSpikeItem();
        boolean miao = (bean.isSingleInSale() || bean.isPackageInSale()) && spike != null && spike.getSpikeItemId() > 0;
        Intent intent = miao ? new Intent(activity, MiaoProductionDetailActivity.class).putExtra("isStart", true)
                : new Intent(activity, ProductionDetailActivity.class).putExtra("isSingeSpike", bean.isSingeSpike());
        activity.startActivity(intent.putExtra("skuID", String.valueOf(miao ? spike.getSpikeItemId() : bean.getId())));
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 2 gets the grid cell and any other value the list row. The holder also keeps
        // the viewType.
        int layout = viewType == 2 ? R.layout.app_search_detail_grid_item : R.layout.app_sort_more_spec_item;
        return new RecyclerViewHolder(activity, LayoutInflater.from(activity).inflate(layout, parent, false), viewType);
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        T bean = getList().get(position);
        List<String> picUrls = bean.getPicUrls();
        ImageLoaderProxy.getInstance().displayImage(activity, picUrls == null || picUrls.isEmpty() ? "" : picUrls.get(0),
                holder.getImageView(R.id.production_ima));
        holder.setText(R.id.production_title_tv, KtStringUtils.isBank(bean.getProductName()));
        boolean login = UserManager.getInstance().select() != null;
        // A spec shows only when it is both available and in sale.
        boolean single = bean.isSingleAvailable() && bean.isSingleInSale();
        boolean bundle = bean.isPackageAvailable() && bean.isPackageInSale();
        // With no package, single is forced, which also covers the case where neither spec is
        // offered. With only the package, package is forced. When both are offered, the user's
        // earlier choice stays.
        if (!bundle) {
            bean.setSingeSpike(true);
        } else if (!single) {
            bean.setSingeSpike(false);
        }
        holder.getView(R.id.not_login).setVisibility(login ? View.GONE : View.VISIBLE);
        holder.getView(R.id.show).setVisibility(login ? View.VISIBLE : View.GONE);
        holder.getView(R.id.single_linear).setVisibility(single ? View.VISIBLE : View.GONE);
        holder.getView(R.id.packge_linear).setVisibility(bundle ? View.VISIBLE : View.GONE);
        // The sold-out mark shows only when neither spec is offered.
        holder.getView(R.id.shop_over).setVisibility(single || bundle ? View.GONE : View.VISIBLE);
        holder.setText(R.id.single_money_tv, StringUtil.formatZero(bean.getSingleSalePrice()));
        holder.setText(R.id.single_unit_tv, "/" + KtStringUtils.isBank(bean.getSingleUnit()));
        holder.setText(R.id.packge_money_tv, StringUtil.formatZero(bean.getPackageSalePrice()));
        holder.setText(R.id.packge_unit_tv, "/" + KtStringUtils.isBank(bean.getPackageUnit()));
        markChosen(holder, bean);
        // These taps only change the chosen spec and its highlight; the row is not bound again.
        holder.getView(R.id.single_cb).setOnClickListener(v -> {
            bean.setSingeSpike(true);
            markChosen(holder, bean);
        });
        holder.getView(R.id.packger_cb).setOnClickListener(v -> {
            bean.setSingeSpike(false);
            markChosen(holder, bean);
        });
        // The icon is red only when logged in and some spec is offered. The tap always goes to
        // addToCart, which handles the other cases itself.
        holder.getImageView(R.id.add_card_ima).setImageResource(login && (single || bundle)
                ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
        holder.getView(R.id.add_card_ima).setOnClickListener(v -> addToCart(login, bean, single, bundle));
    }

    /**
     * Exactly one of the two options is highlighted, following isSingeSpike.
     */
    private void markChosen(RecyclerViewHolder holder, SkuListBean bean) {
        mark(holder.getTextView(R.id.single_cb), bean.isSingeSpike());
        mark(holder.getTextView(R.id.packger_cb), !bean.isSingeSpike());
    }

    private static void mark(TextView option, boolean chosen) {
        option.setTextColor(Color.parseColor(chosen ? "#FE5739" : "#666666"));
        option.setBackgroundResource(chosen ? R.drawable.shape_goods_type_checked : R.drawable.shape_goods_type_check);
    }

    private void addToCart(boolean login, SkuListBean bean, boolean single, boolean bundle) {
        if (!login) {
            UserLoginActivity.start(activity);
            return;
        }
        boolean chooseSingle = bean.isSingeSpike();
        InventoryProductInfo stock = bean.getInventoryProductInfo();
        // left is the stock of the chosen spec. It is null when the goods has no stock info, and
        // then only the offered check applies.
        Integer left = stock == null ? null : chooseSingle ? stock.getBalNum() : stock.getBundleBalNum();
        int inCart = chooseSingle ? bean.getCarNum() : bean.getBundleCarNum();
        // The add is blocked when the chosen spec is not offered or when stock minus the cart
        // count is 0 or less. For example, balNum 5 with carNum 5 shows the dialog.
        if (!(chooseSingle ? single : bundle) || (left != null && left - inCart <= 0)) {
            // The dialog is kept in a field so that its own button listener can dismiss it.
            blockConfirmDialog = new BlockConfirmDialog(activity, "该商品补货中", "知道了", v -> blockConfirmDialog.dismiss());
            blockConfirmDialog.show();
            return;
        }
        AddShoppingCardBean add = new AddShoppingCardBean();
        add.setSkuId(bean.getId());
        add.setBundle(!chooseSingle);
        add.setQuantity(1);
        BundleSpikeItem spike = chooseSingle ? bean.getSingleSpikeItem() : bean.getBundleSpikeItem();
        // A spike item id is attached only when it is positive; otherwise the line is a plain one.
        if (spike != null && spike.getSpikeItemId() > 0) {
            add.setSpikeItemId(spike.getSpikeItemId());
        }
        List<AddShoppingCardBean> list = new ArrayList<>();
        list.add(add);
        // Cart counts are not changed here; the next setDetailNum updates them.
        presenter.addShoppingCard(list);
    }

    /** What the cart holds of each listed goods, as single and as package. */
    public void setDetailNum(List<OrderItemBean> cardBeanList) {
        // Only plain sku lines count, meaning lines with no spike item and no combination. Package
        // lines set bundleCarNum and the others set carNum. The value is assigned, not summed, so
        // the last matching line wins. With a null list the counts stay as they were and the list
        // is only refreshed.
        if (cardBeanList != null) {
            for (T bean : getList()) {
                for (OrderItemBean item : cardBeanList) {
                    if (item.getSku() != null && item.getSpikeItem() == null && item.getCombination() == null
                            && item.getSku().getId().equals(bean.getId())) {
                        if (item.isBundle()) {
                            bean.setBundleCarNum(item.getQuantity());
                        } else {
                            bean.setCarNum(item.getQuantity());
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }
}
