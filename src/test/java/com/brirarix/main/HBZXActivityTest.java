/*
 * Starts HBZXActivity under Robolectric and checks that the first child of the root of its
 * inflated layout is a TextView whose text is the heading 环保资讯.
 */
package com.brirarix.main;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HBZXActivityTest extends AppTest {

	@Test
	public void opensWithItsLayout() {
		HBZXActivity a = Robolectric.buildActivity(HBZXActivity.class).setup().get();
		ViewGroup content = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("环保资讯", ((TextView) content.getChildAt(0)).getText().toString());
	}
}
