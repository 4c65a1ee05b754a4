/*
 * Tests the sorting guide and About us screens. Each waits until the server's text is rendered
 * into its views, checks it, and leaves through the view labelled back. Text is trimmed because
 * HTML rendering can add surrounding whitespace. About us also checks that its share chooser
 * carries the summary as subject and the terms as text.
 */
package com.brirarix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** Sorting guide and About us: texts from the server rendered as HTML; About us shares them. */
public class GuideAndAboutTest extends AppTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString().trim();
	}

	/** Taps the view labelled so, as a user would. */
	private static void tap(Activity a, String label) {
		ArrayList<View> found = new ArrayList<View>();
		// FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case; get(0)
		// taps the first match and throws if there is none.
		a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	@Test
	public void sortingGuide() throws Exception {
		GarbageGuideActivity a = Robolectric.buildActivity(GarbageGuideActivity.class).setup().get();
		// A non-empty title shows the guide text has arrived.
		waitFor(() -> text(a, R.id.garbage_title).length() > 0);
		assertEquals("生活垃圾分类指引", text(a, R.id.garbage_title));
		assertTrue(text(a, R.id.grabage_content).startsWith("可回收物：废纸、塑料、金属、玻璃、旧衣物。"));
		tap(a, "返回");
		assertTrue(a.isFinishing());
	}

	@Test
	public void aboutUsAndShare() throws Exception {
		AboutOurActivity a = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
		String summary = "本应用帮助你找到身边的回收站和回收员，了解垃圾分类知识，参加绿色环保活动。";
		waitFor(() -> text(a, R.id.about_title).equals(summary));
		assertEquals("使用条款：请如实填写个人信息，文明评价，不发布违法信息。", text(a, R.id.about_conent));
		tap(a, "分享");
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The subject is trimmed since, like the view text, it can carry rendering whitespace.
		assertEquals(summary, send.getStringExtra(Intent.EXTRA_SUBJECT).trim());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("使用条款"));
		tap(a, "返回");
		assertTrue(a.isFinishing());
	}
}
