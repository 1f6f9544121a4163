/*
 * Opens the recorded-video player for room "3" with the test server running. It checks that the
 * player view plays the room's video URL at speed 1, with the room's title, anchor, play count and
 * goods on screen. It then checks that once the screen is destroyed, nothing is left queued on the
 * main looper.
 */
package com.mirelor.cmyj.ui.activity.lvb.liveplayer;

import android.content.Intent;
import android.os.Looper;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.weight.player.SampleControlVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuperPlayerActivity2Test {

    @Test
    public void playsTheRoomsRecordedVideoAtNormalSpeed() throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperPlayerActivity2.class).putExtra("param", "3");
        SuperPlayerActivity2 activity = Robolectric.buildActivity(SuperPlayerActivity2.class, intent).setup().get();
        SampleControlVideo player = activity.findViewById(R.id.superVodPlayerView);
        // Playback only starts after the room data arrives, so the checks wait for it.
        TestServer.waitFor(player::isPlaying);

        assertEquals("http://localhost/vod/3.mp4", player.getUrl());
        assertEquals(1f, player.getSpeed(), 0f);
        assertTrue(TestServer.texts(activity.getWindow().getDecorView())
                .containsAll(List.of("调味品回放", "王主播", "已播放300次", "海天生抽")));
    }

    @Test
    public void leavingStopsAskingForTheViewerCount() throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SuperPlayerActivity2.class).putExtra("param", "3");
        ActivityController<SuperPlayerActivity2> screen = Robolectric.buildActivity(SuperPlayerActivity2.class, intent).setup();
        SampleControlVideo player = screen.get().findViewById(R.id.superVodPlayerView);
        TestServer.waitFor(player::isPlaying);

        screen.pause().stop().destroy();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Idling two minutes runs every delayed task due by then. A viewer-count poll that posted
        // itself again would leave a task behind, and ZERO here means none is queued.
        main.idleFor(Duration.ofMinutes(2));
        assertEquals(Duration.ZERO, main.getNextScheduledTaskTime());
    }
}
