/*
 * Base screen for one kind of goods list. A subclass fixes the kind sent to the server, the title,
 * and a fallback id. This class reads the id, type and ima extras, shows one page of goods in a
 * SkuListDetailAdapter, and passes add-to-cart requests from the adapter on to the presenter.
 * After a successful add, it saves the returned quantity, posts HomeCardNumRefresh on the RxBus
 * and updates the per-item counts in the adapter.
 */
package com.mirelor.cmyj.ui.activity.shopping;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.adapter.SkuListDetailAdapter;
import com.mirelor.cmyj.adapter.itface.AddShoppingCard;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.event.HomeCardNumRefresh;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.ui.activity.shopping.api.bean.response.SellWellBean;
import com.mirelor.cmyj.ui.activity.shopping.mvp.ShoppingPresenter;
import com.mirelor.cmyj.ui.activity.shopping.mvp.ShoppingView;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.SimplePreference;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

/**
 * The shared goods-list screen of one kind (the subclasses): extras type (the buried-point source),
 * id (the zone of 专区) and ima (a header picture). Goods are added to the cart one at a time.
 */
public abstract class GoodsListActivity extends BaseMvpActivity<ShoppingView, ShoppingPresenter> implements ShoppingView, AddShoppingCard {
    /**
     * kind, name and bannerId are set once by the subclass constructor: kind goes into the server
     * request, name into the title, and bannerId is the adapter's id when no id extra is given.
     */
    private final String kind;
    private final String name;
    private final String bannerId;
    private SkuListDetailAdapter adapter;
    private View noContent;

    /**
     * Protected so that subclasses, which Android creates through their no-argument constructors,
     * supply these values.
     */
    protected GoodsListActivity(String kind, String name, String bannerId) {
        this.kind = kind;
        this.name = name;
        this.bannerId = bannerId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_list;
    }

    @Override
    protected void initView() {
        ((TitleBar) findViewById(R.id.title)).setTitle(name).setLeftClickFinish(mActivity);
        noContent = findViewById(R.id.tv_no_data);
        String ima = getIntent().getStringExtra("ima");
        // The header view is made visible only when an ima extra is present and non-empty.
        if (!TextUtils.isEmpty(ima)) {
            ImageView header = findViewById(R.id.goods_list_ima);
            header.setVisibility(View.VISIBLE);
            ImageLoaderProxy.getInstance().displayImage(mActivity, ima, header);
        }
        String id = getIntent().getStringExtra("id");
        // For example, SpecialOfferActivity opened without an id extra gives the adapter 6, and
        // with an id extra of 12 it gives 12. The type extra is passed as it is and may be null.
        adapter = new SkuListDetailAdapter(new ArrayList<>(), mActivity, id != null ? id : bannerId, this,
                getIntent().getStringExtra("type"));
        RecyclerView list = findViewById(R.id.list_item);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The raw id extra is sent, not the bannerId fallback, so the request may go out without
        // an id.
        getPresenter().getGoodsList(kind, getIntent().getStringExtra("id"));
    }

    @Override
    public ShoppingPresenter createPresenter() {
        return new ShoppingPresenter(mActivity);
    }

    @Override
    public void getGoodsList(List<SellWellBean> list) {
        adapter.addList(list);
        // The empty view follows the list just delivered, and list must not be null because
        // isEmpty is called on it.
        noContent.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addShoppingCard(List<AddShoppingCardBean> list) {
        getPresenter().addShoppingCard(list);
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum result) {
        // cart_tip stores the quantity the server returned, and the HomeCardNumRefresh post lets
        // RxBus subscribers refresh from it.
        SimplePreference.getPreference(mActivity).saveInt("cart_tip", result.getQuantity());
        RxBus.getInstance().post(new HomeCardNumRefresh());
        // The adapter updates the counts it shows from the order items the server returned.
        adapter.setDetailNum(result.getOrderItems());
        ToastUtil.showShortToast("添加购物车成功");
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }
}
