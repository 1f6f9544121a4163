/*
 * Hosts a web page in the main activity and exposes native functions to its JavaScript through a
 * bridge web view. The page address is rebuilt from BaseApi.FIND_URL plus platform and app version
 * whenever it is needed. When the fragment is shown again, it reloads unless a load is already in
 * progress, which the WebViewClient tracks in isLoading. Most bridge handlers reply with a JSON
 * CallbackStatus. The uploadFile handler stores its callback, opens a photo dialog, and
 * onActivityResult then chains pick or capture through cropping to the presenter, whose success
 * answer returns through the stored callback. Each finished page load also pushes user info into
 * the page.
 */
package com.mirelor.cmyj.ui.fragment.center;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.base.mvp.BaseMvpWebFragment;
import com.mirelor.cmyj.model.cart.response.UserInfoBean;
import com.mirelor.cmyj.share.ShareDialog;
import com.mirelor.cmyj.share.ShareManagerCallBack;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.RequestBean;
import com.mirelor.cmyj.ui.activity.lvb.camerapush.CameraPusherActivity;
import com.mirelor.cmyj.ui.activity.lvb.liveplayer.LivePlayerActivity;
import com.mirelor.cmyj.ui.activity.lvb.liveplayer.SuperPlayerActivity2;
import com.mirelor.cmyj.ui.activity.main.MainActivity;
import com.mirelor.cmyj.ui.activity.web.bean.CallbackStatus;
import com.mirelor.cmyj.ui.activity.web.bean.MessageBean;
import com.mirelor.cmyj.ui.activity.web.bean.ParamBean;
import com.mirelor.cmyj.ui.activity.web.bean.WebBean;
import com.mirelor.cmyj.ui.activity.web.utils.JumpManager;
import com.mirelor.cmyj.ui.fragment.center.mvp.CenterPresenter;
import com.mirelor.cmyj.ui.fragment.center.mvp.CenterView;
import com.mirelor.cmyj.ui.fragment.home.api.bean.HomeBena;
import com.mirelor.cmyj.utils.AppUtils;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;
import java.util.Map;

import net.lll0.base.db.manager.UserManager;
import net.lll0.base.utils.PhotoPickHelperUtil;
import net.lll0.base.utils.json.GsonUtil;
import net.lll0.base.utils.log.MyLog;
import net.lll0.base.utils.rxutils.RxBus;
import net.lll0.base.utils.string.StringUtil;
import net.lll0.base.utils.title.TitleBar;
import net.lll0.base.wight.SelectPhotoDialog;
import net.lll0.base.wight.ToastUtil;
import net.lll0.bus.db.User;

import io.reactivex.disposables.Disposable;

/**
 * Acts as the MVP view for CenterPresenter, which reports upload results back through
 * updateImaSuccess and getError.
 */
public class CenterFragment extends BaseMvpWebFragment<CenterView, CenterPresenter> implements CenterView {
    /**
     * Created in code in initView and returned from getWebView, so the base class loads pages into
     * this view; every handler in jsBridged is registered on it.
     */
    private BridgeWebView mBridgeWebView;
    private TitleBar titleBar;
    private String title = "发现新菜";
    /**
     * Built with the fragment itself at field initialisation; it holds the capture, crop and
     * compressed files that onActivityResult and the upload methods read back.
     */
    private PhotoPickHelperUtil mPhotoPick = new PhotoPickHelperUtil(this);
    private Map<String, String> extraHeaders;
    /**
     * Callback of the latest uploadFile request; only one is kept, and it is answered when the
     * presenter reports a successful upload.
     */
    private CallBackFunction imgFunction;
    /**
     * Created lazily on the first uploadFile call and reused after that.
     */
    private SelectPhotoDialog dialogHeader;
    private Disposable homeBenaDisposable;

    /**
     * Null arguments leave the fragment with no Bundle at all rather than an empty one.
     */
    public static CenterFragment getInstance(Bundle argus) {
        CenterFragment fragment = new CenterFragment();
        if (argus != null) {
            fragment.setArguments(argus);
        }
        return fragment;
    }

    /**
     * Replaced by makeUrl; this starting value is the base address without any query parameters.
     */
    private String url = BaseApi.FIND_URL;
    /**
     * Request codes routed in onActivityResult: pick 2001, camera 2002, crop 2003, face camera
     * 2004; they must stay distinct or a result would reach the wrong step.
     */
    private int requestCodePick = 2001;
    private int requestCodeCamera = 2002;

    @Override
    protected int getLayoutId() {
        // The RxBus subscription and the no-cache header map are set up here, as side effects of
        // the layout lookup; the subscription is disposed in onDestroyView.
        initRxBus();
        extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Cache-Control", "no-cache");

        return R.layout.fragment_center;
    }

    @NonNull
    @Override
    protected ViewGroup getAgentWebParent(View view) {
        return view.findViewById(R.id.container);
    }

    @SuppressLint("CheckResult")
    private void initRxBus() {
        // The Disposable is kept so onDestroyView can end this subscription together with the
        // view.
        homeBenaDisposable = RxBus.getInstance().toObservable(HomeBena.class).subscribe(homeBena -> {

        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        homeBenaDisposable.dispose();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible: the URL is rebuilt so the version query stays current, and the
        // page is reloaded unless onPageStarted set isLoading and onPageFinished has not yet
        // cleared it.
        if (!hidden) {
            makeUrl();
            if (!isLoading)
                mAgentWeb.getUrlLoader().reload();
            MyLog.e(String.format("%d - onHiddenChanged 加载URL%s",
                    System.currentTimeMillis(), url));
        }
    }

    @Override
    protected void initView(View view) {
        // Made here rather than taken from the layout; getWebView hands it to the base web
        // fragment.
        mBridgeWebView = new BridgeWebView(getActivity());

        titleBar = view.findViewById(R.id.website_title);
        titleBar.setTitle("味之云");

        titleBar.setLeftSideVisible(View.GONE);

        initTitle();
        makeUrl();


        ((MainActivity) getActivity()).setBackHandleInterface(new BackHandleInterface() {
            @Override
            public boolean onBackPressed() {
                return mAgentWeb.back();
            }
        });


    }


    /**
     * Set true in onPageStarted and false in onPageFinished; onHiddenChanged skips its reload
     * while this is true.
     */
    boolean isLoading = false;

    @Override
    protected void jsBridged() {
        // Each handler answers through its CallBackFunction with a JSON string; getUserInfo
        // answers with the UserInfoBean JSON instead of a CallbackStatus.
        mBridgeWebView.registerHandler("getUserInfo", (data, function) -> function.onCallBack(getUserInfo()));
        mBridgeWebView.registerHandler("openShare", (data, function) -> {
            // Unparsable data yields a null bean and an immediate failure reply; otherwise the
            // reply comes later from the share dialog callbacks, and only onResult reports
            // success.
            WebBean bean = GsonUtil.jsonToBean(data, WebBean.class);
            final CallbackStatus status = new CallbackStatus();
            if (bean != null) {
                ShareManagerCallBack.share(getActivity(), bean.getTitle(), bean.getDesc(), bean.getUrl(), bean.getPic(), new ShareDialog.ShareCallback() {
                    @Override
                    public void onResult() {
                        status.setSuccess(true);
                        function.onCallBack(GsonUtil.GsonString(status));
                    }

                    @Override
                    public void onError() {
                        status.setSuccess(false);
                        function.onCallBack(GsonUtil.GsonString(status));
                    }

                    @Override
                    public void onCancel() {
                        status.setSuccess(false);
                        function.onCallBack(GsonUtil.GsonString(status));
                    }

                    @Override
                    public void onStart() {
                        // Only resets the flag and sends nothing; the page is answered from the
                        // result, error or cancel callback.
                        status.setSuccess(false);
                    }
                });
            } else {
                status.setSuccess(false);
                function.onCallBack(GsonUtil.GsonString(status));
            }
        });

        // Any parsed bean is reported as success; the jump happens only when a param is present,
        // and only an exception from the jump turns the status to failure. For example, data with
        // page and url but no param replies success without navigating.
        mBridgeWebView.registerHandler("openDetail", (data, function) -> {
            WebBean bean = GsonUtil.jsonToBean(data, WebBean.class);
            final CallbackStatus status = new CallbackStatus();
            if (bean != null) {
                status.setSuccess(true);
                MessageBean messageBean = new MessageBean();
                ParamBean paramBean = bean.getParam();
                if (paramBean != null) {
                    try {
                        status.setSuccess(true);
                        messageBean.setSkuId(paramBean.getSkuId());
                        JumpManager.getInstance().doJumpByPushBean(getActivity(), bean.getPage(), bean.getUrl(), messageBean);
                    } catch (Exception e) {
                        status.setSuccess(false);
                    }
                }
            } else {
                status.setSuccess(false);
            }
            function.onCallBack(GsonUtil.GsonString(status));
        });

        // Always jumps to the page type "webView" with the given url, carrying the title and
        // navbar flag in the MessageBean.
        mBridgeWebView.registerHandler("openDetailUrl", (data, function) -> {
            WebBean bean = GsonUtil.jsonToBean(data, WebBean.class);
            final CallbackStatus status = new CallbackStatus();
            if (bean != null) {
                status.setSuccess(true);
                MessageBean messageBean = new MessageBean();
                messageBean.setTitle(bean.getTitle());
                messageBean.setHasNavbar(bean.isHasNavbar());
                JumpManager.getInstance().doJumpByPushBean(getActivity(), "webView", bean.getUrl(), messageBean);
            } else {
                status.setSuccess(false);
            }
            function.onCallBack(GsonUtil.GsonString(status));
        });

        // Opens CameraPusherActivity with the bean's live_id passed as the "param" extra.
        mBridgeWebView.registerHandler("startPush", (data, function) -> {
            RequestBean bean = GsonUtil.jsonToBean(data, RequestBean.class);
            final CallbackStatus status = new CallbackStatus();
            if (bean != null) {
                Intent intent = new Intent(getActivity(), CameraPusherActivity.class);
                intent.putExtra("param", bean.getLive_id());
                startActivity(intent);
                status.setSuccess(true);
            } else {
                status.setSuccess(false);
            }
            function.onCallBack(GsonUtil.GsonString(status));
        });

        // Requests that the host activity finish, then still replies success to the page.
        mBridgeWebView.registerHandler("goBack", (data, function) -> {
            getActivity().finish();
            final CallbackStatus status = new CallbackStatus();
            status.setSuccess(true);
            function.onCallBack(GsonUtil.GsonString(status));
        });

        // is_live picks LivePlayerActivity and otherwise SuperPlayerActivity2; both get live_id as
        // the "param" extra.
        mBridgeWebView.registerHandler("startPull", (data, function) -> {
            RequestBean bean = GsonUtil.jsonToBean(data, RequestBean.class);
            final CallbackStatus status = new CallbackStatus();
            if (bean != null) {
                Intent intent = new Intent();
                if (bean.isIs_live()) {
                    intent.setClass(getActivity(), LivePlayerActivity.class);
                } else {
                    intent.setClass(getActivity(), SuperPlayerActivity2.class);
                }

                intent.putExtra("param", bean.getLive_id());
                startActivity(intent);
                status.setSuccess(true);
            } else {
                status.setSuccess(false);
            }
            function.onCallBack(GsonUtil.GsonString(status));
        });

        // No reply is sent here; the saved callback is answered from updateImaSuccess after the
        // photo flow and upload finish, and a newer call replaces any pending one.
        mBridgeWebView.registerHandler("uploadFile", (data, function) -> {
            imgFunction = function;
            if (null == dialogHeader) {
                dialogHeader = new SelectPhotoDialog(mActivity, itemsOnClickFront);
            }
            dialogHeader.show();
        });

        // Replies with a JSON object whose single "ver" key holds the current app version.
        mBridgeWebView.registerHandler("getVersion", (s, function) -> {
            Map<String, Object> map = new HashMap<>();
            map.put("ver", AppUtils.getCurrentVersion(mActivity));
            function.onCallBack(GsonUtil.GsonString(map));
        });

        // Calls the page's functionInJs handler with an empty WebBean serialised to JSON; its
        // answer is only logged.
        Gson gson = new Gson();
        WebBean bean = new WebBean();
        mBridgeWebView.callHandler("functionInJs", gson.toJson(bean), data -> {
            MyLog.e("callHandler");
        });
    }

    /**
     * 从相册选择图片
     */
    private void choosePhoto() {
        // Picking needs mounted external storage; otherwise a toast is shown and no activity
        // result follows.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {     //有SD卡
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            startActivityForResult(intent, requestCodePick);
        } else {
            ToastUtil.showShortToast(mActivity, "未检测到SD卡，无法读取照片！！");
        }
    }

    /**
     * 拍照获取图片
     */
    private void cameraPhoto() {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {     //有SD卡
            // The helper starts the capture under code 2002, which onActivityResult sends on to
            // cropping.
            mPhotoPick.getPicFromCapture(requestCodeCamera);
        } else {
            ToastUtil.showShortToast(mActivity, "未检测到SD卡，无法进行拍照！！");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results continue the chain: pick 2001 leads to a crop intent, camera 2002 leads
        // to the helper's crop, crop 2003 leads to upload, and face camera 2004 leads to
        // compression and upload; other results leave imgFunction unanswered.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == requestCodePick) {
                pickResult(data);
            } else if (requestCode == requestCodeCamera) {
                mPhotoPick.doCropPhoto(requestCodeCrop);
            } else if (requestCode == requestCodeCrop) {
                uploadCropped();
            } else if (requestCode == requestCodeFaceCamera) {
                uploadCameraPhoto();
            }

        }
    }

    /**
     * 提供给JSB 获取用户信息
     */
    private String getUserInfo() {
        // With no stored user, the restaurant id falls back to "0"; the session id is derived from
        // that same id by StringUtil.sessionid.
        UserInfoBean userInfoBean = new UserInfoBean();
        User user = UserManager.getInstance().select();
        String restaurantId = "0";
        if (user != null) {
            restaurantId = user.getUserRestaurantId();
        }
        userInfoBean.setSessionid(StringUtil.sessionid(restaurantId));
        userInfoBean.setRestaurantid(restaurantId);
        return GsonUtil.GsonString(userInfoBean);
    }

    private int requestCodeFaceCamera = 2004;
    private int requestCodeCrop = 2003;


    /**
     * Turns the picked image Uri into a crop intent and starts it under code 2003, so the cropped
     * file comes back through uploadCropped.
     */
    private void pickResult(Intent data) {
        Uri select = data.getData();
        Intent intent = mPhotoPick.getCropImageIntent(select);
        startActivityForResult(intent, requestCodeCrop);
    }

    /**
     * Uploads the crop file path held by the helper; any exception is only printed, and the page
     * then gets no reply.
     */
    private void uploadCropped() {
        try {
            if (mPhotoPick.getCropFIle() != null) {
                String path = mPhotoPick.getCropFIle().getPath();
                getPresenter().updateFaceIma(path);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void uploadCameraPhoto() {
        try {
            // Compresses the captured photo file first, then uploads the path of the helper's
            // cached compressed file if one exists.
            mPhotoPick.compressImage(mPhotoPick.compressImageFromFile(getImaString()));
            if (mPhotoPick.getCurrentPhotoFileCache() != null) {
                String path = mPhotoPick.getCurrentPhotoFileCache().getPath();
                MyLog.e("上传图片的的地址:    " + path);
                getPresenter().updateFaceIma(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Path of the file the helper captured the camera photo into.
     */
    private String getImaString() {
        return mPhotoPick.getPhotoFile().getPath();
    }

    @Nullable
    @Override
    protected String getUrl() {
        makeUrl();
        return url;
    }

    /**
     * 添加状态栏高度
     */
    private void initTitle() {
        // Reads the system status bar height dimension; if that resource is not found, the top
        // margin stays 0 and the title bar sits at the top edge.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = 0;
        if (resourceId > 0) {
            height = getResources().getDimensionPixelSize(resourceId);
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(titleBar.getLayoutParams());
        layoutParams.setMargins(0, height, 0, 0);
        titleBar.setLayoutParams(layoutParams);
    }

    @Nullable
    @Override
    public WebChromeClient getWebChromeClient() {
        return new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                // Titles longer than 10 characters are cut to their first 10 characters plus
                // "..."; for example, a 14-character title shows 10 characters followed by three
                // dots.
                if (titleBar != null && !TextUtils.isEmpty(s) && s.length() > 10) {
                    s = s.substring(0, 10).concat("...");
                }
                titleBar.setTitle(s);
            }
        };
    }

    @Nullable
    @Override
    protected WebViewClient getWebViewClient() {
        return new WebViewClient() {

            // Each overridden callback below forwards to this bridge client first, so the bridge
            // library sees the URL and page events it relies on.
            BridgeWebViewClient mBridgeWebViewClient = new BridgeWebViewClient(mBridgeWebView);


            // Newer-API overload; both shouldOverrideUrlLoading overloads forward to the same
            // bridge client.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest req) {
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, req);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return mBridgeWebViewClient.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mBridgeWebViewClient.onPageStarted(view, url, favicon);
                isLoading = true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mBridgeWebViewClient.onPageFinished(view, url);
                // Keeps the last non-blank page title; a blank title leaves the previous one, or
                // the default, on the bar.
                if (!StringUtil.isBlank(view.getTitle())) {
                    title = view.getTitle();

                }
                titleBar.setTitle(title);
                // User info is pushed into the page only when progress has reached 100.
                if (view.getProgress() == 100) {
                    callUserInfo();
                }
                isLoading = false;

            }

            @TargetApi(23)
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        };
    }

    /**
     * 更新用户信息
     */
    private void callUserInfo() {
        // Calls the page's global getUserInfo JavaScript function with the same JSON that the
        // getUserInfo bridge handler returns.
        MyLog.e("回调次数-----------");
        String info = getUserInfo();
        mAgentWeb.getJsAccessEntrace().quickCallJs("getUserInfo", info);
    }



    @Override
    protected void initData() {
        // Rebuilds url and logs it with a millisecond timestamp.
        makeUrl();
        mAgentWeb.getUrlLoader();

        MyLog.e(String.format("%d - initData 加载URL%s",
                System.currentTimeMillis(), url));
    }

    protected void makeUrl() {
        // Starts again from the base address each time, so repeated calls never stack parameters;
        // if the version is V, url becomes FIND_URL followed by "?platform=android&version=V".
        url = BaseApi.FIND_URL;
        url = url + "?platform=android&version=" + AppUtils.getCurrentVersion(getActivity());
        MyLog.e(url);
    }

    @Nullable
    @Override
    protected WebView getWebView() {
        return mBridgeWebView;
    }


    private void initTitleBar() {
        titleBar.setTitle("味之云");
    }

    @Override
    public CenterPresenter createPresenter() {
        // The presenter is built with the host activity.
        return new CenterPresenter(mActivity);
    }

    @Override
    public void updateImaSuccess(String imgUrl) {
        // Does nothing if no uploadFile request has been made; otherwise the page receives success
        // plus the uploaded image URL, and the callback stays stored for later successes.
        if (imgFunction != null) {
            CallbackStatus status = new CallbackStatus();
            status.setSuccess(true);
            status.setUrl(imgUrl);
            imgFunction.onCallBack(GsonUtil.GsonString(status));
        }
    }

    @Override
    public void getError(String msg) {

    }
    private View.OnClickListener itemsOnClickFront = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed first, then the clicked view id chooses camera or gallery;
            // any other id only closes it.
            dialogHeader.dismiss();
            switch (v.getId()) {
                case R.id.selectpop_take_photo:
                    cameraPhoto();
                    break;
                case R.id.selectpop_pick_photo:
                    choosePhoto();
                    break;
                default:
                    break;
            }
        }
    };
}
