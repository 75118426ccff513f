/*
 * Steps through frame resource ids with a main-looper handler: one shared runnable shows the next
 * frame and reposts itself every duration ms, and start, stop and the end check all act on that
 * runnable and the frame index. infinitive, baseImg and endRunnable are read only when the index
 * reaches the end, so they can be changed during a run.
 */
package com.telrelor.tools;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows a sequence of frames on an image view, each for the given milliseconds. A finite run ends
 * on the base image, where one is set, and then runs the end runnable.
 */
public class FrameSequenceAnimationForMS {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ImageView view;
	private final int[] frames;
	private final int duration;
	private boolean infinitive;
	private int baseImg;
	private Runnable endRunnable;
	private int frame;

	private final Runnable step = new Runnable() {
		@Override
		public void run() {
			// Reached one duration after the last frame appeared, so the last frame shows as long
			// as the others: 3 frames at 100 ms appear at 0, 100 and 200 ms and the run ends at
			// 300. An empty array ends a finite run at once.
			if (frame == frames.length) {
				if (!infinitive) {
					if (baseImg != 0) {
						view.setImageResource(baseImg);
					}
					if (endRunnable != null) {
						endRunnable.run();
					}
					return;
				}
				frame = 0;
			}
			view.setImageResource(frames[frame++]);
			handler.postDelayed(this, duration);
		}
	};

	public FrameSequenceAnimationForMS(ImageView view, int[] frames, int duration) {
		this.view = view;
		this.frames = frames;
		this.duration = duration;
	}

	public void setInfinitive(boolean infinitive) {
		this.infinitive = infinitive;
	}

	public void setBaseImg(int baseImg) {
		this.baseImg = baseImg;
	}

	public void setEndRunnable(Runnable endRunnable) {
		this.endRunnable = endRunnable;
	}

	/**
	 * Starts from the first frame, also when a run is going on.
	 */
	public void start() {
		handler.removeCallbacks(step);
		frame = 0;
		// The first step runs directly, so the first frame shows at once; it touches the view, so
		// start belongs on the UI thread.
		step.run();
	}

	/**
	 * Stops and shows the base image.
	 */
	public void stop() {
		stop(true);
	}

	/**
	 * @param showBase false leaves the frame shown
	 */
	public void stop(boolean showBase) {
		// A stop never runs the end runnable.
		handler.removeCallbacks(step);
		if (showBase && baseImg != 0) {
			view.setImageResource(baseImg);
		}
	}
}
