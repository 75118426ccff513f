/*
 * Holds the three resource ids of one letter card, fixed at construction and read only through
 * getters.
 */
package com.zalriria.android.fun4kids.abcgame;

/**
 * One letter card: its picture, its sound and the sample that follows it (0 for none).
 */
public class Letters {

	private final int imageId;
	private final int soundId;
	private final int sampleId;

	public Letters(int imageId, int soundId, int sampleId) {
		this.imageId = imageId;
		this.soundId = soundId;
		this.sampleId = sampleId;
	}

	public int getImageId() {
		return imageId;
	}

	public int getSoundId() {
		return soundId;
	}

	public int getSampleId() {
		return sampleId;
	}
}
