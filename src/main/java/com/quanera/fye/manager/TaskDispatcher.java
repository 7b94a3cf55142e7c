package com.quanera.fye.manager;

import android.os.Handler;

import com.quanera.fye.callback.HandlerHost;

/**
 * Every method forwards to HandlerHost.DefaultImpls with this instance, so the behaviour is
 * defined by HandlerHost.
 */
public class TaskDispatcher implements HandlerHost {
	@Override
	public boolean postDelayed(Runnable runnable,long delay) {
		return HandlerHost.DefaultImpls.postDelayed(this, runnable, delay);
	}

	@Override
	public void removeCallbacks(Runnable runnable) {
		HandlerHost.DefaultImpls.removeCallbacks(this, runnable);
	}

	@Override
	public void removeAllCallbacks() {
		HandlerHost.DefaultImpls.removeAllCallbacks(this);
	}

	@Override
	public Handler getHandler() {
		return HandlerHost.DefaultImpls.getHandler(this);
	}

	@Override
	public boolean post(Runnable runnable) {
		return HandlerHost.DefaultImpls.post(this, runnable);
	}

	@Override
	public boolean postAtTime(Runnable runnable, long uptimeMillis) {
		return HandlerHost.DefaultImpls.postAtTime(this, runnable, uptimeMillis);
	}
}
