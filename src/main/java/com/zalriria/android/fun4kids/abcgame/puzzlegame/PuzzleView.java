package com.zalriria.android.fun4kids.abcgame.puzzlegame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// SKELETON, to be written (issue 9)
public class PuzzleView extends View {
	public boolean isLoaded;
	public PuzzleView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setAdaptor(Activity activity, Group[] groups) {}
	public void setFelexilibty(int pixels) {}
	public void setTrueAction(Runnable r) {}
	public void setFalseAction(Runnable r) {}
	public void setGameFinishAction(Runnable r) {}
	public void implementMasksToPictures() {}
	public void drawMaskMap() {}
	public void clearAllData() {}
}
