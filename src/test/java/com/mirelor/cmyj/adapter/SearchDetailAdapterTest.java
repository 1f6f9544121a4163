/*
 * Checks two row behaviours of SearchDetailAdapter by binding a single product, parsed from JSON,
 * into a RecyclerView on a bare Activity. With no login, the row shows a price placeholder and
 * tapping the cart image starts the login screen. When the chosen spec carries a flash-sale item,
 * tapping the row starts the flash-sale detail with that item's id. Each test only inspects the
 * next started Intent from the activity's shadow; the started screen itself never runs.
 */
package com.mirelor.cmyj.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;
import com.mirelor.cmyj.ui.activity.detail.MiaoProductionDetailActivity;
import com.mirelor.cmyj.ui.activity.search.bean.SearchListBean;
import com.mirelor.cmyj.ui.activity.search.mvp.SearchPresenter;
import com.mirelor.cmyj.ui.activity.user.login.UserLoginActivity;

import net.lll0.base.utils.json.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchDetailAdapterTest {

    /**
     * Builds a one-item adapter and returns its first row view. The server is started first, so
     * the presenter's URL setting already points at it.
     */
    private static View row(Activity activity, String json) throws Exception {
        TestServer.start();
        List<SearchListBean> list = new ArrayList<>();
        list.add(GsonUtil.jsonToBean(json, SearchListBean.class));
        RecyclerView recycler = new RecyclerView(activity);
        recycler.setLayoutManager(new LinearLayoutManager(activity));
        recycler.setAdapter(new SearchDetailAdapter(list, activity, new SearchPresenter(activity)));
        activity.setContentView(recycler);
        // Idling lets the RecyclerView measure and lay out. Without that pass getChildAt(0) would
        // return null.
        shadowOf(Looper.getMainLooper()).idle();
        return recycler.getChildAt(0);
    }

    @Test
    public void loggedOutTheCartButtonOpensTheLoginScreen() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = row(activity, "{\"id\":1001,\"productName\":\"小白菜\",\"singleAvailable\":true,"
                + "\"singleInSale\":true,\"singleSalePrice\":\"2.50\",\"singleUnit\":\"斤\"}");
        // No login happens in this test, so the placeholder replaces the price "2.50".
        assertTrue(TestServer.texts(row).contains("登录后查看价格"));
        // Logged out, the cart image leads to the login screen rather than adding to the cart.
        row.findViewById(R.id.add_card_ima).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aRowWhoseChosenSpecIsOnFlashSaleOpensTheFlashSaleDetail() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only singleSpikeItem is given. Clicking the row itself, not the cart image, is what
        // opens the detail.
        row(activity, "{\"id\":1001,\"singleAvailable\":true,\"singleInSale\":true,"
                + "\"singleSpikeItem\":{\"spikeItemId\":7}}").performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MiaoProductionDetailActivity.class.getName(), next.getComponent().getClassName());
        // The JSON number 7 arrives as the String extra "skuID" "7".
        assertEquals("7", next.getStringExtra("skuID"));
        assertTrue(next.getBooleanExtra("isStart", false));
    }
}
