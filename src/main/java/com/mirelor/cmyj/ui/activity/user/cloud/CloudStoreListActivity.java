/*
 * Lists the entries returned by HttpUtils.getChangeCityList. The list is fetched once in initData
 * and bound to a RecyclerView in initListData. Each row shows a logo, name, type label, phone,
 * address, service type and creation date, plus either a current marker or a button that starts
 * UserLoginActivity for that entry with the stored user's phone. A row expands or collapses its
 * detail block by flipping the bean's open flag and redrawing. The title's right button and the
 * switch card both call switchOther, which does anything only when a user is stored.
 */
package com.mirelor.cmyj.ui.activity.user.cloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseActivity;
import com.mirelor.cmyj.http.HttpUtils;
import com.mirelor.cmyj.http.bean.ChangeCityBean;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.activity.user.registeredDetail.RegisteredDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.date.TimeUtil;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.bus.db.User;

/**
 * 描    述：选择切换云店列表
 */
public class CloudStoreListActivity extends BaseActivity {

  private TitleBar mTitle;
  private RecyclerView mRecyclerView;
  private CardView mLayoutSwitch;

  public static void start(Context context) {
    Intent intent = new Intent(context, CloudStoreListActivity.class);
    context.startActivity(intent);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_cloud_store_list;
  }

  @Override
  protected void initView() {
    changeStatusBarTextColor(true);
    mTitle = findViewById(R.id.title);
    mRecyclerView = findViewById(R.id.recycler_view);
    mLayoutSwitch = findViewById(R.id.layout_switch);
    // Stays empty when no user is stored, so the title then shows no city name.
    String cityName = "";
    User user = UserManager.getInstance().select();
    if (user != null) {
      cityName = StringUtil.empty(user.getCityName());
    }
    mTitle.setLeftTextWithImg(cityName, View.VISIBLE)
        .setLeftClickFinish(this)
        .setRightTextButton("注册其他供应商", Color.parseColor("#FF5638"), new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            switchOther();
          }
        });
    mLayoutSwitch.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        switchOther();
      }
    });
  }

  /**
   * Runs only with a non-empty list. Each call installs a new layout manager and adapter, so the
   * rows are rebuilt from the given list rather than updated.
   */
  private void initListData(List<ChangeCityBean> list) {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(RecyclerView.VERTICAL);
    mRecyclerView.setLayoutManager(layoutManager);
    User user = UserManager.getInstance().select();
    // Final so that each row's login listener can capture it. With no stored user it is an empty
    // string.
    final String phone = user == null ? "" : String.valueOf(user.getUserRegisterTel());
    String cityId = "";
    if (user != null) {
      cityId = StringUtil.empty(user.getCityId());
    }
    //logo  name type  电话   地址   开通服务  开通时间
    mRecyclerView.setAdapter(
        new CommonAdapter<ChangeCityBean>(this, R.layout.item_switch_cloud_store, list) {
          @Override
          protected void convert(ViewHolder holder, ChangeCityBean bean, int position) {
            TextView tvName = holder.getView(R.id.tv_name);
            TextView tvType = holder.getView(R.id.tv_type);
            TextView tvCurrent = holder.getView(R.id.tv_current);
            TextView tvSelectLogin = holder.getView(R.id.tv_select_login);
            RoundedImageView ivStoreLogo = holder.getView(R.id.iv_store_logo);
            TextView tvTel = holder.getView(R.id.tv_tel);
            TextView tvAddress = holder.getView(R.id.tv_address);
            TextView tvCloudType = holder.getView(R.id.tv_cloud_type);
            TextView tvCreateTime = holder.getView(R.id.tv_create_time);
            // A null or empty logo URL falls back to the launcher icon; otherwise Glide loads the
            // URL into the view.
            if (TextUtils.isEmpty(bean.getCityLogo())) {
              ivStoreLogo.setImageResource(R.mipmap.ic_launcher);
            } else {
              Glide.with(mActivity)
                  .load(StringUtil.empty(bean.getCityLogo()))
                  .into(ivStoreLogo);
            }
            tvTel.setText(StringUtil.empty(bean.getTelephone()));
            tvAddress.setText(StringUtil.empty(bean.getAddress()));
            tvCloudType.setText(StringUtil.empty(bean.getCloudType()));
            // The date is formatted only when it is positive. A value of 0 or less leaves the
            // field blank.
            if (bean.getCreateDate() > 0) {
              tvCreateTime.setText(StringUtil.empty(TimeUtil.getYMD(bean.getCreateDate())));
            } else {
              tvCreateTime.setText("");
            }
            tvName.setText(StringUtil.empty(bean.getName()));
            // A modeType of 2 shows the "cloud store" label and 1 shows the "city" label. Any
            // other value hides the label.
            if (bean.getModeType() == 2) {
              tvType.setVisibility(View.VISIBLE);
              tvType.setText("云店");
            } else if (bean.getModeType() == 1) {
              tvType.setVisibility(View.VISIBLE);
              tvType.setText("城市");
            } else {
              tvType.setVisibility(View.GONE);
            }
            // The current entry shows its marker and hides the login button, so only the other
            // entries offer a switch.
            if (bean.isCurrentCloud()) {
              tvCurrent.setVisibility(View.VISIBLE);
              tvSelectLogin.setVisibility(View.GONE);
            } else {
              tvCurrent.setVisibility(View.GONE);
              tvSelectLogin.setVisibility(View.VISIBLE);
            }
            // Listeners are set on every bind because row views are recycled. Each one captures
            // the bean for this position.
            tvSelectLogin.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                // The trailing true is passed together with the stored phone and this entry's id.
                UserLoginActivity.start(mActivity, phone, bean.getId(), true);
              }
            });
            View layoutInfo = holder.getView(R.id.layout_info);
            TextView tvClose = holder.getView(R.id.tv_close);
            TextView tvOpen = holder.getView(R.id.tv_open);
            // A collapsed row hides the detail block and the close button and shows only the open
            // button. An expanded row does the reverse.
            if (!bean.isOpen()) {
              layoutInfo.setVisibility(View.GONE);
              tvClose.setVisibility(View.GONE);
              tvOpen.setVisibility(View.VISIBLE);
            } else {
              layoutInfo.setVisibility(View.VISIBLE);
              tvClose.setVisibility(View.VISIBLE);
              tvOpen.setVisibility(View.GONE);
            }
            // The open state lives in the bean, not in the view, so it survives recycling.
            // notifyDataSetChanged rebinds every row so the visibility block above reflects the
            // new state.
            tvClose.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                bean.setOpen(false);
                notifyDataSetChanged();
              }
            });
            tvOpen.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                bean.setOpen(true);
                notifyDataSetChanged();
              }
            });
          }
        });
  }

  /**
   * Returns without doing anything when no user is stored. Otherwise it passes the registered
   * phone and isRegisterNewCloud set to true to RegisteredDetailActivity.
   */
  private void switchOther() {
    User user = UserManager.getInstance().select();
    if (user == null) {
      return;
    }
    Intent intent = new Intent(mActivity, RegisteredDetailActivity.class);
    intent.putExtra("phone", user.getUserRegisterTel());
    intent.putExtra("isRegisterNewCloud", true);
    startActivity(intent);
  }

  @Override
  protected void initData() {
    HttpUtils.getChangeCityList(new ValueCallback<List<ChangeCityBean>>() {
      @Override
      public void onReceiveValue(List<ChangeCityBean> list) {
        // A null or empty result leaves the RecyclerView without an adapter, so the screen shows
        // no rows.
        if (null != list && list.size() > 0) {
          initListData(list);
        }
      }
    });
  }
}
