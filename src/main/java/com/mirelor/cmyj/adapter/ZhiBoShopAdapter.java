/*
 * Binds the products shown during a live stream, each with a package price or a single price, an
 * image, a title and a cart button. The cart button sends the row's SKU id, bundle flag and
 * quantity to the live presenter, but only if a user was logged in when the row was bound. When
 * the host is one of the two player activities, a row tap first checks the overlay permission,
 * then asks the host to show its floating live window. After that it opens the product detail
 * screen for a result.
 */
package com.mirelor.cmyj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.model.cart.request.AddShoppingCardBean;
import com.mirelor.cmyj.ui.activity.detail.ProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.ZhiBoSkuListBean;
import com.mirelor.cmyj.ui.activity.lvb.liveplayer.LivePlayerActivity;
import com.mirelor.cmyj.ui.activity.lvb.liveplayer.SuperPlayerActivity2;
import com.mirelor.cmyj.ui.activity.lvb.mvp.LvbPresenter;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.mirelor.cmyj.utils.live.MIUI;
import com.mirelor.cmyj.utils.live.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.adapter.RecyclerViewHolder;
import net.lll0.base.adapter.RecyclerViewNotHeadFootAdapter;
import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.ImageLoad.ImageLoaderProxy;
import net.lll0.base.wight.ToastUtil;

public class ZhiBoShopAdapter extends RecyclerViewNotHeadFootAdapter<ZhiBoSkuListBean> implements RecyclerViewNotHeadFootAdapter.OnItemClickListener {
    private Activity mContext;
    private LvbPresenter presenter;
    private List<ZhiBoSkuListBean>listBeans=null;
    public ZhiBoShopAdapter(List<ZhiBoSkuListBean> items, Activity mContext, LvbPresenter presenter) {
        super(items, mContext);
        this.mContext = mContext;
        this.presenter=presenter;
        this.listBeans=items;
         setOnItemClickListener(this);
    }
    @Override
    protected RecyclerViewHolder myCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.app_zhibo_item, parent, false));
    }
    @Override
    protected void myBindViewHolder(RecyclerViewHolder holder, int position) {
        ZhiBoSkuListBean bean = super.getList().get(position);
        // A null bean returns before any view is touched, so the row keeps whatever an earlier
        // bind left in it.
        if(bean==null ) return;
        ImageView production_ima=holder.getView(R.id.production_ima);
        TextView production_title_tv=holder.getView(R.id.production_title_tv);
        LinearLayout single_linear=holder.getView(R.id.single_linear);
        TextView single_money_tv=holder.getView(R.id.single_money_tv);
        TextView single_unit_tv=holder.getView(R.id.single_unit_tv);
        LinearLayout packge_linear=holder.getView(R.id.packge_linear);
        TextView packge_money_tv=holder.getView(R.id.packge_money_tv);
        TextView packge_unit_tv=holder.getView(R.id.packge_unit_tv);
        ImageView add_card_ima=holder.getView(R.id.add_card_ima);
        LinearLayout show=holder.getView(R.id.show);
        boolean canplay=false;
        TextView not_login=holder.getTextView(R.id.not_login);
        // With no stored user, the price area is hidden (INVISIBLE keeps its space), the not-login
        // label is shown and canplay stays false.
        if(UserManager.getInstance().select()==null){
            add_card_ima.setImageResource(R.mipmap.icon_cart_red_2);
            show.setVisibility(View.INVISIBLE);
            not_login.setVisibility(View.VISIBLE);
        }else {
            add_card_ima.setImageResource(R.mipmap.icon_cart_red_1);
            show.setVisibility(View.VISIBLE);
            not_login.setVisibility(View.INVISIBLE);
            canplay=true;
        }

        // "1" means the SKU sells as a package. Any other value, including null, shows the single
        // price. The other block is hidden, as a recycled row may have shown it.
        if("1".equals(bean.getBundle())) {
            packge_linear.setVisibility(View.VISIBLE);
            single_linear.setVisibility(View.GONE);
            packge_money_tv.setText("¥"+KtStringUtils.isBank(bean.getBundle_sale_price()));
            packge_unit_tv.setText("/"+KtStringUtils.isBank(bean.getBundle_unit()));
        }else {
            single_linear.setVisibility(View.VISIBLE);
            packge_linear.setVisibility(View.GONE);
            single_money_tv.setText("¥"+KtStringUtils.isBank(bean.getSingle_sale_price()));
            single_unit_tv.setText("/"+KtStringUtils.isBank(bean.getSingle_unit()));
        }
        ImageLoaderProxy.getInstance().displayImage(mContext,bean.getPic(),production_ima);
        production_title_tv.setText(KtStringUtils.isBank(bean.getName()));
        // The listener is rebuilt on each bind and captures this position and the login state as
        // of this bind.
        add_card_ima.setOnClickListener(getOnClickListener(  position,canplay));
    }

    private View.OnClickListener getOnClickListener(int position, boolean canplay) {
        return view -> {
            // Logged-out users only see a toast; nothing is added.
            if(!canplay){
                ToastUtil.showShortToast("请先登录");
                return;
            }
            // The bean is read again at tap time by the captured position, so it reflects the list
            // as it is then.
            ZhiBoSkuListBean bean = super.getList().get(position);
           boolean isbundle=false;
            if("1".equals(bean.getBundle())){
                isbundle = true;
            }
            List<AddShoppingCardBean>list=new ArrayList<>();
            AddShoppingCardBean addShoppingCardBean=new AddShoppingCardBean();
            Long skuId = bean.getId();
            // With no id, the method returns and sends no request.
            if(skuId==null){
                return;
            }
            addShoppingCardBean.setSkuId(skuId);
            addShoppingCardBean.setBundle(isbundle);
            // The quantity arrives as a string. If parsing fails, the trace is printed,
            // setQuantity is skipped and the request is still sent.
            try{
                addShoppingCardBean.setQuantity(Integer.parseInt(bean.getQuantity()));
            }catch (Exception e){
                e.printStackTrace();
            }
            list.add(addShoppingCardBean);
            presenter.addShoppingCard(list);
        };
    }


    //商品点击进入
    @Override
    public void onItemClick(View v, int position) {
        // On Android 6.0 and above the check uses canDrawOverlays; below that only MIUI ROMs are
        // checked, through PermissionUtils. The argument 1 or 2 tells the host which case it is,
        // and returning here leaves the detail screen unopened.
        if (mContext instanceof LivePlayerActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android6.0以上动态权限
                if (!Settings.canDrawOverlays(mContext)) {//若不可见，弹出对话框提示用户开启权限
                    ((LivePlayerActivity) mContext).showOverlayPermissionDialog(1);
                    return;
                }
            } else {
                if (MIUI.rom() && !PermissionUtils.hasPermission(mContext)) {//Android6.0以下且是miui系统的
                    ((LivePlayerActivity) mContext).showOverlayPermissionDialog(2);
                    return;
                }
            }
        }else if (mContext instanceof SuperPlayerActivity2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//Android6.0以上动态权限
                if (!Settings.canDrawOverlays(mContext)) {//若不可见，弹出对话框提示用户开启权限
                    ((SuperPlayerActivity2) mContext).showOverlayPermissionDialog(1);
                    return;
                }
            } else {
                if (MIUI.rom() && !PermissionUtils.hasPermission(mContext)) {//Android6.0以下且是miui系统的
                    ((SuperPlayerActivity2) mContext).showOverlayPermissionDialog(2);
                    return;
                }
            }
        }
        // The host switches to its floating live window before the detail screen covers it; other
        // hosts go straight to the launch.
        if (mContext instanceof LivePlayerActivity) {
            ((LivePlayerActivity) mContext).showLiveWindow();
        }else if (mContext instanceof SuperPlayerActivity2) {
            ((SuperPlayerActivity2) mContext).showLiveWindow();
        }
        Intent intent = new Intent();
        ZhiBoSkuListBean bean = super.getList().get(position);
        intent.setClass(mContext, ProductionDetailActivity.class);
        intent.putExtra("skuID", String.valueOf(bean.getId()));
        // The detail screen is started with request code 1000, the same code StatusDetailAdapter
        // uses.
        mContext.startActivityForResult(intent, 1000);

    }
}
