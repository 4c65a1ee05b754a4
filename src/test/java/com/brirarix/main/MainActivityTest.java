/*
 * Builds MainActivity twice. The first launch shows a three-page guide, and clicking its first
 * page opens LoginActivity and finishes. The second launch starts LoginActivity at once and
 * finishes, so the first-launch mark outlives the first instance.
 */
package com.brirarix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void guideOnFirstLaunchThenStraightToLogin() {
		MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) first.findViewById(R.id.main_vp);
		assertEquals(3, pager.getAdapter().getCount());
		pager.getChildAt(0).performClick();
		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(first.isFinishing());

		MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
		assertTrue(second.isFinishing());
	}
}
