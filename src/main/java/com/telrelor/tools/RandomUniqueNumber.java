/*
 * Keeps the numbers not yet drawn in a list and removes a random one per call, refilling from min
 * to max when the list is empty; it needs min below max.
 */
package com.telrelor.tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Random numbers from min up to but not including max, none given twice until reset. Once all
 * are given, it starts over.
 */
public class RandomUniqueNumber {

	private static final Random random = new Random();
	private final int min;
	private final int max;
	private final List<Integer> left = new ArrayList<Integer>();

	public RandomUniqueNumber(int min, int max) {
		this.min = min;
		this.max = max;
		reset();
	}

	public void reset() {
		left.clear();
		for (int i = min; i < max; i++) {
			left.add(i);
		}
	}

	public int getUniqueNumber() {
		if (left.isEmpty()) {
			reset();
		}
		// With min 0 and max 3, three calls give 0, 1 and 2 in some order, and a fourth starts a
		// new round.
		return left.remove(random.nextInt(left.size()));
	}
}
