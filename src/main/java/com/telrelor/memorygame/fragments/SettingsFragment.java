/*
 * Sound settings panel with mute buttons and volume bars for effects and music. Changes go
 * straight to SoundEffect and App.music and are stored in shared preferences. onCreateView finds
 * the views, restores the stored effect volume and bar position through initSoundSettings and
 * readSoundSettings, and only then attaches the listeners. For music only the volume is ever
 * written, and show refreshes the music bar from App.music through setGuiControls. musicVolume and
 * fxVolume are static, so every instance shares them, and show and hide toggle visibility with
 * slide animations through fragment transactions.
 */
package com.telrelor.memorygame.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.telrelor.tools.SoundEffect;
import com.zalriria.android.fun4kids.abcgame.App;
import com.zalriria.android.fun4kids.abcgame.R;

public class SettingsFragment extends Fragment {

	/**
	 * Upper end of the bar scale; ln(100) is the divisor in the logarithmic bar-to-volume mapping.
	 */
	private static final int MAX_VOLUME = 100;
	public static float musicVolume;
	public static float fxVolume;
	/**
	 * Unmuted flags that the button listeners flip to choose the on or off image and branch;
	 * initSoundSettings overwrites the effect flag, and the music flag only when App.music exists.
	 */
	private boolean isFxActive;
	private boolean isMusicActive;

	private Context con;
	private TextView musicLabel;
	private TextView fxLabel;
	private SeekBar musicBar;
	private SeekBar fxBar;
	private FragmentTransaction ft;
	private RelativeLayout root;
	private Typeface typeface;
	private Handler handler;
	private Runnable rootRunnable;
	private Runnable infoRunnable;

	/**
	 * Panel opened by the info button; setAbout must be called before that button is tapped, since
	 * the listener calls show on it directly.
	 */
	private AboutFragment about;

	public SettingsFragment() {
		isFxActive = true;
		isMusicActive = true;
	}

	public void setAbout(AboutFragment about) {
		this.about = about;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_settings, container,
				false);
		con = view.getContext();

		fxBar = (SeekBar) view.findViewById(R.id.fxBar);
		musicBar = (SeekBar) view.findViewById(R.id.musicBar);

		root = (RelativeLayout) view.findViewById(R.id.root);

		typeface = Typeface.createFromAsset(view.getContext().getAssets(),
				"font/Public Gothic Vintage.ttf");

		fxButton = (ImageButton) view.findViewById(R.id.fxButton);
		musicButton = (ImageButton) view.findViewById(R.id.musicButton);
		infoButton = (ImageButton) view.findViewById(R.id.infoButton);
		musicButton.setImageResource(musicOn);
		fxButton.setImageResource(fxOn);

		handler = new Handler();
		// Needs the bars and buttons found above, and runs before any bar listener is attached, so
		// the setProgress done while reading preferences neither changes volumes nor writes
		// preferences.
		initSoundSettings(getActivity());

		OnClickListener rootListener = new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hide();
			}
		};
		// A tap anywhere on the root layout closes the panel.
		root.setOnClickListener(rootListener);

		OnClickListener infoListener = new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				hide();
				about.show();
			}
		};
		infoButton.setOnClickListener(infoListener);

		OnClickListener fxListener = new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isFxActive) {
					isFxActive = false;
					fxButton.setImageResource(fxOff);
					fxBar.setVisibility(View.INVISIBLE);
					SoundEffect.setVolume(0);
					// Muting stores volume 0 and keeps the bar position, so unmuting after the
					// next start restores the volume.
					saveSoundSettings(con, 0, 0, fxBar.getProgress());
				} else {
					isFxActive = true;
					fxButton.setImageResource(fxOn);
					fxBar.setVisibility(View.VISIBLE);
					// logarithmic mapping of the 0..100 bar to a 0..1 volume
					float volume = (float) (1 - (Math.log(MAX_VOLUME - fxBar
							.getProgress()) / Math.log(MAX_VOLUME)));
					SoundEffect.setVolume(volume);
					saveSoundSettings(con, 0, volume, fxBar.getProgress());
				}
			}
		};
		fxButton.setOnClickListener(fxListener);

		OnClickListener musicListener = new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isMusicActive) {
					isMusicActive = false;
					musicButton.setImageResource(musicOff);
					musicBar.setVisibility(View.INVISIBLE);
					// App.music may be null; the mute state and the saved value still change
					// without it.
					if (App.music != null) {
						App.music.setVolume(0);
						App.music.setPercantage(musicBar.getProgress());
					}
					// For music the percentage argument is ignored, so 0 is passed.
					saveSoundSettings(con, 1, 0, 0);
				} else {
					isMusicActive = true;
					musicButton.setImageResource(musicOn);
					musicBar.setVisibility(View.VISIBLE);
					float volume = (float) (1 - (Math.log(MAX_VOLUME
							- musicBar.getProgress()) / Math.log(MAX_VOLUME)));

					if (App.music != null) {
						App.music.setPercantage(musicBar.getProgress());
						App.music.setVolume(volume);
					}

					saveSoundSettings(con, 1, volume, 0);
				}
			}
		};
		musicButton.setOnClickListener(musicListener);

		fxBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress 0 gives 1 - ln100/ln100 = 0, progress 90 gives 1 - ln10/ln100 = 0.5 and
				// progress 99 gives 1 - 0 = 1, so most of the loudness change sits at the top of
				// the bar.
				float volume = (float) (1 - (Math.log(MAX_VOLUME - progress) / Math
						.log(MAX_VOLUME)));
				SoundEffect.setVolume(volume);

				// Every bar change after attachment, from the user or from code, writes the effect
				// volume and position to preferences.
				saveSoundSettings(con, 0, volume, progress);
			}
		});

		musicBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				float volume = (float) (1 - (Math.log(MAX_VOLUME - progress) / Math
						.log(MAX_VOLUME)));

				// Nothing is saved here; the position lives only in the player's percentage, which
				// setGuiControls reads back.
				if (App.music != null) {
					App.music.setVolume(volume);
					App.music.setPercantage(progress);
				}
			}
		});

		return view;
	}

	private ImageButton musicButton;
	private ImageButton fxButton;
	private ImageButton infoButton;

	private int fxOn = R.drawable.menu_fxon_button_animation;
	private int fxOff = R.drawable.menu_fxoff_button_animation;
	private int musicOn = R.drawable.menu_musicon_button_animation;
	private int musicOff = R.drawable.menu_musicoff_button_animation;

	/**
	 * Syncs the music controls with App.music: volume 0 counts as muted, otherwise the bar moves
	 * to the stored percentage, which through the bar listener also reapplies the volume when the
	 * position changes. Does nothing when App.music is null.
	 */
	public void setGuiControls() {
		if (App.music != null) {
			if (App.music.getVolume() == 0) {
				isMusicActive = false;
				musicButton.setImageResource(musicOff);
				musicBar.setVisibility(View.INVISIBLE);
				App.music.setVolume(0);
			} else {
				isMusicActive = true;
				musicButton.setImageResource(musicOn);
				musicBar.setVisibility(View.VISIBLE);
				musicBar.setProgress(App.music.getPercantage());
			}
		}
	}

	/**
	 * Exactly 0 means muted; any other stored effect volume is passed to SoundEffect unchanged.
	 * Music state is set only when App.music exists, from whether musicVolume is zero.
	 */
	private void initSoundSettings(Context con) {
		readSoundSettings(con);
		if (fxVolume == 0) {
			isFxActive = false;
			fxButton.setImageResource(fxOff);
			fxBar.setVisibility(View.INVISIBLE);
			SoundEffect.setVolume(0);
		} else {
			isFxActive = true;
			fxButton.setImageResource(fxOn);
			fxBar.setVisibility(View.VISIBLE);
			SoundEffect.setVolume(fxVolume);
		}

		if (App.music != null) {
			if (musicVolume == 0) {
				isMusicActive = false;
				musicButton.setImageResource(musicOff);
				musicBar.setVisibility(View.INVISIBLE);
				App.music.setVolume(0);
			} else {
				isMusicActive = true;
				musicButton.setImageResource(musicOn);
				musicBar.setVisibility(View.VISIBLE);
			}
		}

	}

	protected void setRootRunnable(Runnable rootRunnable) {
		this.rootRunnable = rootRunnable;
	}

	public void setInfoRunnable(Runnable infoRunnable) {
		this.infoRunnable = infoRunnable;
	}

	/**
	 * Type 0 writes the effect volume and bar position under fx and fxPercentage; any other type
	 * writes only the music volume. commit writes synchronously and its result is not checked.
	 */
	public void saveSoundSettings(Context con, int type, float volume,
			int percentage) {
		SharedPreferences prefs = con.getSharedPreferences(
				"PRE_SCH_MEMORY_GAME", Context.MODE_PRIVATE);
		final SharedPreferences.Editor prefsEditor = prefs.edit();

		if (type == 0) {
			prefsEditor.putFloat("fx", volume);
			prefsEditor.putInt("fxPercentage", percentage);
		} else {
			prefsEditor.putFloat("music", volume);
		}
		prefsEditor.commit();
	}

	public void readSoundSettings(Context con) {
		SharedPreferences prefs = con.getSharedPreferences(
				"PRE_SCH_MEMORY_GAME", Context.MODE_PRIVATE);

		// Without stored values, the effect volume defaults to 1 and the bar position to 95.
		fxVolume = prefs.getFloat("fx", 1);
		fxBar.setProgress(prefs.getInt("fxPercentage", 95));

		if (App.music != null) {
			// The player's volume times ln(100), which is zero only when that volume is zero;
			// without App.music it keeps its last static value.
			musicVolume = (float) (App.music.getVolume() * Math.log(MAX_VOLUME));
		}
	}

	public void show() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,
				R.anim.fragment_slide_top_to_bottom);
		ft.show(SettingsFragment.this);
		// Music controls are refreshed before the commit, so the panel appears with current
		// values.
		setGuiControls();
		ft.commit();
	}

	/**
	 * Uses the same animation pair as show; the fragment stays added and only hidden, so its views
	 * and flags survive.
	 */
	public void hide() {
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter,
				R.anim.fragment_slide_top_to_bottom);
		ft.hide(SettingsFragment.this);
		ft.commit();
	}
}
