package com.mirelor.cmyj;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.AppServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test host helpers: the backend stand-in on a free 127.0.0.1 port, with the app's URL setting
 * pointed at it before the app's classes read it, and waiting for replies on the main looper.
 */
public final class TestServer {
    private static AppServer server;

    public static synchronized AppServer start() throws Exception {
        // One server per JVM: later calls return it and the URL property keeps its first value.
        if (server == null) {
            server = new AppServer();
            // Must run before any app class reads the URL setting, so tests call start() first.
            System.setProperty("cmyj.base.url", server.start());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (replies come on an IO thread). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s; it then returns without failing even if the
        // condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle runs what the final reply posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view hides its subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
