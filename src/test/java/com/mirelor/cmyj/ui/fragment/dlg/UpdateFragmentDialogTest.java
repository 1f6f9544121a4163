/*
 * Checks the update prompt that MainActivity adds under the tag "update" when the server's
 * versions table holds a newer version. "Later" dismisses it and sets the static
 * MainActivity.updateLater, so a second MainActivity in the same run shows no prompt. A row with a
 * force field hides "later", and the update button starts an intent for that row's download URL.
 * setUp resets the static flag to false, since other tests set it to true; tearDown takes out a
 * row added with a force field so the table goes back to its seed rows.
 */
package com.mirelor.cmyj.ui.fragment.dlg;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.base.BaseApi;
import com.mirelor.cmyj.ui.activity.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The update prompt MainActivity shows when the stand-in has a newer version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFragmentDialogTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        MainActivity.updateLater = false;
    }

    @After
    public void tearDown() {
        // Only the last row is looked at, and it is removed only if it has a force field, which
        // only the forced test adds.
        JsonObject last = server.table("versions").get(server.table("versions").size() - 1).getAsJsonObject();
        if (last.has("force")) {
            server.table("versions").remove(last);
        }
    }

    private static UpdateFragmentDialog prompt(MainActivity activity) {
        return (UpdateFragmentDialog) activity.getSupportFragmentManager().findFragmentByTag("update");
    }

    private static MainActivity startAndWaitForPrompt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt appears only after the version request answers, so poll for it.
        TestServer.waitFor(() -> prompt(activity) != null);
        return activity;
    }

    @Test
    public void laterClosesThePromptForTheRestOfTheRun() throws Exception {
        MainActivity activity = startAndWaitForPrompt();
        View view = prompt(activity).getView();
        assertTrue(TestServer.texts(view).contains("版本号-> 1.0.1"));
        view.findViewById(R.id.myupdate_txt_action_2).performClick();
        // Idle so the dismissal commits before the tag lookup.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prompt(activity));
        assertTrue(MainActivity.updateLater);

        // A new activity reads the static flag set above and must not prompt again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(prompt(again));
    }

    @Test
    public void aForcedUpdateHasNoLaterAndUpdateOpensTheDownload() throws Exception {
        JsonObject forced = new JsonObject();
        forced.addProperty("versionCode", 3);
        forced.addProperty("versionName", "2.0.0");
        forced.addProperty("description", "必须更新");
        forced.addProperty("force", true);
        // Built from BaseApi.BASE_URL so the started intent's data ends with the page path checked
        // below.
        forced.addProperty("downloadUrl", BaseApi.BASE_URL + "page/download.html");
        server.table("versions").add(forced);

        MainActivity activity = startAndWaitForPrompt();
        View view = prompt(activity).getView();
        assertEquals(View.GONE, view.findViewById(R.id.myupdate_txt_action_2).getVisibility());
        view.findViewById(R.id.myupdate_btn_action_1).performClick();
        Intent download = shadowOf(activity).getNextStartedActivity();
        assertTrue(download.getDataString().endsWith("page/download.html"));
        // Tapping update does not set the later flag.
        assertFalse(MainActivity.updateLater);
    }
}
