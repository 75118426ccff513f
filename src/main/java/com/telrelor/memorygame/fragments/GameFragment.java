/*
 * Runs one round of a card-matching game inside a fragment. show and loadCards read a level's size
 * and joker counts, build a deck of paired cards with prepareRandomCards, and lay it out as rows
 * of GameCard views through createRow. Each pick is handed to setCard, which pairs it with the
 * previous pick, plays sounds, and either calls matchCard or schedules the two cards to close
 * again. The score, card counts and finish state live in a shared GameStatics, and setScore
 * animates the shown score toward its value. onCreateView must run before show, since layout and
 * lookups use the views and screen size it stores, and setSound and setScoreScreen must be called
 * before cards are picked or a game ends.
 */
package com.telrelor.memorygame.fragments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelor.tools.Numeric;
import com.telrelor.tools.RandomUniqueNumber;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;
import com.zalriria.android.fun4kids.abcgame.App;
import com.zalriria.android.fun4kids.abcgame.R;

public class GameFragment extends Fragment {
	private Handler handler;
	private Handler mHandler;
	private Typeface tf;
	/**
	 * First and second card of the pick in progress; set by setCard and read by matchCard.
	 */
	public GameCard card1, card2;

	/**
	 * Board size in cards, copied from the current level.
	 */
	private int width, height;
	private int screenWidth, screenHeight;
	private int numOfBomb;
	private int numOfClock;
	private int numOfStar;
	private ImageButton pause;
	private int duration;
	private int category;
	private int gameLevel;
	/**
	 * Direction flags passed to setScoreAnimation.
	 */
	private final int incremental = 0, decremental = 1;
	/**
	 * Value the running score animation shows next; one field shared by every animation runnable.
	 */
	private int counter = 0;
	/**
	 * Score last passed to setScore, used to choose whether the display counts up or down.
	 */
	private int lastScore = 0;
	/**
	 * Jokers of each type already handed out by prepareRandomCards; loadCards sets these to zero,
	 * loadBonusCards does not.
	 */
	private int bombCounter = 0;
	private int clockCounter = 0;
	private int starCounter = 0;
	private int multiplicationOfStar = 1;
	private boolean isBonusGame = false;
	private boolean isGameActive = false;
	private FragmentTransaction ft;
	private RelativeLayout root;
	private TextView timer, timerLabel;
	private TextView score, scoreLabel;
	private TextView highScoreLabel, highScore;
	private LinearLayout gameBoard;

	private GameStatics statics;
	/**
	 * Next free slot in gameCards, advanced by createRow for each view it adds.
	 */
	private int gameCardsCounter = 0;
	private SoundEffect sound;
	/**
	 * True when the next pick starts a new pair.
	 */
	private boolean isFirstCard = true;
	/**
	 * While true, setCard ignores picks; the runnable made in closeCards clears it.
	 */
	private boolean twoCardsOpened = false;
	/**
	 * Card views on the board, width * height of them, filled row by row.
	 */
	private GameCard[] gameCards;

	private LevelInfo bonus;
	/**
	 * Running index given to each new GameCard; only loadCards sets it back to zero.
	 */
	private int cardIndex = 0;
	private ScoreFragment scoreScreen;

	public void setSound(SoundEffect sound) {
		this.sound = sound;
	}

	public void setScoreScreen(ScoreFragment screen) {
		scoreScreen = screen;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Stores the screen size used for sizing cells, looks up the views, creates the handlers
		// and the end-of-timer task.
		View view = inflater
				.inflate(R.layout.fragment_game, container, false);
		WindowManager wm = (WindowManager) view.getContext()
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		gameBoard = (LinearLayout) view.findViewById(R.id.gameBoard);
		pause = (ImageButton) view.findViewById(R.id.pauseButton);
		pause.setVisibility(View.INVISIBLE);
		root = (RelativeLayout) view.findViewById(R.id.root);
		setTextView(view, timerLabel, R.id.timerLabel);
		timer = setTextView(view, timer, R.id.timer);
		setTextView(view, scoreLabel, R.id.scoreLabel,
				R.color.gameTimerAndScoreTextColor);
		score = setTextView(view, score, R.id.score, R.color.ScoreTextColor);
		highScoreLabel = setTextView(view, highScoreLabel, R.id.highScoreLabel,
				R.color.levelTextColor);
		highScore = setTextView(view, highScore, R.id.highScore,
				R.color.ScoreTextColor);
		// Both handlers are bound to the thread running onCreateView, so runnables posted to them
		// run there.
		handler = new Handler();
		statics = new GameStatics();
		mHandler = new Handler();
		// Reports the score with zero stars and shows the score screen only if the game is still
		// active, then hides this fragment. The baseline it compares against is 0, so any score
		// above zero is passed on as a high score.
		endOfTimer = new Runnable() {

			@Override
			public void run() {
				boolean isGameFinished = false;
				if (statics.isGameFinished()) {
					isGameFinished = true;
				}
				int highScore = 0;
				int score = statics.getScore();
				boolean isHighScore = false;
				if (score > highScore) {
					isHighScore = true;
				}
				scoreScreen.setScore(score);
				scoreScreen.setStar(0);
				if (isGameActive) {
					scoreScreen.show(isHighScore);
					scoreScreen.setGameFinished(isGameFinished);
				}
				hide();

			}
		};
		initListeners();
		return view;
	}

	private void openHighScore(int highScore) {
		highScoreLabel.setVisibility(View.VISIBLE);
		this.highScore.setVisibility(View.VISIBLE);
		this.highScore.setText("" + highScore);
	}

	private void closeHighScore() {
		highScoreLabel.setVisibility(View.INVISIBLE);
		highScore.setVisibility(View.INVISIBLE);
	}

	private void initListeners() {
		// An empty listener makes the root take taps, so they stop here and do not reach views
		// behind the fragment.
		root.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// Pausing only hides the fragment and clears isGameActive; resume shows it again with the
		// board untouched.
		pause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hide();

			}
		});
	}

	/**
	 * Finds the view by id, sets the default timer-and-score color, hides it and returns it for
	 * the caller to keep.
	 */
	private TextView setTextView(View view, TextView global, int resource) {
		tf = Typeface.createFromAsset(view.getContext().getAssets(),
				"font/Public Gothic Vintage.ttf");
		TextView textView = (TextView) view.findViewById(resource);
		textView.setTextColor(view.getContext().getResources()
				.getColor(R.color.gameTimerAndScoreTextColor));
		textView.setVisibility(View.INVISIBLE);
		return textView;
	}

	/**
	 * Same as the three-argument form but with the caller's color resource.
	 */
	private TextView setTextView(View view, TextView global, int resource,
			int color) {
		tf = Typeface.createFromAsset(view.getContext().getAssets(),
				"font/Public Gothic Vintage.ttf");
		TextView textView = (TextView) view.findViewById(resource);
		textView.setTextColor(view.getContext().getResources().getColor(color));
		textView.setVisibility(View.INVISIBLE);
		return textView;
	}

	public boolean isGameActive() {
		return isGameActive;
	}

	/**
	 * Marks the game active and builds a new board before sliding the fragment in; exceptions from
	 * commit, such as after the activity has saved its state, are dropped.
	 */
	public void show(int category, int gameLevel) {
		isGameActive = true;
		loadCards(category, gameLevel);
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,
				R.anim.fragment_slide_top_to_bottom);
		ft.show(this);
		try {
			ft.commit();
		} catch (Exception e) {
		}
	}

	public void resume() {
		isGameActive = true;
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,
				R.anim.fragment_slide_top_to_bottom);
		ft.show(this);
		try {
			ft.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * isGameActive is cleared first, so pending finish runnables that check it skip the score
	 * screen.
	 */
	public void hide() {
		isGameActive = false;
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit);
		ft.hide(this);
		try {
			ft.commit();
		} catch (Exception e) {
		}
	}

	/**
	 * Picks totalUniqueCard cards from the category, marks jokers on them, and returns twice that
	 * many entries where each half is its own ordering of the same cards. For 3 cards A, B, C the
	 * result might be B, A, C, C, B, A. The count must not exceed the number of images in the
	 * category.
	 */
	private Card[] prepareRandomCards(int totalUniqueCard) {
		Card[] uniqueCards = new Card[totalUniqueCard];
		Card[] output = new Card[totalUniqueCard * 2];
		RandomUniqueNumber cardPicker = new RandomUniqueNumber(0,
				App.CATEGORY_AND_IMAGES[category].length);
		// Category cards are static entries reused by every board, so jokers from an earlier deal
		// are cleared first.
		for (int i = 0; i < App.CATEGORY_AND_IMAGES[category].length; i++) {
			App.CATEGORY_AND_IMAGES[category][i].resetJoker();
		}
		for (int i = 0; i < uniqueCards.length; i++) {
			uniqueCards[i] = App.CATEGORY_AND_IMAGES[category][cardPicker
					.getUniqueNumber()];
			// Jokers go to the cards in pick order, bombs first, then clocks, then stars, one per
			// card; with 1 bomb and 2 clocks the first pick is a bomb and the next two are clocks.
			if (bombCounter < numOfBomb) {
				uniqueCards[i].setJoker(GameCard.BOMP);
				bombCounter++;
			} else if (clockCounter < numOfClock) {
				uniqueCards[i].setJoker(GameCard.CLOCK);
				clockCounter++;
			} else if (starCounter < numOfStar) {
				uniqueCards[i].setJoker(GameCard.STAR);
				starCounter++;
			}
		}
		cardPicker = new RandomUniqueNumber(0, uniqueCards.length);
		for (int i = 0; i < output.length; i++) {
			// The picker restarts at the start of each half so the second half draws the full set
			// again and every card appears exactly twice.
			if (i % totalUniqueCard == 0) {
				cardPicker.reset();
			}
			output[i] = uniqueCards[cardPicker.getUniqueNumber()];
		}
		return output;
	}

	public void playAgain() {
		show(category, gameLevel);
	}

	protected int getCategory() {
		return category;
	}

	/**
	 * Type 0 locks and opens every card on the board; any other value closes them all.
	 */
	public void cardsMng(int type) {
		for (int i = 0; i < gameCards.length; i++) {
			if (type == 0) {
				gameCards[i].setLocked();
				gameCards[i].openCard();
			} else {
				gameCards[i].closeCard();
			}
		}
	}

	/**
	 * Builds a board from the bonus level while keeping the total; the previous score and star
	 * count are stored in statics before the new size is set.
	 */
	public void loadBonusCards() {
		LevelInfo level = bonus;
		gameBoard.removeAllViews();

		width = level.getWidth();
		height = level.getHeight();
		gameCardsCounter = 0;
		stopAnimations();
		gameCards = new GameCard[width * height];
		numOfBomb = level.getBombCount();
		numOfClock = level.getClockCount();
		numOfStar = level.getStarCount();
		showJokerDescription();
		multiplicationOfStar = level.getMultiplicationOfStar();
		isBonusGame = level.isBonusCard();
		int prevGameScore = statics.getScore();
		int prevGameStar = statics.getStar();
		statics.setWidthHeight(width, height);
		statics.setPREVIOUS_GAME_SCORE(prevGameScore);
		statics.setPREVIOUS_GAME_STAR(prevGameStar);
		duration = level.getDuration(); 
		
		// Cells start at screenWidth / (width + 3); if the grid would pass 90% of the screen
		// height the height decides. For 1200x720 and a 4x4 board: 1200 / 7 = 171, 171 * 4 = 684 >
		// 648, so the cell becomes 720 / 5 = 144.
		int cellWidth = screenWidth / (width +3);
		int gridHeight = cellWidth * height;
		if (gridHeight > screenHeight * 0.9) {
			cellWidth = screenHeight / (width + 1);
		}
		// width * height must be even so the deck of pairs covers every cell.
		Card[] gameCards = prepareRandomCards((width * height) / 2);
		// One row array is reused; createRow builds views from its entries before the next row
		// overwrites them.
		Card[] row = new Card[width];
		int gameIndex = 0;
		for (int i = 0; i < height; i++) {
			for (int y = 0; y < width; y++) {
				row[y] = gameCards[gameIndex];
				gameIndex++;
			}
			gameBoard.addView(createRow(getView(), row, cellWidth));
		}
		// Here gameCards is the local deck, not the field; the views already took their jokers, so
		// the shared Card objects are cleared again.
		for (int i = 0; i < gameCards.length; i++) {
			gameCards[i].resetJoker();
		}
	} 

	public void stopAnimations() {
		// The null check covers calls before any board exists; any exception while stopping is
		// ignored.
		try {
			if (gameCards != null) {
				for (int i = 0; i < gameCards.length; i++) {
					gameCards[i].stopAnimation();
				}
			}
		} catch (Exception e) {
		}
	}

	public void showJokerDescription() { 
	}

	/**
	 * Resets the per-board counters and score baseline, reads App.levels[gameLevel], and builds
	 * the rows of card views.
	 */
	public void loadCards(int category, int gameLevel) { 
		isGameActive = true;
		closeHighScore();
		bombCounter = 0;
		clockCounter = 0;
		starCounter = 0; 
		cardIndex = 0;
		lastScore = 0;
		multiplicationOfStar = 1;
		stopAnimations();
		this.category = category;
		this.gameLevel = gameLevel; 
		LevelInfo level = App.levels[gameLevel];
		gameBoard.removeAllViews();
		width = level.getWidth();
		height = level.getHeight();
		gameCardsCounter = 0;
		gameCards = new GameCard[width * height];
		numOfBomb = level.getBombCount();
		numOfClock = level.getClockCount();
		numOfStar = level.getStarCount();
		showJokerDescription();
		multiplicationOfStar = level.getMultiplicationOfStar();
		isBonusGame = level.isBonusCard();
		statics.setWidthHeight(width, height);
		duration = level.getDuration();
		int cellWidth;
		// The cell width comes from the longer side. For 1280x720 with width 4 and height 3: 1280
		// / 5 = 256, 256 * 3 = 768 > 719.9, so the cell shrinks to 720 / 4 = 180.
		if(screenWidth > screenHeight){
			cellWidth = screenWidth / (width+1);
		}else{
			cellWidth = screenHeight / (width+1);
		}  
		int gridHeight = cellWidth * height;
		if (gridHeight > screenHeight * 0.9999) {
			cellWidth = screenHeight / width;
		}
		Card[] gameCards = prepareRandomCards((width * height) / 2);
		Card[] row = new Card[width];
		int gameIndex = 0;
		for (int i = 0; i < height; i++) {
			for (int y = 0; y < width; y++) {
				row[y] = gameCards[gameIndex];
				gameIndex++;
			}
			gameBoard.addView(createRow(getView(), row, cellWidth));
		}
		for (int i = 0; i < gameCards.length; i++) {
			gameCards[i].resetJoker();
		}
		// lastScore is already 0, so the first setScore of the round counts up from zero.
		score.setText("0" );
	}

	private Runnable endOfTimer;

	// action 1 closes both cards, action 2 hides them
	private void closeCards(final GameCard card1, final GameCard card2,
			final int action) {
		// The runnable is handed to a one-shot Task; until it runs, twoCardsOpened stays true and
		// setCard ignores new picks.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (action == 1) {
					card1.closeCard();
					card2.closeCard();
				} else if (action == 2) {
					card1.hideCard();
					card2.hideCard();
				}
				twoCardsOpened = false;
			}
		};
		Task timer = new Task(runnable, 0, 1000);
		timer.execute1Time();

	}

	private void jokerControl(final GameCard card1, GameCard card2) {
		if(card1.isJoker()){
			card1.getJokerType();
		}else if(card2.isJoker()){
			card2.getJokerType();
		}
		if (this.category == 0 || this.category == 5
				|| this.category == 8
				|| this.category == 1
				|| this.category == 3) {
			new Runnable() {
				@Override
				public void run() {

				}
			};
		}
	}

	/**
	 * Always false, so setCard plays the card-move effect after each card it opens.
	 */
	public boolean jokerCardControl(final GameCard card) { 
		return false;
	}

	/**
	 * Opens and locks the second card, schedules both to hide, and records the match in statics.
	 */
	public void matchCard() {
		card2.openCard();
		card1.setLocked();
		card2.setLocked();
		twoCardsOpened = true;
		closeCards(card1, card2, 2);
		jokerControl(card1, card2);
		statics.increaseOpenedCard();
		statics.increaseMatchedCard();
		int totalMatchedCard = statics.getTotalMatchedCard();
		int totalCard = statics.getTotalCard();
		int leftCardCount = totalCard - totalMatchedCard;
		// When only the bomb cards remain unmatched, and statics reports no bomb, numOfBomb is
		// added to the opened and matched counts and the whole board is opened and locked. With
		// one bomb, a leftCardCount of 2 triggers it.
		if (leftCardCount == (numOfBomb * 2) && !statics.isBomp()
				&& numOfBomb > 0) {
			for (int i = 0; i < numOfBomb; i++) {
				statics.increaseOpenedCard();
				statics.increaseMatchedCard();
			}
			cardsMng(0);
		}
		// A finished normal round reports score and stars to the score screen through a one-shot
		// Task that is started only while the game is active.
		if (statics.isGameFinished() && !isBonusGame) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
					int highScore = 0;
					int score = statics.getScore();
					boolean isHighScore = false;
					if (score > highScore) {
						isHighScore = true;
					}
					scoreScreen.setScore(score);
					scoreScreen.setStar(statics.getStar());
					if (isGameActive) {
						scoreScreen.show(isHighScore);
					}
					hide();
				}
			};
			Task timer = new Task(runnable, 0, 3000);
			if (isGameActive) {
				timer.execute1Time();
			}
		} else if (statics.isGameFinished() && isBonusGame) {
			Runnable runnable = new Runnable() {
				@Override
				public void run() {
				}
			};
			Task timer = new Task(runnable, 0, 3300);
			timer.execute1Time();
		}
	}

	public void setCard(GameCard card) {
		// While two cards are showing, every pick is dropped until closeCards' runnable finishes.
		if (!twoCardsOpened) {
			if (isFirstCard) {
				card1 = card;
				// A first pick counts only when the card reports itself opened. Category 3 plays
				// the card's own sound; other categories play the big- or small-letter sound.
				if (card1.isCardOpened()) {
					if (category == 3) {
						sound.playSound(card1.getCard().getSound());
					} else if (card1.isBigLetter()) {
						sound.playSound(card1.getCard().getBigLetter());
					} else {
						sound.playSound(card1.getCard().getSmallLetter());
					}
					isFirstCard = false;
					card1.openCard();
					statics.increaseOpenedCard();
					if (!jokerCardControl(card1)) {
						sound.playSound(App.CARD_MOVE_EFFECT);
					}
				}
			} else {
				card2 = card;
				int soundId;
				if (category == 3) {
					soundId = card2.getCard().getSound();
				} else if (card2.isBigLetter()) {
					soundId = card2.getCard().getBigLetter();
				} else {
					soundId = card2.getCard().getSmallLetter();
				}
				// sounds played in sequence on a match
				int[] finishSound = { soundId,
						App.mSuccessWords[Numeric.getRandomNumber(App.mSuccessWords.length)],
						card2.getSound() };
				// Picking the same card twice closes it again and ends the pair.
				if (card1.getId() == card2.getId()) {
					card1.closeCard();
					sound.playSound(App.CARD_MOVE_EFFECT);
				} else if (card1.getCard().getCardImg() == card2.getCard()
						.getCardImg() && category != 3 && category != 1) {
					sound.setSource(finishSound);
					matchCard();
				} else if (card1.getCard().getContent().toUpperCase()
						.compareTo(card2.getCard().getContent().toUpperCase()) == 0 && (category == 3 ||  category == 1)) {
					sound.setSource(finishSound);
					matchCard();
				} else {
					if (!jokerCardControl(card2)) {
						sound.playSound(App.CARD_MOVE_EFFECT);
					}
					if (category == 3) {
						sound.playSound(card2.getCard().getSound());
					} else if (card2.isBigLetter()) {
						sound.playSound(card2.getCard().getBigLetter());
					} else {
						sound.playSound(card2.getCard().getSmallLetter());
					}
					card2.openCard();
					statics.increaseOpenedCard();
					card1.setLocked();
					card2.setLocked();
					twoCardsOpened = true;
					closeCards(card1, card2, 1);
				}
				// Whatever the outcome, the next pick starts a new pair and the shown score moves
				// to the current total.
				isFirstCard = true;
				setScore(statics.getScore());
			}
		}
	}

	/**
	 * Equal scores start no animation, but lastScore is always updated.
	 */
	private void setScore(int score) {
		if (score < lastScore) {
			scoreAnimation(setScoreAnimation(lastScore, score, decremental));
		} else if (score > lastScore) {
			scoreAnimation(setScoreAnimation(lastScore, score, incremental));
		}
		lastScore = score;
	}

	/**
	 * Builds one horizontal row with a layout weight of 17 and a square GameCard per card, size
	 * width by width. Category 8, 6, and 3 or 1 each pass their own first constructor argument and
	 * other categories use the shorter constructor; a joker value other than -1 picks the form
	 * that takes it.
	 */
	private LinearLayout createRow(View view, Card[] cards, int width) {
		LinearLayout row = new LinearLayout(view.getContext());
		LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 17f);
		row.setLayoutParams(vp);
		for (int i = 0; i < cards.length; i++) {
			if (category == 8) {
				if (cards[i].getJoker() != -1) {
					gameCards[gameCardsCounter] = new GameCard(GameCard.ANIMAL,
							view.getContext(), this, cardIndex, width, width,
							cards[i], cards[i].getJoker());
					row.addView(gameCards[gameCardsCounter]);
				} else {
					gameCards[gameCardsCounter] = new GameCard(GameCard.ANIMAL,
							view.getContext(), this, cardIndex, width, width,
							cards[i]);
					row.addView(gameCards[gameCardsCounter]);
				}
			} else if (category == 6) {
				if (cards[i].getJoker() != -1) {
					gameCards[gameCardsCounter] = new GameCard(GameCard.BIRD,
							view.getContext(), this, cardIndex, width, width,
							cards[i], cards[i].getJoker());
					row.addView(gameCards[gameCardsCounter]);
				} else {
					gameCards[gameCardsCounter] = new GameCard(GameCard.BIRD,
							view.getContext(), this, cardIndex, width, width,
							cards[i]);
					row.addView(gameCards[gameCardsCounter]);
				}
			} else if (category == 3 || category == 1) {
				if (cards[i].getJoker() != -1) {
					gameCards[gameCardsCounter] = new GameCard(GameCard.DUCK,
							view.getContext(), this, cardIndex, width, width,
							cards[i], cards[i].getJoker());
					row.addView(gameCards[gameCardsCounter]);
				} else {
					gameCards[gameCardsCounter] = new GameCard(GameCard.DUCK,
							view.getContext(), this, cardIndex, width, width,
							cards[i]);
					row.addView(gameCards[gameCardsCounter]);
				}
			} else if (category == 1) {
				if (cards[i].getJoker() != -1) {
					gameCards[gameCardsCounter] = new GameCard(
							GameCard.LADYBUG, view.getContext(), this,
							cardIndex, width, width, cards[i],
							cards[i].getJoker());
					row.addView(gameCards[gameCardsCounter]);
				} else {
					gameCards[gameCardsCounter] = new GameCard(
							GameCard.LADYBUG, view.getContext(), this,
							cardIndex, width, width, cards[i]);
					row.addView(gameCards[gameCardsCounter]);
				}
			} else {
				if (cards[i].getJoker() != -1) {
					gameCards[gameCardsCounter] = new GameCard(
							view.getContext(), this, cardIndex, width, width,
							cards[i], cards[i].getJoker());
					row.addView(gameCards[gameCardsCounter]);
				} else {
					gameCards[gameCardsCounter] = new GameCard(
							view.getContext(), this, cardIndex, width, width,
							cards[i]);
					row.addView(gameCards[gameCardsCounter]);
				}
			}
			gameCardsCounter++;
			cardIndex++;
		}

		return row;
	}

	/**
	 * counter is set to start right away, before the runnable is posted, so starting a new
	 * animation moves any one still running as well. The runnable reposts itself on mHandler every
	 * 10 ms until it passes end.
	 */
	private Runnable setScoreAnimation(final int start, final int end,
			final int rotation) {
		counter = start;
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				if (rotation == incremental) {
					if (counter <= end) {
						score.setText("" + counter);
						// The count moves in steps of 50 every 10 ms. For example, 0 to 120 shows
						// 0, 50, 100, then 120.
						counter += 50;
						mHandler.postDelayed(this, 10);
					} else {
						score.setText("" + end);
					}
				} else if (rotation == decremental) {
					// Counting down from 200 to 80 shows 200, 150, 100, then 80 once counter drops
					// to 50; values at or below zero show as 0.
					if (counter >= end) {
						if (counter > 0) {
							score.setText("" + counter);
						} else {
							score.setText("0");
						}
						counter -= 50;
						mHandler.postDelayed(this, 10);
					} else {
						score.setText("" + Math.max(end, 0));
					}
				}
			}
		};
		return runnable;
	}

	/**
	 * Posts the animation to mHandler from the activity's UI thread.
	 */
	private void scoreAnimation(final Runnable runnable) {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mHandler.post(runnable);
			}
		});
	}

}
