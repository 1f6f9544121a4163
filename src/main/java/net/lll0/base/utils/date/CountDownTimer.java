// The app's base library class, written from its callers in com.mirelor.cmyj.
package net.lll0.base.utils.date;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Same API as android.os.CountDownTimer, run on the main looper. Each start() begins a new
 * run and makes earlier runs stale (a generation counter), so these work: cancel() inside
 * onTick, start() inside onFinish, and calling onFinish() by hand then start() to restart a
 * timer that is still running.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countdownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private long stopTimeInFuture;
    private int generation;
    private boolean cancelled;

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDownTimer start() {
        final int run = ++generation;
        cancelled = false;
        handler.removeCallbacksAndMessages(null);
        if (millisInFuture <= 0) {
            handler.post(() -> {
                if (isCurrent(run)) {
                    onFinish();
                }
            });
            return this;
        }
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.post(() -> step(run));
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        generation++;
        handler.removeCallbacksAndMessages(null);
    }

    private synchronized boolean isCurrent(int run) {
        return run == generation && !cancelled;
    }

    private void step(int run) {
        if (!isCurrent(run)) {
            return;
        }
        long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
        if (millisLeft <= 0) {
            // Make this run stale before onFinish, so a start() inside it begins cleanly.
            synchronized (this) {
                if (run == generation) {
                    generation++;
                }
            }
            onFinish();
            return;
        }
        long tickStart = SystemClock.elapsedRealtime();
        onTick(millisLeft);
        if (!isCurrent(run)) {
            return; // cancelled or restarted inside onTick
        }
        long tickDuration = SystemClock.elapsedRealtime() - tickStart;
        long delay;
        if (millisLeft < countdownInterval) {
            delay = millisLeft - tickDuration;
            if (delay < 0) {
                delay = 0;
            }
        } else {
            delay = countdownInterval - tickDuration;
            while (delay < 0 && countdownInterval > 0) {
                delay += countdownInterval;
            }
            if (delay < 0) {
                delay = 0;
            }
        }
        handler.postDelayed(() -> step(run), delay);
    }
}
