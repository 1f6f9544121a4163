/*
 * Logs in a seed account, opens the invite screen and waits until its title comes back from the
 * test server. It then checks two WeChat share paths. The invite dialog's WeChat button toasts a
 * share failure. ShareAPPActivity's WeChat button toasts that WeChat is not installed, so the two
 * screens end differently for the same tap.
 */
package com.mirelor.cmyj.ui.activity.invite;

import android.app.Dialog;
import android.widget.TextView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestLogin;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.user.share.ShareAPPActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {
    @Test
    public void inviteSharesThroughTheDialogAndShareAppChecksWeChat() throws Exception {
        TestLogin.login("13800000001", "123456");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        TextView title = invite.findViewById(R.id.tv_invite_title);
        // The title starts out empty and is filled in later, so the assert has to wait for
        // non-empty text.
        TestServer.waitFor(() -> title.getText().length() > 0);
        assertEquals("邀请好友一起来订货", title.getText().toString());

        invite.findViewById(R.id.tv_invite).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_share_wechat).performClick();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

        ShareAPPActivity shareApp = Robolectric.buildActivity(ShareAPPActivity.class).setup().get();
        shareApp.findViewById(R.id.tv_share_wechat).performClick();
        assertEquals("微信没有安装", ShadowToast.getTextOfLatestToast());
    }
}
