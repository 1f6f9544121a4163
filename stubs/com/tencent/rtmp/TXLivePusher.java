// Stand-in for the Tencent LiteAV camera pusher: no camera or encoder here (the preview shows nothing), so it
// keeps the push URL and whether it is pushing.
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    private String pushUrl;
    private boolean pushing;

    public TXLivePusher(Context context) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    /** Returns 0 when pushing starts, -1 for an empty URL. */
    public int startPusher(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        pushUrl = url;
        pushing = true;
        return 0;
    }

    public void stopPusher() {
        pushing = false;
    }

    public boolean isPushing() {
        return pushing;
    }

    public String getPushUrl() {
        return pushUrl;
    }
}
