/*
 * Shows a DotTestView over the lower_a drawable and hands it two point sequences to display; apart
 * from inflating the options menu it does nothing else.
 */
package com.zalriria.android.fun4kids.abcgame;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Menu;

public class TestActivity extends Activity {
	DotTestView view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		view = (DotTestView)findViewById(R.id.dotTestView1);
		
		
		
		
		// Twelve points starting at (717, 312), then six points down a vertical line at x 751 from
		// y 269 to 514.
		Point[][]little_a = {{
				new Point(717,312),
				new Point(674,291),
				new Point(627,291),
				new Point(589,319),
				new Point(570,363),
				new Point(570,411),
				new Point(587,457),
				new Point(623,488),
				new Point(671,488),
				new Point(715,463),
				new Point(736,419),
				new Point(733,465),
		},{	
				new Point(751,269),
				new Point(751,316),
				new Point(751,366),
				new Point(751,415),
				new Point(751,466),
				new Point(751,514),
		}};
		view.setBackgroundPicture(R.drawable.lower_a);
		view.setPoints(little_a);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_test, menu);
		return true;
	}

}
