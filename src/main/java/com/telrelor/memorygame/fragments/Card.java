/*
 * Holds the data for one card: its type, images, sound and joker value, plus optional letter
 * content or animation frame arrays, depending on which constructor is used. Constructors that
 * take content register it in the static cache with flag 1. getContent then flips that flag on
 * every call, so repeated calls alternate between upper and lower case. isBigLetter reads the same
 * flag. All cards share the cache, so cards with equal content share one flag.
 */
package com.telrelor.memorygame.fragments;

import java.util.HashMap;

public class Card {
	int cardType;
	
	public static final int CUSTOM_ANIMATION_EFFECT = 1;
	public static final int NO_EFFECT = 2;
	public static final int MOVE_EFFECT = 0;
	
	int emptyCard;
	int cardImg;
	int sound = 0;
	/**
	 * -1 is the value that every constructor and resetJoker restore.
	 */
	int joker = -1;
	int openedCardBg = 0;
	String content = "";
	
	public static final int CONTENT_NUMBER = 1;
	public static final int CONTENT_TEXT = 0;
	
	//CUSTOM ANMATION CARD
	int[] closedCardAnimation;
	int[] customAnimationResource;
	int customAnimationBackground;
	int[] reverse;
	
	
	//ABC CARD
	int smallLetter;
	int bigLetter;
	
	
	//START-ABC-CONTENT
	
	boolean isChar=false;
	boolean isUpper=false;
	/**
	 * The map is keyed by content. A value of 1 means the next getContent call returns upper case.
	 * getContent and isBigLetter need an entry for this card's content, so they only work on cards
	 * built with content.
	 */
	public static HashMap<String,Integer> cache=new HashMap<>();
	public Card(String content, int cardType,int emptyCard,int cardImg, int sound){
		this.cardType = cardType;
		cache.put(content, 1);
		this.content = content;
		isChar = true;
		this.emptyCard = emptyCard;
		this.cardImg = cardImg;
		this.sound = sound;
		joker = -1;
	}
	
	/**
	 * Content stays empty, isChar stays false, and nothing is added to the cache.
	 */
	public Card(int cardType,int emptyCard,int cardImg, int sound){
		this.cardType = cardType;
		this.emptyCard = emptyCard;
		this.cardImg = cardImg;
		this.sound = sound;
		joker = -1;
	}
	
	
	//CONSTRUCTORS
	
	public Card(String content, int cardType,int emptyCard,int cardImg, int sound, int smallLetter, int bigLetter){
		this.cardType = cardType;
		cache.put(content, 1);
		this.content = content;
		isChar = true;
		this.emptyCard = emptyCard;
		this.cardImg = cardImg;
		this.sound = sound;
		this.smallLetter = smallLetter;
		this.bigLetter = bigLetter;
		joker = -1;
	}
	
	public Card(int cardType,int closedCardImg,int openedCardBg,int[] closedCardAnimation,int[] openedCardAnimation,int sound){
		this.cardType = cardType;
		this.sound = sound;
		this.closedCardAnimation = closedCardAnimation;
		this.customAnimationResource = openedCardAnimation;
		this.openedCardBg = openedCardBg;
		this.cardImg = closedCardImg;
		joker = -1;
	}
	
	/**
	 * This constructor fills the cache and content but leaves isChar false.
	 */
	public Card(String name, int cardType,int closedCardAnimation,int[] openedCardAnimation, int sound ){
		this.cardType = cardType;
		cache.put(name, 1);
		this.content = name;
		this.customAnimationBackground = closedCardAnimation;
		this.customAnimationResource = openedCardAnimation;
		// animation frames in reverse order
		this.reverse = new int[customAnimationResource.length];
		// The loop copies the frames back to front, so frames [10, 20, 30] become [30, 20, 10] in
		// reverse.
		int c = 0;
		for(int i=customAnimationResource.length-1; i>=0; i--){
			reverse[c] = customAnimationResource[i];
			c ++;
		}
		this.sound = sound;
		joker = -1;
	}
	
	public int getJoker() {
		return joker;
	}

	public void setJoker(int joker) {
		this.joker = joker;
	}

	public int getOpenedCardBg(){
		return openedCardBg;
	}
	
	public int[] getClosedCardAnimation(){
		return closedCardAnimation;
	}
	
	public int getCustomAnimationBackground(){
		return this.customAnimationBackground;
	}
	
	public int[] getCustomAnimationResource(){
		return this.customAnimationResource;
	}
	
	public int[] getReverse(){
		return reverse;
	}
	
	
	/**
	 * 
	 * @return empty_card - load the empty card on the view:ex 4,5,6
	 */
	public int getEmptyCard() {
		return emptyCard;
	}

	public void setEmptyCard(int emptyCard) {
		this.emptyCard = emptyCard;
	}

	/**
	 * 
	 * @return cardImg - load the card on the view:ex: a,b,A,B
	 */
	public int getCardImg() {
		return cardImg;
	}

	public void setCardImg(int cardImg) {
		this.cardImg = cardImg;
	}

	/**
	 * 
	 * @return sound to the card
	 */
	public int getSound() {
		return sound;
	}

	public void setSound(int sound) {
		this.sound = sound;
	}
	
	public void resetJoker(){
		this.joker = -1;
	}
	
	/**
	 * 
	 * @return isChar get the if the content is char
	 */
	public boolean isChar()
	{
		return isChar;
	}
	
	/**
	 * 
	 * @return content get the content of the char
	 */
	public String getContent() {
		
		// Trace: with flag 1 the call returns "A" and stores 0, and the next call returns "a" and
		// stores 1 again.
		int isUpperCase=cache.get(content);
		String result="";
		if(isUpperCase==1)
		{
			Card.cache.put(content, 0);
			result=content.toUpperCase();
		}
		else{
			Card.cache.put(content, 1);
			// "I" is mapped straight to "i" so the result does not depend on the default locale's
			// lowercase rules.
			if(content.equals("I"))result="i";
			else
			result=content.toLowerCase();
		}
		return result;
	}
	public String getContentUpperOnly()
	{
		cache.get(content).intValue();
		// Unlike getContent, this leaves the shared flag unchanged.
		String result=content.toUpperCase();
		return result;
	}
	public int getSmallLetter() {
		return smallLetter;
	}
	
	public int getBigLetter() {
		return bigLetter;
	}
	public boolean isBigLetter()
	{
		int isUpperCase=Card.cache.get(content);
		// The result shows the case that the next getContent call will return, not the last one it
		// returned.
		boolean result=isUpperCase==1;
		return result;
	}
	//END-ABC-CONTENT

}
