/*
 * Holds process-wide statics and no instance state: resource id tables for sounds, frame
 * sequences, letters, memory cards and levels, plus the package name and the shared music player.
 * Tables indexed by letter keep twenty-six entries in a-to-z order to match LETTERS, and the
 * colour table repeats its first six colours for u to z. CATEGORY_AND_IMAGES is indexed by
 * category, with rows 0 and 2 empty, so those categories give no cards; rows 1 and 3 hold one card
 * per letter, each row sharing one closed and one open picture and the move effect. The two
 * writable fields are plain static assignments without locking.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.content.Context;
import android.graphics.Color;

import com.telrelor.memorygame.fragments.Card;
import com.telrelor.memorygame.fragments.LevelInfo;
import com.telrelor.tools.MusicEffect;

/**
 * The app's shared state and content: the package name, the background music, the sounds and
 * frame sequences the games share, and the letters, cards and levels they show.
 */
public class App {

	/**
	 * Null until setAppInfo runs; any read before that gets null.
	 */
	public static String PACKAGE_NAME;
	/**
	 * Made by StartActivity just before the splash, so it is null until the app has started.
	 */
	public static MusicEffect music;

	/**
	 * Raw resource ids of single sounds; SoundEffect.playSound takes exactly such an id and plays
	 * it beside any running sequence.
	 */
	public static final int BUTTON_EFFECT = R.raw.hit_ok;
	public static final int CARD_MOVE_EFFECT = R.raw.chimes;

	/**
	 * Ten frame ids in play order, in the form FrameSequenceAnimationForMS takes. At
	 * menuAnimationDurations of 120 ms per frame, one pass lasts 10 × 120 = 1200 ms before it ends
	 * on the base image or, on an infinitive run, wraps to the first frame.
	 */
	public static final int[] menuAnimation = { R.drawable.corner_1, R.drawable.corner_2,
			R.drawable.corner_3, R.drawable.corner_4, R.drawable.corner_5, R.drawable.corner_6,
			R.drawable.corner_7, R.drawable.corner_8, R.drawable.corner_9, R.drawable.corner_10 };
	/**
	 * Milliseconds that each menu frame stays on screen, not the length of the whole pass.
	 */
	public static final int menuAnimationDurations = 120;

	/**
	 * The first frame is the whole bubble, the last the popped one.
	 */
	public static final int[] bubbleAnimation = { R.drawable.bubble_1, R.drawable.bubble_2,
			R.drawable.bubble_3, R.drawable.bubble_4, R.drawable.bubble_5, R.drawable.bubble_6,
			R.drawable.bubble_7, R.drawable.bubble_8 };
	/**
	 * Milliseconds per bubble frame: the eight frames appear at 0, 80 … 560 ms, so the popped last
	 * frame shows from 560 ms and a finite run ends at 640 ms.
	 */
	public static final int bubbleAnimationSpeed = 80;

	/**
	 * Twenty frame ids in play order for a firework run.
	 */
	public static final int[] fireworkAnimation = { R.drawable.anim_firework_1,
			R.drawable.anim_firework_2, R.drawable.anim_firework_3, R.drawable.anim_firework_4,
			R.drawable.anim_firework_5, R.drawable.anim_firework_6, R.drawable.anim_firework_7,
			R.drawable.anim_firework_8, R.drawable.anim_firework_9, R.drawable.anim_firework_10,
			R.drawable.anim_firework_11, R.drawable.anim_firework_12, R.drawable.anim_firework_13,
			R.drawable.anim_firework_14, R.drawable.anim_firework_15, R.drawable.anim_firework_16,
			R.drawable.anim_firework_17, R.drawable.anim_firework_18, R.drawable.anim_firework_19,
			R.drawable.anim_firework_20 };
	/**
	 * At 60 ms per frame, the twenty firework frames take 20 × 60 = 1200 ms, the same as one menu
	 * pass.
	 */
	public static final int fireworkAnimationDurations = 60;

	/**
	 * Praise sounds; DragDropActivity picks one with Numeric.getRandomNumber over the array's
	 * length after a right drop, so entries can be added or removed here alone.
	 */
	public static final int[] mSuccessWords = { R.raw.good_job, R.raw.great, R.raw.excellent,
			R.raw.fantastic, R.raw.good_work, R.raw.great_job, R.raw.outstanding,
			R.raw.thats_correct, R.raw.way_to_go };
	/**
	 * Sounds for a wrong letter on the box, chosen the same way as the praise; the array must keep
	 * at least one entry, since getRandomNumber(0) throws.
	 */
	public static final int[] mFailureWords = { R.raw.try_again, R.raw.oops, R.raw.not_quite,
			R.raw.try_again2, R.raw.not_quite2 };

	/**
	 * Twenty-six letters; DragDropActivity draws its letter indexes from 0 up to this length, so
	 * every table it indexes by letter (its word, tile and phonics tables) must have at least as
	 * many rows, in the same order.
	 */
	public static final String[] LETTERS = {
			"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * Index i belongs to LETTERS[i]; each entry joins a letter picture with two sounds, so
	 * reordering one table without the other mismatches pictures and letters.
	 */
	public static final Letters[] letters = {
			new Letters(R.drawable.letters_a, R.raw.a, R.raw.a_is_for_apple),
			new Letters(R.drawable.letters_b, R.raw.b, R.raw.b_is_for_bird),
			new Letters(R.drawable.letters_c, R.raw.c, R.raw.c_is_for_cat),
			new Letters(R.drawable.letters_d, R.raw.d, R.raw.d_is_for_dog),
			new Letters(R.drawable.letters_e, R.raw.e, R.raw.e_is_for_elephant),
			new Letters(R.drawable.letters_f, R.raw.f, R.raw.f_is_for_flower),
			new Letters(R.drawable.letters_g, R.raw.g, R.raw.g_is_for_giraffe),
			new Letters(R.drawable.letters_h, R.raw.h, R.raw.h_is_for_hat),
			new Letters(R.drawable.letters_i, R.raw.i, R.raw.i_is_for_icecream),
			new Letters(R.drawable.letters_j, R.raw.j, R.raw.j_is_for_jar),
			new Letters(R.drawable.letters_k, R.raw.k, R.raw.k_is_for_kangaroo),
			new Letters(R.drawable.letters_l, R.raw.l, R.raw.l_is_for_lion),
			new Letters(R.drawable.letters_m, R.raw.m, R.raw.m_is_for_moon),
			new Letters(R.drawable.letters_n, R.raw.n, R.raw.n_is_for_notebook),
			new Letters(R.drawable.letters_o, R.raw.o, R.raw.o_is_for_orange),
			new Letters(R.drawable.letters_p, R.raw.p, R.raw.p_is_for_pig),
			new Letters(R.drawable.letters_q, R.raw.q, R.raw.q_is_for_queen),
			new Letters(R.drawable.letters_r, R.raw.r, R.raw.r_is_for_rabbit),
			new Letters(R.drawable.letters_s, R.raw.s, R.raw.s_is_for_shark),
			new Letters(R.drawable.letters_t, R.raw.t, R.raw.t_is_for_turtle),
			new Letters(R.drawable.letters_u, R.raw.u, R.raw.u_is_for_umbrella),
			new Letters(R.drawable.letters_v, R.raw.v, R.raw.v_is_for_violin),
			new Letters(R.drawable.letters_w, R.raw.w, R.raw.w_is_for_watermelon),
			new Letters(R.drawable.letters_x, R.raw.x, R.raw.x_is_for_xylophone),
			new Letters(R.drawable.letters_y, R.raw.y, R.raw.y_is_for_yacht),
			new Letters(R.drawable.letters_z, R.raw.z, R.raw.z_is_for_zebra) };

	/**
	 * One brush colour per letter, a to z.
	 */
	public static final int[] colors = { Color.RED, Color.BLUE, Color.rgb(0, 160, 0),
			Color.MAGENTA, Color.rgb(255, 128, 0), Color.rgb(128, 0, 200), Color.rgb(0, 150, 150),
			Color.rgb(200, 0, 100), Color.rgb(150, 100, 0), Color.rgb(0, 100, 200),
			Color.rgb(220, 40, 40), Color.rgb(40, 40, 220), Color.rgb(40, 170, 40),
			Color.rgb(200, 0, 200), Color.rgb(230, 110, 20), Color.rgb(110, 20, 180),
			Color.rgb(20, 140, 140), Color.rgb(180, 20, 90), Color.rgb(140, 90, 20),
			Color.rgb(20, 90, 180), Color.RED, Color.BLUE, Color.rgb(0, 160, 0), Color.MAGENTA,
			Color.rgb(255, 128, 0), Color.rgb(128, 0, 200) };

	/**
	 * Memory cards by category: 1 the apple cards, 3 the hippo cards, one per letter.
	 */
	public static final Card[][] CATEGORY_AND_IMAGES = { {}, {
			new Card("a", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.a, R.raw.little_a, R.raw.big_a),
			new Card("b", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.b, R.raw.little_b, R.raw.big_b),
			new Card("c", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.c, R.raw.little_c, R.raw.big_c),
			new Card("d", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.d, R.raw.little_d, R.raw.big_d),
			new Card("e", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.e, R.raw.little_e, R.raw.big_e),
			new Card("f", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.f, R.raw.little_f, R.raw.big_f),
			new Card("g", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.g, R.raw.little_g, R.raw.big_g),
			new Card("h", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.h, R.raw.little_h, R.raw.big_h),
			new Card("i", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.i, R.raw.little_i, R.raw.big_i),
			new Card("j", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.j, R.raw.little_j, R.raw.big_j),
			new Card("k", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.k, R.raw.little_k, R.raw.big_k),
			new Card("l", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.l, R.raw.little_l, R.raw.big_l),
			new Card("m", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.m, R.raw.little_m, R.raw.big_m),
			new Card("n", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.n, R.raw.little_n, R.raw.big_n),
			new Card("o", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.o, R.raw.little_o, R.raw.big_o),
			new Card("p", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.p, R.raw.little_p, R.raw.big_p),
			new Card("q", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.q, R.raw.little_q, R.raw.big_q),
			new Card("r", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.r, R.raw.little_r, R.raw.big_r),
			new Card("s", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.s, R.raw.little_s, R.raw.big_s),
			new Card("t", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.t, R.raw.little_t, R.raw.big_t),
			new Card("u", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.u, R.raw.little_u, R.raw.big_u),
			new Card("v", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.v, R.raw.little_v, R.raw.big_v),
			new Card("w", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.w, R.raw.little_w, R.raw.big_w),
			new Card("x", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.x, R.raw.little_x, R.raw.big_x),
			new Card("y", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.y, R.raw.little_y, R.raw.big_y),
			new Card("z", Card.MOVE_EFFECT, R.drawable.apple_closed, R.drawable.apple_open, R.raw.z, R.raw.little_z, R.raw.big_z) }, {}, {
			new Card("a", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.a, R.raw.little_a, R.raw.big_a),
			new Card("b", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.b, R.raw.little_b, R.raw.big_b),
			new Card("c", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.c, R.raw.little_c, R.raw.big_c),
			new Card("d", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.d, R.raw.little_d, R.raw.big_d),
			new Card("e", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.e, R.raw.little_e, R.raw.big_e),
			new Card("f", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.f, R.raw.little_f, R.raw.big_f),
			new Card("g", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.g, R.raw.little_g, R.raw.big_g),
			new Card("h", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.h, R.raw.little_h, R.raw.big_h),
			new Card("i", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.i, R.raw.little_i, R.raw.big_i),
			new Card("j", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.j, R.raw.little_j, R.raw.big_j),
			new Card("k", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.k, R.raw.little_k, R.raw.big_k),
			new Card("l", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.l, R.raw.little_l, R.raw.big_l),
			new Card("m", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.m, R.raw.little_m, R.raw.big_m),
			new Card("n", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.n, R.raw.little_n, R.raw.big_n),
			new Card("o", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.o, R.raw.little_o, R.raw.big_o),
			new Card("p", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.p, R.raw.little_p, R.raw.big_p),
			new Card("q", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.q, R.raw.little_q, R.raw.big_q),
			new Card("r", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.r, R.raw.little_r, R.raw.big_r),
			new Card("s", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.s, R.raw.little_s, R.raw.big_s),
			new Card("t", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.t, R.raw.little_t, R.raw.big_t),
			new Card("u", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.u, R.raw.little_u, R.raw.big_u),
			new Card("v", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.v, R.raw.little_v, R.raw.big_v),
			new Card("w", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.w, R.raw.little_w, R.raw.big_w),
			new Card("x", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.x, R.raw.little_x, R.raw.big_x),
			new Card("y", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.y, R.raw.little_y, R.raw.big_y),
			new Card("z", Card.MOVE_EFFECT, R.drawable.hippo_closed, R.drawable.hippo_open, R.raw.z, R.raw.little_z, R.raw.big_z) } };

	/**
	 * Level 0: a board of 4 by 3 cards without jokers.
	 */
	public static final LevelInfo[] levels = { new LevelInfo(4, 3, 60) };

	/**
	 * Background drawable ids; nothing in this class ties them to a card category, so callers
	 * choose the pairing.
	 */
	public static final int APPLE_BACKGROUND = R.drawable.apple_bg;
	public static final int HIPPO_BACKGROUND = R.drawable.hippo_bg;

	/**
	 * Must run before PACKAGE_NAME is read; it only copies the context's package name, so calling
	 * it again stores the same value.
	 */
	public static void setAppInfo(Context context) {
		PACKAGE_NAME = context.getPackageName();
	}
}
