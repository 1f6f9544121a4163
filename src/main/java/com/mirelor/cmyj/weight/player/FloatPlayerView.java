/*
 * A floating-window player for a replay that keeps track of its own play position. The constructor
 * builds a full-size SampleControlVideo that starts at seek and adds a 16 dp close button at the
 * top right. A tap on the frame reopens SuperPlayerActivity2 with the live id and the latest
 * position. Both the close button and the tap release the player and destroy the FloatWindow.
 */
package com.mirelor.cmyj.weight.player;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.lvb.liveplayer.SuperPlayerActivity2;
import com.mirelor.cmyj.utils.live.DensityUtil;
import com.mirelor.cmyj.weight.player.floatUtil.FloatWindow;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

/**
 * The replay in the floating window, from where the full screen left it. A tap reopens the
 * replay screen at the current position; the cross closes the window.
 */
public class FloatPlayerView extends FrameLayout {
    private final SampleControlVideo player;
    private long position;

    public FloatPlayerView(Context context, String url, long seek, String liveId) {
        super(context);
        position = seek;
        player = new SampleControlVideo(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        new GSYVideoOptionBuilder().setUrl(url).setSeekOnStart(seek).build(player);
        // Each progress update from the player overwrites position, so a tap passes on where
        // playback is now rather than the starting seek.
        player.setBackProgressChanged(p -> position = p);
        player.startPlayLogic();

        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.icon_close);
        int size = DensityUtil.dp2px(context, 16);
        addView(close, new LayoutParams(size, size, Gravity.RIGHT | Gravity.TOP));
        close.setOnClickListener(v -> close());

        setOnClickListener(v -> {
            Intent intent = new Intent(context, SuperPlayerActivity2.class);
            intent.putExtra("param", liveId);
            intent.putExtra("setSeekOnStart", position);
            // This flag is needed when starting an activity from a context that is not an
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Releases the floating player and removes the window before the activity opens.
            close();
            context.startActivity(intent);
        });
    }

    private void close() {
        player.release();
        FloatWindow.destroy();
    }
}
