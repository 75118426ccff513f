/*
 * Draws uniformly from one shared Random; n must be positive, or nextInt throws
 * IllegalArgumentException.
 */
package com.telrelor.tools;

import java.util.Random;

public class Numeric {

	private static final Random random = new Random();

	/**
	 * @return a number from 0 up to but not including n
	 */
	public static int getRandomNumber(int n) {
		return random.nextInt(n);
	}
}
