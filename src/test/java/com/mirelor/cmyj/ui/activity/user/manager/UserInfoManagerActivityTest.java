/*
 * Checks the restaurant info screen of a logged-in user. The fields load from the server's user
 * row 101. Saving with an empty consignee is refused with a toast, and saving a filled one
 * finishes the screen and writes the value both to the server row and to the local user. The
 * finally block puts the row's consignee back, because the save lands in the server's live row.
 */
package com.mirelor.cmyj.ui.activity.user.manager;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;

import net.lll0.base.db.manager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class UserInfoManagerActivityTest {
    @Test
    public void emptyFieldIsRefusedThenSavedInfoIsStored() throws Exception {
        TestLogin.login("13800000001", "123456");
        JsonObject row = TestServer.start().find("users", "id", "101");
        UserInfoManagerActivity activity = Robolectric.buildActivity(UserInfoManagerActivity.class).setup().get();
        EditText name = activity.findViewById(R.id.et_name);
        EditText consignee = activity.findViewById(R.id.et_consignee);
        // A non-empty name field shows that the info request has returned; the other fields are
        // read only after it.
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("老王火锅", name.getText().toString());
        assertEquals("成都市武侯区火锅街1号", ((EditText) activity.findViewById(R.id.et_address)).getText().toString());

        try {
            consignee.setText("");
            activity.findViewById(R.id.tv_save).performClick();
            assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
            // The refusal keeps the screen open.
            assertFalse(activity.isFinishing());

            consignee.setText("王大明");
            activity.findViewById(R.id.tv_save).performClick();
            TestServer.waitFor(activity::isFinishing);
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
            // row is the object that find returned, so it reflects the value the server stored on
            // save.
            assertEquals("王大明", row.get("consignee").getAsString());
            assertEquals("王大明", UserManager.getInstance().select().getUserConsignee());
        } finally {
            // Restores the fixture value even when an assertion above fails.
            row.addProperty("consignee", "王小明");
        }
    }
}
