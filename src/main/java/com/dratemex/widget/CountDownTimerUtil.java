/*
 * A countdown on the main thread that, unlike android.os.CountDownTimer, tells how it ended:
 * onFinish(true) when the time ran out, onFinish(x) with the caller's x when it was cancelled
 * with cancel(x). start() calls onStart() at once, then onTick every interval with the
 * milliseconds still left.
 */
package com.dratemex.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class CountDownTimerUtil {

    private final long millisInFuture;
    private final long countdownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private boolean started = false;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                started = false;
                onFinish(true);
                return;
            }
            onTick(millisLeft);
            handler.postDelayed(this, Math.min(countdownInterval, millisLeft));
        }
    };

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countDownInterval;
    }

    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        onStart();
        handler.post(tick);
    }

    /**
     * Stops a running countdown and reports onFinish(finish); does nothing if it is not running.
     */
    public synchronized void cancel(boolean finish) {
        handler.removeCallbacks(tick);
        if (!started) {
            return;
        }
        started = false;
        onFinish(finish);
    }

    public boolean hasStarted() {
        return started;
    }

    public abstract void onStart();

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish(boolean finish);
}
