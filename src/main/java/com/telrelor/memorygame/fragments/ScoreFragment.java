/*
 * Shows the end-of-round panel with the score text, up to three stars that animate one after
 * another, and looping fireworks for a high score. The caller supplies mainGame and game, then
 * calls setScore, setStar and show. setStar starts the star chain at once. show reads numOfSTAR to
 * decide whether it must schedule the close itself, so setStar is expected first. After the last
 * star, or after the delay when there are no stars, the panel hides and calls mainGame.finishIt
 * unless it is already hidden.
 */
package com.telrelor.memorygame.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelor.tools.FrameSequenceAnimationForMS;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;
import com.zalriria.android.fun4kids.abcgame.App;
import com.zalriria.android.fun4kids.abcgame.MemoryGamesActivity;
import com.zalriria.android.fun4kids.abcgame.R;

public class ScoreFragment extends Fragment {

	/**
	 * Filled star drawable; STAR_BG is the empty outline that every slot shows before lighting.
	 */
	private static final int STAR = R.drawable.level_star;
	private static final int STAR_BG = R.drawable.level_transparent_star;
	private LinearLayout root;
	private ImageButton nextGame;
	private ImageButton home;
	private ImageButton replay;
	private ImageView star1;
	private ImageView star2;
	private ImageView star3;
	private ImageView[] stars;
	private TextView score;
	private TextView scoreLabel;
	/**
	 * Read by show and by the animation listeners to decide where the star chain stops.
	 */
	private int numOfSTAR = 0;
	private FragmentTransaction ft;
	private Animation[] growthAndSmallAffect;

	private Handler mHandler;
	private GameFragment game;
	private MemoryGamesActivity mainGame;
	/**
	 * show sets this to true, and the next button replays only when it is false.
	 */
	private boolean isGameFinished = true;
	private SoundEffect sound;

	private ImageView joker;
	private ImageView joker2;
	private ImageView joker3;
	private ImageView joker4;
	private ImageView joker5;
	private FrameSequenceAnimationForMS[] jokerAnimation;

	public void setMainGame(MemoryGamesActivity mainGame) {
		this.mainGame = mainGame;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_score, container, false);
		Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(),
				"font/Public Gothic Vintage.ttf");
		root = (LinearLayout) view.findViewById(R.id.root);
		home = (ImageButton) view.findViewById(R.id.home);
		replay = (ImageButton) view.findViewById(R.id.replay);
		nextGame = (ImageButton) view.findViewById(R.id.next);

		// All buttons start invisible; show makes only replay visible.
		home.setVisibility(View.INVISIBLE);
		replay.setVisibility(View.INVISIBLE);
		nextGame.setVisibility(View.INVISIBLE);

		star1 = (ImageView) view.findViewById(R.id.star1);
		star2 = (ImageView) view.findViewById(R.id.star2);
		star3 = (ImageView) view.findViewById(R.id.star3);
		stars = new ImageView[3];
		stars[0] = star1;
		stars[1] = star2;
		stars[2] = star3;

		score = (TextView) view.findViewById(R.id.scoreText);
		score.setTypeface(tf);

		// each star's animation triggers the next one when it ends
		growthAndSmallAffect = new Animation[3];
		growthAndSmallAffect[0] = AnimationUtils.loadAnimation(view.getContext(), R.anim.zoomeffect);
		// The argument is the index of the star to light next; 3 marks the end of the chain after
		// the third star.
		growthAndSmallAffect[0].setAnimationListener(setImgAnimationListener(1));
		growthAndSmallAffect[1] = AnimationUtils.loadAnimation(view.getContext(), R.anim.zoomeffect);
		growthAndSmallAffect[1].setAnimationListener(setImgAnimationListener(2));
		growthAndSmallAffect[2] = AnimationUtils.loadAnimation(view.getContext(), R.anim.zoomeffect);
		growthAndSmallAffect[2].setAnimationListener(setImgAnimationListener(3));

		mHandler = new Handler();
		
		joker = (ImageView) view.findViewById(R.id.joker);
		joker2 = (ImageView) view.findViewById(R.id.joker2);
		joker3 = (ImageView) view.findViewById(R.id.joker3);
		joker4 = (ImageView) view.findViewById(R.id.joker4);
		joker5 = (ImageView) view.findViewById(R.id.joker5);
		
		
		
		// One firework animation per joker view, each started by startAnimations and stopped by
		// hide through stopAnimations.
		jokerAnimation = new FrameSequenceAnimationForMS[5];
		jokerAnimation[0] = new FrameSequenceAnimationForMS(joker, App.fireworkAnimation,App.fireworkAnimationDurations);
		jokerAnimation[0].setInfinitive(true);
		jokerAnimation[1] = new FrameSequenceAnimationForMS(joker2, App.fireworkAnimation,App.fireworkAnimationDurations);
		jokerAnimation[1].setInfinitive(true);
		jokerAnimation[2] = new FrameSequenceAnimationForMS(joker3, App.fireworkAnimation,App.fireworkAnimationDurations);
		jokerAnimation[2].setInfinitive(true);
		jokerAnimation[3] = new FrameSequenceAnimationForMS(joker4, App.fireworkAnimation,App.fireworkAnimationDurations);
		jokerAnimation[3].setInfinitive(true);
		jokerAnimation[4] = new FrameSequenceAnimationForMS(joker5, App.fireworkAnimation,App.fireworkAnimationDurations);
		jokerAnimation[4].setInfinitive(true);
		// Runs last because the listeners use root and the buttons bound above.
		initListeners();
		return view;
	}

	public void setGameFinished(boolean isGameFinished) {
		this.isGameFinished = isGameFinished;
	}

	public void setSound(SoundEffect sound) {
		this.sound = sound;
	}

	
	public void startAnimations() {
		for (int i = 0; i < jokerAnimation.length; i++) {
			jokerAnimation[i].start();
		}
	}
	public void stopAnimations() {
		for (int i = 0; i < jokerAnimation.length; i++) {
			jokerAnimation[i].stop();
		}
	}

	public void setGame(GameFragment game) {
		this.game = game;
	}

	public void initListeners() {
		// The empty listener makes the panel clickable, so taps on its background are consumed
		// rather than reaching views underneath.
		root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hide();
			}
		});

		replay.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Hides the panel before restarting so the replayed round is not covered.
				hide();
				game.playAgain();
			}
		});

		nextGame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hide();
				if (!isGameFinished)
					game.playAgain();
			}
		});
	}

	public void setStar(int numOfStar) {
		for (int i = 0; i < stars.length; i++) {
			// Clears all three slots first so stars lit in an earlier round do not remain.
			stars[i].setImageResource(STAR_BG);
		}
		numOfSTAR = numOfStar;
		// With 0 stars no animation runs, so show() times the close itself.
		if(numOfStar>0){ 
			stars[0].setImageResource(STAR);
			stars[0].startAnimation(growthAndSmallAffect[0]);
		}
	}

	public void setScore(int score) {
		this.score.setText("" + score);
	}

	public void show(boolean isHighScore) {
		// getFragmentManager can fail when the fragment is detached; errors here are swallowed,
		// and the fireworks and close timer below still run.
		try{
		isGameFinished = true;
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,
				R.anim.fragment_slide_top_to_bottom);

		ft.show(this);
		replay.setVisibility(View.VISIBLE);

		ft.commit();
		}
		catch (Exception e) {}
		// Fireworks run only for a high score and keep looping until hide stops them.
		if (isHighScore)
			startAnimations();
		if (numOfSTAR == 0)
			new Task(new Runnable() {
				public void run() {
					// Skips the close if a button has already hidden the panel, so hide and
					// finishIt are not repeated.
					if (!isHidden()) {
						try {
							hide();
							mainGame.finishIt();
						} catch (Exception e) {

						}
					}
				}
			}, 0, 1500).execute1Time();

	}

	public void hide() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_left_exit);
		// Fireworks are stopped before the hide transaction, so they do not keep running on a
		// hidden panel.
		stopAnimations();
		ft.hide(this);
		try {
		ft.commit();}
		catch (Exception e) {}
	}

	private Animation.AnimationListener setImgAnimationListener(final int nextAnimation) {
		Animation.AnimationListener listener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Reached only from the third star's listener, so a three-star result waits with
				// 3500 instead of the 1500 used elsewhere before closing.
				if (nextAnimation == 3) {
					Runnable r = new Runnable() {
						public void run() {
							if (!isHidden()) {
								try {
									hide();
									mainGame.finishIt();
								} catch (Exception e) {

								}
							}

						}
					};
					Task timer = new Task(r, 0, 3500);
					timer.execute1Time();
				} else if (numOfSTAR > nextAnimation) {
					try {
						stars[nextAnimation].setImageResource(STAR);
						stars[nextAnimation]
								.startAnimation(growthAndSmallAffect[nextAnimation]);
					} catch (Exception e) {
					}

				} else {
					// The chain ended early (1 or 2 stars), so the close is scheduled with the
					// shorter 1500 wait.
					Runnable r = new Runnable() {
						public void run() {
							if (!isHidden()) {
								try {
									hide();
									mainGame.finishIt();
								} catch (Exception e) {

								}
							}

						}
					};
					Task timer = new Task(r, 0, 1500);
					timer.execute1Time();
				}
			}
		};
		return listener;
	}

}
