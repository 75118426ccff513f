/*
 * Runs the what-comes-next game. onCreate finds the three letter views and four pads, gives all
 * pads one click listener, builds a Task that calls newRound, then starts the first round. Each
 * round stores the letter index shown on each pad in that pad's tag. A click compares the tag with
 * answer. A right click locks input, hops the frog onto the pad, moves first to the answer and
 * schedules newRound, which unlocks input.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelor.tools.Numeric;
import com.telrelor.tools.RandomUniqueNumber;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;

/**
 * What comes next: three letters in alphabet order, and four lily pads to choose the next one
 * from. The frog hops onto the right pad and the game goes on from its letter.
 */
public class FrogActivity extends Activity {

	private int[] lettersResources = new int[] { R.id.letterText1, R.id.letterText2, R.id.letterText3 };
	private int[] cellsResources = new int[] { R.id.fr1, R.id.fr2, R.id.fr3, R.id.fr4 };
	private TextView[] letters = new TextView[lettersResources.length];
	private TextView[] cells = new TextView[cellsResources.length];
	private ImageView frog;
	private SoundEffect sound;
	/**
	 * The first of the letters shown, as an index of App.LETTERS.
	 */
	private int first = Numeric.getRandomNumber(App.LETTERS.length);
	private int answer;
	/**
	 * True from a right answer until the next round.
	 */
	private boolean isLocked;
	private Task nextRound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sound = new SoundEffect(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Must come before setContentView, because the window's features are fixed once content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.frog);
		frog = (ImageView) findViewById(R.id.imageView1);
		for (int i = 0; i < letters.length; i++) {
			letters[i] = (TextView) findViewById(lettersResources[i]);
		}
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLocked) {
					getAnswer(v);
				}
			}
		};
		for (int i = 0; i < cells.length; i++) {
			cells[i] = (TextView) findViewById(cellsResources[i]);
			cells[i].setOnClickListener(listener);
		}
		nextRound = new Task(new Runnable() {
			@Override
			public void run() {
				newRound();
			}
		}, 0, 2000);
		newRound();
	}

	/**
	 * Shows the letters from first on, and on the pads the one that comes next (after z comes a)
	 * and three others, in random order; the frog goes back by the letters.
	 */
	private void newRound() {
		for (int i = 0; i < letters.length; i++) {
			letters[i].setText(App.LETTERS[(first + i) % App.LETTERS.length]);
		}
		// Wraps past z: with 26 letters, a first of 24 shows indexes 24, 25 and 0, and answer is
		// (24 + 3) % 26 = 1.
		answer = (first + letters.length) % App.LETTERS.length;
		int answerCell = Numeric.getRandomNumber(cells.length);
		// A fresh picker each round means the three draws for the other pads never repeat each
		// other; the while loop only skips a draw equal to answer.
		RandomUniqueNumber others = new RandomUniqueNumber(0, App.LETTERS.length);
		for (int i = 0; i < cells.length; i++) {
			int letter = answer;
			while (i != answerCell && letter == answer) {
				letter = others.getUniqueNumber();
			}
			cells[i].setTag(letter);
			cells[i].setText(App.LETTERS[letter]);
		}
		// Zero translation puts the frog back at its layout place after the hop's animate().x and
		// y.
		frog.setTranslationX(0);
		frog.setTranslationY(0);
		isLocked = false;
		sound.playSound(R.raw.what_comes_next);
	}

	private void getAnswer(View cell) {
		if ((Integer) cell.getTag() == answer) {
			isLocked = true;
			// Centres the frog on the pad: a pad at x 100 that is 200 wide, with a frog 80 wide,
			// gives 100 + 60 = 160.
			frog.animate().x(cell.getX() + (cell.getWidth() - frog.getWidth()) / 2)
					.y(cell.getY() + (cell.getHeight() - frog.getHeight()) / 2);
			sound.setSource(new int[] { R.raw.sound_frog,
					App.mSuccessWords[Numeric.getRandomNumber(App.mSuccessWords.length)] });
			// The next round starts from the letter just found; the Task runs newRound after its
			// delay, and newRound clears isLocked.
			first = answer;
			nextRound.execute1Time();
		} else {
			sound.playSound(App.mFailureWords[Numeric.getRandomNumber(App.mFailureWords.length)]);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		sound.resetThread();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops a pending next round from running on the destroyed screen.
		nextRound.stop();
		sound.resetThread();
	}
}
