/*
 * Wraps Android's CountDownTimer so one object can be restarted with the same length and tick
 * interval. Each startTimer cancels the running countdown before it builds a new one, so at most
 * one countdown feeds a listener at a time.
 */
package com.quanera.fye.utils;

import android.os.CountDownTimer;

/** A countdown of total ms with a tick every step ms; starting again restarts it. */
public class CountdownTimerWrapper {

    public interface CountdownListener {
        /** The milliseconds left. */
        void onProgress(long remainingMillis);

        void onCountdownEnd();
    }

    private final long total;
    private final long step;
    private CountDownTimer timer;

    public CountdownTimerWrapper(long total, long step) {
        this.total = total;
        this.step = step;
    }

    /** tag names the countdown for the caller; one wrapper runs one countdown at a time. */
    public void startTimer(CountdownListener listener, String tag) {
        // Cancelling first keeps an earlier countdown's ticks and end from reaching its listener
        // after a restart.
        if (timer != null) {
            timer.cancel();
        }
        timer = new CountDownTimer(total, step) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For total 60000 and step 1000, the values start close to 60000 and then drop by
                // about 1000 per tick; they are approximate, not exact multiples.
                listener.onProgress(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                listener.onCountdownEnd();
            }
        };
        timer.start();
    }
}
