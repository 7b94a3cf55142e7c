/*
 * Implements HandlerHost by passing itself as the first argument to the matching HandlerHostKt
 * function for each method. Posting, delayed and timed posting, removal and getHandler all go
 * through the same instance, and the boolean results of the post methods are returned as
 * HandlerHostKt gives them.
 */
package com.quanera.fye.manager;

import android.os.Handler;

import com.quanera.fye.callback.HandlerHost;
import com.quanera.fye.callback.HandlerHostKt;

/**
 * Every method forwards to HandlerHostKt with this instance, so the behaviour is
 * defined by HandlerHostKt.
 */
public class TaskDispatcher implements HandlerHost {
	@Override
	public boolean postDelayed(Runnable runnable,long delay) {
		return HandlerHostKt.postDelayed(this, runnable, delay);
	}

	@Override
	public void removeCallbacks(Runnable runnable) {
		HandlerHostKt.removeCallbacks(this, runnable);
	}

	@Override
	public void removeAllCallbacks() {
		HandlerHostKt.removeAllCallbacks(this);
	}

	@Override
	public Handler getHandler() {
		return HandlerHostKt.getHandler(this);
	}

	@Override
	public boolean post(Runnable runnable) {
		return HandlerHostKt.post(this, runnable);
	}

	@Override
	public boolean postAtTime(Runnable runnable, long uptimeMillis) {
		return HandlerHostKt.postAtTime(this, runnable, uptimeMillis);
	}
}
