/*
 * Sends a feedback with one photo as the KA user and checks it both on the server and in the
 * feedback list. The screen first loads the feedback types. The photo arrives through the pick
 * dialog and a simulated gallery result. Submitting the typed text shows a toast, and the title's
 * right text then opens the list screen, which is built from the started intent.
 */
package com.mirelor.cmyj.ui.activity.server;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.order.OrderTestUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerCenterActivityTest {

    @Test
    public void sentFeedbackWithPhotoShowsInMyFeedback() throws Exception {
        AppServer server = OrderTestUser.login("506", "1"); // the KA user, whose feedback is apart from 501's
        ServerCenterActivity activity = Robolectric.buildActivity(ServerCenterActivity.class).setup().get();
        RadioGroup types = activity.findViewById(R.id.type_group);
        // The types come from the server, so the test waits for all three radio buttons before
        // picking one.
        TestServer.waitFor(() -> types.getChildCount() == 3);

        // a photo picked from the gallery is uploaded
        activity.findViewById(R.id.add_ima_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.selectpop_pick_photo).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8x8 PNG written to the cache directory gives the gallery result a real file to point
        // at.
        File photo = new File(activity.getCacheDir(), "shelf.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // receiveResult hands the file's URI back as if the gallery had returned it, and the
        // screen then reports one added image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        TextView imaNum = activity.findViewById(R.id.ima_num_tv);
        TestServer.waitFor(() -> imaNum.getText().length() > 0);
        assertEquals("已添加1张图片", imaNum.getText().toString());

        types.getChildAt(0).performClick();
        ((EditText) activity.findViewById(R.id.content_et)).setText("冻品包装破损");
        activity.findViewById(R.id.submit_tv).performClick();
        TestServer.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The newest feedback is the last row of the server's table, and its images array should
        // hold the single upload.
        assertEquals(1, server.table("feedbacks").get(server.table("feedbacks").size() - 1)
                .getAsJsonObject().getAsJsonArray("images").size());

        activity.findViewById(R.id.base_title_right_text).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        FankuiListActivity list = Robolectric.buildActivity(FankuiListActivity.class, next).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_item);
        TestServer.waitFor(() -> rows.getChildCount() > 0);
        // The row's first text is the chosen type, the first button. A single item in all shows
        // that 506's list holds only this feedback.
        assertEquals("商品问题", TestServer.texts(rows.getChildAt(0)).get(0));
        assertTrue(TestServer.texts(rows.getChildAt(0)).contains("冻品包装破损"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }
}
