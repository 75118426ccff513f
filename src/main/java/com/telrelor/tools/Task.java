/*
 * Wraps a main-looper handler and one runnable: execute1Time posts the runnable after the delay,
 * and each call queues one more run; stop removes every pending run but not one already running.
 */
package com.telrelor.tools;

import android.os.Handler;
import android.os.Looper;

/**
 * A runnable run on the UI thread after a delay.
 */
public class Task {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable runnable;
	private final int delay;

	/**
	 * @param period kept for the callers' form; execute1Time runs once, whatever it holds
	 * @param delay milliseconds before the run
	 */
	public Task(Runnable runnable, int period, int delay) {
		this.runnable = runnable;
		this.delay = delay;
	}

	public void execute1Time() {
		handler.postDelayed(runnable, delay);
	}

	/**
	 * Cancels a run not yet made.
	 */
	public void stop() {
		handler.removeCallbacks(runnable);
	}
}
