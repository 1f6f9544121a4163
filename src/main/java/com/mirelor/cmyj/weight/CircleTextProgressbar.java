/*
 * Draws a ring behind the TextView's text and runs a countdown by posting a Runnable to the view's
 * own queue. reStart resets progress to 100 and schedules step, which lowers it by one, tells the
 * listener, redraws and reschedules itself until progress reaches 0. stop, which also runs when
 * the view leaves the window, removes the pending step.
 */
package com.mirelor.cmyj.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A round countdown: text in a circle whose arc shrinks from full (progress 100) to empty (0)
 * over the set time; the listener hears each step.
 */
public class CircleTextProgressbar extends AppCompatTextView {

    public interface OnCountdownProgressListener {
        void onProgress(int what, int progress);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private int outLineColor = Color.BLACK;
    private int progressColor = Color.BLUE;
    private int lineWidth = 8;
    private long timeMillis = 3000;
    private int progress = 100;
    private int what;
    private OnCountdownProgressListener listener;

    /**
     * Runs 100 times per countdown, once every timeMillis/100 ms; with the default 3000 that is
     * every 30 ms, and the listener sees 99 down to 0.
     */
    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            progress--;
            if (listener != null) {
                listener.onProgress(what, progress);
            }
            invalidate();
            if (progress > 0) {
                postDelayed(this, timeMillis / 100);
            }
        }
    };

    public CircleTextProgressbar(Context context) {
        this(context, null);
    }

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setOutLineColor(int color) {
        outLineColor = color;
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setProgressLineWidth(int width) {
        lineWidth = width;
    }

    public void setTimeMillis(long millis) {
        timeMillis = millis;
    }

    public void setCountdownProgressListener(int what, OnCountdownProgressListener listener) {
        this.what = what;
        this.listener = listener;
    }

    public void reStart() {
        // Removing any pending step first keeps two chains from running at once, which would count
        // down twice as fast.
        stop();
        progress = 100;
        postDelayed(step, timeMillis / 100);
    }

    public void stop() {
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting the oval by half the stroke width keeps the line inside the view's bounds.
        float half = lineWidth / 2f;
        arc.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(outLineColor);
        canvas.drawOval(arc, paint);
        paint.setColor(progressColor);
        // The arc starts at the top (-90 degrees) and sweeps clockwise; progress 25 gives a
        // 90-degree arc. The text is drawn last, over the ring.
        canvas.drawArc(arc, -90, 360 * progress / 100f, false, paint);
        super.onDraw(canvas);
    }
}
