package com.zalriria.android.fun4kids.abcgame.puzzlegame;

// SKELETON, to be written (issue 9)
public class Group {
	public int addChild(int type, int drawableId, Runnable runnable) { return 0; }
	public PuzzleData getChild(int id) { return null; }
}
