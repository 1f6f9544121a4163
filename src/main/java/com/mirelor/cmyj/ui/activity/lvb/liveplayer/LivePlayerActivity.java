/*
 * Plays a live stream in a full-screen page and shows the host, the viewer count, a product list,
 * and share and cart buttons around it. initView reads the live id from the intent and builds the
 * views and player through setContentView. initData starts a repeating viewer-count poll and asks
 * the presenter for the stream details, which arrive in getZhiBo. When the status is live,
 * checkPlayUrl checks and classifies the URL before startPlay hands it to the player, whose events
 * in onPlayEvent drive the loading animation and the end dialog. Leaving goes through stopPlay,
 * and the overridden startActivity may move the stream to a floating window via showLiveWindow.
 */
package com.mirelor.cmyj.ui.activity.lvb.liveplayer;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.adapter.ZhiBoShopAdapter;
import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.model.UserShareModel;
import com.mirelor.cmyj.model.cart.response.ShoppingStatusNum;
import com.mirelor.cmyj.share.ShareDialog;
import com.mirelor.cmyj.share.ShareManagerCallBack;
import com.mirelor.cmyj.ui.activity.card.CartActivity;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.LvbResponse;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.PersonNumResponse;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.RequestBean;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.ZhiBoSkuListBean;
import com.mirelor.cmyj.ui.activity.lvb.mvp.LvbPresenter;
import com.mirelor.cmyj.ui.activity.lvb.mvp.LvbView;
import com.mirelor.cmyj.ui.fragment.center.FinishDetailDialogFragment;
import com.mirelor.cmyj.utils.KtStringUtils;
import com.mirelor.cmyj.utils.TCUtils;
import com.mirelor.cmyj.utils.live.LiveUtils;
import com.mirelor.cmyj.utils.live.MEIZU;
import com.mirelor.cmyj.utils.live.MIUI;
import com.mirelor.cmyj.utils.live.PermissionUtils;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.utils.ImageLoad.GlideApp;
import net.lll0.base.utils.ImageLoad.transform.GlideCircleTransform;
import net.lll0.base.utils.date.CountDownTimer;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.dialog.NewConfirmDialog;
import net.lll0.bus.db.User;

/**
 * 播放页面
 * <ul>
 * <li> 实时播放
 * <li> 直播
 * </ul>
 */
public class LivePlayerActivity extends BaseMvpActivity<LvbView,LvbPresenter> implements ITXLivePlayListener,LvbView {
    private static final String TAG = LivePlayerActivity.class.getSimpleName();

    /**
     * Values of the "TYPE" intent extra; checkPlayUrl accepts only these two, so any other type
     * makes every URL fail.
     */
    public static final int ACTIVITY_TYPE_LIVE_PLAY = 2;
    public static final int ACTIVITY_TYPE_REALTIME_PLAY = 5;


    private LinearLayout mRootView;
    private ImageView    mLoadingView;
    private Button       mBtnPlay;

    /**
     * Set from the result of startPlay in getZhiBo and cleared by stopPlay.
     */
    private boolean           mIsPlaying;
    /**
     * Passed to enableHardwareDecode on each startPlay, so changing it only takes effect on the
     * next start.
     */
    private boolean           mHWDecode          = false;
    private int               mCacheStrategy     = 0;
    private boolean           mIsAcc             = false;
    private int               mCurrentRenderMode;
    private int               mCurrentRenderRotation;
    private TXLivePlayer      mLivePlayer        = null;
    /**
     * Filled in by checkPlayUrl from the URL scheme and the activity type, then passed to the
     * player in startPlay; it keeps the value from the last URL that passed the check.
     */
    private int               mPlayType          = 0;
    private boolean           mRecordFlag        = false;
    private boolean           mFetching          = false;
    private TXLivePlayConfig  mPlayConfig;
    private long mStartPlayTS       = 0;   // 开始播放的时间戳
    private int  mActivityType;
    private TXCloudVideoView mPlayerView;
    private ProgressDialog   mFetchProgressDialog;

    private ImageView mHeadIma;
    private TextView client_name;
    private TextView client_num;
    RecyclerView recycler_view;
    private FrameLayout shop_re;
    private TextView go_card;
    TextView titleTV;
    private Button btnShare;
    /**
     * Shared by requestLive and the timer's personGet calls; only requestLive sets the live id, so
     * timer requests carry the id only after requestLive has run.
     */
    RequestBean requestBean = new RequestBean();
    /**
     * Restarts itself in onFinish, so it polls until onDestroy cancels it.
     */
    CountDownTimer countTimer;
    private ZhiBoShopAdapter detailAdapter;
    /**
     * Handed to the adapter in setContentView, then replaced by the server's sku list in getZhiBo.
     */
    private List<ZhiBoSkuListBean> detailList = new ArrayList<>();
    /**
     * Set only when getZhiBo sees status "1"; until then showLiveWindow returns at once.
     */
    String live_url;
    @Override
    protected int getLayoutId() {
        // getLayoutId runs before any view lookup, so it is used to prepare render defaults, the
        // activity type, the play config and the window flags; LiveUtils.remove is called both at
        // the start and at the end.
        LiveUtils.remove();
        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        // A missing "TYPE" extra means live play, which accepts rtmp URLs and http(s) URLs
        // containing ".flv".
        mActivityType = getIntent().getIntExtra("TYPE", ACTIVITY_TYPE_LIVE_PLAY);

        mPlayConfig = new TXLivePlayConfig();
        //将页面设置成全屏，状态栏和导航栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Layout-fullscreen plus layout-stable lets the content draw under the now transparent
            // status and navigation bars.
            final int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        LiveUtils.remove();
        return R.layout.activity_play;
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The immersive flags are set again on every focus change, because the system can bring
        // the bars back when a dialog or another window takes focus.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }
    String lvb_id="";
    @Override
    protected void initView() {

        Intent intent = getIntent();
        if (intent.hasExtra("param")) {
            lvb_id = intent.getStringExtra("param");
        }
        // finish only schedules closing, so the setup below still runs even with an empty id.
        if(TextUtils.isEmpty(lvb_id)){
            ToastUtil.showShortToast("页面非法请求");
            finish();
        }
        // Must run before the avatar load, because it assigns mHeadIma and the other views.
        setContentView();
        //加载当前用户头像
        User user = new UserShareModel().getUser();
        String head_icon="";
        if(null != user ) {
            head_icon = user.getHeadIcon();
        }
        // Shows the current user's avatar first; getZhiBo later loads the host's avatar into the
        // same view. Both listener methods return false, so Glide goes on with its normal
        // placeholder and error handling.
        GlideApp.with(mHeadIma).load(head_icon)
                .listener(new RequestListener<Drawable>() {//加载监听
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                })
                .centerCrop()
                .placeholder(R.mipmap.icon_default_user_head)
                .error(R.mipmap.icon_default_user_head)
                .transform(new GlideCircleTransform(mActivity))
                .into(mHeadIma);
    }

    //判断是否开启悬浮窗权限
    public void showLiveWindow(){
        if(TextUtils.isEmpty(live_url)){
            return;
        }
        // On Android 6.0 and later the system overlay check decides; below that, only MIUI needs
        // PermissionUtils, and other ROMs go straight on. Whenever the check passes, the stream
        // URL and live id go to LiveUtils.initLive and this page closes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean ret = Settings.canDrawOverlays(LivePlayerActivity.this);
            if (ret) {
                LiveUtils.initLive(live_url,lvb_id);
                finish();
            }else{
                showOverlayPermissionDialog(1);
            }
        } else {
            if(MIUI.rom()){
                boolean ret = PermissionUtils.hasPermission(LivePlayerActivity.this);
                if(ret){
                    LiveUtils.initLive(live_url,lvb_id);
                    finish();
                }else{
                    showOverlayPermissionDialog(2);
                }
            }else{
                LiveUtils.initLive(live_url,lvb_id);
                finish();
            }
        }
    }
    NewConfirmDialog overlayPermissionDialog;
    /**
     * Type 1 opens the system overlay settings and type 2 hands off to MIUI.req. The field is
     * replaced on each call, so the cancel button dismisses the most recent dialog.
     */
    public void  showOverlayPermissionDialog(int type){
        overlayPermissionDialog = null;
        overlayPermissionDialog = new NewConfirmDialog(mActivity,"提示","直播小窗需要在应用设置中开启悬浮窗权限，是否前往开启权限？", "确定", "取消", v -> {
            if(1 == type){
                boolean isMeizu = MEIZU.isMeizuFlymeOS();
                if (!isMeizu) { // 通常情况下
                    // The package URI opens this app's own overlay page; the Meizu branch opens
                    // the general overlay settings without a URI.
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName())), 0);
                } else {
                    //魅族的适配
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 0);
                }
            }else if(2 == type){
                MIUI.req(mActivity);
            }
        }, v -> {
            overlayPermissionDialog.dismiss();
        });
        overlayPermissionDialog.show();

    }
    /**
     * The answer comes back through the presenter into getZhiBo; this is called from initData and
     * from the play button.
     */
    private void requestLive(String lvb_id){
        requestBean.setLive_id(lvb_id);
        getPresenter().getZhiBo(requestBean);
    }

    @Override
    protected void initData() {
        //创建计时，定时刷新在线人数
        countTimer = new CountDownTimer(60 *1000, 15 *1000){

            @Override
            public void onTick(long l) {
                getPresenter().personGet(requestBean);
            }

            @Override
            public void onFinish() {
                countTimer.start();
            }
        };
        countTimer.start();
        requestLive(lvb_id);
    }


    @Override
    public void getZhiBo(LvbResponse object) {
        if(object != null){
            lvbResponse = object;
            String state = object.getStatus();//状态 ：0-未开始，1-直播中，2-直播结束
            String type = object.getType();//直播类型：1-推流 2-第三方
            titleTV.setText(KtStringUtils.isBank(object.getName()));
            //是否分享
            showShareButton(lvbResponse);
            //主播头像
            GlideApp.with(mHeadIma).load(object.getHost_head()).listener(new RequestListener<Drawable>() {//加载监听
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            })
                    .centerCrop()
                    .placeholder(R.mipmap.icon_default_user_head)
                    .error(R.mipmap.icon_default_user_head)
                    .transform(new GlideCircleTransform(mActivity))
                    .into(mHeadIma);
            client_name.setText(object.getHost_name());
            // For example, a client_num of "35" shows as "在线35人".
            client_num .setText(String.format("在线%s人",object.getClient_num()));

            // Status "0" and "2" both show the end dialog without waiting; only "1" starts
            // playback and fills the product list, and any other value only updates the header.
            if("0".equals(state)){//0-未开始
                showPublishFinishDetailsDialog(object,false);
            }else if("2".equals(state)){//2-直播结束
                showPublishFinishDetailsDialog(object,false);
            }else if("1".equals(state)){// 1-直播中
                live_url = object.getLive_url();
                mIsPlaying = startPlay(live_url);
                List<ZhiBoSkuListBean> sku_list = object.getSku_list();
                // The list is replaced only when the server sends items, so an empty or missing
                // list keeps what the adapter already has.
                if(null != sku_list && sku_list.size() > 0){
                    detailList = sku_list;
                    detailAdapter.addList(detailList);
                }
            }
        }
    }
    private void showShareButton(LvbResponse object) {
        //是否分享
        String is_share = object.getIs_share();
        if("1".equals(is_share)) {
            btnShare.setVisibility(View.VISIBLE);
        }else{
            btnShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void personGet(PersonNumResponse object) {
        if(object != null ){
            String client_num = object.getClient_num();
            if(null != lvbResponse){
                lvbResponse.setClient_num(client_num);
            }
            this.client_num.setText(String.format("在线%s人",client_num));
        }
    }

    LvbResponse lvbResponse;

    @Override
    public void getError(String msg) {

    }

    @Override
    public LvbPresenter createPresenter() {
        return new LvbPresenter(mActivity);
    }

    /**
     * The duration is end minus start, parsed from the response's timestamp strings; if either one
     * is empty, both stay 0 and the duration is 0. For example, start "1000" and end "4600" give
     * 3600, which is passed to TCUtils.formattedTime.
     */
    protected void showPublishFinishDetailsDialog(LvbResponse lvbResponse, boolean wait) {
        if (lvbResponse == null) return;
        FinishDetailDialogFragment fragment = new FinishDetailDialogFragment();
        // Leaving the dialog stops the player and closes the page.
        fragment.setBackCall(() -> {
            stopPlay();
            finish();
        });
        Bundle bundle = new Bundle();
        String end_timestamp = lvbResponse.getEnd_timestamp();
        String start_timestamp = lvbResponse.getStart_timestamp();
        long endTime = 0;
        long startTime = 0;
        if(!TextUtils.isEmpty(end_timestamp) && !TextUtils.isEmpty(start_timestamp)){
            startTime = Long.parseLong(start_timestamp);
            endTime = Long.parseLong(end_timestamp);
        }
        long time = endTime - startTime;
        bundle.putString("time", TCUtils.formattedTime(time));
        bundle.putString("totalMemberCount",lvbResponse.getClient_num());
        bundle.putBoolean("wait", wait);
        bundle.putParcelable("lvbResponse", lvbResponse);
        fragment.setArguments(bundle);
        // Not cancelable, so the back callback above is the way out.
        fragment.setCancelable(false);
        if (fragment.isAdded()) {
            fragment.dismiss();
        } else {
            fragment.show(getFragmentManager(), "");

        }
    }

    @Override
    public void onNetStatus(Bundle status) {

    }

    @Override
    public void addCartSuccess(ShoppingStatusNum object) {

        ToastUtil.showShortToast("购物车添加成功");
    }

    NewConfirmDialog confirmDialog;
    /**
     * Asks before leaving; confirming stops playback and closes the page, and the field is
     * replaced on each call so cancel dismisses the current dialog.
     */
    public void  showPop(){
        confirmDialog = null;
        confirmDialog = new NewConfirmDialog(mActivity,"提示","确定退出直播间吗", "确定", "取消", v -> {
            stopPlay();
            finish();
        }, v -> {
            confirmDialog.dismiss();
        });
        confirmDialog.show();
    }
    //初始化控件、播放器和商品列表
    private void setContentView(){
        mHeadIma = findViewById(R.id.head_ima);
        client_name = findViewById(R.id.client_name);
        client_num  = findViewById(R.id.client_num);
        recycler_view = findViewById(R.id.recycler_view);
        mRootView = findViewById(R.id.root);
        // The player is created once and reused across play attempts; onDestroy stops it and drops
        // it.
        if(mLivePlayer == null) mLivePlayer = new TXLivePlayer(this);

        mPlayerView = findViewById(R.id.video_view);
        // Only sets where the player's debug log would sit; it stays hidden.
        mPlayerView.setLogMargin(12, 12, 110, 60);
        mPlayerView.showLog(false);

        mLoadingView = findViewById(R.id.loadingImageView);

        mIsPlaying = false;

        mBtnPlay = findViewById(R.id.btnPlay);
        if (mBtnPlay != null) {
            // The play button fetches the stream details again rather than restarting the player
            // directly, and it reopens the product panel.
            mBtnPlay.setOnClickListener(v -> {
                requestLive(lvb_id);
                shop_re.setVisibility(View.VISIBLE);
            });
        }

        btnShare = findViewById(R.id.btnOrientation);
        // Builds the share link from the live id, the session id, a fixed restaurant id and
        // platform, appended to BaseApi.SHARE_URL. It uses lvbResponse's name and picture, which
        // getZhiBo sets.
        btnShare.setOnClickListener(v -> {
            String urlString = String.format("find/#/live?liveId=%s&sessionid=%s&restaurantid=%s&platform=%s",
                    lvb_id, StringUtil.sessionid("0"),"0","wx");
            String url = BaseApi.SHARE_URL + urlString;
            ShareManagerCallBack.share(mActivity, lvbResponse.getName(), "      ", url, lvbResponse.getPic(),new ShareDialog.ShareCallback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onResult() {

                    ToastUtil.showShortToast("分享成功");
                }

                @Override
                public void onError() {
                    ToastUtil.showShortToast("分享失败");
                }

                @Override
                public void onCancel() {

                }
            });
        });
        View rooView = mPlayerView.getRootView();

        Button mBtnBack = findViewById(R.id.back_ll);
        mBtnBack.setOnClickListener(v -> {
            stopPlay();
            finish();
        });
        titleTV = findViewById(R.id.title_tv);



        // Requests storage and camera with request code 100; the boolean result is not used here.
        checkPublishPermission();
        // Keeps the screen from sleeping while the stream is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        shop_re = findViewById(R.id.shop_re);
        findViewById(R.id.close_shop).setOnClickListener(v -> {
            shop_re.setVisibility(View.GONE);
        });
        go_card = findViewById(R.id.go_card);
        // Goes through the overridden startActivity below, so opening the cart depends on the
        // overlay permission.
        go_card.setOnClickListener(v -> {
            startActivity(new Intent(LivePlayerActivity.this, CartActivity.class));
        });
        // Receives the presenter so list items can send requests through it; add-to-cart replies
        // arrive in addCartSuccess.
        detailAdapter = new ZhiBoShopAdapter(detailList,
                LivePlayerActivity.this,getPresenter());
        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler_view.setAdapter(detailAdapter);
    }

    @Override
    public void startActivity(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean ret = Settings.canDrawOverlays(LivePlayerActivity.this);
            if (ret) {
                super.startActivity(intent);
                showLiveWindow();
            }else{
                showOverlayPermissionDialog(1);
            }
        } else {
            if(MIUI.rom()){
                boolean ret = PermissionUtils.hasPermission(LivePlayerActivity.this);
                if(ret){
                    super.startActivity(intent);
                    showLiveWindow();
                }else{
                    showOverlayPermissionDialog(2);
                }
            }else{
                super.startActivity(intent);
                showLiveWindow();
            }
        }
    }

    /**
     * Assumes the loading view's drawable is an AnimationDrawable, because it is cast without a
     * check.
     */
    private void startLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mLoadingView.getDrawable()).start();
        }
    }

    private void stopLoadingAnimation() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
            ((AnimationDrawable) mLoadingView.getDrawable()).stop();
        }
    }

    private void enableQRCodeBtn(boolean bEnable) {
        // Returns null when the layout has no such button, which the check below allows for.
        Button btnQRCode = findViewById(R.id.btnScan);
        if (btnQRCode != null) {
            btnQRCode.setEnabled(bEnable);
        }
    }
    private boolean checkPlayUrl(final String playUrl) {
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://") && !playUrl.startsWith("/")) ) {
            Toast.makeText(getApplicationContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
            return  false;
        }

        if (mActivityType == ACTIVITY_TYPE_LIVE_PLAY) {
            if (playUrl.startsWith("rtmp://")) {
                mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
            } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
                mPlayType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
            } else {
                Toast.makeText(getApplicationContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
                return  false;
            }
        } else if (mActivityType == ACTIVITY_TYPE_REALTIME_PLAY) {
            if (!playUrl.startsWith("rtmp://")) {
                Toast.makeText(getApplicationContext(), "低延时拉流仅支持rtmp播放方式", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (!playUrl.contains("txSecret")) { // 只有腾讯云的地址支持低延时播放
                new AlertDialog.Builder(this)
                        .setTitle("播放出错")
                        .setMessage("低延时拉流地址需要防盗链签名，详情参考 https://cloud.tencent.com/document/product/454/7880#RealTimePlay!")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Uri uri = Uri.parse("https://cloud.tencent.com/document/product/454/7880#RealTimePlay!");
                                // Also passes through the overlay-permission gate in the
                                // overridden startActivity.
                                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                dialog.dismiss();
                            }
                        })
                        .show();
                return false;
            }
            mPlayType = TXLivePlayer.PLAY_TYPE_REALTIME_RTMP ;
        } else {
            Toast.makeText(getApplicationContext(), "播放地址不合法，目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
    /**
     * Binds the view and this listener, applies decode, rotation and render mode, and turns on
     * messages so event 2012 can deliver data. It returns true only when the URL passes
     * checkPlayUrl and the player's start call returns 0.
     */
    private boolean startPlay(String playUrl) {
        if (!checkPlayUrl(playUrl)) {
            Bundle statusInfo = new Bundle();
            statusInfo.putString(TXLiveConstants.EVT_MSG, "检查地址合法性");
            return false;
        }
        Bundle statusInfo = new Bundle();
        statusInfo.putString(TXLiveConstants.EVT_MSG, "检查地址合法性");


        mRootView.setBackgroundColor(Color.BLACK);
        mLivePlayer.setPlayerView(mPlayerView);
        mLivePlayer.setPlayListener(this);

        mLivePlayer.enableHardwareDecode(mHWDecode);
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
        mLivePlayer.setRenderMode(mCurrentRenderMode);

         mPlayConfig.setEnableMessage(true);

        mLivePlayer.setConfig(mPlayConfig);




        // A non-zero start result puts the play button and background back into the stopped look.
        if (mLivePlayer.startPlay(playUrl, mPlayType) != 0) {
            mBtnPlay.setBackgroundResource(R.mipmap.play_start);
            mRootView.setBackgroundResource(R.drawable.main_bkg);
            return false;
        }

        Log.w("video render", "timetrack start play");

        startLoadingAnimation();
        enableQRCodeBtn(false);
        // Read when event 2004 arrives to log how long the first render took.
        mStartPlayTS = System.currentTimeMillis();
        return true;
    }

    /**
     * Detaches the listener before stopping, so no further events reach onPlayEvent after the page
     * decides to leave.
     */
    private void stopPlay() {
        enableQRCodeBtn(true);
        mBtnPlay.setBackgroundResource(R.mipmap.play_start);
        mRootView.setBackgroundResource(R.drawable.main_bkg);
        stopLoadingAnimation();
        if (mLivePlayer != null) {
            mLivePlayer.stopRecord();
            mLivePlayer.setPlayListener(null);
            mLivePlayer.stopPlay(true);
        }
        mIsPlaying = false;
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (param != null) {
            String playEventLog = String.format("receive event: %d, %s", event, param.getString(TXLiveConstants.EVT_MSG));
            Log.d(TAG, playEventLog);
        }



        switch (event) {
            case -2301: // 网络断开
            case 2006:  // 播放结束
                startLoadingAnimation();
                // Marks the stored stream as ended before showing the end dialog, so the dialog
                // gets status "2".
                lvbResponse.setStatus("2");
                showPublishFinishDetailsDialog(lvbResponse,false);
                break;
            case 2003: // 收到首帧
                stopLoadingAnimation();
                break;
            case 2004: // 开始播放
                stopLoadingAnimation();
                // For example, a start at 10,000 ms and this event at 10,800 ms log cost=800.
                Log.d("AutoMonitor", String.format("PlayFirstRender,cost=%d", System.currentTimeMillis() - mStartPlayTS));
                break;
            case 2007: // 加载中
                startLoadingAnimation();
                break;
            case 2009: // 分辨率改变
                Log.d(TAG, "size " + param.getInt(TXLiveConstants.EVT_PARAM1) + "x" + param.getInt(TXLiveConstants.EVT_PARAM2));
                break;
            case 2011:
                return;
            case 2012: // 收到消息
                if (param != null) {
                    byte[] data = param.getByteArray(TXLiveConstants.EVT_GET_MSG);
                    String debugInfo = "";
                    if (null != data && data.length > 0) {
                        try {
                            // The message bytes are read as UTF-8; if that fails, the toast shows
                            // an empty string.
                            debugInfo = new String(data, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    Toast.makeText(getApplicationContext(), debugInfo, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }


        // Runs after the switch, so event -2301 both opens the end dialog and shows a toast.
        if (event < 0) {
            Toast.makeText(getApplicationContext(), param.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT).show();
        }
    }





    /**
     * 动态获取权限，Android 6.0 新特性，一些保护权限，除了要在AndroidMainfest中设置相应的权限，
     * 还要动态获取
     */
    private boolean checkPublishPermission() {
        // Only Android 6.0 and later ask at runtime; older versions return true without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
                // Returns right after asking, without waiting for the user's answer.
                return false;
            }
        }
        return true;
    }


    @Override
    public void onBackPressed() {
        // Stops the player before the normal back handling closes the page.
        stopPlay();
        super.onBackPressed();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Stops the player, releases the video view, drops the config, and cancels the timer so
        // its onFinish restart loop ends.
        super.onDestroy();
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer = null;
        }

        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
        mPlayConfig = null;
        Log.d(TAG, "vrender onDestroy");
        if(null != countTimer){
            countTimer.cancel();
        }
    }
}
