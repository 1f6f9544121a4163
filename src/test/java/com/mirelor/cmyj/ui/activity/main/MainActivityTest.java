/*
 * Checks MainActivity's bottom tabs and back key. The "fragment" extra picks the selected tab both
 * at launch and through a later onNewIntent, and clicking a tab selects it. Back first asks the
 * handler passed to setBackHandleInterface, but only while the discover tab is showing.
 */
package com.mirelor.cmyj.ui.activity.main;

import android.content.Intent;

import com.mirelor.cmyj.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void fragmentExtraPicksTheTabAtStartAndLater() {
        // Extra 3 selects tab_often here, and extra 1 selects tab_sort below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.tab_often).isSelected());
        assertFalse(activity.findViewById(R.id.tab_home).isSelected());

        controller.newIntent(new Intent().putExtra("fragment", 1));
        assertTrue(activity.findViewById(R.id.tab_sort).isSelected());
        assertFalse(activity.findViewById(R.id.tab_often).isSelected());

        activity.findViewById(R.id.tab_my).performClick();
        assertTrue(activity.findViewById(R.id.tab_my).isSelected());
    }

    @Test
    public void backKeyGoesBackInTheDiscoverPageFirst() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-slot array lets the lambda read a flag the test changes. While it is true the page
        // handled back itself and the activity stays; once false, back finishes the activity.
        boolean[] pageWentBack = {true};
        activity.setBackHandleInterface(() -> pageWentBack[0]);
        activity.findViewById(R.id.tab_find).performClick();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        pageWentBack[0] = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // On a fresh screen the discover tab is not selected, so even a handler that returns true
        // is ignored and back finishes the activity.
        MainActivity onHomeTab = Robolectric.buildActivity(MainActivity.class).setup().get();
        onHomeTab.setBackHandleInterface(() -> true);
        onHomeTab.onBackPressed();
        assertTrue(onHomeTab.isFinishing());
    }
}
