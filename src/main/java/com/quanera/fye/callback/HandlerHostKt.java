/*
 * Static bodies for HandlerHost methods; each targets HandlerHost.mainHandler and tags posts with
 * the host. If a host delegates every method here, post goes through host.postDelayed(r, 0) and
 * host.postAtTime before reaching the handler, so each post carries that token and
 * removeAllCallbacks(host) clears only that host's work.
 */
package com.quanera.fye.callback;

import android.os.Handler;
import android.os.SystemClock;

/**
 * HandlerHost 默认方法的实现，均基于全局 mainHandler
 */
public final class HandlerHostKt {

    public static boolean postDelayed(HandlerHost host, Runnable runnable, long delayMillis) {
        // Negative delays are clamped: -500 becomes 0 and runs at the current uptime; 2000 at
        // uptime 10000 is scheduled for 12000.
        long safeDelay = Math.max(0L, delayMillis);
        long at = SystemClock.uptimeMillis() + safeDelay;
        return host.postAtTime(runnable, at);
    }

    public static Handler getHandler(HandlerHost host) {
        return HandlerHost.mainHandler;
    }

    /**
     * Not filtered by host: removes this runnable's pending posts for every host.
     */
    public static void removeCallbacks(HandlerHost host, Runnable runnable) {
        HandlerHost.mainHandler.removeCallbacks(runnable);
    }

    public static boolean post(HandlerHost host, Runnable runnable) {
        return host.postDelayed(runnable, 0L);
    }

    public static boolean postAtTime(HandlerHost host, Runnable runnable, long uptimeMillis) {
        return HandlerHost.mainHandler.postAtTime(runnable, host, uptimeMillis);
    }

    public static void removeAllCallbacks(HandlerHost host) {
        HandlerHost.mainHandler.removeCallbacksAndMessages(host);
    }
}
