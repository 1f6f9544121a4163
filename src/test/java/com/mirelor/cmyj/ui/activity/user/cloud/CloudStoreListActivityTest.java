/*
 * Lists the stores registered to the stored user's phone and checks that switching to another
 * store opens the login screen. That screen receives the store's city, and the phone is filled in.
 * The stored user is in city 1, named 成都, which the list marks as current in its first row.
 */
package com.mirelor.cmyj.ui.activity.user.cloud;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;

import net.lll0.base.db.manager.UserManager;
import net.lll0.bus.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudStoreListActivityTest {
    @Test
    public void listsThePhonesStoresAndSwitchOpensPrefilledLogin() throws Exception {
        TestServer.start();
        User user = new User();
        user.setUserRegisterTel("13800000002");
        user.setCityId("1");
        user.setCityName("成都");
        UserManager.getInstance().insert(user);

        CloudStoreListActivity activity = Robolectric.buildActivity(CloudStoreListActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // Two rows are expected: the current store first, then the other one.
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        View current = rows.getChildAt(0);
        View other = rows.getChildAt(1);
        assertEquals("成都", ((TextView) current.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, current.findViewById(R.id.tv_current).getVisibility());
        assertEquals("云店", ((TextView) other.findViewById(R.id.tv_type)).getText().toString());

        other.findViewById(R.id.tv_select_login).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // getLongExtra returns the given 0 when the extra is absent, so the value 2 confirms the
        // other store's city id was passed.
        assertEquals(2L, login.getLongExtra("cityId", 0));
        // Building the login screen from that same intent shows that it fills in the phone on
        // opening.
        UserLoginActivity loginScreen = Robolectric.buildActivity(UserLoginActivity.class, login).setup().get();
        assertEquals("13800000002", ((TextView) loginScreen.findViewById(R.id.et_phone)).getText().toString());
    }
}
