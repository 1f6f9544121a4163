/*
 * Runs the account tab of the main activity. It shows a header with the user's restaurant, name,
 * phone and round avatar, badges for order counts, the bill, points and coupon totals, and a grid
 * of service shortcuts. On resume, when unhidden, or when a login status event arrives over RxBus,
 * initData sends a batch of presenter requests. The presenter answers through the MyView callbacks
 * below, and those fill the widgets. The shared isCloudUser flag is set by checkUserMode and
 * toggleForCloudUser and read by getScore, getUserInfo and the customer-service click. Every click
 * except login and settings first checks isNeedLogin and sends a guest to the login screen.
 */
package com.mirelor.cmyj.ui.fragment.my;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.mvp.BaseMvpFragment;
import com.mirelor.cmyj.ui.activity.card.api.bean.ActiveRestaurantListResponse;
import com.mirelor.cmyj.ui.activity.coupon.MyCouponActivity;
import com.mirelor.cmyj.ui.activity.coupon.api.bean.CouponListBean;
import com.mirelor.cmyj.ui.activity.invite.InviteActivity;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.order.all.AllOrderActivity;
import com.mirelor.cmyj.ui.activity.order.all.api.bean.StatusOrderBean;
import com.mirelor.cmyj.ui.activity.order.pool.PoolOderActivity;
import com.mirelor.cmyj.ui.activity.point.PointsCenterActivity;
import com.mirelor.cmyj.ui.activity.server.ServerCenterActivity;
import com.mirelor.cmyj.ui.activity.user.check.CheckInActivity;
import com.mirelor.cmyj.ui.activity.user.cloud.CloudStoreListActivity;
import com.mirelor.cmyj.ui.activity.user.forget.ForgetActivity;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;
import com.mirelor.cmyj.ui.activity.user.manager.UserInfoManagerActivity;
import com.mirelor.cmyj.ui.activity.user.setting.SettingActivity;
import com.mirelor.cmyj.ui.activity.user.share.ShareAPPActivity;
import com.mirelor.cmyj.ui.fragment.my.api.bean.HotLine;
import com.mirelor.cmyj.ui.fragment.my.api.bean.LoginStatusBean;
import com.mirelor.cmyj.ui.fragment.my.api.bean.ScoreResponse;
import com.mirelor.cmyj.ui.fragment.my.api.bean.SignCountResponse;
import com.mirelor.cmyj.ui.fragment.my.mvp.MyPresenter;
import com.mirelor.cmyj.ui.fragment.my.mvp.MyView;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.mirelor.cmyj.weight.NumImageView;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

import net.lll0.base.utils.ImageLoad.GlideApp;
import net.lll0.base.utils.ImageLoad.transform.GlideCircleTransform;
import net.lll0.base.utils.density.DensityUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.dialog.DeleteConfirmDialog;
import net.lll0.bus.db.User;

/**
 * Acts as its own MyView and as the click listener for most tiles. getLayoutId casts getActivity
 * to MainActivity, so hosting it in any other activity throws ClassCastException.
 */
public class MyFragment extends BaseMvpFragment<MyView, MyPresenter> implements MyView, View.OnClickListener {

    private ImageView mSettingIma;
    private LinearLayout mAboutUserLinear;
    private ImageView mHeadIma;
    private TextView mDianmingTv;
    private TextView mNameTv;
    private TextView mAccountTv;
    private TextView mManagerTv;
    private LinearLayout mCouponLinear;
    private TextView mCouponNumTv;
    private TextView mJifenNumTv;
    private LinearLayout mZhangdanLinear;
    private TextView mZhangdanNumTv;
    private LinearLayout mOrderManagerLinear;
    private FrameLayout mDaifukuanTv;
    private FrameLayout mDaifahuoTv;
    private FrameLayout mDaishouhuoTv;
    private FrameLayout mDaipingjiaTv;
    private TextView mJifenTv;
    private TextView mYaoqingTv;
    private TextView mChangePwdTv;
    private TextView mLianxixiaoshouTv;
    private TextView mKefuTv;
    private TextView mFuwuzhongxingTv;
    private TextView mHelpTv;
    private TextView mPlaceHolderTv;
    private TextView mQiandaoTv;
    /**
     * Set in getLayoutId and used as the context for every Intent, dialog, Glide transform and
     * DensityUtil call.
     */
    private MainActivity mActivity = null;
    /**
     * Holds the dialog built most recently by callHotLine or callSalesman. Both lambdas dismiss
     * through this field, so they always act on the latest dialog.
     */
    private DeleteConfirmDialog deleteConfirmDialog = null;
    /**
     * Last sign-in state reported by signCount, passed to CheckInActivity as the isSign extra.
     */
    private boolean isSign = false;
    //该用户是否为云店用户，默认不是
    private boolean isCloudUser = false;
    /**
     * Badges over the four order-state tiles. initData zeroes them before each reload, and
     * getOrderCount raises them.
     */
    private NumImageView iconDaifukuan;
    private NumImageView iconDaifahuo;
    private NumImageView iconDaishouhuo;
    private NumImageView iconDaipingjia;
    /**
     * Null until getHotLine answers; callHotLine treats null as offline. It is also handed to
     * ServerCenterActivity as the hotLine extra, null or not.
     */
    private HotLine hotLine;
    private LinearLayout mJifenLinear;
    private TextView mTvShare;
    private LinearLayout setting_linear;
    /**
     * Reuses the HotLine type for the salesperson; callSalesman reads only getSalesman and
     * getSalesmanTel from it.
     */
    private HotLine salesmanInfo;
    /**
     * Guest header block; exactly one of not_login and login_status is visible at a time.
     */
    private TextView not_login;
    private LinearLayout login_status;
    /**
     * Extra tool row; getUserInfo shows it only when isCloudUser ends up true.
     */
    private LinearLayout mLayoutMoreTool;
    /**
     * Created in initRxBus during getLayoutId and disposed in onDestroyView.
     */
    private Disposable loginStatusChange;


    /**
     * Besides naming the layout, this does setup the views depend on: it caches the activity, asks
     * it for runtime permissions, subscribes to login events and sets isCloudUser from the stored
     * user. The cast must come first because the other three calls use mActivity or the presenter.
     */
    @Override
    protected int getLayoutId() {
        mActivity = (MainActivity) getActivity();
        initPermission();
        initRxBus();
        checkUserMode();
        return R.layout.fragment_my;
    }

    /**
     * Reloads on every resume so counts and the header pick up changes made in the screens opened
     * from here.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    /**
     * Stops the login-status subscription so later events no longer call initData or touch views
     * that are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loginStatusChange.dispose();
    }

    /**
     * Looks up every widget, wires the clicks, and starts in the guest state until getUserInfo
     * reports a user.
     */
    @Override
    protected void initView(View view) {
        mLayoutMoreTool = findViewById(R.id.layout_more_tool);
        mTvShare = findViewById(R.id.tv_share);
        // Sharing needs a logged-in user; a guest is sent to login instead.
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNeedLogin()) {
                    UserLoginActivity.start(mActivity);
                } else {
                    ShareAPPActivity.start(mActivity);
                }
            }
        });
        setting_linear = findViewById(R.id.setting_linear);
        // Must follow the setting_linear lookup, since initTitle copies that view's layout params.
        initTitle();
        mQiandaoTv = findViewById(R.id.qiandao_tv);
        mSettingIma = findViewById(R.id.setting_ima);
        mAboutUserLinear = findViewById(R.id.about_user_linear);
        mHeadIma = findViewById(R.id.avatar_ima);
        mDianmingTv = findViewById(R.id.dianming_tv);
        mNameTv = findViewById(R.id.name_tv);
        mAccountTv = findViewById(R.id.account_tv);
        mManagerTv = findViewById(R.id.manager_tv);
        mCouponLinear = findViewById(R.id.coupon_linear);
        mCouponNumTv = findViewById(R.id.coupon_num_tv);
        mJifenNumTv = findViewById(R.id.jifen_num_tv);
        mZhangdanLinear = findViewById(R.id.zhangdan_linear);
        mZhangdanNumTv = findViewById(R.id.zhangdan_num_tv);
        mOrderManagerLinear = findViewById(R.id.order_manager_linear);
        mDaifukuanTv = findViewById(R.id.daifukuan_tv);
        mDaifahuoTv = findViewById(R.id.daifahuo_tv);
        mDaishouhuoTv = findViewById(R.id.daishouhuo_tv);
        mDaipingjiaTv = findViewById(R.id.daipingjia_tv);
        mJifenLinear = findViewById(R.id.jifen_linear);
        mJifenTv = findViewById(R.id.jifen_tv);
        mYaoqingTv = findViewById(R.id.yaoqing_tv);
        mChangePwdTv = findViewById(R.id.change_pwd_tv);
        mLianxixiaoshouTv = findViewById(R.id.lianxixiaoshou_tv);
        mKefuTv = findViewById(R.id.kefu_tv);
        mFuwuzhongxingTv = findViewById(R.id.fuwuzhongxing_tv);
        mHelpTv = findViewById(R.id.help_tv);
        mPlaceHolderTv = findViewById(R.id.placeholder_tv);

        // Guest header first; initUserData swaps the two blocks once the presenter returns a user.
        login_status = findViewById(R.id.login_status);
        login_status.setVisibility(View.GONE);
        not_login = findViewById(R.id.not_login);
        not_login.setVisibility(View.VISIBLE);

        // The four badge views found after this call are not clickable themselves; taps land on
        // their enclosing FrameLayouts.
        initListener();

        iconDaifukuan = findViewById(R.id.icon_daifukuan);
        iconDaifahuo = findViewById(R.id.icon_daifahuo);
        iconDaishouhuo = findViewById(R.id.icon_daishouhuo);
        iconDaipingjia = findViewById(R.id.icon_daipingjia);

    }

    /**
     * Runtime permissions exist only from API 23 (M). Older devices grant them at install, so only
     * newer ones ask the activity. It is called again before contacting the salesperson.
     */
    protected void initPermission() {
        //android 6.0以上需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.initPermission();
        }
    }


    /**
     * Tabs switched with show/hide don't get onResume, so becoming visible again triggers the same
     * reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initData();
        }
    }

    /**
     * Routes every tile to onClick. fl_avatar and tv_switch_cloud are looked up here only and kept
     * in no field.
     */
    private void initListener() {
        mOrderManagerLinear.setOnClickListener(this);
        mDaifukuanTv.setOnClickListener(this);
        mDaifahuoTv.setOnClickListener(this);
        mDaishouhuoTv.setOnClickListener(this);
        mDaipingjiaTv.setOnClickListener(this);
        mJifenTv.setOnClickListener(this);
        mYaoqingTv.setOnClickListener(this);
        mJifenNumTv.setOnClickListener(this);
        mChangePwdTv.setOnClickListener(this);
        mLianxixiaoshouTv.setOnClickListener(this);
        mKefuTv.setOnClickListener(this);
        mFuwuzhongxingTv.setOnClickListener(this);
        mHelpTv.setOnClickListener(this);
        mSettingIma.setOnClickListener(this);
        not_login.setOnClickListener(this);
        mManagerTv.setOnClickListener(this);
        mCouponLinear.setOnClickListener(this);
        mZhangdanLinear.setOnClickListener(this);
        mQiandaoTv.setOnClickListener(this);
        login_status.setOnClickListener(this);
        mHeadIma.setOnClickListener(this);
        findViewById(R.id.fl_avatar).setOnClickListener(this);
        findViewById(R.id.tv_switch_cloud).setOnClickListener(this);
    }

    /**
     * Pushes the settings row below the status bar. Top margin is the status bar height plus 26
     * raw pixels, not dp; right is 13 dp and bottom is 14 dp. Example: a 63 px status bar gives a
     * top margin of 89 px.
     */
    private void initTitle() {
        int statusHeight = -1;
        //获取status_bar_height资源的ID
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is not found, so the height then falls
        // back to 0 and the margin is just 26 px.
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusHeight = getResources().getDimensionPixelSize(resourceId);
        } else {
            statusHeight = 0;
        }

        // Copies the existing params so width and height are kept and only the margins change.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(setting_linear.getLayoutParams());
        statusHeight += 26;
        layoutParams.setMargins(0, statusHeight, DensityUtil.dip2px(mActivity, 13), DensityUtil.dip2px(mActivity, 14));
        setting_linear.setLayoutParams(layoutParams);
    }

    /**
     * Sends eight presenter requests whose results come back later through the MyView callbacks.
     * Badges are zeroed here because getOrderCount only raises counts above zero and never lowers
     * them.
     */
    @Override
    protected void initData() {
        getPresenter().getUserInfo();
        getPresenter().getOrderCount();
        getPresenter().getScore();
        getPresenter().signCount();
        getPresenter().getCoupons();
        getPresenter().getHotLine();
        getPresenter().getSalesmanInfo();
        getPresenter().activeRestaurantList();
        iconDaifukuan.setNum(0);
        iconDaifahuo.setNum(0);
        iconDaishouhuo.setNum(0);
        iconDaipingjia.setNum(0);
        // Re-reads the stored user so isCloudUser matches it before getUserInfo replies.
        checkUserMode();
    }

    /**
     * A null user means a guest. A non-null user fills the header; the totals come from their own
     * callbacks.
     */
    private void initUserData(User user) {
        if (user != null) {
            login_status.setVisibility(View.VISIBLE);
            not_login.setVisibility(View.GONE);
            mDianmingTv.setText(KtStringUtils.isBank(user.getUserRestaurantName()));
            mNameTv.setText(KtStringUtils.isBank(user.getUserConsignee()));
            // The registered phone goes through StringUtil.replacePhone and is wrapped in
            // parentheses.
            mAccountTv.setText(String.format("(%s)", StringUtil.replacePhone(user.getUserRegisterTel())));
            // Both listener callbacks return false, so Glide keeps its default handling. The
            // placeholder shows while loading, the same default head shows on failure, and the
            // circle crop is applied to the loaded image.
            GlideApp.with(mHeadIma).load(user.getHeadIcon()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).centerCrop().placeholder(R.mipmap.icon_default_user_head).error(R.mipmap.icon_default_user_head).transform(new GlideCircleTransform(mActivity)).into(mHeadIma);
        } else {
            //用户未登录
            isCloudUser = false;
            // For a guest, the bill, points and coupon totals and the avatar are reset to their
            // empty values, since their callbacks may not run again.
            login_status.setVisibility(View.GONE);
            not_login.setVisibility(View.VISIBLE);
            mZhangdanNumTv.setText("0.00");
            if (!isCloudUser) {
                mJifenNumTv.setText("0");
            }
            mCouponNumTv.setText("0");
            mHeadIma.setImageResource(R.mipmap.icon_default_user_head);
        }
    }

    /**
     * Shows any presenter error message as a short toast.
     */
    @Override
    public void getError(String msg) {
        ToastUtil.showShortToast(msg);
    }

    /**
     * The presenter gets the cached activity as its context; getPresenter is used from getLayoutId
     * onward.
     */
    @Override
    public MyPresenter createPresenter() {
        return new MyPresenter(mActivity);
    }

    /**
     * Only not_login and setting_ima work for guests. Every other id goes through isNeedLogin
     * first, so guests land on the login screen whatever they tap.
     */
    @Override
    public void onClick(View view) {
        MyLog.e("onClick()" + view.getId());
        switch (view.getId()) {
            case R.id.not_login:
                UserLoginActivity.start(mActivity);
                break;
            case R.id.setting_ima:
                startActivity(new Intent(mActivity, SettingActivity.class));
                break;
            default:
                if (isNeedLogin()) {
                    UserLoginActivity.start(mActivity);
                } else {
                    switch (view.getId()) {
                        // The postision extra picks the opening tab of AllOrderActivity: 0 for all
                        // orders, then 1 to 4 for the four state tiles. That is each state's index
                        // in getOrderCount's list plus one; for example, awaiting shipment is
                        // count index 1 and tab 2.
                        case R.id.order_manager_linear:
                            Intent intent = new Intent(mActivity, AllOrderActivity.class);
                            intent.putExtra("postision", 0);
                            startActivity(intent);
                            break;
                        //待付款跳转全部订单
                        case R.id.daifukuan_tv:
                            Intent intent1 = new Intent(mActivity, AllOrderActivity.class);
                            intent1.putExtra("postision", 1);
                            startActivity(intent1);
                            break;
                        //待发货跳转全部订单
                        case R.id.daifahuo_tv:
                            Intent intent2 = new Intent(mActivity, AllOrderActivity.class);
                            intent2.putExtra("postision", 2);
                            startActivity(intent2);
                            break;
                        //待收货跳转全部订单
                        case R.id.daishouhuo_tv:
                            Intent intent3 = new Intent(mActivity, AllOrderActivity.class);
                            intent3.putExtra("postision", 3);
                            startActivity(intent3);
                            break;
                        //待评价跳转全部订单
                        case R.id.daipingjia_tv:
                            Intent intent4 = new Intent(mActivity, AllOrderActivity.class);
                            intent4.putExtra("postision", 4);
                            startActivity(intent4);
                            break;
                        case R.id.jifen_tv:
                            startActivity(new Intent(mActivity, PointsCenterActivity.class));
                            break;
                        case R.id.yaoqing_tv:
                            startActivity(new Intent(mActivity, InviteActivity.class));
                            break;
                        case R.id.jifen_num_tv:
                            startActivity(new Intent(mActivity, PointsCenterActivity.class));
                            break;
                        case R.id.change_pwd_tv:
                            startActivity(new Intent(mActivity, ForgetActivity.class));
                            break;
                        // Permissions are requested again right before the salesperson dialog.
                        case R.id.lianxixiaoshou_tv:
                            initPermission();
                            callSalesman();
                            break;
                        // Cloud users go straight to the hot line. Others go through toQimo2,
                        // which currently ends in the same callHotLine.
                        case R.id.kefu_tv:
                            if (isCloudUser) {
                                callHotLine();
                            } else {
                                toQimo2();
                            }
                            break;
                        // Passes whatever hotLine holds, which may still be null if getHotLine has
                        // not answered.
                        case R.id.fuwuzhongxing_tv:
                            Intent intent5 = new Intent(mActivity, ServerCenterActivity.class);
                            intent5.putExtra("hotLine", hotLine);
                            startActivity(intent5);
                            break;
                        // help_tv and tv_switch_cloud both open the cloud store list.
                        case R.id.help_tv:
                            //切换云店
                            CloudStoreListActivity.start(mActivity);
                            break;
                        case R.id.tv_switch_cloud:
                            CloudStoreListActivity.start(mActivity);
                            break;
                        case R.id.manager_tv:
                            startActivity(new Intent(mActivity, UserInfoManagerActivity.class));
                            break;
                        case R.id.coupon_linear:
                            startActivity(new Intent(mActivity, MyCouponActivity.class));
                            break;
                        case R.id.zhangdan_linear:
                            startActivity(new Intent(mActivity, PoolOderActivity.class));
                            break;
                        // Passes the last known sign-in state so the check-in screen starts
                        // consistent with the label here.
                        case R.id.qiandao_tv:
                            Intent intent6 = new Intent(mActivity, CheckInActivity.class);
                            intent6.putExtra("isSign", isSign);
                            startActivity(intent6);
                            break;

                        // The logged-in header, the avatar and its frame all open the same user
                        // info screen as manager_tv.
                        case R.id.login_status:
                        case R.id.avatar_ima:
                        case R.id.fl_avatar:
                            startActivity(new Intent(mActivity, UserInfoManagerActivity.class));
                            break;
                    }
                }
        }
    }

    /**
     * Builds the confirm dialog first, then shows it only when both period and telephone are
     * non-empty; otherwise, or when hotLine is null, it shows the offline toast. Confirm uses
     * ACTION_DIAL, which only fills the number in the dialer and places no call.
     */
    private void callHotLine() {
        if (hotLine != null) {
            String period = hotLine.getPeriod();
            String telphone = hotLine.getTelphone();
            deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "提示",
                    String.format("工作时间：%s\n电话号码: %s", period, telphone), "取消", "确定",
                    view -> deleteConfirmDialog.dismiss(),
                    view -> {
                        // Re-reads the number from the hotLine field at tap time, not from the
                        // local copy taken when the dialog was built.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + hotLine.getTelphone()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        deleteConfirmDialog.dismiss();
                    });
            if (TextUtils.isEmpty(period) || TextUtils.isEmpty(telphone)) {
                ToastUtil.showShortToast("客服离线");
            } else {
                deleteConfirmDialog.show();
            }
        } else {
            ToastUtil.showShortToast("客服离线");
        }
    }

    /**
     * Same pattern as callHotLine, using the salesperson's name and phone. The whole body sits in
     * a try, so any exception while building or showing the dialog also ends in the offline toast.
     */
    private void callSalesman() {
        try {
            if (salesmanInfo != null) {
                String salesman = salesmanInfo.getSalesman();
                String salesmanTel = salesmanInfo.getSalesmanTel();
                deleteConfirmDialog = new DeleteConfirmDialog(mActivity, "提示",
                        String.format("姓名：%s\n电话号码: %s", salesman, salesmanTel), "取消", "确定",
                        view -> deleteConfirmDialog.dismiss(),
                        view -> {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + salesmanInfo.getSalesmanTel()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            deleteConfirmDialog.dismiss();
                        });
                if (TextUtils.isEmpty(salesman) || TextUtils.isEmpty(salesmanTel)) {
                    ToastUtil.showShortToast("销售离线");
                } else {
                    deleteConfirmDialog.show();
                }
            } else {
                ToastUtil.showShortToast("销售离线");
            }

        } catch (Exception e) {
            ToastUtil.showShortToast("销售离线");
        }
    }


    /**
     * Order matters. initUserData clears isCloudUser for a guest, toggleForCloudUser then sets it
     * for this user, and only then is the tool row's visibility read from it.
     */
    @Override
    public void getUserInfo(User user) {
        initUserData(user);
        toggleForCloudUser(user);
        mLayoutMoreTool.setVisibility(isCloudUser ? View.VISIBLE : View.GONE);
    }

    /**
     * 根据设置当前用户是为云店用户设置相关界面
     */
    private void toggleForCloudUser(User user) {
        if (user != null && "2".equals(user.getCityModeType())) {
            MyLog.i("此用户为云店用户");
            isCloudUser = true;
            // INVISIBLE keeps the sign-in label's space in the layout, while the points and invite
            // items are removed from it with GONE.
            mQiandaoTv.setVisibility(View.INVISIBLE);
            mJifenTv.setVisibility(View.GONE);
            mYaoqingTv.setVisibility(View.GONE);
            mJifenLinear.setVisibility(View.GONE);
            mLianxixiaoshouTv.setText("商家电话");
            mKefuTv.setText("客诉电话");
            mManagerTv.setText("商户信息");
            // Clearing ll_service2 detaches its children. Service and service-center are then
            // moved into ll_service1, each only while it has no parent, because addView throws
            // IllegalStateException for a view that already has one.
            LinearLayout ll_service2 = findViewById(R.id.ll_service2);
            if (ll_service2 != null) {
                ll_service2.removeAllViews();
                LinearLayout ll_service1 = findViewById(R.id.ll_service1);
                if (ll_service1 != null) {
                    if (mKefuTv.getParent() == null) {
                        ll_service1.addView(mKefuTv);
                    }
                    if (mFuwuzhongxingTv.getParent() == null) {
                        ll_service1.addView(mFuwuzhongxingTv);
                    }
                }
            }
        } else {
            // Non-cloud path. It reads ll_service3 without a null check, so the layout must
            // contain that id.
            findViewById(R.id.ll_service3).setVisibility(View.GONE);
            MyLog.i("此用户为电商用户或者未登录");
            if (mQiandaoTv != null) {
                mQiandaoTv.setVisibility(View.VISIBLE);
            }
            if (mJifenTv != null) {
                mJifenTv.setVisibility(View.VISIBLE);
            }
            if (mYaoqingTv != null) {
                mYaoqingTv.setVisibility(View.VISIBLE);
            }
            if (mJifenLinear != null) {
                mJifenLinear.setVisibility(View.VISIBLE);
            }
            mLianxixiaoshouTv.setText("联系销售");
            mKefuTv.setText("联系客服");
            mManagerTv.setText("餐馆信息");
            // Moves the service and service-center items back from ll_service1 to ll_service2,
            // then appends help and placeholder. Each getParent check keeps a view already in
            // ll_service2 from being added twice. Repeated calls therefore leave each view in one
            // place.
            LinearLayout ll_service2 = findViewById(R.id.ll_service2);
            LinearLayout ll_service1 = findViewById(R.id.ll_service1);
            ll_service1.removeView(mKefuTv);
            ll_service1.removeView(mFuwuzhongxingTv);
            if (mKefuTv.getParent() == null) {
                ll_service2.addView(mKefuTv);
            }
            if (mFuwuzhongxingTv.getParent() == null) {
                ll_service2.addView(mFuwuzhongxingTv);
            }
            if (mHelpTv.getParent() == null) {
                ll_service2.addView(mHelpTv);
            }
            if (mPlaceHolderTv.getParent() == null) {
                ll_service2.addView(mPlaceHolderTv);
            }
        }
    }

    /**
     * The list is read by index: 0 to 3 are the four order-state counts, in the same order as the
     * badges, and 4 is the bill amount. Index 4 is read outside the per-entry try blocks, so the
     * list must hold at least five entries.
     */
    @Override
    public void getOrderCount(List<Integer> counts) {
        if (counts != null) {
            //按下标取账单金额和各状态的订单数量
            Integer accountBook = counts.get(4);
            String amount;
            // A null or zero amount shows as "0.00", and any other value as its plain integer
            // text. Example: 125 shows "125", 0 shows "0.00".
            if (accountBook == null || accountBook == 0) {
                amount = "0.00";
            } else {
                amount = String.valueOf(accountBook);
            }
            mZhangdanNumTv.setText(amount);
            try {
                Integer daifukuan = counts.get(0);
                // Only a positive count shows and sets the badge. Zero or null leaves it at the 0
                // that initData set.
                if (daifukuan != null && daifukuan > 0) {
                    iconDaifukuan.setVisibility(View.VISIBLE);
                    iconDaifukuan.setNum(daifukuan);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Integer daifahuo = counts.get(1);
                if (daifahuo != null && daifahuo > 0) {
                    iconDaifahuo.setVisibility(View.VISIBLE);
                    iconDaifahuo.setNum(daifahuo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                Integer daishouhuo = counts.get(2);
                if (daishouhuo != null && daishouhuo > 0) {
                    iconDaishouhuo.setVisibility(View.VISIBLE);
                    iconDaishouhuo.setNum(daishouhuo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Each badge read sits in its own try so one bad entry does not stop the others.
                Integer daipingjia = counts.get(3);
                if (daipingjia != null && daipingjia > 0) {
                    iconDaipingjia.setVisibility(View.VISIBLE);
                    iconDaipingjia.setNum(daipingjia);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets both the label and isSign from the response, which must not be null.
     */
    @Override
    public void signCount(SignCountResponse signCountResponse) {
        if (signCountResponse.isSigned()) {
            mQiandaoTv.setText("已签到");
            isSign = true;
        } else {
            isSign = false;
            mQiandaoTv.setText("签到");
        }
    }

    /**
     * A guest is anyone for whom the presenter holds no stored user; every protected click checks
     * this at tap time.
     */
    public boolean isNeedLogin() {
        return getPresenter().getUser() == null;
    }

    /**
     * Shows the available score as text for non-cloud users. For cloud users the points row is
     * hidden and the label keeps its old text.
     */
    @Override
    public void getScore(ScoreResponse scoreResponse) {
        // Points are shown only to e-commerce users (isCloudUser is set by checkUserMode before
        // the requests go out, and again by getUserInfo).
        if (!isCloudUser) {
            //电商用户显示积分
            mJifenNumTv.setText(KtStringUtils.isBank(String.valueOf(scoreResponse.getAvailableScore())));
        }
    }

    /**
     * Only stores the line. Nothing is shown until a service tile is tapped.
     */
    @Override
    public void getHotLine(HotLine hotLine) {
        this.hotLine = hotLine;
    }

    /**
     * Counts only coupons whose status value is 1. A null or empty list, or entries with a null
     * status, add nothing. Example: three coupons with status values 1, 2 and 1 show "2".
     */
    @Override
    public void getAvailableCoupon(List<CouponListBean> couponListBeanList) {
        List<CouponListBean> list = new ArrayList<>();
        if (null != couponListBeanList && couponListBeanList.size() > 0) {
            for (CouponListBean bean : couponListBeanList) {
                StatusOrderBean status = bean.getStatus();
                if (null != status && 1 == status.getValue()) {
                    list.add(bean);
                }
            }
        }
        mCouponNumTv.setText(list.size() + "");
    }

    /**
     * Stored for callSalesman; a null value there produces the offline toast.
     */
    @Override
    public void getSalesmanInfo(HotLine hotLine) {
        this.salesmanInfo = hotLine;
    }

    /**
     * The restaurant info entry shows only when at least one active restaurant is returned; null
     * or an empty list hides it.
     */
    @Override
    public void activeRestaurantList(List<ActiveRestaurantListResponse> activeRestaurantListResponses) {
        if (activeRestaurantListResponses != null && activeRestaurantListResponses.size() > 0) {
            mManagerTv.setVisibility(View.VISIBLE);
        } else {
            mManagerTv.setVisibility(View.GONE);
        }
    }

    /**
     * Sets isCloudUser from the stored user's city mode ("2" = cloud store). It runs before the
     * layout exists, so it only sets the flag; toggleForCloudUser changes the views.
     */
    private void checkUserMode() {
        // Uses the same "2" test as toggleForCloudUser so both agree on the same user; a guest
        // gives false.
        User user = getPresenter().getUser();
        isCloudUser = user != null && "2".equals(user.getCityModeType());
    }

    /**
     * Customer service for e-commerce users. The online service (Qimo) is not part of this
     * build, so it offers the hot line as cloud users get it.
     */
    private void toQimo2() {
        // Both non-cloud and cloud users currently reach the same hot line dialog.
        callHotLine();
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // On any login status change, the whole screen reloads. initUserData then runs at once
        // with the presenter's user so the header changes before the network replies. The
        // subscription is made with the view and disposed with it in onDestroyView.
        loginStatusChange = RxBus.getInstance().toObservable(LoginStatusBean.class).subscribe(loginStatusBean -> {
            //登录状态变化时刷新页面
            initData();
            // initData only sends requests. This call redraws the header right away from the
            // presenter's current user, which is null after a logout.
            initUserData(getPresenter().getUser());
        });
    }
}
