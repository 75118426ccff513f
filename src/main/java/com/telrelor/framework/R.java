package com.telrelor.framework;

/**
 * The framework's resources: the app's own, under the same ids.
 */
public final class R {
    public static final class anim {
        public static final int fadeout = com.zalriria.android.fun4kids.abcgame.R.anim.fadeout;
    }
}
