/*
 * Holds the state of one placeable item: its type, picture and sound ids, current and initial
 * coordinates, group number and placement. The first call to setX or setY also records the initial
 * coordinate, which later calls leave untouched. Placement is a link to another Child. setSetted
 * marks both objects as placed and removeSetted unmarks both, so the calls go in pairs.
 */
package com.zalriria.android.fun4kids.abcgame;

class Child {
	/**
	 * Values for type; this class only stores and returns them.
	 */
	static final int QUESTION = 0;
	static final int QUESTION_OPTION = 1;
	static final int DRAGABLE_ANSWER = 2;
	static final int OTHER = 3;


	private int x;
	private int y;

	private int initX;
	private int initY;

	private int backgroundX;
	private int backgroundY;

	boolean isSelected;

	/**
	 * Package-visible flags; clearing one lets the next setX or setY record a new initial
	 * coordinate.
	 */
	boolean isInitX = false;
	boolean isInitY = false;

	int groupNo;
	/**
	 * -1 until a group is recorded with setLastSettedGroup.
	 */
	int lastSettedGroup = -1;

	int type;
	int scaleX = 0;
	int scaleY = 0;
	int picture;
	int questionBackground;
	int sound = 0;
	int phonicsId = 0;

	public int getSound() {
		return sound;
	}

	public void setSound(int sound) {
		this.sound = sound;
	}

	boolean isSetted;
	boolean isSettedWrongPlace;
	/**
	 * The Child this one is placed on; the link is kept after removeSetted.
	 */
	Child settedParent;

	public Child(int type, int picture) {
		this.type = type;
		this.picture = picture;
	}

	public Child(int type, int picture, int sound) {
		this.type = type;
		this.picture = picture;
		this.sound = sound;
	}

	public Child(int type, int questionBackground, int picture, int sound) {
		this.type = type;
		this.questionBackground = questionBackground;
		this.picture = picture;
		this.sound = sound;
	}

	/**
	 * sound must hold at least two ids: the first becomes the sound, the second the phonics id.
	 */
	public Child(int type, int picture, int[] sound) {
		this.type = type;
		this.picture = picture;
		this.sound = sound[0];
		phonicsId = sound[1];
	}

	public int getLastSettedGroup() {
		return lastSettedGroup;
	}

	public void setLastSettedGroup(int lastSettedGroup) {
		this.lastSettedGroup = lastSettedGroup;
	}

	public int getPhonicsId() {
		return phonicsId;
	}

	public void setPhonicsId(int phonicsId) {
		this.phonicsId = phonicsId;
	}

	public int getBackgroundX() {
		return backgroundX;
	}

	public void setBackgroundX(int backgroundX) {
		this.backgroundX = backgroundX;
	}

	public int getBackgroundY() {
		return backgroundY;
	}

	public void setBackgroundY(int backgroundY) {
		this.backgroundY = backgroundY;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public int getScaleX() {
		return scaleX;
	}

	public void setScaleX(int scaleX) {
		this.scaleX = scaleX;
	}

	public int getScaleY() {
		return scaleY;
	}

	public void setScaleY(int scaleY) {
		this.scaleY = scaleY;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
		// the first position set is remembered as the initial one
		if (isInitX == false) {
			this.initX = x;
			isInitX = true;
		}
	}

	protected int getInitX() {
		return initX;
	}

	protected int getInitY() {
		return initY;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
		// Same rule as setX: setY(40) then setY(90) leaves getY at 90 and getInitY at 40.
		if (isInitY == false) {
			this.initY = y;
			isInitY = true;
		}
	}

	public int getGroup() {
		return groupNo;
	}

	public void setGroup(int targetGroup) {
		this.groupNo = targetGroup;
	}

	public int getQuestionBackground() {
		return questionBackground;
	}

	public void setQuestionBackground(int questionBackground) {
		this.questionBackground = questionBackground;
	}

	public int getPicture() {
		return picture;
	}

	public void setPicture(int picture) {
		this.picture = picture;
	}

	public boolean isSetted() {
		return isSetted;
	}

	/**
	 * Must follow setSetted, since it dereferences settedParent; it clears the placed flag on both
	 * objects.
	 */
	public void removeSetted() {
		this.settedParent.setSeted(false);
		this.isSetted = false;
	}

	/**
	 * Changes only this object's flag; setSetted and removeSetted call it on the parent.
	 */
	protected void setSeted(boolean isSetted) {
		this.isSetted = isSetted;
	}

	/**
	 * A null parent is stored, then throws on setSeted before either flag is set.
	 */
	public void setSetted(Child settedParent) {
		this.settedParent = settedParent;
		this.settedParent.setSeted(true);
		this.isSetted = true;
	}

	public boolean isSettedWrongPlace() {
		return isSettedWrongPlace;
	}

	/**
	 * Independent of isSetted; nothing here ties the two flags together.
	 */
	public void setSettedWrongPlace(boolean isSettedWrongPlace) {
		this.isSettedWrongPlace = isSettedWrongPlace;
	}
}
