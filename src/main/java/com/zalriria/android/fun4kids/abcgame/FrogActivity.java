package com.zalriria.android.fun4kids.abcgame;

import android.app.Activity;

// SKELETON, to be written (issue 11)
public class FrogActivity extends Activity {
}
