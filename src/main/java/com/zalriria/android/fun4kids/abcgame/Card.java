/*
 * Data holder for one card: its type, optional text content, image or animation frame resources,
 * sound and joker value. The four constructors fill different subsets of fields, and unset fields
 * keep their defaults: 0, null, empty content and joker -1.
 */
package com.zalriria.android.fun4kids.abcgame;

public class Card {

	public static final int MOVE_EFFECT = 0;
	public static final int CUSTOM_ANIMATION_EFFECT = 1;
	public static final int NO_EFFECT = 2;
	public static final int CONTENT_TEXT = 0;
	public static final int CONTENT_NUMBER = 1;
	int cardType;
	String content = "";

	int customAnimationBackground;
	int[] customAnimationResource;
	int[] reverse;
	int[] closedCardAnimation;
	int emptyCard;
	int cardImg;
	int sound = 0;
	/**
	 * -1 means no joker; every constructor and resetJoker set this value.
	 */
	int joker = -1;
	int openedCardBg = 0;
	/**
	 * True only for cards built with the string-and-image constructor.
	 */
	boolean isChar = false;

	public Card(int cardType, int emptyCard, int cardImg, int sound) {
		this.cardType = cardType;
		this.emptyCard = emptyCard;
		this.cardImg = cardImg;
		this.sound = sound;
		joker = -1;
	}

	/**
	 * The emptyCard argument is stored in cardImg, so getCardImg returns it and getEmptyCard stays
	 * 0.
	 */
	public Card(int cardType, int emptyCard, int openedCardBg, int[] closedCardAnimation,
			int[] openedCardAnimation, int sound) {
		this.cardType = cardType;
		this.sound = sound;
		this.closedCardAnimation = closedCardAnimation;
		this.customAnimationResource = openedCardAnimation;
		this.openedCardBg = openedCardBg;
		this.cardImg = emptyCard;
		this.joker = -1;
	}

	public Card(String content, int cardType, int emptyCard, int cardImg, int sound) {
		this.cardType = cardType;
		this.content = content;
		this.isChar = true;
		this.emptyCard = emptyCard;
		this.cardImg = cardImg;
		this.sound = sound;
		this.joker = -1;
	}

	/**
	 * Also builds reverse, the frames in backward order: anim {a, b, c} gives reverse {c, b, a}.
	 * anim must not be null.
	 */
	public Card(String content, int cardType, int bg, int[] anim, int sound) {
		this.cardType = cardType;
		this.content = content;
		this.customAnimationBackground = bg;
		this.customAnimationResource = anim;
		reverse = new int[customAnimationResource.length];
		int c = 0;
		for (int i = customAnimationResource.length - 1; i >= 0; i--) {
			reverse[c] = customAnimationResource[i];
			c++;
		}
		this.sound = sound;
		this.joker = -1;
	}

	public int getJoker() {
		return joker;
	}

	public void setJoker(int joker) {
		this.joker = joker;
	}

	public int getOpenedCardBg() {
		return openedCardBg;
	}

	public int[] getClosedCardAnimation() {
		return closedCardAnimation;
	}

	public int getCustomAnimationBackground() {
		return customAnimationBackground;
	}

	public int[] getCustomAnimationResource() {
		return customAnimationResource;
	}

	/**
	 * Null for cards not built with the string-and-animation constructor.
	 */
	public int[] getReverse() {
		return reverse;
	}

	public int getEmptyCard() {
		return emptyCard;
	}

	public void setEmptyCard(int emptyCard) {
		this.emptyCard = emptyCard;
	}

	public int getCardImg() {
		return cardImg;
	}

	public void setCardImg(int cardImg) {
		this.cardImg = cardImg;
	}

	public int getSound() {
		return sound;
	}

	public void setSound(int sound) {
		this.sound = sound;
	}

	public void resetJoker() {
		joker = -1;
	}

	public boolean isChar() {
		return isChar;
	}

	public String getContent() {
		return content;
	}
}
