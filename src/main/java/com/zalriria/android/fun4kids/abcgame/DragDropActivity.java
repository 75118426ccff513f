package com.zalriria.android.fun4kids.abcgame;

import android.app.Activity;

// SKELETON, to be written (issue 10)
public class DragDropActivity extends Activity {
}
