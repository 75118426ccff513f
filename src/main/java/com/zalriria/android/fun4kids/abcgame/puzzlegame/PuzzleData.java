package com.zalriria.android.fun4kids.abcgame.puzzlegame;

// SKELETON, to be written (issue 9)
public class PuzzleData {
	public void setPictureDimension(int width, int height) {}
	public void setX(int x) {}
	public void setY(int y) {}
}
