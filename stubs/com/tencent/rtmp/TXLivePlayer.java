// Stand-in for the Tencent LiteAV live player: no stream decoder here, so startPlay only remembers the
// URL and reports the play-begin event (2004) to the listener on the main looper; stopPlay stops.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_REALTIME_RTMP = 5;

    private static final int EVT_PLAY_BEGIN = 2004;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config;
    private boolean hardwareDecode;
    private int renderRotation;
    private int renderMode;
    private String playUrl;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    /** Returns 0 when playing starts, -1 for an empty URL. */
    public int startPlay(String url, int type) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        playUrl = url;
        playing = true;
        // The begin event is sent with no stream at all, on the next main-looper turn, and is
        // skipped if stopPlay ran first; LiteAV sends it once the stream starts playing.
        mainHandler.post(() -> {
            if (playing && listener != null) {
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_MSG, "开始播放");
                listener.onPlayEvent(EVT_PLAY_BEGIN, param);
            }
        });
        return 0;
    }

    public void stopRecord() {
    }

    public void stopPlay(boolean clearLastFrame) {
        playing = false;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public boolean isPlaying() {
        return playing;
    }
}
