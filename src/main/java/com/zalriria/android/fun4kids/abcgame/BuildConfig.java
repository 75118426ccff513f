package com.zalriria.android.fun4kids.abcgame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
