package com.pelnelor.tina.io;

import android.content.Context;

import base.tina.flow.Dispatcher;
import base.tina.scheduler.Scheduler;

import com.pelnelor.tina.android.screen.ScreenController;

/**
 * The scheduler of a {@link TinaBaseService}: its jobs, sessions and results. A bound dispatcher takes
 * whatever no session takes; with a context, alarms keep the jobs on time while the screen is off.
 */
public final class IoManager extends Scheduler {

	private ScreenController screen;

	public void bind(Dispatcher dispatcher) {
		setFallbackHandler(dispatcher);
	}

	public void setContext(Context context) {
		if (screen == null) {
			screen = new ScreenController(context, this);
		}
	}

	/** Stops the worker and the alarms. */
	public void close() {
		shutdown();
		if (screen != null) {
			screen.release();
			screen = null;
		}
	}
}
