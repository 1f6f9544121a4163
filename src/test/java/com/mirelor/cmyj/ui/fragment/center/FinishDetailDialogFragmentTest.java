package com.mirelor.cmyj.ui.fragment.center;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.lvb.api.bean.LvbResponse;

import net.lll0.base.utils.json.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinishDetailDialogFragmentTest {

    @Test
    public void anEndedRoomSaysSoAndItsButtonLeaves() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] left = {false};
        FinishDetailDialogFragment fragment = new FinishDetailDialogFragment();
        fragment.setBackCall(() -> left[0] = true);
        Bundle args = new Bundle();
        args.putParcelable("lvbResponse", GsonUtil.jsonToBean("{\"type\":\"1\",\"status\":\"2\"}", LvbResponse.class));
        fragment.setArguments(args);
        fragment.show(host.getFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(TestServer.texts(dialog.getWindow().getDecorView()).contains("直播结束啦！"));
        dialog.findViewById(R.id.anchor_btn_cancel).performClick();
        assertTrue(left[0]);
    }
}
