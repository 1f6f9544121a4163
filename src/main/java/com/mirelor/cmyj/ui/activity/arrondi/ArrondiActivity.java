package com.mirelor.cmyj.ui.activity.arrondi;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.arrondi.mvp.ArrondiPresenter;
import com.mirelor.cmyj.ui.activity.arrondi.mvp.ArrondiView;
import com.mirelor.cmyj.ui.fragment.sort.api.bean.response.SkuListBean;
import com.mirelor.cmyj.utils.KtStringUtils;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;

/**
 * The arrondi zone (凑单专区) opened from the sort tab: the goods the server offers for making
 * up an order, with their prices.
 */
public class ArrondiActivity extends BaseMvpActivity<ArrondiView, ArrondiPresenter> implements ArrondiView {
    private final List<SkuListBean> goods = new ArrayList<>();
    private RecyclerViewNotHeadFootAdapter<SkuListBean> adapter;
    private View noContent;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ArrondiActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_arrondi;
    }

    @Override
    protected void initView() {
        ((TitleBar) findViewById(R.id.title)).setTitle("凑单专区").setLeftClickFinish(mActivity);
        noContent = findViewById(R.id.tv_no_data);
        adapter = new RecyclerViewNotHeadFootAdapter<SkuListBean>(goods, mActivity) {
            @Override
            protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerViewHolder(mActivity, LayoutInflater.from(mActivity).inflate(R.layout.app_item_arrondi, parent, false));
            }

            @Override
            protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
                SkuListBean bean = goods.get(position);
                List<String> picUrls = bean.getPicUrls();
                ImageLoaderProxy.getInstance().displayImage(mActivity, picUrls == null || picUrls.isEmpty() ? "" : picUrls.get(0),
                        holder.getImageView(R.id.production_ima));
                holder.setText(R.id.production_title_tv, KtStringUtils.isBank(bean.getProductName()));
                holder.setText(R.id.single_money_tv, String.format("¥%s/%s", StringUtil.formatZero(bean.getSingleSalePrice()),
                        KtStringUtils.isBank(bean.getSingleUnit())));
                holder.setText(R.id.packge_money_tv, String.format("¥%s/%s", StringUtil.formatZero(bean.getPackageSalePrice()),
                        KtStringUtils.isBank(bean.getPackageUnit())));
            }
        };
        RecyclerView list = findViewById(R.id.list_item);
        list.setLayoutManager(new LinearLayoutManager(mActivity));
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        getPresenter().getArrondiList();
    }

    @Override
    public ArrondiPresenter createPresenter() {
        return new ArrondiPresenter(mActivity);
    }

    @Override
    public void getArrondiList(List<SkuListBean> list) {
        goods.clear();
        if (list != null) {
            goods.addAll(list);
        }
        adapter.addList(goods);
        noContent.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }
}
