/*
 * Shows a share sheet and, when WeChat is tapped, closes the sheet and shares a web link through
 * Umeng's ShareAction. Each of Umeng's start, result, error and cancel callbacks is forwarded to
 * the caller's ShareCallback. The cancel button goes through cancel(), which fires the cancel
 * listener and so onCancel; the WeChat tap uses dismiss(), which does not.
 */
package com.mirelor.cmyj.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.mirelor.cmyj.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import net.lll0.base.app.BaseDialog;

/**
 * Picks where to share a web page (WeChat) and shares it through Umeng; the outcome goes to the
 * ShareCallback. Cancel, or a tap outside the sheet, reports onCancel.
 */
public class ShareDialog extends BaseDialog {

    /** The outcome of a share. */
    public interface ShareCallback {
        void onStart();

        void onResult();

        void onError();

        void onCancel();
    }

    /**
     * callBack is called without a null check from the cancel listener and from every share
     * callback, so it must not be null.
     */
    private final Activity activity;
    private final String title;
    private final String desc;
    private final String url;
    private final String pic;
    private final ShareCallback callBack;

    public ShareDialog(Activity activity, String title, String desc, String url, String pic, ShareCallback callBack) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.desc = desc;
        this.url = url;
        this.pic = pic;
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        setDismissLoyoutOut(R.id.share_container, R.id.share_childview);
        setOnCancelListener(dialog -> callBack.onCancel());
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> cancel());
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> {
            // This uses dismiss rather than cancel, so the cancel listener set above does not fire
            // and onCancel is not reported just because the sheet closed before sharing.
            dismiss();
            share(SHARE_MEDIA.WEIXIN);
        });
    }

    private void share(SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(desc);
        // With a null or empty pic, the app's launcher icon becomes the thumbnail; otherwise
        // UMImage is given the pic string.
        web.setThumb(TextUtils.isEmpty(pic) ? new UMImage(activity, R.mipmap.ic_launcher) : new UMImage(activity, pic));
        // withText repeats the description next to the web media. The listener below drops the
        // platform and the throwable and calls the matching ShareCallback method.
        new ShareAction(activity)
                .withText(desc)
                .withMedia(web)
                .setPlatform(platform)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        callBack.onStart();
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        callBack.onResult();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        callBack.onError();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        callBack.onCancel();
                    }
                })
                .share();
    }
}
