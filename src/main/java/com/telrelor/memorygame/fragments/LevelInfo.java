/*
 * Holds one level's settings: grid width and height, duration, bomb, clock and star counts, a star
 * multiplier and an optional bonus level. The short constructor leaves the counts at 0 and the
 * multiplier at 1. The seven-argument form sets bonusCard false. The eight-argument form stores
 * the bonus level and sets bonusCard true.
 */
package com.telrelor.memorygame.fragments;

public class LevelInfo {
	
	int width, height;
		public LevelInfo(int width, int height, int duration) {
		super();
		this.width = width;
		this.height = height;
		this.duration = duration;
	}
	public LevelInfo(int width, int height, int duration,int bombCount, int clockCount, int starCount,
			int multiplicationOfStar) {
		super();
		this.width = width;
		this.height = height;
		this.duration = duration;
		this.bombCount = bombCount;
		this.clockCount = clockCount;
		this.starCount = starCount;
		this.multiplicationOfStar = multiplicationOfStar;
		bonusCard = false;
	}
	public LevelInfo(int width, int height, int duration,int bombCount, int clockCount, int starCount,
			int multiplicationOfStar, LevelInfo bonus) {
		super();
		this.width = width;
		this.height = height;
		this.duration = duration;
		this.bombCount = bombCount;
		this.clockCount = clockCount;
		this.starCount = starCount;
		this.multiplicationOfStar = multiplicationOfStar;
		this.bonus = bonus;
		bonusCard = true;
	}
	/**
	 * These initializers run before any constructor body even though they are declared below, so
	 * the 0 and 1 defaults hold unless a constructor overwrites them.
	 */
	int duration;
	int bombCount = 0;
	int clockCount = 0;
	int starCount = 0;
	int multiplicationOfStar = 1;
	public LevelInfo bonus; // bonus level
	boolean bonusCard = false;
	
	
	protected LevelInfo getBonus() {
		return bonus;
	}
	public boolean isBonusCard() {
		return bonusCard;
	}
	public int getBombCount() {
		return bombCount;
	}
	public int getClockCount() {
		return clockCount;
	}
	public int getStarCount() {
		return starCount;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
	public int getDuration() {
		return duration;
	}
	public int getMultiplicationOfStar() {
		return multiplicationOfStar;
	}
}
