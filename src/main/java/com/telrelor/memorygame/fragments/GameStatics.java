/*
 * Tracks the counters of one card-matching round and turns them into a score and a 0–3 star
 * rating. setWidthHeight fixes the card count and calls reset. The game then reports each opened
 * card through increaseOpenedCard and each matched pair through increaseMatchedCard. getScore
 * combines those counters with BOMP_POINT, the bomp flag and PREVIOUS_GAME_SCORE. getStar returns
 * 0 until isGameFinished holds. reset leaves BOMP_POINT, STAR_POINT and BONUS_POINT as they are.
 */
package com.telrelor.memorygame.fragments;

import android.util.Log;

public class GameStatics {
	private int OPENED_CARD_POINT = 10;
	private int MATCHED_CARD_POINT = 100;
	
	private int THREE_STARS_PERCENTAGE =  30;
	private int TWO_STARS_PERCENTAGE = 65;

	private int totalCard = 0;
	private int totalOpenedCard = 0;
	private int totalMatchedCard = 0;
	private int BOMP_POINT = 0; 
	private int STAR_POINT = 0;
	private int PREVIOUS_GAME_SCORE = 0;
	private int PREVIOUS_GAME_STAR =  -1;
	private int BONUS_POINT =0;
	private boolean bomp = false;
	
	public void setBomp (){
		bomp=true;
	}
	public boolean isBomp(){
		return bomp;
	}
	
	public void setPREVIOUS_GAME_STAR(int pREVIOUS_GAME_STAR) {
		PREVIOUS_GAME_STAR = pREVIOUS_GAME_STAR;
	}
	protected int getBOMP_POINT() {
		return BOMP_POINT;
	}

	protected void setBOMP_POINT(int bOMP_POINT) {
		BOMP_POINT = bOMP_POINT;
	}

	protected int getSTAR_POINT() {
		return STAR_POINT;
	}

	protected void setSTAR_POINT(int sTAR_POINT) {
		STAR_POINT = sTAR_POINT;
	}

	protected int getTotalOpenedCard() {
		return totalOpenedCard;
	}

	public int getTotalMatchedCard() {
		return totalMatchedCard;
	}

	public void increaseOpenedCard() {
		totalOpenedCard++;
	}

	public void increaseMatchedCard() {
		// Adds two per match because a pair is two cards, so this counts cards and can be compared
		// with totalCard in isGameFinished.
		totalMatchedCard += 2;
	}
	public void setPREVIOUS_GAME_SCORE(int pREVIOUS_GAME_SCORE) {
		PREVIOUS_GAME_SCORE = pREVIOUS_GAME_SCORE;
	}

	public GameStatics() {
		
	}

	public GameStatics(int width, int height) {
		setWidthHeight(width, height);
	}
	public int getPREVIOUS_GAME_SCORE() {
		return PREVIOUS_GAME_SCORE;
	}
	
	public void reset(){
		totalOpenedCard = 0;
		totalMatchedCard = 0;
		PREVIOUS_GAME_SCORE = 0;
		PREVIOUS_GAME_STAR = -1;
		bomp = false;
	}
	public int getPREVIOUS_GAME_STAR() {
		return PREVIOUS_GAME_STAR;
	}

	private int width, height;

	public void setWidthHeight(int width, int height) {
		this.width = width;
		this.height = height;
		totalCard = this.width * this.height;
		// Changing the grid also clears the round counters and the previous-game carry-over.
		reset();
	}
	
	public void setBonusPoint(int mult){
		// Stores a snapshot of the score at call time, so later counter changes do not update
		// BONUS_POINT.
		BONUS_POINT = getScore() * mult;
	}

	public int getScore() {
		// Example for a 4x4 grid with 20 openings and 8 pairs: prime is 1600 and minus is 200,
		// giving 1400 plus BOMP_POINT. That is added to the previous score, or averaged with it
		// when bomp is set.
		int minus = OPENED_CARD_POINT * totalOpenedCard;
		int prime = MATCHED_CARD_POINT * totalMatchedCard;
		int result = prime - minus;
		result += BOMP_POINT;
		// A zero or negative round still gives the previous score plus 50 without bomp. With bomp
		// it halves a positive previous score and keeps a zero or negative one as is.
		if(result<=0) {
			if(bomp){
				if(PREVIOUS_GAME_SCORE > 0)
					return PREVIOUS_GAME_SCORE / 2;
				return PREVIOUS_GAME_SCORE;
			}
			return PREVIOUS_GAME_SCORE + 50;
		}
		else if(bomp)
			return (PREVIOUS_GAME_SCORE + result) / 2;
		
		return PREVIOUS_GAME_SCORE + result;
	}

	// percentage of extra card openings beyond the card count
	private int getPercentage(int totalCard, int cardsOpened) {
		// Needs a nonzero totalCard. For example, 16 cards and 20 openings gives 2000/16 - 100 =
		// 25, which is 3 stars; 26 openings gives 162 - 100 = 62, which is 2 stars.
		return (cardsOpened * 100) / totalCard - 100;
	}

	public int getStar() {
		if ( isGameFinished() ) {
			int result = getPercentage(totalCard, getTotalOpenedCard());
			
			Log.i("RESULT", "totalCard" + totalCard);
			Log.i("RESULT", "openedCard" + getTotalOpenedCard());
			Log.i("RESULT", "result" + result);
			
			// A preset star count, set anywhere before the round ends, overrides the computed
			// rating; reset puts it back to -1.
			if ( PREVIOUS_GAME_STAR != -1 ) {
				return PREVIOUS_GAME_STAR;
			}
			
			if(result <= THREE_STARS_PERCENTAGE)	return 3;			
			if(result <= TWO_STARS_PERCENTAGE)	return 2;
			return 1;
		}
	
		return 0;
	}

	public int getTotalCard() {
		return totalCard;
	}

	public boolean isGameFinished() {
		// Uses >= so the round counts as finished once every card is matched.
		if( totalMatchedCard >= totalCard )
			return true;
		return false;
	}

}
