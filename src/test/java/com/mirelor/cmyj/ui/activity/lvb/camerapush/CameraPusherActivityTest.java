/*
 * Opens the camera push screen for room "1" with the test server running and waits until the
 * pusher is live. It checks that the push URL ends with the room id. It then drives the activity
 * through pause, stop and destroy and checks that pushing has stopped.
 */
package com.mirelor.cmyj.ui.activity.lvb.camerapush;

import android.content.Intent;

import com.mirelor.cmyj.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CameraPusherActivityTest {

    @Test
    public void pushesTheRoomsStreamUntilLeft() throws Exception {
        TestServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPusherActivity.class).putExtra("param", "1");
        ActivityController<CameraPusherActivity> screen = Robolectric.buildActivity(CameraPusherActivity.class, intent).setup();
        CameraPusherActivity activity = screen.get();
        TestServer.waitFor(activity.mLivePusher::isPushing);
        assertEquals("rtmp://localhost/push/1", activity.mLivePusher.getPushUrl());

        // All three lifecycle steps run before the check, so the push must have ended by destroy
        // at the latest.
        screen.pause().stop().destroy();
        assertFalse(activity.mLivePusher.isPushing());
    }
}
