/*
 * Checks that JumpUtils.jump opens a screen chosen by its type code and extras. Code 11 opens
 * MiaoActivity carrying the "type" extra, code 12 opens LivePlayerActivity or SuperPlayerActivity2
 * depending on is_live and passes the id as a string param, and code 99 opens nothing.
 */
package com.mirelor.cmyj.utils;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JumpUtilsTest {
    @Test
    public void eachTypeOpensItsScreenAndAnUnknownOneNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> extras = new HashMap<>();
        extras.put("type", BuriedPointBean.BANNER_TYPE.msg);
        JumpUtils.jump(activity, 11, 0, extras);
        Intent miao = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mirelor.cmyj.ui.activity.shopping.miao.MiaoActivity", miao.getComponent().getClassName());
        // The extra went in as an enum constant and comes out of the intent as the string "msg".
        assertEquals("msg", miao.getStringExtra("type"));

        extras.put("is_live", true);
        JumpUtils.jump(activity, 12, 7L, extras);
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.mirelor.cmyj.ui.activity.lvb.liveplayer.LivePlayerActivity", live.getComponent().getClassName());
        assertEquals("7", live.getStringExtra("param"));
        extras.put("is_live", false);
        JumpUtils.jump(activity, 12, 7L, extras);
        assertEquals("com.mirelor.cmyj.ui.activity.lvb.liveplayer.SuperPlayerActivity2",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        JumpUtils.jump(activity, 99, 0, extras);
        // getNextStartedActivity already took each earlier intent, so null shows that code 99
        // started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
