// Stand-in for the JiaoZi video player's base view: no decoder here, so it is a plain view that keeps
// the URL and title it is set up with; nothing plays, so nothing goes fullscreen.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Jzvd extends FrameLayout {
    protected String url;
    protected String title;
    protected int screen;

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen) {
        this.url = url;
        this.title = title;
        this.screen = screen;
    }

    /** Stops all players: none plays in this stand-in. */
    public static void resetAllVideos() {
    }

    /** Leaves fullscreen if a player is in it; none is in this stand-in, so back is not consumed. */
    public static boolean backPress() {
        return false;
    }
}
