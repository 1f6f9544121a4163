/*
 * Compound view that shows the name of the currently chosen LoginCityBean and, when tapped, opens
 * a dialog listing the beans passed to setLoginCityBeans. Picking a row dismisses the dialog and
 * goes through setCurrentValue, which updates the stored bean, the city id and the label together.
 * Callers read the choice back through getCurrentCityBean or getCityId.
 */
package com.mirelor.cmyj.weight;

import android.app.AlertDialog;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.http.bean.LoginCityBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.lll0.base.utils.string.StringUtil;

public class SwitchingSuppliersView extends FrameLayout {
    private LinearLayout mSwitchLayout;
    private TextView mTvSuppliers;
    private Context mContext;
    private LoginCityBean currentCityBean;
    public List<LoginCityBean> mLoginCityBeans;
    /**
     * Mirrors the id of the current bean, but it can also be set directly, so after a setCityId
     * call it may differ from currentCityBean.
     */
    private long cityId;

    public SwitchingSuppliersView(@NonNull Context context) {
        this(context,null);
    }

    public SwitchingSuppliersView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SwitchingSuppliersView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // 初始化
        initView(context);
    }

    private void initView(Context context) {
        // Inflates into this FrameLayout itself, so the ids looked up next belong to the inflated
        // layout.
        inflate(context, R.layout.view_switching_supplier,this);
        mSwitchLayout = findViewById(R.id.switch_layout);
        mTvSuppliers = findViewById(R.id.tv_suppliers);
        mSwitchLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
    }

    /**
     * A null bean replaces only the stored bean; the city id and the label keep their previous
     * values.
     */
    public void setCurrentValue(LoginCityBean currentCityBean){
        this.currentCityBean = currentCityBean;
        if(currentCityBean != null){
            setCityId(currentCityBean.getId());
            mTvSuppliers.setText(StringUtil.empty(currentCityBean.getName()));
        }
    }
    public LoginCityBean getCurrentCityBean(){
        return this.currentCityBean;
    }

    public void setLoginCityBeans(List<LoginCityBean> loginCityBeans){
        this.mLoginCityBeans = loginCityBeans;
    }

   public void setCityId(long  cityId) {
         this.cityId = cityId;
    }
    public long getCityId() {
        return this.cityId ;
    }
    public void showList(){
        // With no list, or an empty one, a tap does nothing and no dialog appears.
        if(mLoginCityBeans != null && mLoginCityBeans.size() > 0){
            View dialogView = View.inflate(mContext,R.layout.dialog_switching_supplier,null);
            RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            AlertDialog dialog = new AlertDialog.Builder(mContext).setView(dialogView).create();
            // Both outside taps and the back key are disabled, so the dialog closes only when a
            // row is chosen.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Rows are built from the list held at the moment the dialog opens; a later
            // setLoginCityBeans call affects only the next dialog.
            recyclerView.setAdapter(new CommonAdapter<LoginCityBean>(mContext,R.layout.item_switching_supplier,mLoginCityBeans) {
                @Override
                protected void convert(ViewHolder viewHolder, LoginCityBean item, int position) {
                    TextView title = viewHolder.getView(R.id.tv_title);
                    title.setText(StringUtil.empty(item.getName()));
                    title.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dismisses first, then stores the chosen bean and makes this view
                            // visible in case it had been hidden.
                            dialog.dismiss();
                            setCurrentValue(item);
                            setVisibility(VISIBLE);
                        }
                    });
                }
            });
            dialog.show();
        }
    }
}
