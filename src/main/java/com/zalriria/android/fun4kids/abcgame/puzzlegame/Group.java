/*
 * Keeps one puzzle's pictures in the order added, and the list index serves as each child's id.
 * PuzzleView reads children directly.
 */
package com.zalriria.android.fun4kids.abcgame.puzzlegame;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one puzzle: the letter picture, its place, the hint and the pieces.
 */
public class Group {
	List<PuzzleData> children = new ArrayList<PuzzleData>();

	/**
	 * @return the id that getChild takes
	 */
	public int addChild(int type, int drawableId, Runnable runnable) {
		children.add(new PuzzleData(type, drawableId, runnable));
		return children.size() - 1;
	}

	public PuzzleData getChild(int id) {
		return children.get(id);
	}

	/**
	 * The first child of the type, or null.
	 */
	PuzzleData getChildOfType(int type) {
		// PuzzleView uses the result without a null check, so each group needs a PICTURE, a PLACE
		// and a HINT.
		for (PuzzleData child : children) {
			if (child.type == type) {
				return child;
			}
		}
		return null;
	}
}
