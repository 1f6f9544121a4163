package com.mirelor.cmyj.ui.activity.shopping.miao;

import android.os.Looper;
import android.view.ViewGroup;

import com.mirelor.cmyj.R;
import com.mirelor.cmyj.TestServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MiaoActivityTest {

    @After
    public void tearDown() {
        System.clearProperty("cmyj.default.city");
    }

    @Test
    public void switchingSessionShowsItsGoods() throws Exception {
        TestServer.start();
        MiaoActivity activity = Robolectric.buildActivity(MiaoActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.texts(activity.getWindow().getDecorView()).contains("小白菜"));
        List<String> texts = TestServer.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("抢购中"));
        assertTrue(texts.contains("距结束还有"));
        assertTrue(texts.contains("¥1.5/斤"));
        assertTrue(texts.contains("马上抢"));

        ((ViewGroup) activity.findViewById(R.id.rv_flash_sale_title)).getChildAt(1).performClick();
        TestServer.waitFor(() -> TestServer.texts(activity.getWindow().getDecorView()).contains("胡萝卜"));
        texts = TestServer.texts(activity.getWindow().getDecorView());
        assertFalse(texts.contains("小白菜"));
        assertTrue(texts.contains("距开抢还有"));
        assertTrue(texts.contains("即将开抢"));
    }

    @Test
    public void noSessionToastsAndCloses() throws Exception {
        TestServer.start();
        System.setProperty("cmyj.default.city", "3");
        MiaoActivity activity = Robolectric.buildActivity(MiaoActivity.class).setup().get();
        TestServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("很抱歉，目前暂无限时购活动！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertTrue(activity.isFinishing());
    }
}
