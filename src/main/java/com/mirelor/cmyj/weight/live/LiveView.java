/*
 * A frame that plays one live stream. The constructor creates a full-size TXCloudVideoView and a
 * TXLivePlayer bound to it. startPlay picks the protocol from the URL, and onDestroy stops
 * playback and releases the video view.
 */
package com.mirelor.cmyj.weight.live;

import android.content.Context;
import android.widget.FrameLayout;

import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The live stream of the floating window (LiveUtils).
 */
public class LiveView extends FrameLayout {
    private final TXCloudVideoView videoView;
    private final TXLivePlayer player;

    public LiveView(Context context) {
        super(context);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        player = new TXLivePlayer(context);
        player.setPlayerView(videoView);
    }

    /** rtmp:// plays as RTMP, anything else as http(s) FLV. */
    public void startPlay(String url) {
        // A null URL falls into the FLV branch.
        player.startPlay(url, url != null && url.startsWith("rtmp://") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP : TXLivePlayer.PLAY_TYPE_LIVE_FLV);
    }

    public void onDestroy() {
        player.stopPlay(true);
        videoView.onDestroy();
    }
}
