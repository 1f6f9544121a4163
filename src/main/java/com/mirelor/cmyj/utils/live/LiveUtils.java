/*
 * Shows a live stream in a small overlay window above other apps. The window can be dragged,
 * tapped to open the full player screen, or closed with a corner button. All state lives in static
 * fields, so only one window exists at a time. initLive builds the layout, the player and the
 * window parameters and adds the window; the touch listener moves it by updating the shared
 * params; remove takes the window down and destroys the player. isInit is true while no window is
 * added.
 */
package com.mirelor.cmyj.utils.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mirelor.cmyj.MyApplication;
import com.mirelor.cmyj.R;
import com.mirelor.cmyj.ui.activity.lvb.liveplayer.LivePlayerActivity;
import com.mirelor.cmyj.weight.live.LiveView;

public class LiveUtils {
    private static int count = 0;

    private static long firstClick = 0L;

    private static long secondClick = 0L;

    private static final int totalTime = 1000;

    /**
     * Cleared by initLive and checked by remove, which calls removeView only while it is false.
     */
    private static boolean isRemove;

    /**
     * Touch slop in pixels, equal to 2dp: a gesture that ends within this distance of its start on
     * both axes counts as a tap.
     */
    private static int offset; // 灵敏度

    static LiveView liveView;

    private static FrameLayout toucherLayout;

    private static boolean isInit = true;

    private static WindowManager windowManager;

    private static WindowManager.LayoutParams params;

    private static float lastX, lastY;

    private static float start_X, start_Y;

    private static boolean isMoved;

    /**
     * Stays -1 when the platform's status_bar_height dimension cannot be found.
     */
    private static int statusBarHeight = -1;

    private static ImageView imageViewClose;

    /**
     * Creates a new layout and LiveView on every call; a window still shown by an earlier call is
     * removed first (and its player destroyed), so the new layout is added.
     */
    public static void initLive(String url, String id) {
        if (!isInit) {
            remove();
        }
        isRemove = false;
        final Context context = MyApplication.instances.getApplicationContext();
        try {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            params = new WindowManager.LayoutParams();
            //设置type和flag,实现类似于palywindow的效果
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            params.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_FOCUSABLE leaves key input and focus with the app behind the floating
            // window.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            // With LEFT | TOP gravity, params.x and params.y are offsets from the screen's
            // top-left corner, which the drag code relies on.
            params.gravity = Gravity.LEFT | Gravity.TOP;
            //获取statusbar的高度
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
            }

            offset = DensityUtil.dp2px(context, 2.0f);

            //设置x,y坐标
            params.x = getScreenWidth(context) - DensityUtil.dp2px(context, 110);
            params.y = getScreenHeight(context) - DensityUtil.dp2px(context, 300);

            //设置View的宽高
            params.width = DensityUtil.dp2px(context, 110);
            params.height = DensityUtil.dp2px(context, 200);

            //new 一个layout，用于包含liveView，并在liveView外层的空白区域可以手指拖动
            toucherLayout = new FrameLayout(context);
            liveView = new LiveView(context);
            liveView.startPlay(url);
            toucherLayout.addView(liveView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            imageViewClose = new ImageView(context);
            imageViewClose.setImageResource(R.drawable.icon_close);

            FrameLayout.LayoutParams crossParams = new FrameLayout.LayoutParams(
                    DensityUtil.dp2px(context, 16.0f),
                    DensityUtil.dp2px(context, 16.0f)
            );
            // The close button is 16dp square, sits in the top-right corner with 3dp margins, and
            // is added after the player so it draws above it.
            crossParams.gravity = Gravity.RIGHT | Gravity.TOP;
            crossParams.rightMargin =  DensityUtil.dp2px(context, 3.0f);
            crossParams.topMargin =  DensityUtil.dp2px(context, 3.0f);

            imageViewClose.setLayoutParams(crossParams);

            toucherLayout.addView(imageViewClose, crossParams);

            if (isInit)
                windowManager.addView(toucherLayout, params);
            else
                windowManager.updateViewLayout(toucherLayout, params);
            isInit = false;

            toucherLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            toucherLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            isMoved = false;
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                            start_X = event.getRawX();
                            start_Y = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE: {
                            isMoved = true;
                            float _x = 0;
                            float _y = 0;
                            _x = event.getRawX(); // 获取绝对位置
                            _y = event.getRawY();// 获取绝对位置
                            // Moves the window by the pointer's change since the last event. Raw
                            // screen coordinates are used so the window's own movement does not
                            // skew the delta; lastX and lastY then advance to this event.
                            params.x += (int) (_x - lastX);
                            params.y += (int) (_y - lastY);
                            if (toucherLayout != null) {
                                windowManager.updateViewLayout(toucherLayout, params);// 刷新显示
                            }
                            lastX = _x;
                            lastY = _y;
                        }
                        break;
                        case MotionEvent.ACTION_UP:
                            float stopX = event.getRawX();
                            float stopY = event.getRawY();
                            // A total travel under offset on both axes counts as a tap. For
                            // example, if offset is 6 pixels, moving 4px right and 2px down opens
                            // LivePlayerActivity with id under "param".
                            if (Math.abs(stopX - start_X) < offset && Math.abs(stopY - start_Y) < offset) {
                                isMoved = false;
                                Intent intent = new Intent(MyApplication.instances, LivePlayerActivity.class);
                                intent.putExtra("param", id);
                                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
                                // from the application context rather than from an activity.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                break;
                            } else {
                                isMoved = true;
                            }
                            break;
                    }
                    // The result reports whether the gesture counted as a drag; a tap ends with
                    // false.
                    return isMoved;
                }
            });

            imageViewClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Detaches the overlay if one was created, then destroys the player whenever liveView exists.
     * isInit is reset in finally, so the next initLive adds a fresh window even when removeView
     * throws, for instance because the layout is no longer attached.
     */
    public static void remove() {
        try {
            if (windowManager != null && toucherLayout != null) {
                if (!isRemove) {
                    windowManager.removeView(toucherLayout);
                    isInit = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isInit = true;
        }

        if (liveView != null) {
            liveView.onDestroy();
        }
    }

    private static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    private static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
