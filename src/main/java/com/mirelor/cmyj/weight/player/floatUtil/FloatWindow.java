/*
 * Builds and shows a single app-wide overlay window holding one view. Callers chain Builder
 * setters, call build(), then call get().show(). build stores the new window in a static field,
 * replacing the last one without removing that window's view, so destroy should come first.
 * destroy removes the stored view if it is attached and clears the field. Positions are in pixels
 * from the top-left corner.
 */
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
    /**
     * The single stored instance; being static, it outlives any activity that built it.
     */
    private static FloatWindow window;

    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private final View view;

    private FloatWindow(Builder builder) {
        windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
        view = builder.view;
        // TYPE_APPLICATION_OVERLAY draws above other apps and requires the overlay permission and
        // API 26 or later.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        // Not focusable, so keys and input focus stay with the window beneath and the overlay
        // never takes the keyboard.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.RGBA_8888;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = builder.width;
        params.height = builder.height;
        params.x = builder.x;
        params.y = builder.y;
        // Any moveType other than 0 enables dragging; 0 leaves the view's own touch handling
        // untouched.
        if (builder.moveType != 0) {
            view.setOnTouchListener(new View.OnTouchListener() {
                // All four use raw screen coordinates: downX and downY fix where the touch began,
                // and lastX and lastY hold the previous move event.
                float downX, downY, lastX, lastY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = lastX = event.getRawX();
                            downY = lastY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Moves by the change since the last event, cut to int at each step;
                            // for example, last at 100 and now 112.7 moves x by 12.
                            params.x += (int) (event.getRawX() - lastX);
                            params.y += (int) (event.getRawY() - lastY);
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            windowManager.updateViewLayout(view, params);
                            break;
                        case MotionEvent.ACTION_UP:
                            // A touch that ends less than 10 px from its start on both axes counts
                            // as a tap; a drag of 40 px that comes back to 5 px away still clicks.
                            if (Math.abs(event.getRawX() - downX) < 10 && Math.abs(event.getRawY() - downY) < 10) {
                                v.performClick();
                            }
                            break;
                    }
                    // Every event is consumed, so the view's click listener fires only through the
                    // performClick call above.
                    return true;
                }
            });
        }
    }

    public static Builder with(Context context) {
        // Uses the application context, so neither the window nor the static instance holds an
        // activity.
        return new Builder(context.getApplicationContext());
    }

    /** The window built last, or null when there is none. */
    public static FloatWindow get() {
        return window;
    }

    /** Takes the window off the screen and forgets it. */
    public static void destroy() {
        // The getParent check makes destroy harmless when the window was built but never shown, or
        // was already removed.
        if (window != null && window.view.getParent() != null) {
            window.windowManager.removeView(window.view);
        }
        window = null;
    }

    public void show() {
        // Stops the same view from being added twice, which WindowManager would reject with an
        // exception.
        if (view.getParent() == null) {
            windowManager.addView(view, params);
        }
    }

    public static class Builder {
        private final Context context;
        private final DisplayMetrics screen;
        private View view;
        private int width, height, x, y, moveType;

        Builder(Context context) {
            this.context = context;
            screen = context.getResources().getDisplayMetrics();
        }

        private int size(int type, float ratio) {
            // Type 0 scales the screen width and any other type the height; for example, type 0
            // with ratio 0.4 on a 1080 px wide screen gives 432 px. Sizes that are never set stay
            // 0.
            return (int) ((type == 0 ? screen.widthPixels : screen.heightPixels) * ratio);
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setWidth(int type, float ratio) {
            width = size(type, ratio);
            return this;
        }

        public Builder setHeight(int type, float ratio) {
            height = size(type, ratio);
            return this;
        }

        public Builder setX(int type, float ratio) {
            x = size(type, ratio);
            return this;
        }

        public Builder setY(int type, float ratio) {
            y = size(type, ratio);
            return this;
        }

        public Builder setMoveType(int moveType) {
            this.moveType = moveType;
            return this;
        }

        /** false: shown on every screen (the only use). */
        public Builder setFilter(boolean show) {
            return this;
        }

        /** The glide back to the edge after a drag; the window stays where it is dropped. */
        public Builder setMoveStyle(long duration, TimeInterpolator interpolator) {
            return this;
        }

        public void build() {
            // Overwrites the static instance; nothing appears until show() is called on get().
            window = new FloatWindow(this);
        }
    }
}
