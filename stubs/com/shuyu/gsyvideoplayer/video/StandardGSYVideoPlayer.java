// Stand-in for GSYVideoPlayer's standard player: no decoder here, so it is a plain view (title, back and
// fullscreen buttons) that keeps the URL and the play state and reports start and fullscreen to its callback.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {
    private TextView titleTextView;
    private ImageView backButton;
    private ImageView fullscreenButton;
    private VideoAllCallBack callBack;
    private String url;
    private boolean playing;
    private boolean paused;
    private boolean fullscreen;
    private float speed = 1f;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        backButton = new ImageView(context);
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        titleTextView = new TextView(context);
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        fullscreenButton = new ImageView(context);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return true;
    }

    /**
     * Fires onStartPrepared and onPrepared at once; GSYVideoPlayer sends onPrepared later, once
     * the decoder has prepared the source.
     */
    public void startPlayLogic() {
        playing = true;
        if (callBack != null) {
            callBack.onStartPrepared(url);
            callBack.onPrepared(url);
        }
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void setSpeed(float speed, boolean soundTouch) {
        this.speed = speed;
    }

    public float getSpeed() {
        return speed;
    }

    /** Called by a playing decoder with the position; there is none here, so never. */
    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
    }

    /**
     * Only sets a flag and notifies the callback; GSYVideoPlayer instead builds and shows a
     * separate full-screen player.
     */
    public void startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        fullscreen = true;
        if (callBack != null) {
            callBack.onEnterFullscreen(url);
        }
    }

    /**
     * Always this here; in GSYVideoPlayer it is the full-screen player while one is shown.
     */
    public StandardGSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    public void onVideoPause() {
        paused = playing;
        playing = false;
    }

    public void onVideoResume() {
        playing = paused;
        paused = false;
    }

    public void release() {
        playing = false;
        paused = false;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaying() {
        return playing;
    }
}
