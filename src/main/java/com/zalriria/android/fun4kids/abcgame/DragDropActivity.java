/*
 * Runs the letter game. onCreate sizes the picture, box and three tiles from the screen height,
 * hooks one touch listener to every tile and deals the first round. newRound picks a letter and a
 * word, sets out the tiles at their start places and speaks the instruction. The touch listener
 * drags tiles through move and hands each release to drop, which either sends the tile back or
 * locks the board and schedules the next round 2000 ms later. Positions live in each view's Child,
 * and move is the one place that keeps the Child and the layout in step.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.telrelor.tools.Numeric;
import com.telrelor.tools.RandomUniqueNumber;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;

/**
 * Drag the first letter of a word into the box: a round shows the word's picture, an empty box
 * and three letter tiles. Each view carries its Child as its tag.
 */
@SuppressWarnings("deprecation")
public class DragDropActivity extends Activity {

	/**
	 * The word pictures and their sounds, picture and sound in turn, one row per letter a to z.
	 */
	private static final int[][] WORDS = {
			{ R.drawable.s_a_alligator, R.raw.alligator, R.drawable.s_a_ant, R.raw.ant,
				R.drawable.s_a_apple, R.raw.apple, R.drawable.s_a_astronaut, R.raw.astranout },
			{ R.drawable.s_b_bee, R.raw.bee, R.drawable.s_b_bike, R.raw.bike,
				R.drawable.s_b_bird, R.raw.bird, R.drawable.s_b_book, R.raw.book,
				R.drawable.s_b_bucket, R.raw.bucket, R.drawable.s_b_bus, R.raw.bus },
			{ R.drawable.s_c_car, R.raw.car, R.drawable.s_c_carrot, R.raw.carrot,
				R.drawable.s_c_cat, R.raw.cat, R.drawable.s_c_clock, R.raw.clock,
				R.drawable.s_c_comb, R.raw.comb, R.drawable.s_c_cow, R.raw.cow,
				R.drawable.s_c_cup, R.raw.cup },
			{ R.drawable.s_d_dog, R.raw.dog, R.drawable.s_d_dolphin, R.raw.dolphin,
				R.drawable.s_d_donkey, R.raw.donkey, R.drawable.s_d_donut, R.raw.donut,
				R.drawable.s_d_door, R.raw.door, R.drawable.s_d_drum, R.raw.drum,
				R.drawable.s_d_duck, R.raw.duck },
			{ R.drawable.s_e_eagle, R.raw.eagle, R.drawable.s_e_egg, R.raw.egg,
				R.drawable.s_e_eight, R.raw.eight, R.drawable.s_e_elephant, R.raw.elephant,
				R.drawable.s_e_eleven, R.raw.eleven },
			{ R.drawable.s_f_fish, R.raw.fish, R.drawable.s_f_flag, R.raw.flag,
				R.drawable.s_f_flower, R.raw.flower, R.drawable.s_f_flute, R.raw.flute,
				R.drawable.s_f_frog, R.raw.frog },
			{ R.drawable.s_g_gloves, R.raw.gloves, R.drawable.s_g_glue, R.raw.glue,
				R.drawable.s_g_grapes, R.raw.grapes, R.drawable.s_g_green, R.raw.green,
				R.drawable.s_g_guitar, R.raw.guitar },
			{ R.drawable.s_h_hamburger, R.raw.hamburger, R.drawable.s_h_hammer, R.raw.hammer,
				R.drawable.s_h_hat, R.raw.hat, R.drawable.s_h_heart, R.raw.heart,
				R.drawable.s_h_hen, R.raw.hen },
			{ R.drawable.s_i_ice, R.raw.ice, R.drawable.s_i_icecream, R.raw.icecream,
				R.drawable.s_i_igloo, R.raw.igloo, R.drawable.s_i_iguana, R.raw.iguana,
				R.drawable.s_i_ink, R.raw.ink, R.drawable.s_i_insect, R.raw.insect },
			{ R.drawable.s_j_jacket, R.raw.jacket, R.drawable.s_j_jam, R.raw.jam,
				R.drawable.s_j_jar, R.raw.jar, R.drawable.s_j_jelly, R.raw.jelly,
				R.drawable.s_j_jellyfish, R.raw.jellyfish },
			{ R.drawable.s_k_kangaroo, R.raw.kangaroo, R.drawable.s_k_key, R.raw.key,
				R.drawable.s_k_kite, R.raw.kite, R.drawable.s_k_knife, R.raw.knife,
				R.drawable.s_k_koala, R.raw.koala },
			{ R.drawable.s_l_ladder, R.raw.ladder, R.drawable.s_l_ladybug, R.raw.ladybug,
				R.drawable.s_l_lamp, R.raw.lamp, R.drawable.s_l_leaf, R.raw.leaf,
				R.drawable.s_l_lemon, R.raw.lemon, R.drawable.s_l_lion, R.raw.lion },
			{ R.drawable.s_m_milk, R.raw.milk, R.drawable.s_m_money, R.raw.money,
				R.drawable.s_m_monkey, R.raw.monkey, R.drawable.s_m_moon, R.raw.moon,
				R.drawable.s_m_mouse, R.raw.mouse },
			{ R.drawable.s_n_nail, R.raw.nail, R.drawable.s_n_nest, R.raw.nest,
				R.drawable.s_n_nine, R.raw.nine, R.drawable.s_n_nose, R.raw.nose,
				R.drawable.s_n_notebook, R.raw.notebook },
			{ R.drawable.s_o_octopus, R.raw.octopus, R.drawable.s_o_one, R.raw.one,
				R.drawable.s_o_onion, R.raw.onion, R.drawable.s_o_orange, R.raw.orange,
				R.drawable.s_o_owl, R.raw.owl },
			{ R.drawable.s_p_panda, R.raw.panda, R.drawable.s_p_pencil, R.raw.pencil,
				R.drawable.s_p_phone, R.raw.phone, R.drawable.s_p_piano, R.raw.piano,
				R.drawable.s_p_plane, R.raw.plane, R.drawable.s_p_pot, R.raw.pot },
			{ R.drawable.s_q_queen, R.raw.queen },
			{ R.drawable.s_r_radio, R.raw.radio, R.drawable.s_r_ring, R.raw.ring,
				R.drawable.s_r_rocket, R.raw.rocket, R.drawable.s_r_rooster, R.raw.rooster,
				R.drawable.s_r_ruler, R.raw.ruler },
			{ R.drawable.s_s_scarf, R.raw.scarf, R.drawable.s_s_seven, R.raw.seven,
				R.drawable.s_s_sheep, R.raw.sheep, R.drawable.s_s_ship, R.raw.ship,
				R.drawable.s_s_shoes, R.raw.shoes, R.drawable.s_s_six, R.raw.six,
				R.drawable.s_s_sofa, R.raw.sofa, R.drawable.s_s_sun, R.raw.sun },
			{ R.drawable.s_t_three, R.raw.three, R.drawable.s_t_tiger, R.raw.tiger,
				R.drawable.s_t_train, R.raw.train, R.drawable.s_t_tree, R.raw.tree,
				R.drawable.s_t_truck, R.raw.truck, R.drawable.s_t_turtle, R.raw.turtle,
				R.drawable.s_t_tv, R.raw.television },
			{ R.drawable.s_u_umbrella, R.raw.umbrella, R.drawable.s_u_unicorn, R.raw.unicorn },
			{ R.drawable.s_v_van, R.raw.van, R.drawable.s_v_vase, R.raw.vase,
				R.drawable.s_v_vest, R.raw.vest, R.drawable.s_v_violin, R.raw.violin },
			{ R.drawable.s_w_wardrobe, R.raw.wardrobe, R.drawable.s_w_watermelon, R.raw.watermelon,
				R.drawable.s_w_whale, R.raw.whale, R.drawable.s_w_wheel, R.raw.wheel },
			{ R.drawable.s_x_xylophone, R.raw.xylophone },
			{ R.drawable.s_y_yacht, R.raw.yacht, R.drawable.s_y_yarn, R.raw.yarn,
				R.drawable.s_y_yellow, R.raw.yellow, R.drawable.s_y_yoyo, R.raw.yoyo },
			{ R.drawable.s_z_zebra, R.raw.zebra, R.drawable.s_z_zero, R.raw.zero,
				R.drawable.s_z_zipper, R.raw.zipper, R.drawable.s_z_zoo, R.raw.zoo } };
	/**
	 * Letter tile pictures in a-to-z order; index i must be the tile for LETTERS[i], since drop
	 * compares the tile's group with the word's letter index.
	 */
	private static final int[] TILES = {
			R.drawable.d_a, R.drawable.d_b, R.drawable.d_c, R.drawable.d_d, R.drawable.d_e,
			R.drawable.d_f, R.drawable.d_g, R.drawable.d_h, R.drawable.d_i, R.drawable.d_j,
			R.drawable.d_k, R.drawable.d_l, R.drawable.d_m, R.drawable.d_n, R.drawable.d_o,
			R.drawable.d_p, R.drawable.d_q, R.drawable.d_r, R.drawable.d_s, R.drawable.d_t,
			R.drawable.d_u, R.drawable.d_v, R.drawable.d_w, R.drawable.d_x, R.drawable.d_y,
			R.drawable.d_z };
	/**
	 * Letter sounds in the same order as TILES; newRound packs PHONICS[i] into the tile's Child
	 * together with the TouchActivity.letters entry.
	 */
	private static final int[] PHONICS = {
			R.raw.phonics_a, R.raw.phonics_b, R.raw.phonics_c, R.raw.phonics_d, R.raw.phonics_e,
			R.raw.phonics_f, R.raw.phonics_g, R.raw.phonics_h, R.raw.phonics_i, R.raw.phonics_j,
			R.raw.phonics_k, R.raw.phonics_l, R.raw.phonics_m, R.raw.phonics_n, R.raw.phonics_o,
			R.raw.phonics_p, R.raw.phonics_q, R.raw.phonics_r, R.raw.phonics_s, R.raw.phonics_t,
			R.raw.phonics_u, R.raw.phonics_v, R.raw.phonics_w, R.raw.phonics_x, R.raw.phonics_y,
			R.raw.phonics_z };

	/**
	 * Layout ids of the three tiles; this length sets how many tiles a round deals, placed at
	 * quarter points across the screen.
	 */
	private int[] tilesResources = new int[] { R.id.imageView1, R.id.imageView2, R.id.imageView3 };
	private ImageView[] tiles = new ImageView[tilesResources.length];
	private ImageView question;
	private ImageView box;
	private SoundEffect sound;
	/**
	 * Kept across rounds, so each of the 26 letters is asked once before any repeats.
	 */
	private RandomUniqueNumber letterPicker = new RandomUniqueNumber(0, App.LETTERS.length);
	private int screenWidth, screenHeight;
	/**
	 * The side of a tile and of the box: a quarter of the screen height.
	 */
	private int unit;
	/**
	 * The finger's offset from the dragged tile's top-left corner at touch-down, kept so that the
	 * tile moves with the finger instead of jumping to it.
	 */
	private int touchX, touchY;
	/**
	 * True from a right answer until the next round.
	 */
	private boolean isLocked;
	/**
	 * Delayed call to newRound, queued after a right drop and cancelled in onDestroy.
	 */
	private Task nextRound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sound = new SoundEffect(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Window features have to be requested before setContentView, which is why this comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
		// For a 480-pixel-high screen, unit is 120: the picture is 240 square, and the box and
		// tiles are 120.
		unit = screenHeight / 4;

		setContentView(R.layout.drag_drop);
		question = (ImageView) findViewById(R.id.question);
		// With width 800 and unit 120, the picture sits at x = 400 − 300 = 100, y = 40; unit * 5 /
		// 2 multiplies before dividing, so an odd unit loses no more than half a pixel.
		question.setLayoutParams(new AbsoluteLayout.LayoutParams(unit * 2, unit * 2, screenWidth / 2 - unit * 5 / 2, unit / 3));
		question.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sound.playSound(((Child) v.getTag()).getSound());
			}
		});
		box = (ImageView) findViewById(R.id.result);
		// In the same example the box is at x = 400 + 120 = 520, y = 100, to the right of the
		// picture and level with its middle at 160.
		box.setLayoutParams(new AbsoluteLayout.LayoutParams(unit, unit, screenWidth / 2 + unit, unit * 5 / 6));

		View.OnTouchListener dragger = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false while locked refuses the gesture, so after a right drop no tile
				// moves until newRound unlocks the board.
				if (isLocked) {
					return false;
				}
				Child child = (Child) v.getTag();
				int x = (int) event.getRawX();
				int y = (int) event.getRawY();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Raw coordinates are used both here and in the move case, so only the
					// finger's displacement counts: a tile at x 140 touched at raw x 180 keeps
					// offset 40, and a finger at 300 puts the tile at 260.
					touchX = x - child.getX();
					touchY = y - child.getY();
					// Raised so the dragged tile draws over the other tiles and the box.
					v.bringToFront();
					break;
				case MotionEvent.ACTION_MOVE:
					move(v, x - touchX, y - touchY);
					break;
				case MotionEvent.ACTION_UP:
					drop(v, child);
					break;
				}
				return true;
			}
		};
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = (ImageView) findViewById(tilesResources[i]);
			tiles[i].setOnTouchListener(dragger);
		}
		// Made once with period 0 and a 2000 ms delay; each execute1Time queues one run.
		nextRound = new Task(new Runnable() {
			@Override
			public void run() {
				newRound();
			}
		}, 0, 2000);
		newRound();
	}

	/**
	 * Deals a word whose letter has not been asked since the letters last ran out, and three
	 * tiles: its first letter and two others, in random order.
	 */
	private void newRound() {
		// One letter index per round, not repeated until all 26 have been used.
		int letter = letterPicker.getUniqueNumber();
		// Rows hold picture and sound in turn, so the pick is an even index: row b has 12 entries,
		// 6 words, and a draw of 3 gives index 6 for the picture and 7 for its sound.
		int word = Numeric.getRandomNumber(WORDS[letter].length / 2) * 2;
		Child questionChild = new Child(Child.QUESTION, R.drawable.question_board, WORDS[letter][word], WORDS[letter][word + 1]);
		question.setTag(questionChild);
		question.setBackgroundResource(questionChild.getQuestionBackground());
		question.setImageResource(questionChild.getPicture());
		// The box's Child carries the round's letter as its group; drop compares each tile against
		// it.
		Child boxChild = new Child(Child.QUESTION_OPTION, R.drawable.d_transparent);
		boxChild.setGroup(letter);
		box.setTag(boxChild);
		box.setImageResource(boxChild.getPicture());

		// The position, 0 to 2, that holds the right letter; the other two tiles draw wrong ones.
		int answerTile = Numeric.getRandomNumber(tiles.length);
		// A fresh picker each round keeps the two wrong letters apart from each other; with 26
		// numbers and at most three draws it never refills.
		RandomUniqueNumber others = new RandomUniqueNumber(0, App.LETTERS.length);
		for (int i = 0; i < tiles.length; i++) {
			int tileLetter = letter;
			// Draws until the letter differs from the answer: with letter 2 and answerTile 1, tile
			// 0 might draw 2 and then 7, tile 1 keeps 2, and tile 2 might draw 15.
			while (i != answerTile && tileLetter == letter) {
				tileLetter = others.getUniqueNumber();
			}
			Child child = new Child(Child.DRAGABLE_ANSWER, TILES[tileLetter],
					new int[] { TouchActivity.letters[tileLetter], PHONICS[tileLetter] });
			child.setGroup(tileLetter);
			tiles[i].setTag(child);
			tiles[i].setImageResource(child.getPicture());
			// the first position set is the one the tile goes back to
			move(tiles[i], (i + 1) * screenWidth / 4 - unit / 2, screenHeight - unit * 5 / 4);
		}
		isLocked = false;
		// setSource replaces any sequence still playing, so the instruction and then the word are
		// heard from their start.
		sound.setSource(new int[] { R.raw.drag_and_drop_the_letter_into_the_box, questionChild.getSound() });
	}

	/**
	 * Records x and y in the tile's Child, which the touch listener and drop read back, and fixes
	 * the view's size to unit.
	 */
	private void move(View tile, int x, int y) {
		Child child = (Child) tile.getTag();
		child.setX(x);
		child.setY(y);
		tile.setLayoutParams(new AbsoluteLayout.LayoutParams(unit, unit, x, y));
	}

	/**
	 * A tile let go with its centre on the box stays there when its letter is the word's; any
	 * other goes back to where it started, a wrong letter on the box with its letter and a
	 * failure word.
	 */
	private void drop(View tile, Child child) {
		AbsoluteLayout.LayoutParams place = (AbsoluteLayout.LayoutParams) box.getLayoutParams();
		Child boxChild = (Child) box.getTag();
		// Tests the tile's centre, not its corner: a tile at 480, 90 has its centre at 540, 150,
		// inside a box at 520, 100 of side 120. The strict comparisons count a centre exactly on
		// the edge as off.
		int x = child.getX() + unit / 2;
		int y = child.getY() + unit / 2;
		boolean onBox = x > place.x && x < place.x + place.width && y > place.y && y < place.y + place.height;
		child.setSettedWrongPlace(!onBox || child.getGroup() != boxChild.getGroup());
		if (child.isSettedWrongPlace()) {
			move(tile, child.getInitX(), child.getInitY());
			// Dropped off the box, the tile just returns in silence; on the box with a wrong
			// letter, it also plays the tile's sound and a failure word.
			if (onBox) {
				sound.setSource(new int[] { child.getSound(),
						App.mFailureWords[Numeric.getRandomNumber(App.mFailureWords.length)] });
			}
		} else {
			// A right tile snaps to the box's corner, and the lock stops further drags while the
			// praise plays and the next round waits.
			child.setSetted(boxChild);
			move(tile, place.x, place.y);
			isLocked = true;
			sound.setSource(new int[] { child.getPhonicsId(),
					App.mSuccessWords[Numeric.getRandomNumber(App.mSuccessWords.length)] });
			nextRound.execute1Time();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Releases every player and drops any sequence when the screen leaves view.
		sound.resetThread();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a pending next round so newRound does not run after the activity is destroyed.
		nextRound.stop();
		sound.resetThread();
	}
}
