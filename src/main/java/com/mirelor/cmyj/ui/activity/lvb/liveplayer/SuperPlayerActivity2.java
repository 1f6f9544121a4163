/*
 * Plays one live stream and its product list, and turns the stream into a floating mini-player
 * when the user leaves for another screen. initView reads the live id and start position from the
 * intent and wires the views and the GSY player. initData starts a repeating viewer-count poll and
 * asks the presenter for the live data. The presenter answers through getZhiBo, which sets the
 * real stream URL, starts playback and fills the host info and product list, and through
 * personGet, which refreshes the count. seekOnStart is shared state: it starts from the intent,
 * the player's progress callback keeps it current, and the floating window receives it.
 */
package com.mirelor.cmyj.ui.activity.lvb.liveplayer;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.mirelor.cmyj.utils.KtStringUtils;
import com.mirelor.cmyj.utils.live.MEIZU;
import com.mirelor.cmyj.utils.live.MIUI;
import com.mirelor.cmyj.utils.live.PermissionUtils;
import com.mirelor.cmyj.weight.player.FloatPlayerView;
import com.mirelor.cmyj.weight.player.OrientationOption;
import com.mirelor.cmyj.weight.player.OrientationUtils;
import com.mirelor.cmyj.weight.player.SampleControlVideo;
import com.mirelor.cmyj.weight.player.floatUtil.FloatWindow;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import net.lll0.base.utils.ImageLoad.GlideApp;
import net.lll0.base.utils.ImageLoad.transform.GlideCircleTransform;
import net.lll0.base.utils.date.CountDownTimer;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.StatusBarUtil;
import net.lll0.base.wight.ToastUtil;
import net.lll0.base.wight.dialog.NewConfirmDialog;
import net.lll0.bus.db.User;

/**
 * Acts as both the MVP view that receives presenter results and the player's callback listener,
 * registered in initVideoBuilderMode.
 */
public class SuperPlayerActivity2 extends BaseMvpActivity<LvbView, LvbPresenter> implements LvbView, VideoAllCallBack {
    private static final String TAG = "SuperPlayerActivity";
    protected OrientationUtils orientationUtils;
    /**
     * Set in onPrepared and never cleared; onDestroy releases the player only when this is true.
     */
    protected boolean isPlay;
    protected boolean isPause;
    private Button mBtnPlay;
    private TextView client_name;
    private TextView client_num;
    private ImageView mHeadIma;
    private Button btnShare;
    private FrameLayout shop_re;
    RecyclerView recycler_view;
    TextView titleTV;
    /**
     * Stays "" when the intent has no "param" extra, which makes initView close the screen.
     */
    String lvb_id = "";
    /**
     * One shared request object: requestLive puts the live id into it, and every viewer-count poll
     * sends the same instance.
     */
    RequestBean requestBean = new RequestBean();
    SampleControlVideo detailPlayer;
    CountDownTimer countTimer;
    /**
     * Null until getZhiBo gets a non-null response; the share button and personGet read it.
     */
    LvbResponse lvbResponse;
    /**
     * Null until getZhiBo, so the player is first built without a URL; showLiveWindow treats an
     * empty value as no running stream.
     */
    String live_url;
    private ZhiBoShopAdapter detailAdapter;
    private List<ZhiBoSkuListBean> detailList = new ArrayList<>();
    NewConfirmDialog confirmDialog;
    NewConfirmDialog overlayPermissionDialog;
    //所选时间点
    private long seekOnStart = 0;

    @Override
    protected int getLayoutId() {
        // Window setup runs here as a side effect, before the layout id is returned.
        StatusBarUtil.setTranslucent(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //动态权限申请
        checkPermission();
        return R.layout.activity_supervod_player2;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus change, because the system clears the hide flags when the user
        // swipes the bars in under SYSTEM_UI_FLAG_IMMERSIVE.
        getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Requests only the permissions not yet granted, under request code 100; below API 23 nothing
     * is asked, as permissions are then granted at install time.
     */
    private void checkPermission() {
        // 检测是否在 Android 6.0 及以上的设备上，判断申请摄像头权限是否被允许
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            // 检测是否允许了相机和写入数据的权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            //未允许，申请
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        100);
            }
        }
    }

    @Override
    public void initView() {
        // The "setSeekOnStart" extra gives the start position; without it seekOnStart keeps 0 and
        // playback starts from the beginning.
        Intent intent = getIntent();
        if (intent.hasExtra("param")) {
            lvb_id = intent.getStringExtra("param");
        }
        if (intent.hasExtra("setSeekOnStart")) {
            seekOnStart = intent.getLongExtra("setSeekOnStart", 0);
        }
        if (TextUtils.isEmpty(lvb_id)) {
            ToastUtil.showShortToast("页面非法请求");
            // finish() only schedules the close; the view setup below still runs with an empty id.
            finish();
        }
        detailPlayer = findViewById(R.id.superVodPlayerView);
        mHeadIma = findViewById(R.id.head_ima);
        client_name = findViewById(R.id.client_name);
        client_num = findViewById(R.id.client_num);
        recycler_view = findViewById(R.id.recycler_view);
        titleTV = findViewById(R.id.title_tv);
        UserShareModel userShareModel = new UserShareModel();
        User user = userShareModel.getUser();
        if (user != null) {
            user.getHeadIcon();
        }
        // The adapter gets the same list and the presenter, so rows can send requests without
        // going through this activity.
        detailAdapter = new ZhiBoShopAdapter(detailList, this, getPresenter());
        recycler_view.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler_view.setAdapter(detailAdapter);

        Button backLl = findViewById(R.id.back_ll);
        backLl.setOnClickListener(view -> {
            // stopPlay runs before finish so the player is stopped before the screen closes.
            stopPlay();
            finish();
        });

        shop_re = findViewById(R.id.shop_re);
        // Closing only hides the product panel; its contents stay loaded for the next time btnPlay
        // shows it.
        findViewById(R.id.close_shop).setOnClickListener(view -> shop_re.setVisibility(View.GONE));

        mBtnPlay = findViewById(R.id.btnPlay);
        // Guarded because findViewById returns null when the layout has no view with this id.
        if (null != mBtnPlay) {
            mBtnPlay.setOnClickListener(view -> shop_re.setVisibility(View.VISIBLE));
        }

        TextView goCard = findViewById(R.id.go_card);
        goCard.setOnClickListener(view -> {
            // This goes through the overridden startActivity, so the cart opens only when
            // showLiveWindow allows it, and that also closes this screen once a stream is playing.
            startActivity(new Intent(SuperPlayerActivity2.this, CartActivity.class));
        });

        // Both run before any URL is known, so the builder configures a player without a source;
        // getZhiBo supplies the URL later through setUp.
        resolveNormalVideoUI();
        initVideoBuilderMode();

        // The player reports position changes back here, so seekOnStart always holds the latest
        // position. That value is later passed to the floating window.
        detailPlayer.setBackProgressChanged(seekOnStart -> this.seekOnStart = seekOnStart);

        btnShare = findViewById(R.id.btnOrientation);
        btnShare.setOnClickListener(view -> {
            // With lvb_id "42", the path becomes
            // "find/#/live?liveId=42&sessionid=…&restaurantid=0&platform=wx", and
            // BaseApi.SHARE_URL is put in front of it.
            String h5_url = "find/#/live?liveId=%s&sessionid=%s&restaurantid=0&platform=wx";
            h5_url = String.format(h5_url, lvb_id, StringUtil.sessionid("0"));
            h5_url = BaseApi.SHARE_URL + h5_url;
            // lvbResponse is set only once getZhiBo succeeds. The button becomes visible only
            // through showShareButton, which runs inside getZhiBo.
            ShareManagerCallBack.share(mActivity, lvbResponse.getName(), "      ", h5_url, lvbResponse.getPic(), new ShareDialog.ShareCallback() {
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

                @Override
                public void onStart() {

                }
            });
        });
    }

    /**
     * 隐藏标题与返回按钮
     */
    private void resolveNormalVideoUI() {
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        detailPlayer.getBackButton().setVisibility(View.GONE);
    }

    /**
     * 初始化全局控件
     */
    public void initVideoBuilderMode() {
        // initVideo must run first so orientationUtils exists before the player is built and its
        // fullscreen button is wired; the callback registration routes every player event to this
        // activity.
        initVideo();
        getGSYVideoOptionBuilder()
                .setVideoAllCallBack(this)
                .build(getGSYVideoPlayer());
    }

    /**
     * 处理播放器逻辑
     */
    public void initVideo() {
        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, getGSYVideoPlayer());
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);
        if (getGSYVideoPlayer().getFullscreenButton() != null) {
            // A click first enters fullscreen, then calls the clickForFullScreen hook.
            getGSYVideoPlayer().getFullscreenButton().setOnClickListener(v -> {
                showFull();
                clickForFullScreen();
            });
        }
    }

    public void showFull() {
        // resolveByClick is skipped when getIsLand() already returns 1, so a repeated click does
        // not rotate again.
        if (orientationUtils.getIsLand() != 1) {
            //直接横屏
            orientationUtils.resolveByClick();
        }
        //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
        getGSYVideoPlayer().startWindowFullscreen(SuperPlayerActivity2.this, hideActionBarWhenFull(), hideStatusBarWhenFull());
    }

    /**
     * 隐藏状态栏
     *
     * @return true hide statusbar; false not hide;
     */
    public boolean hideStatusBarWhenFull() {
        return true;
    }

    /**
     * 隐藏ActionBar
     *
     * @return true hide actionbar; false not hide;
     */
    public boolean hideActionBarWhenFull() {
        return true;
    }

    public OrientationOption getOrientationOption() {
        return null;
    }

    /**
     * 获取视频的Builder
     */
    public GSYVideoOptionBuilder getGSYVideoOptionBuilder() {
        // A new builder is made on every call, so it captures live_url and seekOnStart as they are
        // at that moment; here that is the intent's start position.
        return new GSYVideoOptionBuilder()
                .setUrl(live_url)
                .setCacheWithPlay(true)
                .setVideoTitle(" ")
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setStartAfterPrepared(true)
                .setSeekOnStart(seekOnStart)
                .setSeekRatio(1);
    }

    /**
     * 获取标准播放器
     */
    public StandardGSYVideoPlayer getGSYVideoPlayer() {
        return detailPlayer;
    }

    /**
     * 全屏点击事件
     */
    public void clickForFullScreen() {

    }

    public void showPop() {
        // A fresh dialog is built on each call; confirming stops playback and closes the screen,
        // and cancelling only dismisses it.
        if (null != confirmDialog) {
            confirmDialog = null;
        }
        confirmDialog = new NewConfirmDialog(mActivity, "提示", "确定退出吗",
                "确定", "取消", v -> {
            stopPlay();
            finish();
                }, v -> confirmDialog.dismiss());
        confirmDialog.show();
    }

    @Override
    public void startActivity(Intent intent) {
        // A false result means an overlay permission dialog is showing instead, and the requested
        // screen is not opened.
        if (showLiveWindow()) {//不需要权限
            super.startActivity(intent);
        }
    }

    /**
     * Returns true when navigation may go ahead. With no URL it returns true at once and opens no
     * window. With a URL and overlay permission it shows the floating window, finishes this
     * activity and returns true. Without permission it shows the dialog and returns false. On API
     * 23+ permission comes from Settings.canDrawOverlays; below that only MIUI ROMs are checked,
     * and other ROMs open the window directly.
     */
    public boolean showLiveWindow() {
        if (TextUtils.isEmpty(live_url)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                //有悬浮窗权限，显示小窗
                showFloatWindows();
            } else {
                showOverlayPermissionDialog(1);
                return false;
            }
        } else {
            if (MIUI.rom()) {
                if (PermissionUtils.hasPermission(this)) {
                    showFloatWindows();
                } else {
                    showOverlayPermissionDialog(2);
                    return false;
                }
            } else {
                showFloatWindows();
            }
        }
        // Reached only after a floating window was requested, so the stream continues in the
        // window while this screen closes.
        finish();
        return true;
    }

    private void showFloatWindows() {
        // Only one floating window exists at a time: if FloatWindow.get() already returns one,
        // nothing new is built, and the existing window stays as it is.
        if (null == FloatWindow.get()) {
            // Built on the application context rather than this activity, because the activity
            // finishes right after and the window must outlive it; it resumes from the current
            // seekOnStart.
            FloatPlayerView floatPlayerView = new FloatPlayerView(getApplicationContext(), live_url, seekOnStart, lvb_id);
            //创建悬浮球
            FloatWindow
                    .with(getApplicationContext())
                    .setView(floatPlayerView)
                    .setWidth(0, 0.4f)                               //设置控件宽高
                    .setHeight(0, 0.4f)
                    .setX(0, 0.8f)
                    .setY(1, 0.3f)
                    .setMoveType(2)
                    .setFilter(false)
                    .setMoveStyle(500, new BounceInterpolator())
                    .build();

            //显示悬浮球
            FloatWindow.get().show();
        }
    }

    public void showOverlayPermissionDialog(int type) {
        if (null != overlayPermissionDialog) {
            overlayPermissionDialog = null;
        }
        // type 1 comes from the API 23+ branch of showLiveWindow and type 2 from the MIUI branch.
        overlayPermissionDialog = new NewConfirmDialog(mActivity, "提示", "直播小窗需要在应用设置中开启悬浮窗权限，是否前往开启权限？",
                "确定", "取消", v -> {
            if (1 == type) {
                if (!MEIZU.isMeizuFlymeOS()) {
                    // startActivityForResult does not pass through the overridden startActivity,
                    // so opening settings is not gated by showLiveWindow. Flyme gets the settings
                    // intent without the package URI.
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 0);
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION), 0);
                }
            } else if (2 == type) {
                MIUI.req(mActivity);//申请权限
            }
                }, v -> overlayPermissionDialog.dismiss());
        overlayPermissionDialog.show();
    }

    @Override
    public void initData() {
        // 每15秒刷新一次播放人数，倒计时结束后重新开始
        countTimer = new CountDownTimer(1 * 60 * 1000, 15 * 1000) {
            @Override
            public void onTick(long l) {
                // requestBean is shared with requestLive. The live id is set there, right after
                // countTimer.start() in initData, and the same object is reused on each tick.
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

    /**
     * 直播数据请求
     */
    private void requestLive(String liveId) {
        // The id written here stays in requestBean, which is how later personGet polls know which
        // live session to ask about.
        requestBean.setLive_id(liveId);
        getPresenter().getZhiBo(requestBean);
    }

    @Override
    public void personGet(PersonNumResponse personNumResponse) {
        // A null response is ignored. Otherwise the count also goes into the cached lvbResponse to
        // keep it in step; for "120", the label reads "已播放120次".
        if (null != personNumResponse) {
            String client_num = personNumResponse.getClient_num();
            if (null != lvbResponse) {
                lvbResponse.setClient_num(client_num);
            }
            this.client_num.setText(String.format("已播放%s次", client_num));
        }
    }

    @Override
    public void addCartSuccess(ShoppingStatusNum shoppingStatusNum) {
        ToastUtil.showShortToast("购物车添加成功");
    }

    @Override
    public LvbPresenter createPresenter() {
        return new LvbPresenter(mActivity);
    }

    private int getScreenWidth() {
        return this.getResources().getDisplayMetrics().widthPixels;
    }

    private int getScreenHeight() {
        return this.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onPause() {
        super.onPause();
        // getCurrentPlayer is used instead of detailPlayer, so the call reaches whichever player
        // instance is active at the moment.
        getGSYVideoPlayer().getCurrentPlayer().onVideoPause();
        if (null != orientationUtils) {
            orientationUtils.setIsPause(true);
        }
        isPause = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        getGSYVideoPlayer().getCurrentPlayer().onVideoResume();
        if (null != orientationUtils) {
            orientationUtils.setIsPause(false);
        }
        isPause = false;
    }

    @Override
    public void onDestroy() {
        // A player that never reached onPrepared is not released here; the orientation listener
        // and the poll timer are torn down in every case.
        super.onDestroy();
        // The player is released once it has played (isPlay is set in onPrepared).
        if (isPlay) {
            getGSYVideoPlayer().getCurrentPlayer().release();
        }
        if (null != orientationUtils)
            orientationUtils.releaseListener();
        if (null != countTimer) {
            countTimer.cancel();
        }
    }

    private void playNewVideo() {
        // Called only from getZhiBo after setUp has given the player its URL.
        detailPlayer.startPlayLogic();
    }

    @Override
    public void getZhiBo(LvbResponse lvbResponse) {
        if (null != lvbResponse) {
            // Stored before the type check, so lvbResponse is set even when the screen then
            // closes.
            this.lvbResponse = lvbResponse;
            lvbResponse.getStatus();
            String type = lvbResponse.getType();
            // Any type other than "2" closes the screen without filling it in or starting play.
            if (!"2".equals(type)) {          //未直播
                ToastUtil.showShortToast("页面请求非法");
                mActivity.finish();
                return;
            }
            client_name.setText(lvbResponse.getHost_name());
            client_num.setText(String.format("已播放%s次", lvbResponse.getClient_num()));
            live_url = lvbResponse.getLive_url();
            // Only here does the player get its real source; the second argument turns on caching
            // while playing.
            detailPlayer.setUp(live_url, true, "");
            showShareButton(lvbResponse);
            //加载主播头像
            GlideApp.with(mHeadIma).load(lvbResponse.getHost_head()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).centerCrop().placeholder(R.mipmap.icon_default_user_head)
                    .error(R.mipmap.icon_default_user_head)
                    .transform(new GlideCircleTransform(mActivity))
                    .into(mHeadIma);
            playNewVideo();
            titleTV.setText(KtStringUtils.isBank(lvbResponse.getName()));
            // An empty or null list leaves the panel as it is; a non-empty one is handed to the
            // adapter through addList.
            List<ZhiBoSkuListBean> skuListBeans = lvbResponse.getSku_list();
            if (null != skuListBeans && skuListBeans.size() > 0) {
                detailList = skuListBeans;
                detailAdapter.addList(skuListBeans);
            }
        }
    }

    private void showShareButton(LvbResponse lvbResponse) {
        // Only the exact value "1" shows the share button; null or any other value hides it.
        if ("1".equals(lvbResponse.getIs_share())) {//允许分享
            btnShare.setVisibility(View.VISIBLE);
        } else {
            btnShare.setVisibility(View.GONE);
        }
    }

    @Override
    public void getError(String msg) {

    }

    private void stopPlay() {
    }

    //---------------------------- video callback  -----------------------------
    @Override
    public void onStartPrepared(String url, Object... objects) {

    }

    @Override
    public void onPrepared(String url, Object... objects) {
        // The one place isPlay becomes true; onDestroy depends on it to decide whether to release
        // the player.
        isPlay = true;
    }

    @Override
    public void onClickStartIcon(String url, Object... objects) {

    }

    @Override
    public void onClickStartError(String url, Object... objects) {

    }

    @Override
    public void onClickStop(String url, Object... objects) {

    }

    @Override
    public void onClickStopFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickResume(String url, Object... objects) {

    }

    @Override
    public void onClickResumeFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbar(String url, Object... objects) {

    }

    @Override
    public void onClickSeekbarFullscreen(String url, Object... objects) {

    }

    @Override
    public void onAutoComplete(String url, Object... objects) {

    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {

    }

    @Override
    public void onClickStartThumb(String url, Object... objects) {

    }

    @Override
    public void onClickBlank(String url, Object... objects) {

    }

    @Override
    public void onClickBlankFullscreen(String url, Object... objects) {

    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
        // Guarded because onQuitFullscreen is a player callback, and orientationUtils is null
        // until initVideo has run.
        if (null != orientationUtils) {
            orientationUtils.backToProtVideo();
        }
    }

    @Override
    public void onEnterSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onQuitSmallWidget(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekVolume(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekPosition(String url, Object... objects) {

    }

    @Override
    public void onTouchScreenSeekLight(String url, Object... objects) {

    }

    @Override
    public void onPlayError(String url, Object... objects) {

    }
}
