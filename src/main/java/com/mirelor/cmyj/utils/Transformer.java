/*
 * Resizes and moves a view by setting width, height, top margin or left margin in its
 * MarginLayoutParams, then posting setLayoutParams to the Handler given at construction, so the
 * change is applied on that handler's thread. scale derives one side from the other through a
 * ratio. The transform overloads set one field, several fields at once, or values interpolated
 * between Action endpoints at a given moment of an animation. Every method casts the view's layout
 * params to MarginLayoutParams, so a view whose params are of another type throws
 * ClassCastException.
 */
package com.mirelor.cmyj.utils;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class Transformer {

    /**
     * The switches below match these constants one at a time, so a combined value such as WIDTH |
     * HEIGHT matches no case.
     */
    public static final int WIDTH = 0x02;
    public static final int HEIGHT = 0x01;
    public static final int TOP = 0x04;
    public static final int LEFT = 0x08;

    private Handler handler;

    /**
     * One change request: which field to change (what) and its target (to). from is the start
     * value, used only by the timed transform, and stays 0 with the two-argument constructor.
     */
    public static class Action {
        public int what;
        public int to;
        public int from;

        public Action(int w, int t) {
            what = w;
            to = t;

        }

        public Action(int w, int f, int t) {
            what = w;
            from = f;
            to = t;
        }
    }

    public Transformer(Handler handler) {
        this.handler = handler;
    }

    public int scale(final View view, int what, int divisor, int dividend) {
        ViewGroup.MarginLayoutParams mlp =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        switch (what) {
            case WIDTH:
                // Width follows the current height: a height of 200 with divisor 16 and dividend 9
                // gives 200*16/9 = 355.5, truncated to 355.
                double width = (double) view.getHeight() * divisor / dividend;
                mlp.width = (int) width;
                break;
            case HEIGHT:
                // Height follows the current width with the inverse ratio: a width of 320 with
                // dividend 9 and divisor 16 gives 180.
                double height = (double) view.getWidth() * dividend / divisor;
                mlp.height = (int) height;
                break;
            default:
                throw new RuntimeException("Not supported " + what);
        }
        handler.post(() -> view.setLayoutParams(mlp));
        // Returns the computed size at once, before the posted setLayoutParams has run.
        return what == WIDTH ? mlp.width : mlp.height;
    }

    public void transform(final View view, int what, int value) {
        ViewGroup.MarginLayoutParams mlp =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        switch (what) {
            case WIDTH:
                mlp.width = value;
                break;
            case HEIGHT:
                mlp.height = value;
                break;
            case TOP:
                mlp.topMargin = value;
                break;
            case LEFT:
                mlp.leftMargin = value;
                break;
        }
        handler.post(() -> view.setLayoutParams(mlp));
    }

    public void transform(final View view, Action ...actions) {
        ViewGroup.MarginLayoutParams mlp =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        for (Action action : actions) {
            switch (action.what) {
                case WIDTH:
                    mlp.width = action.to;
                    break;
                case HEIGHT:
                    mlp.height = action.to;
                    break;
                case TOP:
                    mlp.topMargin = action.to;
                    break;
                case LEFT:
                    mlp.leftMargin = action.to;
                    break;
            }
        }
        handler.post(() -> view.setLayoutParams(mlp));
    }

    public void transform(final View view, int timeUsed, double totalTime, Action...actions) {
        ViewGroup.MarginLayoutParams mlp =
                (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        for (Action action : actions) {
            double distance = action.to - action.from;
            // ratio is the elapsed fraction: going from 0 to 100 with timeUsed 300 of totalTime
            // 1000 gives ratio 0.3 and offset 30.
            double ratio = timeUsed / (double)totalTime;
            Log.e("transformer", String.format("from %d to %d, by ratio %f, offset: %f", action.from, action.to, ratio, distance * ratio));
            int offset = (int) (action.from + distance * ratio);
            // An offset past the target is not set, so the field keeps its earlier value; timeUsed
            // 1200 above gives 120, which is skipped. When from equals to, the else branch sets
            // the target.
            boolean shouldSet;
            if (distance > 0) {
                shouldSet = offset <= action.to;
            } else {
                shouldSet = offset >= action.to;
            }
            if (shouldSet) {
                Log.e("transformer", String.format("New value: %d for %d", offset, action.what));
                switch (action.what) {
                    case WIDTH:
                        mlp.width = offset;
                        break;
                    case HEIGHT:
                        mlp.height = offset;
                        break;
                    case TOP:
                        mlp.topMargin = offset;
                        break;
                    case LEFT:
                        mlp.leftMargin = offset;
                        break;
                }
            }
        }
        handler.post(() -> view.setLayoutParams(mlp));
    }
}
