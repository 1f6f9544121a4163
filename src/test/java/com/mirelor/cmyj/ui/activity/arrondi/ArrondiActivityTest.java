package com.mirelor.cmyj.ui.activity.arrondi;

import com.mirelor.cmyj.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArrondiActivityTest {

    @Test
    public void listsTheArrondiGoodsWithTheirPrices() throws Exception {
        TestServer.start();
        ArrondiActivity activity = Robolectric.buildActivity(ArrondiActivity.class).setup().get();
        TestServer.waitFor(() -> TestServer.texts(activity.getWindow().getDecorView()).contains("生姜"));

        List<String> texts = TestServer.texts(activity.getWindow().getDecorView());
        assertTrue(texts.contains("凑单专区"));
        assertTrue(texts.contains("土豆 黄心"));
        assertTrue(texts.contains("¥1.8/斤"));
        assertTrue(texts.contains("¥80/袋(50斤)"));
    }
}
