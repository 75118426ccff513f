/*
 * A Runnable that starts the second, 75 ms half of a flip on image2, ending face-on at 0 degrees,
 * and drops image1's animation.
 */
package com.telrelor.memorygame.fragments;

import android.view.animation.DecelerateInterpolator;

/**
 * Runs after a card's half turn: turns the card on from 90 degrees back to face the player, the
 * same way round as the first half.
 */
public class SwapViews implements Runnable {

	private final boolean isFirstImage;
	private final GameCard image1;
	private final GameCard image2;

	public SwapViews(boolean isFirstImage, GameCard image1, GameCard image2) {
		this.isFirstImage = isFirstImage;
		this.image1 = image1;
		this.image2 = image2;
	}

	@Override
	public void run() {
		// The pivot is image2's middle: a card 200 by 300 pixels gives 100, 150.
		float centerX = image2.getWidth() / 2.0f;
		float centerY = image2.getHeight() / 2.0f;
		// isFirstImage picks the side the turn starts from; both cases end at 0.
		Flip3DAnimation rotation = isFirstImage
				? new Flip3DAnimation(-90, 0, centerX, centerY)
				: new Flip3DAnimation(90, 0, centerX, centerY);
		rotation.setDuration(75);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		image1.clearAnimation();
		image2.startAnimation(rotation);
	}
}
