package com.mirelor.cmyj.share;

import android.app.Activity;
import android.widget.ImageView;

import net.lll0.base.wight.ToastUtil;

/**
 * Shares a goods page; the outcome is shown as a toast. The anchor is the share button tapped.
 */
public class ShareManager {

    /**
     * Only success and failure give feedback to the user. Start and cancel stay silent.
     */
    public static void share(Activity activity, ImageView anchor, String name, String detail, String url, String imgUrl) {
        // name and detail become the shared title and description, and imgUrl becomes the
        // thumbnail.
        ShareManagerCallBack.share(activity, name, detail, url, imgUrl, new ShareDialog.ShareCallback() {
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
    }
}
