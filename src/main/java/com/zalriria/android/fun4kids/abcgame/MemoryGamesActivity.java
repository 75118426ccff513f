/*
 * Hosts a memory card game made of two fragments declared in the layout. It links the game and
 * score fragments to each other and picks a card set and background from the "type" extra.
 * MenuActivity sends its button index as that extra, so 2 and 4 are the indexes that open this
 * screen; any other value loads no cards here. One SoundEffect is created for the game fragment
 * and reset on destroy.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.telrelor.memorygame.fragments.GameFragment;
import com.telrelor.memorygame.fragments.ScoreFragment;
import com.telrelor.tools.SoundEffect;

public class MemoryGamesActivity extends FragmentActivity {

	private ScoreFragment scoreFragment;
	private GameFragment gameFragment;
	private FragmentManager fm;
	private SoundEffect sound;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.fragment_memory_games);

		fm = getSupportFragmentManager();
		gameFragment = (GameFragment) fm
				.findFragmentById(R.id.gameFragment);
		scoreFragment = (ScoreFragment) fm
				.findFragmentById(R.id.scoreFragment);

		// Each fragment is given the other before any cards are loaded.
		gameFragment.setScoreScreen(scoreFragment);
		scoreFragment.setGame(gameFragment);
		
		int gameType = getIntent().getIntExtra("type", 0);
		
		RelativeLayout root = (RelativeLayout) findViewById(R.id.root);
		
		scoreFragment.setMainGame(this);
		
		if(gameType == 2)
		{
			gameFragment.loadCards(1, 0);
			root.setBackgroundResource(App.APPLE_BACKGROUND);
		}
		else
			if(gameType == 4)
			{
				gameFragment.loadCards(3, 0);
				root.setBackgroundResource(App.HIPPO_BACKGROUND);
			}
		
		sound = new SoundEffect(this);
		gameFragment.setSound(sound);
		scoreFragment.hide();
	}
	
	public void finishIt()
	{
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		sound.resetThread();
		System.gc();
	}

}
