/*
 * Shows the environmental news layout, with no other logic.
 */
package com.brirarix.main;

import android.app.Activity;
import android.os.Bundle;

/*
 * 环保资讯
 */
public class HBZXActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hbzx);
	}
}
