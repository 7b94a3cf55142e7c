/*
 * Contract for posting and cancelling Runnables on one main-thread Handler that every implementer
 * shares, since interface fields are static. HandlerHostKt supplies bodies that use the host as
 * the message token, so each host's posts can be cleared together.
 */
package com.quanera.fye.callback;

import android.os.Handler;
import android.os.Looper;

public interface HandlerHost {
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 延迟执行 Runnable（毫秒）
     */
    boolean postDelayed(Runnable runnable, long delayMillis);

    /**
     * 取消指定任务
     */
    void removeCallbacks(Runnable runnable);

    /**
     * 返回全局主线程 Handler
     */
    Handler getHandler();

    /**
     * 在主线程执行 Runnable
     */
    boolean post(Runnable runnable);

    /**
     * 在指定时间执行 Runnable
     */
    boolean postAtTime(Runnable runnable, long uptimeMillis);

    /**
     * 清除此宿主的所有回调
     */
    void removeAllCallbacks();
}
