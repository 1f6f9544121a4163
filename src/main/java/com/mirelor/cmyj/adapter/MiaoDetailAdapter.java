/*
 * Binds each SecKillDetailListResponse of a flash-sale session to a row and keeps three inputs
 * from the host: isStart (setStart), bannerId (setBannerId) and cart counts (setDetailNum). Only
 * setDetailNum refreshes the list itself. The other two values reach rows on their next bind and
 * are read again at tap time. An add sends one unit to MiaoPresenter.addShoppingCard, and row taps
 * and adds are both reported through BuriedPointUtils. The per-person limit check reads the
 * cartNum that setDetailNum wrote, so it must run again after each cart change for the limit to
 * count new units.
 */
package com.mirelor.cmyj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.card.api.bean.OrderItemBean;
import com.mirelor.cmyj.ui.activity.detail.MiaoProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.shopping.miao.mvp.MiaoPresenter;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.fragment.home.api.bean.response.SecKillDetailListResponse;
import com.mirelor.cmyj.utils.BuriedPointBean;
import com.mirelor.cmyj.utils.BuriedPointUtils;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.ToastUtil;

/**
 * The goods of a flash-sale session: flash and normal price, the per-person limit and how much is
 * sold. While the session runs, "马上抢" adds one to the cart within the limit; a row opens the
 * flash-sale detail.
 */
public class MiaoDetailAdapter extends RecyclerViewNotHeadFootAdapter<SecKillDetailListResponse> {
    private final Activity activity;
    private final MiaoPresenter presenter;
    private final String type;
    private boolean isStart;
    private String bannerId;

    public MiaoDetailAdapter(List<SecKillDetailListResponse> list, Activity activity, MiaoPresenter presenter, String type) {
        super(list, activity);
        this.activity = activity;
        this.presenter = presenter;
        this.type = type;
        // isStart is read when the row is tapped, not when the listener is made, so the detail
        // screen gets the current session state. The "skuID" extra carries the spike item id, not
        // the goods' sku id.
        setOnItemClickListener((v, position) -> {
            SecKillDetailListResponse sku = getList().get(position);
            buriedPoint(sku, "click");
            Intent intent = new Intent(activity, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(sku.getSpikeItemId()));
            intent.putExtra("isStart", isStart);
            activity.startActivity(intent);
        });
    }

    /**
     * This only stores the value. Visible rows keep their old button label and enabled state until
     * they are bound again, for example after notifyDataSetChanged.
     */
    public void setStart(boolean start) {
        isStart = start;
    }

    /**
     * buriedPoint parses this value with Integer.parseInt. A null or non-numeric id makes every
     * event of this adapter fail there, and the failure is swallowed.
     */
    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    /** Takes each offer's count in the cart from the cart's lines. */
    public void setDetailNum(List<OrderItemBean> items) {
        // Each offer gets the sum of the quantities of all cart lines whose spike item id matches
        // its own. For example, lines of 2 and 1 for the same offer give cartNum 3. Lines without
        // a spike item are skipped. A null list counts as empty, so every offer is reset to 0.
        for (SecKillDetailListResponse sku : getList()) {
            int num = 0;
            for (OrderItemBean item : items == null ? new ArrayList<OrderItemBean>() : items) {
                if (item.getSpikeItem() != null && item.getSpikeItem().getId() == sku.getSpikeItemId()) {
                    num += item.getQuantity();
                }
            }
            sku.setCartNum(num);
        }
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(activity, LayoutInflater.from(activity).inflate(R.layout.app_miao_detail_item, parent, false));
    }

    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        SecKillDetailListResponse sku = getList().get(position);
        List<String> pics = sku.getPicUrls();
        // The first picture is used, or an empty string when the offer has none.
        ImageLoaderProxy.getInstance().displayImage(activity, pics == null || pics.isEmpty() ? "" : pics.get(0), holder.getImageView(R.id.production_ima));
        holder.setText(R.id.production_title_tv, sku.getProductName());
        holder.setText(R.id.miao_money_tv, String.format("¥%s/%s", StringUtil.formatZero(sku.getPrice()), sku.getUnit()));
        TextView oldMoney = holder.getTextView(R.id.old_money_tv);
        oldMoney.setText("¥" + StringUtil.formatZero(sku.getSalePrice()));
        // OR-ing keeps the view's other paint flags while striking through the normal price.
        oldMoney.setPaintFlags(oldMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setText(R.id.limit_tv, String.format("每人限购%d%s", sku.getPerMaxNum(), sku.getUnit()));
        // The percentage is takeNum * 100 / num in integer division, so 7 of 20 shows 35%. A num
        // of 0 or less shows 100% instead of dividing by zero.
        holder.setText(R.id.shengyu_tv, String.format("已抢%d%%", sku.getNum() <= 0 ? 100 : sku.getTakeNum() * 100 / sku.getNum()));
        TextView add = holder.getTextView(R.id.add_card_tv);
        // Before the session starts, the button shows the waiting label and is disabled, so its
        // click listener cannot fire.
        add.setText(isStart ? "马上抢" : "即将开抢");
        add.setEnabled(isStart);
        add.setOnClickListener(v -> {
            // With no stored user, the tap opens login and nothing is added.
            if (UserManager.getInstance().select() == null) {
                UserLoginActivity.start(activity);
                return;
            }
            // The limit counts what is in the cart plus getCusNum. For example, with a limit of 3,
            // cartNum 2 and cusNum 1, the sum 3 >= 3 shows the toast and nothing is added.
            if (sku.getCartNum() + sku.getCusNum() >= sku.getPerMaxNum()) {
                ToastUtil.showShortToast(String.format("超出限购数量，每人限购%d%s", sku.getPerMaxNum(), sku.getUnit()));
                return;
            }
            AddShoppingCardBean bean = new AddShoppingCardBean();
            bean.setSkuId(sku.getSkuId());
            bean.setBundle(sku.isBundle());
            bean.setQuantity(1);
            bean.setSpikeItemId(sku.getSpikeItemId());
            // Every add from this list has quantity 1, cart sku type 2 and the offer's spike item
            // id.
            bean.setCartSkuType(2);
            List<AddShoppingCardBean> list = new ArrayList<>();
            list.add(bean);
            // cartNum is not raised here, so the limit check sees the new unit only after
            // setDetailNum runs again.
            presenter.addShoppingCard(list);
            buriedPoint(sku, "add");
        });
    }

    /**
     * The banner type falls back to the spike key when type is blank. Any exception, such as
     * parseInt on a bad bannerId, is caught and printed, so reporting cannot break the click that
     * triggered it.
     */
    private void buriedPoint(SecKillDetailListResponse sku, String event) {
        try {
            BuriedPointBean bean = new BuriedPointBean();
            bean.setEvent(event);
            bean.setBannertype(StringUtil.isBlank(type) ? BuriedPointBean.BANNER_TYPE.spike.getKey() : type);
            bean.setBannerid(Integer.parseInt(bannerId));
            bean.setSkuid(sku.getSpikeItemId());
            BuriedPointUtils.instance().exec(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
