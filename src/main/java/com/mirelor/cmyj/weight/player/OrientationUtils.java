package com.mirelor.cmyj.weight.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Turns the screen for the player's fullscreen. The replay keeps sensor rotation off
 * (setEnable(false)), so setEnable, setIsPause and releaseListener have no sensor to drive.
 */
public class OrientationUtils {
    private final Activity activity;
    /** 1 landscape, 0 portrait. */
    private int isLand;

    /**
     * The player is not kept; only the activity is turned.
     */
    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
    }

    public void setEnable(boolean enable) {
    }

    public void setIsPause(boolean isPause) {
    }

    public void releaseListener() {
    }

    public int getIsLand() {
        return isLand;
    }

    /** Landscape from portrait, portrait from landscape. */
    public void resolveByClick() {
        // Toggles the flag. isLand starts at 0, so the first click asks for landscape.
        isLand = isLand == 1 ? 0 : 1;
        activity.setRequestedOrientation(isLand == 1 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * Acts only in landscape; in portrait it does nothing.
     */
    public void backToProtVideo() {
        if (isLand == 1) {
            resolveByClick();
        }
    }
}
