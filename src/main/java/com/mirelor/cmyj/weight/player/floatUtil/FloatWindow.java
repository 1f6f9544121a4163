package com.mirelor.cmyj.weight.player.floatUtil;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * One floating window over every screen of the app (needs the overlay permission). Sizes and
 * places are a ratio of the screen's width (type 0) or height (type 1). A move type other than 0
 * lets the user drag it; a tap without a drag clicks its view.
 */
public class FloatWindow {
    private static FloatWindow window;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final View view;

    private FloatWindow(B b) {
        windowManager = (WindowManager) b.context.getSystemService(Context.WINDOW_SERVICE);
        view = b.view;
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = b.width;
        params.height = b.height;
        params.x = b.x;
        params.y = b.y;
        if (b.moveType != 0) {
            view.setOnTouchListener(new View.OnTouchListener() {
                float downX, downY, lastX, lastY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = lastX = event.getRawX();
                            downY = lastY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            params.x += (int) (event.getRawX() - lastX);
                            params.y += (int) (event.getRawY() - lastY);
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            windowManager.updateViewLayout(view, params);
                            break;
                        case MotionEvent.ACTION_UP:
                            if (Math.abs(event.getRawX() - downX) < 10 && Math.abs(event.getRawY() - downY) < 10) {
                                v.performClick();
                            }
                            break;
                    }
                    return true;
                }
            });
        }
    }

    public static B with(Context context) {
        return new B(context.getApplicationContext());
    }

    /** The window built last, or null when there is none. */
    public static FloatWindow get() {
        return window;
    }

    /** Takes the window off the screen and forgets it. */
    public static void destroy() {
        if (window != null && window.view.getParent() != null) {
            window.windowManager.removeView(window.view);
        }
        window = null;
    }

    public void show() {
        if (view.getParent() == null) {
            windowManager.addView(view, params);
        }
    }

    public static class B {
        private final Context context;
        private final DisplayMetrics screen;
        private View view;
        private int width, height, x, y, moveType;

        B(Context context) {
            this.context = context;
            screen = context.getResources().getDisplayMetrics();
        }

        private int size(int type, float ratio) {
            return (int) ((type == 0 ? screen.widthPixels : screen.heightPixels) * ratio);
        }

        public B setView(View view) {
            this.view = view;
            return this;
        }

        public B setWidth(int type, float ratio) {
            width = size(type, ratio);
            return this;
        }

        public B setHeight(int type, float ratio) {
            height = size(type, ratio);
            return this;
        }

        public B setX(int type, float ratio) {
            x = size(type, ratio);
            return this;
        }

        public B setY(int type, float ratio) {
            y = size(type, ratio);
            return this;
        }

        public B setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /** false: shown on every screen (the only use). */
        public B setFilter(boolean show) {
            return this;
        }

        /** The glide back to the edge after a drag; the window stays where it is dropped. */
        public B setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public void build() {
            window = new FloatWindow(this);
        }
    }
}
