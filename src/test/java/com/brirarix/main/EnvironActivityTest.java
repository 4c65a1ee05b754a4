/*
 * Tests the environmental activity detail screen. The first test waits for the participant and
 * interest counts from the fake server, checks the loaded details and then toggles sign-up and
 * interest. Each toggle's background colour is checked at once, and its count after the server
 * round trip. It ends with the share chooser. The second test serves an empty list and expects the
 * loading dialog still to close.
 */
package com.brirarix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

public class EnvironActivityTest extends AppTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static int colour(Activity a, int id) {
		return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
	}

	@Test
	public void detailsTogglesAndShare() throws Exception {
		EnvironActivity a = Robolectric.buildActivity(EnvironActivity.class).setup().get();
		waitFor(() -> text(a, R.id.allman).equals("参加人数(1)") && text(a, R.id.interface_manbb).equals("感兴趣人数(2)"));
		// reading the sign-up and interest state sends nothing that changes them
		Thread.sleep(300);
		// The sleeps bracket an idle of the main looper, so background requests and the results
		// they post have time to finish before the calls are inspected.
		ShadowLooper.idleMainLooper();
		Thread.sleep(300);
		// server.calls is also the failure message, so a failing run shows which request changed
		// state.
		assertFalse(server.calls.toString(), server.calls.toString().matches(".*(POST|DELETE).*"));
		assertEquals("旧衣物回收周", text(a, R.id.envir_title));
		assertEquals("上海市黄浦区人民广场", text(a, R.id.envir_addressb));
		assertEquals("主办方：城市环保中心", text(a, R.id.enrir_sponsor));
		assertEquals("把闲置衣物带来，我们负责清洗后捐赠给需要的人。", text(a, R.id.envir_content).trim());
		// on and off are the two backgrounds each toggle switches between; the colour changes on
		// the click itself, before the count update arrives.
		int on = a.getResources().getColor(R.color.BMback), off = a.getResources().getColor(R.color.backgroudcolor);

		a.findViewById(R.id.eviron_bm).performClick();
		assertEquals(on, colour(a, R.id.eviron_bm));
		waitFor(() -> text(a, R.id.allman).equals("参加人数(2)"));
		a.findViewById(R.id.eviron_bm).performClick();
		assertEquals(off, colour(a, R.id.eviron_bm));
		waitFor(() -> text(a, R.id.allman).equals("参加人数(1)"));

		a.findViewById(R.id.evri_interface).performClick();
		assertEquals(on, colour(a, R.id.evri_interface));
		waitFor(() -> text(a, R.id.interface_manbb).equals("感兴趣人数(3)"));
		a.findViewById(R.id.evri_interface).performClick();
		assertEquals(off, colour(a, R.id.evri_interface));
		waitFor(() -> text(a, R.id.interface_manbb).equals("感兴趣人数(2)"));

		a.findViewById(R.id.environ_share).performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent in EXTRA_INTENT, with the activity title as
		// subject and its content as text.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("旧衣物回收周", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("把闲置衣物带来，我们负责清洗后捐赠给需要的人。", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void noActivityStillEndsTheLoadingDialog() throws Exception {
		serve(path -> "[]");
		Robolectric.buildActivity(EnvironActivity.class).setup();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}
}
