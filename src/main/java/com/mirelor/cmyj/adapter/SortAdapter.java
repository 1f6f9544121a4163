/*
 * Binds a category product list to a RecyclerView. Position 0 is a header that names the previous
 * category. Rows flagged as bottom get a plain layout. Every other row shows one SKU with its
 * single and package options, prices, spike-sale badges and the remaining stock. Tapping "more
 * specs" asks the presenter for related specs and expands that one row; the row then draws
 * whatever list setMoreSpecList last supplied. The add icon opens a quantity dialog, checks stock
 * and spike purchase limits, and passes an AddShoppingCardBean list to the presenter. Several
 * pieces of state are shared by binding, the option toggles and the add listeners: the choose map,
 * each bean's singeSpike flag and spikeItemId, and isShowMap.
 */
package com.mirelor.cmyj.adapter;

import android.annotation.SuppressLint;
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
import com.mirelor.cmyj.ui.activity.detail.api.bean.SkuCorrelationBean;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.BundleSpikeItem;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.InventoryProductInfo;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.ui.fragment.sort.main.mvp.SortPresenter;
import com.mirelor.cmyj.utils.BuriedPointBean;
import com.mirelor.cmyj.utils.BuriedPointUtils;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.mirelor.cmyj.weight.dlg.NumInputDialog;
import com.google.gson.Gson;
import com.umeng.commonsdk.statistics.common.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.dialog.BlockConfirmDialog;

/**
 * List items are SkuListBean. The expanded row's children are SkuCorrelationBean specs kept in
 * moreSpecList. Both bean types carry the same availability, in-sale and spike fields, so most
 * binding and listener code appears twice, once per type.
 */
public class SortAdapter extends RecyclerViewNotHeadFootAdapter<SkuListBean> {

    private Context mContext;
    /**
     * Keyed by spike item id. An entry is written only when the user confirms a limit dialog, and
     * it suppresses later dialogs for that spike item.
     */
    private Map<Integer, Boolean> isShowMap = new HashMap<>();
    /**
     * Receives the add-to-cart requests and the spec lookups for the expanded row.
     */
    private SortPresenter presenter;
    /**
     * Read only by the header row. When it is null the header row is hidden.
     */
    private String lastSort;
    private String nextSort;
    /**
     * Holds the most recently built dialog so that its own button lambda can dismiss it. Each
     * showPop call replaces it.
     */
    private BlockConfirmDialog blockConfirmDialog;
    //颜色 黑色
    private int black;
    //颜色 白色
    private int white;
    //保存上一次选择项 当前数据源从checkBox
    private Map<Long, String> choose = new HashMap<>();
    /**
     * The specs drawn under the expanded row. It is replaced as a whole by setMoreSpecList, and
     * every spec becomes one inflated child view when the row binds.
     */
    private List<SkuCorrelationBean> moreSpecList = new LinkedList<>();


    /**
     * Only swaps the reference and does not refresh anything. The new specs appear the next time
     * the expanded row is bound.
     */
    public void setMoreSpecList(List<SkuCorrelationBean> moreSpecList) {
        this.moreSpecList = moreSpecList;
    }

    /**
     * The presenter is kept for the add-to-cart and spec requests. The two colours are resolved
     * once from the context's resources.
     */
    public SortAdapter(List<SkuListBean> list, Context context, SortPresenter sortPresenter) {
        super(list, context);
        this.mContext = context;
        this.presenter = sortPresenter;
        white = context.getResources().getColor(R.color.white);
        black = context.getResources().getColor(R.color.color_FF333333);
    }

    /**
     * The map given here is then used by showPop, so "shown once" state is shared with the caller.
     */
    public void setIsShowMap(Map<Integer, Boolean> isShowMap) {
        this.isShowMap = isShowMap;
    }

    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.app_sort_one_baseline_item, parent, false);
        } else if (viewType == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.app_sort_one_headline_item, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.app_sort_one_detail_item, parent, false);
        }

        return new RecyclerViewHolder(mContext, view, viewType);
    }


    @Override
    public int getItemViewType(int position) {
        if (getList().get(position).isBottom()) {
            return 2;
        } else if (position == 0) {
            return 3;
        } else {
            return 1;
        }

    }


    private void handleExpanding(RecyclerViewHolder holder) {
        // We'll use our own expanded view state to make sure only one item can be expanded at same time
        if (expandedPosition > 0) {
            MyLog.e("Old position " + expandedPosition);
            notifyItemChanged(expandedPosition);
        }
        // The clicked holder's position becomes the single expanded row, and notifying it rebinds
        // that row with the expanded layout.
        expandedPosition = holder.getPosition();
        MyLog.e("New position " + expandedPosition);
        notifyItemChanged(expandedPosition);
    }

    //==================== More Specs ====================
    private void addMoreSpecToCart(SkuCorrelationBean spec, boolean chooseBundle) {
        List<AddShoppingCardBean> list = new ArrayList<>();
        AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
        addShoppingCardBean.setSkuId((long) spec.getId());
        addShoppingCardBean.setBundle(chooseBundle);
        addShoppingCardBean.setQuantity(1);

        if (chooseBundle) {
            if (spec.getSingleSpikeItem() != null) {
                addShoppingCardBean.setSpikeItemId(spec.getSingleSpikeItem().getSpikeItemId());
            }
        } else {
            if (spec.getBundleSpikeItem() != null) {
                addShoppingCardBean.setSpikeItemId(spec.getBundleSpikeItem().getSpikeItemId());
            }
        }

        list.add(addShoppingCardBean);
        presenter.addShoppingCard(list);
    }


    @Override
    @SuppressLint("DefaultLocale")
    protected void myBindViewHolder(final RecyclerViewHolder holder, int position) {
        MyLog.e(String.format("position %d with type %d", position, holder.getItemViewType()));

        // Change to item type
        if (holder.getItemViewType() == 2) {
            return;
        }

        if (holder.getItemViewType() == 3) {
            // The header row only shows the previous category name and has no product bound to it;
            // it is hidden when there is no previous category.
            holder.getTextView(R.id.tx_lv_headline).setText(String.format("下拉查看上个分类%s", lastSort));
            holder.getItemView().setVisibility(lastSort == null ? View.GONE : View.VISIBLE);
            // The headline text follows the row's visibility, so a missing previous category hides
            // both of them.
            holder.getTextView(R.id.tx_lv_headline).setVisibility(holder.getItemView().getVisibility());
            return;
        }

        final SkuListBean sortBean = getList().get(position);

        // Bind component in basic-layout
        holder.getItemView().findViewById(R.id.sort_child_linear).setOnClickListener(p1 -> handlerItemClick(holder.getItemView(), position));

        TextView tv_more_specs = holder.getItemView().findViewById(R.id.tv_more_specs);
        LinearLayout ll_btn_more_specs = holder.getItemView().findViewById(R.id.ll_btn_more_specs);
        LinearLayout ll_more_specs = holder.getItemView().findViewById(R.id.ll_more_specs);
        ImageView tv_more_spec_arrow = holder.getItemView().findViewById(R.id.tv_more_spec_arrow);

        // The more-specs button is offered only when the SKU reports at least one related spec.
        if(sortBean.getCorrelativeCount() > 0) {
            ll_btn_more_specs.setVisibility(View.VISIBLE);
        } else {
            ll_btn_more_specs.setVisibility(View.GONE);
        }

        // Tapping the already expanded row collapses it and refreshes the whole list. Tapping any
        // other row requests its specs by id and expands it right away. Until the presenter's
        // result reaches setMoreSpecList, the row draws the previous moreSpecList.
        ll_btn_more_specs.setOnClickListener(p1 -> {
            MyLog.e("点击：" + position);
            if (position == expandedPosition) {
                expandedPosition = -1;
                notifyDataSetChanged();
            }
            else {
                SkuListBean clickSkuBean = getList().get(position);
                MLog.e(new Gson().toJson(clickSkuBean));

                presenter.getSkuSpecification(String.valueOf(clickSkuBean.getId()));
                handleExpanding(holder);
            }
        });

        if(ll_more_specs != null) {
            // Bind component in expanding-layout
            ll_more_specs.removeAllViews();

            // Only the row at expandedPosition gets the "collapse" label, the up arrow and one
            // child per spec. Every other row falls to the collapsed branch below.
            if (position == expandedPosition) {
                tv_more_specs.setText("收起");
                tv_more_spec_arrow.setImageResource(R.mipmap.more_spec_arrow_up);
                ll_more_specs.setVisibility(View.VISIBLE);

                MyLog.e(String.format("更多规格 %d", moreSpecList.size()));
                for(SkuCorrelationBean spec : moreSpecList) {
                    MyLog.e("  " + new Gson().toJson(spec));
                    // Common info
                    String singleUnit = spec.getSingleUnit();
                    String packageUnit = spec.getPackageUnit();
                    boolean singleAvailable = spec.isSingleAvailable();
                    boolean packageAvailable = spec.isPackageAvailable();
                    boolean singleInSale = spec.isSingleInSale();
                    boolean packgeInSale = spec.isPackageInSale();
                    // The login state is read for each spec. It decides both the add icon colour
                    // and whether the price area or the not-logged-in placeholder is shown.
                    boolean isLogin = isLogin();

                    // Child view
                    View moreSpecItem = LayoutInflater.from(mContext).inflate(R.layout.app_sort_more_spec_item, ll_more_specs, false);

                    TextView productionNameTv = moreSpecItem.findViewById(R.id.production_title_tv);
                    ImageView productionIma = moreSpecItem.findViewById(R.id.production_ima);
                    View notLogin = moreSpecItem.findViewById(R.id.not_login);
                    LinearLayout showLinear = moreSpecItem.findViewById(R.id.show);
                    ImageView imaAdd = moreSpecItem.findViewById(R.id.add_card_ima);
                    // This is only the default icon. The stock and spike checks below may switch
                    // it to gray or to red.
                    imaAdd.setImageResource(isLogin ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
                    TextView productionTotalTv = moreSpecItem.findViewById(R.id.production_total_tv);
                    View productionTotalTv1 = moreSpecItem.findViewById(R.id.production_total_tv_1);
                    View shopuOver = moreSpecItem.findViewById(R.id.shop_over);

                    LinearLayout singleLinear = moreSpecItem.findViewById(R.id.single_linear);
                    TextView single_cb = moreSpecItem.findViewById(R.id.single_cb);
                    TextView miaoImaSingle = moreSpecItem.findViewById(R.id.miao_single_ima);
                    TextView singleMoneyTv = moreSpecItem.findViewById(R.id.single_money_tv);
                    TextView singleUnitTv = moreSpecItem.findViewById(R.id.single_unit_tv);

                    LinearLayout packgeLinear = moreSpecItem.findViewById(R.id.packge_linear);
                    TextView packger_cb = moreSpecItem.findViewById(R.id.packger_cb);
                    TextView normalMiaoImaSingle = moreSpecItem.findViewById(R.id.normal_miao_ima);
                    TextView packgeMoneyTv = moreSpecItem.findViewById(R.id.packge_money_tv);
                    TextView packgeUnitTv = moreSpecItem.findViewById(R.id.packge_unit_tv);

                    // Both spike badges start hidden. They are shown only below, when a spike item
                    // with a positive id exists.
                    normalMiaoImaSingle.setVisibility(View.GONE);
                    miaoImaSingle.setVisibility(View.GONE);

                    // Bind data with child layout
                    List<String> picUrls = spec.getPicUrls();
                    String imgUrl = "";
                    // The first picture, if any, is the one shown. When there are no pictures,
                    // imgUrl stays at its initial value.
                    if (picUrls != null && picUrls.size() > 0) {
                        imgUrl = picUrls.get(0);
                    }
                    ImageLoaderProxy.getInstance().displayImage(mContext, imgUrl, productionIma);

                    productionNameTv.setText(spec.getProductName());


                    if (isLogin) {
                        // This is read before the defaults at 303 and 353 are stored, so on a
                        // spec's first bind it is null and neither override below applies.
                        String choiceType = choose.get((long) spec.getId());

                        // 判断是是否上下
                        if (!singleAvailable && !packageAvailable) {
                            shopuOver.setVisibility(View.VISIBLE);
                            imaAdd.setImageResource(R.mipmap.icon_cart_add_gray);
                            packgeLinear.setVisibility(View.INVISIBLE);
                            singleLinear.setVisibility(View.INVISIBLE);
                        } else if(!singleInSale && !packgeInSale) {
                            shopuOver.setVisibility(View.VISIBLE);
                            imaAdd.setImageResource(R.mipmap.icon_cart_add_gray);
                            packgeLinear.setVisibility(View.INVISIBLE);
                            singleLinear.setVisibility(View.INVISIBLE);
                        } else {
                            //是否显示单件
                            if (singleAvailable) {
                                singleLinear.setVisibility(View.VISIBLE);
                                setSingleCb(spec, single_cb, packger_cb);
                            } else {
                                singleLinear.setVisibility(View.GONE);
                            }
                            //是否显示整箱
                            if (packageAvailable) {
                                packgeLinear.setVisibility(View.VISIBLE);
                                setPackgerCb(spec, single_cb, packger_cb);
                            } else {
                                packgeLinear.setVisibility(View.GONE);
                            }
                            //单件是先赛
                            if ("2".equals(choiceType)) {
                                setSingleCb(spec, single_cb, packger_cb);
                            }
                            //整件优先
                            if ("1".equals(choiceType)) {
                                setPackgerCb(spec, single_cb, packger_cb);
                            }
                        }
                        notLogin.setVisibility(View.GONE);
                        showLinear.setVisibility(View.VISIBLE);

                        // Bind data
                        BundleSpikeItem bundleSpikeItem = spec.getBundleSpikeItem();
                        BundleSpikeItem singleSpikeItem = spec.getSingleSpikeItem();
                        // cusNum and p_cusNum hold the spike stock left, num minus takeNum.
                        // Example: num 50 and takeNum 12 give 38. They stay 0 when the matching
                        // spike item is missing.
                        int cusNum = 0;
                        int p_cusNum = 0;
                        if (packageAvailable && packgeInSale) {
                            packgeLinear.setVisibility(View.VISIBLE);
                            packgeMoneyTv.setText(String.format("%s", StringUtil.formatZero(spec.getPackageSalePrice())));
                            packgeUnitTv.setText(String.format("/%s", KtStringUtils.isBank(packageUnit)));
                            // Package is the default choice: "1" is stored only when nothing is
                            // stored yet, so a choice made by the user is kept on rebinds.
                            if (choose.get((long) spec.getId()) == null)
                                choose.put((long) spec.getId(), "1");
                        } else {
                            packgeLinear.setVisibility(View.GONE);
                        }

                        //当前优先
                        if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                            miaoImaSingle.setVisibility(View.VISIBLE);
                            cusNum = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                            if (singleSpikeItem.isAllLimit()) {
                                productionTotalTv.setVisibility(View.VISIBLE);
                                productionTotalTv.setText(String.format("剩余%s%s", cusNum, KtStringUtils.isBank(singleUnit)));
                            } else {
                                productionTotalTv.setVisibility(View.GONE);
                                if (cusNum <= 0) {
                                    productionTotalTv1.setVisibility(View.VISIBLE);
                                    imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                                }
                            }
                        } else {
                            // For the single option this helper returns early whenever a single
                            // spike item exists at all, even one whose id is not positive; it then
                            // only hides the count.
                            setMoreInventoryProductInfo(spec, productionTotalTv, imaAdd, singleLinear, shopuOver,
                                    spec.getInventoryProductInfo(), false);
                        }
                        // This runs after the single block, so when both spike items use
                        // isAllLimit the package count overwrites the single count. The spec takes
                        // the bundle spike id only while package is the selected option.
                        if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                            normalMiaoImaSingle.setVisibility(View.VISIBLE);
                            p_cusNum = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                            if (!spec.isSingeSpike()) {
                                spec.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                            }
                            if (bundleSpikeItem.isAllLimit()) {
                                productionTotalTv.setVisibility(View.VISIBLE);
                                productionTotalTv.setText(String.format("剩余%s%s", p_cusNum, KtStringUtils.isBank(packageUnit)));
                            } else {
                                productionTotalTv.setVisibility(View.GONE);
                                if (p_cusNum <= 0) {
                                    productionTotalTv1.setVisibility(View.VISIBLE);
                                    imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                                }
                            }
                        } else {
                            setMoreInventoryProductInfo(spec, productionTotalTv, imaAdd, packgeLinear, shopuOver,
                                    spec.getInventoryProductInfo(), true);
                        }
                        if (singleAvailable && singleInSale) {
                            singleLinear.setVisibility(View.VISIBLE);
                            singleMoneyTv.setText(String.format("%s", StringUtil.formatZero(spec.getSingleSalePrice())));
                            singleUnitTv.setText(String.format("/%s", KtStringUtils.isBank(singleUnit)));
                            // This only fills an empty slot too, so a "1" stored just above, or a
                            // choice stored by an earlier bind or click, is kept.
                            if (choose.get((long) spec.getId()) == null)
                                choose.put((long) spec.getId(), "2");
                        } else {
                            singleLinear.setVisibility(View.GONE);
                        }
                        // These copies are needed only because the lambdas below must capture
                        // effectively final values. The click handlers show these bind-time counts
                        // and do not recompute them.
                        final int finalCusNum = cusNum;
                        // 当前选择
                        if ("2".equals(choose.get((long) spec.getId()))) {
                            setMoreInventoryProductInfo(spec, productionTotalTv, imaAdd, singleLinear, shopuOver,
                                    spec.getInventoryProductInfo(), false);
                        }
                        if ("1".equals(choose.get((long) spec.getId()))) {
                            setMoreInventoryProductInfo(spec, productionTotalTv, imaAdd, packgeLinear, shopuOver,
                                    spec.getInventoryProductInfo(), true);
                        }
                        final int finalP_cusNum = p_cusNum;

                        //selector_cb
                        single_cb.setOnClickListener(v -> {
                            choose.put((long) spec.getId(), "2");
                            productionTotalTv1.setVisibility(View.GONE);
                            spec.setSpikeItemId(-1);
                            if (singleSpikeItem != null) {
                                spec.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                                if (singleSpikeItem.isAllLimit()) {
                                    productionTotalTv.setVisibility(View.VISIBLE);
                                    productionTotalTv.setText(String.format("剩余%s%s", finalCusNum, KtStringUtils.isBank(singleUnit)));
                                } else {
                                    productionTotalTv.setVisibility(View.GONE);
                                    if (singleSpikeItem.getNum() - singleSpikeItem.getTakeNum() <= 0) {
                                        productionTotalTv1.setVisibility(View.VISIBLE);
                                        imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                                    }
                                }
                            } else {
                                spec.setSpikeItemId(-1);
                                productionTotalTv.setVisibility(View.GONE);
                                setMoreInventoryProductInfo(spec, productionTotalTv, imaAdd, singleLinear, shopuOver,
                                        spec.getInventoryProductInfo(), false);
                            }
                            spec.setSingeSpike(true);
                        });
                        // This mirrors the single toggle for the package option: it stores "1",
                        // uses the bundle spike item and its captured count, and clears
                        // singeSpike.
                        packger_cb.setOnClickListener(v -> {
                            choose.put((long) spec.getId(), "1");
                            productionTotalTv1.setVisibility(View.GONE);
                            spec.setSpikeItemId(-1);
                            if (bundleSpikeItem != null) {
                                spec.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                                if (bundleSpikeItem.isAllLimit()) {
                                    productionTotalTv.setVisibility(View.VISIBLE);
                                    productionTotalTv.setText(String.format("剩余%s%s", finalP_cusNum, KtStringUtils.isBank(packageUnit)));
                                } else {
                                    productionTotalTv.setVisibility(View.GONE);
                                    if (bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum() <= 0) {
                                        productionTotalTv1.setVisibility(View.VISIBLE);
                                        imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                                    }
                                }
                            } else {
                                spec.setSpikeItemId(-1);
                                productionTotalTv.setVisibility(View.GONE);
                                setMoreInventoryProductInfo(spec, productionTotalTv, imaAdd, packgeLinear, shopuOver,
                                        spec.getInventoryProductInfo(), true);
                            }
                            spec.setSingeSpike(false);
                        });
                    } else {
                        // Logged out, the spec shows only the login placeholder. The add icon's
                        // listener then sends the user to the login screen.
                        notLogin.setVisibility(View.VISIBLE);
                        showLinear.setVisibility(View.GONE);
                    }

                    imaAdd.setOnClickListener(v -> addMoreSpecToCart(spec, false));
                    // The quantity dialog listener captures the login state from this bind.
                    // Logging in later has no effect until the row binds again.
                    imaAdd.setOnClickListener(getOnMoreSpecClickListener(spec, position, isLogin));

                    // Bind click listener
                    moreSpecItem.setOnClickListener(v -> handlerSpecClick(moreSpecItem, spec));
                    ll_more_specs.addView(moreSpecItem);
                }
            } else {
                // A collapsed row shows the "more specs" label with the down arrow, and its child
                // list stays empty because of the removal above.
                ll_more_specs.setVisibility(View.GONE);
                tv_more_specs.setText("更多规格");
                tv_more_spec_arrow.setImageResource(R.mipmap.more_spec_arrow_down);
            }
        } else {
            MyLog.e("布局存在错误");
        }


        // 登录状态
        View notLogin = holder.getView(R.id.not_login);
        ImageView productionIma = holder.getImageView(R.id.production_ima);
        TextView productionTotalTv = holder.getTextView(R.id.production_total_tv);
        View productionTotalTv1 = holder.getView(R.id.production_total_tv_1);
        TextView productionNameTv = holder.getTextView(R.id.production_title_tv);
        LinearLayout showLinear = holder.getView(R.id.show);
        ImageView imaAdd = holder.getImageView(R.id.add_card_ima);
        boolean singleAvailable = sortBean.isSingleAvailable();
        boolean singleInSale = sortBean.isSingleInSale();
        boolean packageAvailable = sortBean.isPackageAvailable();
        boolean packgeInSale = sortBean.isPackageInSale();
        BundleSpikeItem bundleSpikeItem = sortBean.getBundleSpikeItem();
        BundleSpikeItem singleSpikeItem = sortBean.getSingleSpikeItem();

        // Both count views start hidden, so counts left over from a previously bound bean never
        // show.
        productionTotalTv1.setVisibility(View.GONE);
        productionTotalTv.setVisibility(View.GONE);
        productionNameTv.setText(KtStringUtils.isBank(sortBean.getProductName()));
        boolean login = isLogin();
        imaAdd.setImageResource(login ? R.mipmap.icon_cart_add_red : R.mipmap.icon_cart_add_gray);
        // The listener keeps the list and the position and looks the bean up only when a quantity
        // is confirmed.
        imaAdd.setOnClickListener(getOnClickListener(getList(), position, login));
        List<String> picUrls = sortBean.getPicUrls();
        String imgUrl = "";
        if (picUrls != null && picUrls.size() > 0) {
            imgUrl = picUrls.get(0);
        }
        //ImageLoader
        ImageLoaderProxy.getInstance().displayImage(mContext, imgUrl, productionIma);

        if (login) {
            notLogin.setVisibility(View.GONE);
            showLinear.setVisibility(View.VISIBLE);
            LinearLayout singleLinear = holder.getView(R.id.single_linear);
            TextView single_cb = holder.getTextView(R.id.single_cb);
            //selector_cb
            TextView miaoImaSingle = holder.getTextView(R.id.miao_single_ima);
            TextView singleMoneyTv = holder.getTextView(R.id.single_money_tv);
            TextView singleUnitTv = holder.getTextView(R.id.single_unit_tv);

            LinearLayout packgeLinear = holder.getView(R.id.packge_linear);
            TextView packger_cb = holder.getTextView(R.id.packger_cb);
            TextView normalMiaoImaSingle = holder.getTextView(R.id.normal_miao_ima);
            TextView packgeMoneyTv = holder.getTextView(R.id.packge_money_tv);
            TextView packgeUnitTv = holder.getTextView(R.id.packge_unit_tv);
            normalMiaoImaSingle.setVisibility(View.GONE);
            miaoImaSingle.setVisibility(View.GONE);
            // Both option rows, the badges and the sold-out marker start hidden. The checks below
            // show only what applies.
            packgeLinear.setVisibility(View.GONE);
            singleLinear.setVisibility(View.GONE);
            View shopuOver = holder.getView(R.id.shop_over);
            shopuOver.setVisibility(View.GONE);
            InventoryProductInfo inventoryProductInfo = sortBean.getInventoryProductInfo();
            // For list rows, the choose map is written only by the option toggles, never during
            // binding. A SKU nobody has toggled therefore has no stored choice here.
            String choiceType = choose.get(sortBean.getId());

            // 判断是是否上下
            if (!singleAvailable && !packageAvailable) {
                shopuOver.setVisibility(View.VISIBLE);
                imaAdd.setImageResource(R.mipmap.icon_cart_add_gray);
                packgeLinear.setVisibility(View.INVISIBLE);
                singleLinear.setVisibility(View.INVISIBLE);
            } else if(!singleInSale && !packgeInSale) {
                shopuOver.setVisibility(View.VISIBLE);
                imaAdd.setImageResource(R.mipmap.icon_cart_add_gray);
                packgeLinear.setVisibility(View.INVISIBLE);
                singleLinear.setVisibility(View.INVISIBLE);
            } else {
                //是否显示单件
                if (singleAvailable && singleInSale) {
                    singleLinear.setVisibility(View.VISIBLE);
                    setSingleCb(sortBean, single_cb, packger_cb);
                } else {
                    singleLinear.setVisibility(View.GONE);
                }
                //是否显示整箱
                if (packageAvailable && packgeInSale) {
                    packgeLinear.setVisibility(View.VISIBLE);
                    setPackgerCb(sortBean, single_cb, packger_cb);
                } else {
                    packgeLinear.setVisibility(View.GONE);
                }
                //单件是先赛
                if ("2".equals(choiceType)) {
                    setSingleCb(sortBean, single_cb, packger_cb);
                }
                //整件优先
                if ("1".equals(choiceType)) {
                    setPackgerCb(sortBean, single_cb, packger_cb);
                }
            }

            String packageUnit = sortBean.getPackageUnit();
            String singleUnit = sortBean.getSingleUnit();
            int cusNum = 0;
            int p_cusNum = 0;

            //当前为活动秒杀，且库存有限
            if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                miaoImaSingle.setVisibility(View.VISIBLE);
                cusNum = singleSpikeItem.getNum() - singleSpikeItem.getTakeNum();
                if (sortBean.isSingeSpike()) {
                    sortBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                }
                if (singleSpikeItem.isAllLimit()) {
                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", cusNum, KtStringUtils.isBank(singleUnit)));
                } else {
                    productionTotalTv.setVisibility(View.GONE);
                    if (cusNum <= 0) {
                        productionTotalTv1.setVisibility(View.VISIBLE);
                        imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                setInventoryProductInfo(sortBean, productionTotalTv, imaAdd, singleLinear, shopuOver, inventoryProductInfo, false);
            }
            //当前为活动秒杀，且库存有限
            if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                normalMiaoImaSingle.setVisibility(View.VISIBLE);
                p_cusNum = bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum();
                if (!sortBean.isSingeSpike()) {
                    sortBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                }
                if (bundleSpikeItem.isAllLimit()) {
                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", p_cusNum, KtStringUtils.isBank(packageUnit)));
                } else {
                    productionTotalTv.setVisibility(View.GONE);
                    if (p_cusNum <= 0) {
                        productionTotalTv1.setVisibility(View.VISIBLE);
                        imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                    }
                }
            } else {
                setInventoryProductInfo(sortBean, productionTotalTv, imaAdd, packgeLinear, shopuOver, inventoryProductInfo, true);
            }
            //按当前选择刷新库存
            if ("2".equals(choiceType)) {
                setInventoryProductInfo(sortBean, productionTotalTv, imaAdd, singleLinear, shopuOver, inventoryProductInfo, false);
            }
            if ("1".equals(choiceType)) {
                setInventoryProductInfo(sortBean, productionTotalTv, imaAdd, packgeLinear, shopuOver, inventoryProductInfo, true);
            }
            // Both prices are written even when an option row is hidden, so toggling needs no
            // rebind to show them.
            singleMoneyTv.setText(StringUtil.formatZero(sortBean.getSingleSalePrice()) + "");
            singleUnitTv.setText("/" + KtStringUtils.isBank(singleUnit));
            packgeMoneyTv.setText(StringUtil.formatZero(sortBean.getPackageSalePrice()) + "");
            packgeUnitTv.setText("/" + KtStringUtils.isBank(packageUnit));

            int finalCusNum = cusNum;
            SkuListBean skuBean = sortBean;
            //selector_cb
            single_cb.setOnClickListener(v -> {
                choose.put(skuBean.getId(), "2");
                productionTotalTv1.setVisibility(View.GONE);
                skuBean.setSpikeItemId(-1);
                if (singleSpikeItem != null) {
                    skuBean.setSpikeItemId(singleSpikeItem.getSpikeItemId());
                    if (singleSpikeItem.isAllLimit()) {
                        productionTotalTv.setVisibility(View.VISIBLE);
                        productionTotalTv.setText(String.format("剩余%s%s", finalCusNum, KtStringUtils.isBank(singleUnit)));

                    } else {
                        productionTotalTv.setVisibility(View.GONE);
                        if (singleSpikeItem.getNum() - singleSpikeItem.getTakeNum() <= 0) {
                            productionTotalTv1.setVisibility(View.VISIBLE);
                            imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    skuBean.setSpikeItemId(-1);
                    productionTotalTv.setVisibility(View.GONE);
                    setInventoryProductInfo(skuBean, productionTotalTv, imaAdd, singleLinear, shopuOver, inventoryProductInfo, false);
                }
                skuBean.setSingeSpike(true);
            });
            int finalP_cusNum = p_cusNum;
            // This is the package counterpart. After it, spikeItemId is the bundle spike id or -1,
            // and singeSpike is false.
            packger_cb.setOnClickListener(v -> {
                choose.put(skuBean.getId(), "1");
                productionTotalTv1.setVisibility(View.GONE);
                skuBean.setSpikeItemId(-1);
                if (bundleSpikeItem != null) {
                    skuBean.setSpikeItemId(bundleSpikeItem.getSpikeItemId());
                    if (bundleSpikeItem.isAllLimit()) {
                        productionTotalTv.setVisibility(View.VISIBLE);
                        productionTotalTv.setText(String.format("剩余%s%s", finalP_cusNum, KtStringUtils.isBank(packageUnit)));
                    } else {
                        productionTotalTv.setVisibility(View.GONE);
                        if (bundleSpikeItem.getNum() - bundleSpikeItem.getTakeNum() <= 0) {
                            productionTotalTv1.setVisibility(View.VISIBLE);
                            imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                        }
                    }
                } else {
                    skuBean.setSpikeItemId(-1);
                    productionTotalTv.setVisibility(View.GONE);
                    setInventoryProductInfo(skuBean, productionTotalTv, imaAdd, packgeLinear, shopuOver, inventoryProductInfo, true);
                }
                skuBean.setSingeSpike(false);
            });
            //============显示未登录==========
        } else {
            // Logged out, only the login placeholder is shown. The add listener captured login as
            // false and opens the login screen.
            notLogin.setVisibility(View.VISIBLE);
            showLinear.setVisibility(View.GONE);
        }

    }

    /**
     * 设置库存数据 更多规格
     *
     * @param skuBean
     * @param productionTotalTv
     * @param imaAdd
     * @param shopuOver
     * @param inventoryProductInfo
     */
    private void setMoreInventoryProductInfo(SkuCorrelationBean skuBean,
                                             TextView productionTotalTv,
                                             ImageView imaAdd,
                                             LinearLayout linear,
                                             View shopuOver,
                                             InventoryProductInfo inventoryProductInfo,
                                             boolean isBundle) {
        // A spike item for the chosen side decides the stock display elsewhere, so here the count
        // is just hidden. The inventory balance is used only when that side has no spike item.
        if (isBundle) {
            if (skuBean.getBundleSpikeItem() != null) {
                productionTotalTv.setVisibility(View.GONE);
                return;
            }
        } else {
            if (skuBean.getSingleSpikeItem() != null) {
                productionTotalTv.setVisibility(View.GONE);
                return;
            }
        }

        // A null info object leaves every view as it was. A null balance is stored back as 0 on
        // the shared info object, so later checks in getOnClickListener also see 0.
        if (inventoryProductInfo != null) {
            if (isBundle) {
                if (inventoryProductInfo.getBundleBalNum() == null) {
                    inventoryProductInfo.setBundleBalNum(0);
                }
                // A positive balance shows the red icon and the "remaining" text with the bundle
                // unit. Example: a balance of 5 gives "剩余5" followed by the unit. Zero hides the
                // option row as INVISIBLE and shows the sold-out marker.
                if (inventoryProductInfo.getBundleBalNum() > 0) {
                    shopuOver.setVisibility(View.GONE);
                    imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()),
                            KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
                } else {
                    imaAdd.setImageResource(R.mipmap.icon_cart_add_gray);
                    linear.setVisibility(View.INVISIBLE);
                    shopuOver.setVisibility(View.VISIBLE);
                    productionTotalTv.setVisibility(View.GONE);
                }
            } else {
                if (inventoryProductInfo.getBalNum() == null) {
                    inventoryProductInfo.setBalNum(0);
                }
                // The single option follows the same rule, using balNum and unit instead of the
                // bundle fields.
                if (inventoryProductInfo.getBalNum() > 0) {
                    shopuOver.setVisibility(View.GONE);
                    imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBalNum()),
                            KtStringUtils.isBank(inventoryProductInfo.getUnit())));
                } else {
                    imaAdd.setImageResource(R.mipmap.icon_cart_add_gray);
                    linear.setVisibility(View.INVISIBLE);
                    shopuOver.setVisibility(View.VISIBLE);
                    productionTotalTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置库存数据
     *
     * @param skuBean
     * @param productionTotalTv
     * @param imaAdd
     * @param shopuOver
     * @param inventoryProductInfo
     */
    private void setInventoryProductInfo(SkuListBean skuBean,
                                         TextView productionTotalTv,
                                         ImageView imaAdd,
                                         LinearLayout linear,
                                         View shopuOver,
                                         InventoryProductInfo inventoryProductInfo,
                                         boolean isBundle) {
        // This matches setMoreInventoryProductInfo for list rows, including the early return when
        // a spike item exists and the null balance being written back as 0.
        if (isBundle) {
            if (skuBean.getBundleSpikeItem() != null) {
                productionTotalTv.setVisibility(View.GONE);
                return;
            }
        } else {
            if (skuBean.getSingleSpikeItem() != null) {
                productionTotalTv.setVisibility(View.GONE);
                return;
            }
        }

        if (inventoryProductInfo != null) {
            if (isBundle) {
                if (inventoryProductInfo.getBundleBalNum() == null) {
                    inventoryProductInfo.setBundleBalNum(0);
                }
                // Unlike the spec version, a zero balance leaves the option row visible; only the
                // icon, the marker and the count change.
                if (inventoryProductInfo.getBundleBalNum() > 0) {
                    shopuOver.setVisibility(View.GONE);
                    imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBundleBalNum()),
                            KtStringUtils.isBank(inventoryProductInfo.getBundleUnit())));
                } else {
                    imaAdd.setImageResource(R.mipmap.icon_cart_add_gray);
                    shopuOver.setVisibility(View.VISIBLE);
                    productionTotalTv.setVisibility(View.GONE);
                }
            } else {
                if (inventoryProductInfo.getBalNum() == null) {
                    inventoryProductInfo.setBalNum(0);
                }
                if (inventoryProductInfo.getBalNum() > 0) {
                    shopuOver.setVisibility(View.GONE);
                    imaAdd.setImageResource(R.mipmap.icon_cart_add_red);
                    productionTotalTv.setVisibility(View.VISIBLE);
                    productionTotalTv.setText(String.format("剩余%s%s", KtStringUtils.isBank(inventoryProductInfo.getBalNum()),
                            KtStringUtils.isBank(inventoryProductInfo.getUnit())));
                } else {
                    imaAdd.setImageResource(R.mipmap.icon_cart_add_gray);
                    shopuOver.setVisibility(View.VISIBLE);
                    productionTotalTv.setVisibility(View.GONE);
                }
            }


        }

    }

    /**
     * 输入框监听 调整商品数量 更多规格
     *
     * @param skuBean
     * @param position
     * @param isLogin
     * @return
     */
    private View.OnClickListener getOnMoreSpecClickListener(final SkuCorrelationBean skuBean, final int position, final boolean isLogin) {
        // The login flag comes from bind time. When logged in, confirming a quantity checks that
        // the spec is on shelf and in sale, checks the spike limit of the selected option, and
        // then sends a single cart line.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是还登录
                if (!isLogin) {
                    UserLoginActivity.start(mContext);
                    return;
                }
                NumInputDialog inputDialog = new NumInputDialog(mContext, (isOk, inputNum) -> {
                    //取消
                    if (StringUtil.isBlank(inputNum)) {
                        return;
                    }
                    //处于上下状态
                    boolean singleAvailable = skuBean.isSingleAvailable();
                    boolean packageAvailable = skuBean.isPackageAvailable();
                    boolean singleInSale = skuBean.isSingleInSale();
                    boolean packgeInSale = skuBean.isPackageInSale();
                    BundleSpikeItem bundleSpikeItem = skuBean.getBundleSpikeItem();
                    BundleSpikeItem singleSpikeItem = skuBean.getSingleSpikeItem();

                    // The check passes if at least one option is both on the shelf... or rather,
                    // the add is refused when no option is on the shelf, or when no option is in
                    // sale; either way the user sees the restocking notice.
                    if ((!singleAvailable && !packageAvailable) ||
                            (!packgeInSale && !singleInSale)) {
                        showPop("该商品补货中");
                        return;
                    }

                    // The singeSpike flag decides which spike item's limit is checked. The same
                    // flag becomes the bundle flag of the cart request below.
                    // As in getOnClickListener, a reached limit adds at the normal price.
                    boolean limitReached = false;
                    if (!skuBean.isSingeSpike()) {
                        int surplusNum = 0;
                        if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                            int orderNum = bundleSpikeItem.getPerMaxNum();
                            if (orderNum > 0) {
                                // surplus is the per-user maximum minus the quantity already in
                                // the cart minus cusNum. Example: a maximum of 3, 2 in the cart
                                // and cusNum 1 give 0, so the limit is reached. A maximum of 0 or
                                // less skips the check.
                                surplusNum = orderNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum();
                                if (surplusNum <= 0) {
                                    String hitStr = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", orderNum + skuBean.getPackageUnit());
                                    limitReached = true;
                                    if (showPop(bundleSpikeItem, hitStr)) {
                                        return;
                                    }
                                }
                            }
                        }
                    } else {
                        int surplusNum = 0;
                        if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                            int orderNum = singleSpikeItem.getPerMaxNum();
                            if (orderNum > 0) {
                                surplusNum = orderNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum();
                                if (surplusNum <= 0) {
                                    String hitStr = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", orderNum + skuBean.getSingleUnit());
                                    limitReached = true;
                                    if (showPop(singleSpikeItem, hitStr)) {
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    List<AddShoppingCardBean> list = new ArrayList<>();
                    AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
                    addShoppingCardBean.setSkuId((long) skuBean.getId());
                    addShoppingCardBean.setBundle(!skuBean.isSingeSpike());
                    // The quantity is parsed straight from the dialog's input. Unlike the list
                    // rows, spec rows are not checked against the inventory balance.
                    addShoppingCardBean.setQuantity(Integer.parseInt(inputNum));
                    // The spike id set by the option toggles and the bind.
                    if (skuBean.getSpikeItemId() != -1 && !limitReached)
                        addShoppingCardBean.setSpikeItemId(skuBean.getSpikeItemId());
                    list.add(addShoppingCardBean);
                    presenter.addShoppingCard(list);
                });
                inputDialog.show();
            }

        };
    }


    /**
     * 输入框监听 调整商品数量
     *
     * @return
     */
    private View.OnClickListener getOnClickListener(final List<SkuListBean> list, final int position, final boolean isLogin) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是还登录
                if (!isLogin) {
                    UserLoginActivity.start(mContext);
                    return;
                }

                // When logged in, a confirmed quantity goes through these checks in order:
                // inventory when no spike is selected, then shelf and sale state, then the spike
                // limit. Only after all of them is the cart request sent.
                NumInputDialog inputDialog = new NumInputDialog(mContext, (isOk, inputNum) -> {
                    //取消
                    if(StringUtil.isBlank(inputNum))
                        return;
                    // The bean is looked up when the quantity is confirmed, so it is whatever sits
                    // at this position at that moment.
                    SkuListBean skuBean = list.get(position);
                    //处于上下状态
                    boolean singleAvailable = skuBean.isSingleAvailable();
                    boolean packageAvailable = skuBean.isPackageAvailable();
                    boolean singleInSale = skuBean.isSingleInSale();
                    boolean packgeInSale = skuBean.isPackageInSale();
                    BundleSpikeItem bundleSpikeItem = skuBean.getBundleSpikeItem();
                    BundleSpikeItem singleSpikeItem = skuBean.getSingleSpikeItem();

                    //首先判断是否补货中 普通模式
                    if(skuBean.getSpikeItemId() == -1) {
                        InventoryProductInfo inventoryProductInfo = skuBean.getInventoryProductInfo();
                        if(inventoryProductInfo != null) {
                            if (!skuBean.isSingeSpike()) {
                                if (inventoryProductInfo.getBundleBalNum() == null) {
                                    inventoryProductInfo.setBundleBalNum(0);
                                }
                                // The package side uses bundleBalNum and bundleCarNum, which
                                // setDetailNum fills from cart items marked as bundle.
                                if (inventoryProductInfo.getBundleBalNum() <= 0) {
                                    showPop("该商品补货中");
                                    return;
                                }
                                if ((inventoryProductInfo.getBundleBalNum() - skuBean.getBundleCarNum() - Integer.parseInt(inputNum)) < 0) {
                                    showPop("该商品剩余数量不足");
                                    return;
                                }
                            } else {
                                if (inventoryProductInfo.getBalNum() == null) {
                                    inventoryProductInfo.setBalNum(0);
                                }
                                if (inventoryProductInfo.getBalNum() <= 0) {
                                    showPop("该商品补货中");
                                    return;
                                }
                                if ((inventoryProductInfo.getBalNum() - skuBean.getCarNum() - Integer.parseInt(inputNum)) < 0) {
                                    showPop("该商品剩余数量不足");
                                    return;
                                }
                            }
                        }
                    }
                    // The shelf and sale state is checked after inventory, so a restocking notice
                    // from either check ends the add.
                    if ((!singleAvailable && !packageAvailable) ||
                            (!packgeInSale && !singleInSale)) {
                        showPop("该商品补货中");
                        return;
                    }
                    boolean limitReached = false;
                    // The singeSpike flag picks which spike limit applies. It also becomes the
                    // inverse of the request's bundle flag below.
                    if (!skuBean.isSingeSpike()) {
                        int surplusNum = 0;
                        if (bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() > 0) {
                            int orderNum = bundleSpikeItem.getPerMaxNum();
                            if (orderNum > 0) {
                                surplusNum = orderNum - bundleSpikeItem.getCartNum() - bundleSpikeItem.getCusNum();
                                if (surplusNum <= 0) {
                                    String hitStr = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", orderNum + skuBean.getPackageUnit());
                                    limitReached = true;
                                    // showPop returns true only the first time for a spike item.
                                    // On a later attempt the dialog is skipped and the add goes
                                    // ahead at the original price.
                                    if (showPop(bundleSpikeItem, hitStr)) {
                                        return;
                                    }
                                }
                            }
                        }
                    } else {
                        int surplusNum = 0;
                        if (singleSpikeItem != null && singleSpikeItem.getSpikeItemId() > 0) {
                            int orderNum = singleSpikeItem.getPerMaxNum();
                            if (orderNum > 0) {
                                surplusNum = orderNum - singleSpikeItem.getCartNum() - singleSpikeItem.getCusNum();
                                if (surplusNum <= 0) {
                                    String hitStr = String.format("该商品秒杀价格限购%s,继续添加将恢复商品原价。", orderNum + skuBean.getSingleUnit());
                                    limitReached = true;
                                    if (showPop(singleSpikeItem, hitStr)) {
                                        return;
                                    }
                                }
                            }
                        }
                    }

                    List<AddShoppingCardBean> list = new ArrayList<>();
                    AddShoppingCardBean addShoppingCardBean = new AddShoppingCardBean();
                    // The id falls back to skuId when id is null. The same fallback is used when
                    // matching cart lines in setDetailNum.
                    Long skuID = skuBean.getId();
                    if(skuID == null){
                        skuID = skuBean.getSkuId();
                    }
                    addShoppingCardBean.setSkuId(skuID);
                    addShoppingCardBean.setBundle(!skuBean.isSingeSpike());
                    addShoppingCardBean.setQuantity(Integer.parseInt(inputNum));
                    // The spike id is sent only when a spike is selected and its limit has not
                    // been reached. Otherwise the line is added at the normal price.
                    if(skuBean.getSpikeItemId() != -1 && !limitReached)
                        addShoppingCardBean.setSpikeItemId(skuBean.getSpikeItemId());
                    list.add(addShoppingCardBean);
                    presenter.addShoppingCard(list);
                    //加入购物车埋点
                    buriedPoint(skuID, "add");
                });
                inputDialog.show();
            }

        };
    }

    //是否登录
    private boolean isLogin() {
        // The user counts as logged in whenever UserManager returns a stored user.
        boolean login = false;
        if (UserManager.getInstance().select() != null) {
            login = true;
        }
        return login;
    }


    /**
     * The package option is enabled only while it is in sale. The bean is marked as package
     * (singeSpike false) in every case, which the later spike and cart logic reads.
     */
    private void setPackgerCb(SkuListBean skuBean, TextView single_cb, TextView packger_cb) {
        boolean packgeInSale = skuBean.isPackageInSale();
        if (packgeInSale) {
            packger_cb.setEnabled(true);
        } else {
            packger_cb.setEnabled(false);
        }
        skuBean.setSingeSpike(false);
    }

    /**
     * This is the same rule for a related spec: the enabled state follows package in-sale, and
     * singeSpike is always cleared.
     */
    private void setPackgerCb(SkuCorrelationBean skuBean, TextView single_cb, TextView packger_cb) {
        boolean packgeInSale = skuBean.isPackageInSale();
        if (packgeInSale) {
            packger_cb.setEnabled(true);
        } else {
            packger_cb.setEnabled(false);
        }
        skuBean.setSingeSpike(false);
    }

    /**
     * For a related spec, single is enabled only while in sale, and singeSpike is always set,
     * making single the selected option.
     */
    private void setSingleCb(SkuCorrelationBean skuBean, TextView single_cb, TextView packger_cb) {
        boolean singleInSale = skuBean.isSingleInSale();
        if (singleInSale) {
            single_cb.setEnabled(true);
        } else {
            single_cb.setEnabled(false);
        }
        skuBean.setSingeSpike(true);
    }

    /**
     * This is the list-row counterpart: single is enabled only while in sale, and singeSpike is
     * always set.
     */
    private void setSingleCb(SkuListBean skuBean, TextView single_cb, TextView packger_cb) {
        boolean singleInSale = skuBean.isSingleInSale();
        if (singleInSale) {
            single_cb.setEnabled(true);
        } else {
            single_cb.setEnabled(false);
        }
        skuBean.setSingeSpike(true);
    }

    /**
     * 点击更多规格item
     *
     * @param v
     * @param skuBean
     */
    private void handlerSpecClick(View v, SkuCorrelationBean skuBean) {
        // The spike detail screen opens only when some option is in sale and the spike item of the
        // selected option exists with a positive id; the spike item id is then passed as skuID.
        // Otherwise the normal detail screen gets the spec's own id and singeSpike flag.
        Intent intent = new Intent();
        boolean isSkuSingSale = skuBean.isSingleInSale();
        boolean isSkuPackSale = skuBean.isPackageInSale();
        boolean isMiao = false;
        long spikeItemId = -1;
        //表示有单件或者整箱
        if (isSkuSingSale || isSkuPackSale) {
            BundleSpikeItem bundleSpikeItem = skuBean.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = skuBean.getSingleSpikeItem();
            // The class and extra set here are provisional. The branch below always sets the final
            // target class.
            if (bundleSpikeItem != null || singleSpikeItem != null) {
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                //秒杀进去
                if (bundleSpikeItem != null && !skuBean.isSingeSpike()) {
                    isMiao = true;
                    spikeItemId = bundleSpikeItem.getSpikeItemId();
                }

                //秒杀进去 单件秒杀优先
                if (singleSpikeItem != null && skuBean.isSingeSpike()) {
                    isMiao = true;
                    spikeItemId = singleSpikeItem.getSpikeItemId();
                }
            }
        }

        if (isMiao && spikeItemId > 0) {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(spikeItemId));
            intent.putExtra("isStart", true);
        } else {
            intent.setClass(mContext, ProductionDetailActivity.class);
            // A spec without an id opens nothing.
            if (skuBean.getId() == null)
                return;
            intent.putExtra("skuID", String.valueOf(skuBean.getId()));
            intent.putExtra("isSingeSpike", skuBean.isSingeSpike());
        }

        ((Activity) mContext).startActivityForResult(intent, 1000);
    }

    /**
     * 点击item
     *
     * @param v
     * @param position
     */
    private void handlerItemClick(View v, int position) {
        // This picks the detail screen by the same rule as handlerSpecClick. It also falls back to
        // skuId when the id is null, and records a click event with whichever id was passed.
        Intent intent = new Intent();
        SkuListBean skuBean = getList().get(position);
        boolean isSkuSingSale = skuBean.isSingleInSale();
        boolean isSkuPackSale = skuBean.isPackageInSale();
        boolean isMiao = false;
        long spikeItemId = -1;
        //表示有单件或者整箱
        if (isSkuSingSale || isSkuPackSale) {
            BundleSpikeItem bundleSpikeItem = skuBean.getBundleSpikeItem();
            BundleSpikeItem singleSpikeItem = skuBean.getSingleSpikeItem();
            if (bundleSpikeItem != null || singleSpikeItem != null) {
                intent.setClass(mContext, MiaoProductionDetailActivity.class);
                intent.putExtra("isStart", true);
                //秒杀进去
                if (bundleSpikeItem != null && !skuBean.isSingeSpike()) {
                    isMiao = true;
                    spikeItemId = bundleSpikeItem.getSpikeItemId();
                }

                //秒杀进去 单件秒杀优先
                if (singleSpikeItem != null && skuBean.isSingeSpike()) {
                    isMiao = true;
                    spikeItemId = singleSpikeItem.getSpikeItemId();
                }
            }
        }
        Long skuId;
        if (isMiao && spikeItemId > 0) {
            intent.setClass(mContext, MiaoProductionDetailActivity.class);
            intent.putExtra("skuID", String.valueOf(spikeItemId));
            intent.putExtra("isStart", true);
            // For spike detail, the recorded id is the spike item id rather than the SKU id.
            skuId = spikeItemId;
        } else {
            intent.setClass(mContext, ProductionDetailActivity.class);
            skuId = skuBean.getId();
            if (skuId == null) {
                skuId = skuBean.getSkuId();
            }
            intent.putExtra("skuID", String.valueOf(skuId));
            intent.putExtra("isSingeSpike", skuBean.isSingeSpike());
        }

        ((Activity) mContext).startActivityForResult(intent, 1000);
        buriedPoint(skuId, "click");
    }

    /**
     * 商品埋点
     *
     * @param sku_id
     */
    private void buriedPoint(long sku_id, String tag) {
        // A failure in the tracking call is caught and printed, so the click or the add that
        // triggered it still completes. The id is narrowed to int for the event.
        try {
            BuriedPointBean bean = new BuriedPointBean();
            bean.setEvent(tag);
            bean.setBannertype(BuriedPointBean.BANNER_TYPE.category.getKey());
            bean.setSkuid((int) sku_id);
            BuriedPointUtils.instance().exec(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示提示弹窗
     *
     * @param message
     */
    private void showPop(String message) {
        // Each call builds a new dialog, and the button lambda dismisses it through the field.
        blockConfirmDialog = new BlockConfirmDialog(mContext, message, "知道了", p1 -> blockConfirmDialog.dismiss());
        blockConfirmDialog.show();
    }

    /**
     * 购物车数量
     */
    public void setDetailNum(List<OrderItemBean> cardBeanList) {
        // Cart lines are matched to list rows by SKU id, falling back to skuId. A plain line
        // stores its quantity as the bundle or single cart count. A spike line updates perMaxNum
        // and cartNum on whichever spike item has the same id. The limit check in the add
        // listeners reads these values.
        if(cardBeanList != null) {
            for(OrderItemBean orderItemBean : cardBeanList) {
                if(orderItemBean != null) {
                    if(orderItemBean.getSku() != null) {
                        /**
                         * sku_id 相等 如果有spike_item 直接 否则如果bundle为true
                         * 是包装数量 否则为单数数量
                         */
                        Long sku_id = orderItemBean.getSku().getId();

                        for(SkuListBean sortBean : getList()) {
                            Long skuId = sortBean.getId();
                            if(skuId == null) {
                                skuId = sortBean.getSkuId();
                            }
                            if(sku_id.equals(skuId)) {
                                BundleSpikeItem bundleSpikeItem = sortBean.getBundleSpikeItem();
                                BundleSpikeItem singleSpikeItem = sortBean.getSingleSpikeItem();
                                SpikeItemBean spikeItemBean = orderItemBean.getSpikeItem();
                                if(spikeItemBean == null) {
                                    if(orderItemBean.isBundle()) {
                                        sortBean.setBundleCarNum(orderItemBean.getQuantity());
                                    } else {
                                        sortBean.setCarNum(orderItemBean.getQuantity());
                                    }
                                } else {
                                    Integer itemBean_id = spikeItemBean.getId();
                                    //秒杀优先
                                    if(bundleSpikeItem != null && bundleSpikeItem.getSpikeItemId() == itemBean_id.intValue()){
                                        bundleSpikeItem.setPerMaxNum(spikeItemBean.getPerMaxNum());
                                        bundleSpikeItem.setCartNum(orderItemBean.getQuantity());
                                    }
                                    if(singleSpikeItem != null && singleSpikeItem.getSpikeItemId() == itemBean_id.intValue()){
                                        singleSpikeItem.setPerMaxNum(spikeItemBean.getPerMaxNum());
                                        singleSpikeItem.setCartNum(orderItemBean.getQuantity());
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        // The whole list is refreshed even when cardBeanList is null.
        notifyDataSetChanged();
    }
    /**
     * 显示秒杀限购提示弹窗，每个秒杀项只提示一次
     *
     * @param data
     * @param message
     * @return 是否显示了弹窗
     */
    private boolean showPop(final BundleSpikeItem data, String message) {
        // The dialog is always built, but it is shown only when no entry exists for this spike id.
        // It returns true when shown, and callers then abort the add. Example: the first add past
        // the limit shows the dialog and stops; after the button is pressed, the next add skips
        // the dialog and proceeds without the spike id.
        final Integer spikeItemId = data.getSpikeItemId();
        blockConfirmDialog = new BlockConfirmDialog(mContext, message, "知道了", v -> {
            if (data != null) {
                // The map entry is written only from the button handler, so the dialog keeps
                // appearing until the user presses it.
                isShowMap.put(spikeItemId, true);
            }
            blockConfirmDialog.dismiss();
        });
        boolean flag = false;
        if (isShowMap.get(spikeItemId) == null) {
            blockConfirmDialog.show();
            flag = true;
        }
        return flag;
    }


    @Override
    public void addList(List<SkuListBean> addList) {
        // New rows get cart quantities merged in from CardUtils, and any expanded row is
        // collapsed. The positions of the earlier rows stay valid, but the spec list belonged to
        // the old expansion.
        super.addList(addList);
        List<OrderItemBean> cardBeanList = CardUtils.getCardBean();
        if (cardBeanList != null) {
            setDetailNum(cardBeanList);
        }
        expandedPosition = -1;
    }

    /**
     * The header row reads this value when it binds.
     */
    public String getLastSort() {
        return lastSort;
    }

    public void setLastSort(String lastSort) {
        this.lastSort = lastSort;
    }

    /**
     * nextSort is only stored and returned here; nothing in this class reads it.
     */
    public String getNextSort() {
        return nextSort;
    }

    public void setNextSort(String nextSort) {
        this.nextSort = nextSort;
    }
}
