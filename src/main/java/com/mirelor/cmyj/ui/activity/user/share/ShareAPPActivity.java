/*
 * Screen for sharing the app: it loads invite texts and store details through InvitePresenter,
 * shows the store logo and QR code, and offers a WEIXIN web share and saving the QR code to the
 * gallery. initData starts both requests. The view callbacks getInvite and getStoreInfo fill
 * fields that the later share and save handlers read, so using those handlers before the results
 * arrive means null texts or the bundled QR image. Neither handler uses its View parameter.
 */
package com.mirelor.cmyj.ui.activity.user.share;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.base.mvp.BaseMvpActivity;
import com.mirelor.cmyj.ui.activity.invite.mvp.InviteBean;
import com.mirelor.cmyj.ui.activity.invite.mvp.InvitePresenter;
import com.mirelor.cmyj.ui.activity.invite.mvp.InviteView;
import com.mirelor.cmyj.ui.activity.invite.mvp.StoreBean;
import com.mirelor.cmyj.utils.ImgUtils;
import com.mirelor.cmyj.utils.JumpPermissionManagement;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.framwork.permission.PermissionListener;
import net.lll0.base.framwork.permission.PermissionUtil;
import net.lll0.base.utils.ImageLoad.GlideApp;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.StatusBarUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.ToastUtil;
import net.lll0.bus.db.User;

public class ShareAPPActivity extends BaseMvpActivity<InviteView, InvitePresenter>
        implements InviteView {

    private TitleBar mTitle;


    /**
     * Set by getStoreInfo, possibly to null; saveImage reads it to choose the remote QR code over
     * the bundled one.
     */
    private StoreBean mStoreBean;

    /**
     * Filled by getInvite; shareTitle and shareContent feed the web share.
     */
    private String shareDesc;
    private String shareContent;
    private String shareTitle;
    private View mStatusBar;
    /**
     * Launches the screen with a plain intent and no extras, so it needs no state from the caller.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ShareAPPActivity.class);
        context.startActivity(intent);
    }

    private ImageView mIvStoreQrcode;
    private ImageView mIvStoreLogo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_app;
    }

    @Override
    protected void initView() {

        mIvStoreQrcode = findViewById(R.id.iv_store_qrcode);
        mIvStoreLogo = findViewById(R.id.iv_store_logo);
        mStatusBar = findViewById(R.id.statusBar);
        mTitle = findViewById(R.id.title);
        // The strip is sized to the status bar height so that content laid out under the
        // transparent status bar starts below it, and it gets the same colour as the title bar.
        mStatusBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(mActivity)));
        int starColor = Color.parseColor("#ECD6A7");
        mStatusBar.setBackgroundColor(starColor);
        Window window = getWindow();
        //设置透明状态栏,这样才能让 ContentView 向上
        View decorView = window.getDecorView();
        //这些 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and above, asks for dark status bar icons and a layout that extends under
            // the status bar.
            decorView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }


        //设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, the window draws its own status bar background, which is set
            // transparent so the coloured strip beneath shows through.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        mTitle.getLeftImgView().setImageResource(R.drawable.icon_black_back);
        mTitle.setLeftClickFinish(mActivity)
                .setTitle("分享APP")
                .setTitleBarBgColor(starColor);

    }

    @Override
    protected void initData() {
        // Results come back through getInvite and getStoreInfo; shareWeChat and saveImage read
        // what those store.
        getPresenter().getInviteInfo();
        getPresenter().getStoreInfo();
    }


    public void shareWeChat(View view) {

        // Installation is checked first so no share is attempted without the app; the toast
        // explains why nothing happens.
        boolean weixinAvilible = UMShareAPI.get(mActivity).isInstall(mActivity, SHARE_MEDIA.WEIXIN);
        if (!weixinAvilible) {
            ToastUtil.showShortToast("微信没有安装");
            return;
        }
        // Null when UserManager holds no user; it passes through StringUtil.empty before UMWeb is
        // built.
        String shareUrl = shareUrl();
        UMWeb web = new UMWeb(StringUtil.empty(shareUrl));
        web.setTitle(shareTitle);//标题
        web.setDescription(shareContent);//描述
        // The thumbnail is the launcher icon, not the store logo.
        UMImage umImage = new UMImage(mActivity, R.mipmap.ic_launcher);
        web.setThumb(umImage);

        // Sends the text and the web link to the WEIXIN platform; all four listener callbacks are
        // empty, so success, error and cancel give no feedback.
        new ShareAction(mActivity)
                .withText(shareContent)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN.toSnsPlatform().mPlatform)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                    }
                })
                .share();
    }


    public void saveImage(View view) {
        // Storage read and write permissions are requested before anything is saved; only
        // onGranted goes on to save.
        new PermissionUtil(this)
                .requestPermissions(new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionListener() {
                            // 声明一个成功的回调函数
                            @Override
                            public void onGranted() {
                                // Uses the store's QR code URL when the store info has one, and
                                // otherwise the bundled QR drawable, so saving works even before
                                // getStoreInfo has run or when it returned no code.
                                if (mStoreBean != null && !TextUtils.isEmpty(mStoreBean.getQrcode())) {
                                    Glide.with(mActivity)
                                            .asBitmap()
                                            .load(StringUtil.empty(mStoreBean.getQrcode()))
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    MyLog.d("setResource " + resource);
                                                    saveBitmap(resource);
                                                }
                                            });
                                } else {
                                    Bitmap resource = BitmapFactory.decodeResource(getResources(), R.drawable.icon_share_app_qrcode);
                                    saveBitmap(resource);
                                }
                            }

                            // 声明一个拒绝的回调函数
                            @Override
                            public void onDenied(List<String> deniedPermissions) {
                                // 权限被拒绝的处理方式
                                ToastUtil.showShortToast("你拒绝了重要权限");
                            }

                            @Override
                            public void onShouldShowRationale(List<String> deniedPermissions) {
                                // Opens the permission settings only when at least one permission
                                // is listed as denied.
                                if (deniedPermissions != null && deniedPermissions.size() > 0) {
                                    JumpPermissionManagement.GoToSetting(mActivity);
                                }
                            }
                        });
    }

    private void saveBitmap(@NonNull Bitmap resource) {
        // BitmapFactory.decodeResource can return null, and in that case nothing is saved.
        if (resource == null) {
            return;
        }
        // Only a true result shows the success toast; a failed save gives no message.
        boolean saveBoolean = ImgUtils.saveImageToGallery(mActivity, resource);
        if (saveBoolean) {
            ToastUtil.showShortToast("二维码保存成功");
        }
    }

    private String shareUrl() {
        UserManager instance = UserManager.getInstance();
        User userInfo = instance.select();
        String shareBaseUrl;

        if (userInfo != null) {
            String storeId = userInfo.getUserId();
            // For example, a user id of 42 gives BASE_URL followed by
            // "cmyj/?shareId=42&channel=invite".
            shareBaseUrl = BaseApi.BASE_URL + "cmyj/?shareId=" + storeId + "&channel=invite";

            return shareBaseUrl;
        }
        return null;
    }

    @Override
    public void getInvite(InviteBean inviteBean) {
        // A null bean leaves the earlier texts in place, which are null until a first bean
        // arrives.
        if (inviteBean != null) {
            shareDesc = inviteBean.getShareDesc();
            shareContent = inviteBean.getShareContent();
            shareTitle = inviteBean.getShareTitle();


        }
    }

    @Override
    public void getStoreInfo(StoreBean storeBean) {
        // Stored even when null, so a later saveImage falls back to the bundled image.
        mStoreBean = storeBean;
        if (storeBean != null) {

            // Each image loads only when its URL is non-empty; otherwise its ImageView is left
            // untouched.
            if (!TextUtils.isEmpty(mStoreBean.getLogo())) {
                GlideApp.with(this)
                        .load(StringUtil.empty(storeBean.getLogo()))
                        .into(mIvStoreLogo);
            }
            if (!TextUtils.isEmpty(mStoreBean.getQrcode())) {
                GlideApp.with(this)
                        .load(StringUtil.empty(storeBean.getQrcode()))
                        .into(mIvStoreQrcode);
            }
        }
    }

    @Override
    public InvitePresenter createPresenter() {
        // The presenter gets this activity as its context.
        return new InvitePresenter(this);
    }

    @Override
    public void getError(String errorMsg) {

    }
}
