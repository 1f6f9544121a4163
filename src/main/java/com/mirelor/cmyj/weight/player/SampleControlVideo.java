/*
 * A GSY standard player that forwards its current play time to one optional callback each time the
 * player updates its progress display. The screen registers the callback with
 * setBackProgressChanged, and passing null stops the reports.
 */
package com.mirelor.cmyj.weight.player;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The replay's player: tells its screen the play position as it goes.
 */
public class SampleControlVideo extends StandardGSYVideoPlayer {

    public interface BackProgressChanged {
        void onChanged(long position);
    }

    private BackProgressChanged backProgressChanged;

    public SampleControlVideo(Context context) {
        super(context);
    }

    public SampleControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackProgressChanged(BackProgressChanged backProgressChanged) {
        this.backProgressChanged = backProgressChanged;
    }

    @Override
    protected void setProgressAndTime(long progress, long secProgress, long currentTime, long totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        // The parent's update runs first, and only currentTime is reported; nothing is sent until
        // a listener is set.
        if (backProgressChanged != null) {
            backProgressChanged.onChanged(currentTime);
        }
    }
}
