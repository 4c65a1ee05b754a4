/*
 * Exercises the home screen OfIndexActivity under Robolectric: banner pages and category entries
 * that open screens with a TYPE code, and the nearby station and collector lists with distance,
 * stars, paging and row taps. Failure paths must still stop the spinner and the dialog; daily
 * sign-in, the drawer's entries and logout are covered too. Location is fed through the shadow
 * LocationManager, and paging is driven by synthetic touch events. Waits that depend on image
 * loading or animation advance the main looper clock in 100 ms steps.
 */
package com.brirarix.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brirarix.bean.ReclySiteBean;
import com.brirarix.util.SharePerfaceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class OfIndexActivityTest extends AppTest {

	/** Home, located some 550 m south of 东城再生资源回收站 in 北京 once locate() is called. */
	private static OfIndexActivity start() {
		return Robolectric.buildActivity(OfIndexActivity.class).setup().get();
	}

	/**
	 * Feeds a GPS fix at 39.924, 116.4164 to the shadow LocationManager, then drains the main
	 * looper so that listeners posted there receive it.
	 */
	private static void locate() {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(39.924);
		loc.setLongitude(116.4164);
		loc.setTime(System.currentTimeMillis());
		Context ctx = RuntimeEnvironment.getApplication();
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(loc);
		ShadowLooper.idleMainLooper();
	}

	/** Like waitFor, letting the clock run (pictures, drawer animation). */
	private static void waitTicking(Callable<Boolean> condition) throws Exception {
		waitFor(() -> {
			// Each poll moves the main looper clock forward 100 ms, running delayed posts that a
			// plain poll would leave queued.
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
			return condition.call();
		});
	}

	/** Scrolls to the end of the list and drags it up past the footer. */
	private static void pullUp(PullToRefreshListView ptr) {
		ListView lv = ptr.getRefreshableView();
		// Jumps to count - 2 so the list is at its end and the drag that follows pulls the footer
		// instead of scrolling.
		lv.setSelection(lv.getCount() - 2);
		// A 20 ms tick lets the new selection be laid out before the touches.
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		long t = SystemClock.uptimeMillis();
		float h = ptr.getHeight();
		// Touch path from near the bottom up to y = 10: one DOWN, MOVEs at h-40, h-50 and 10, then
		// UP at 10, all stamped with the same time t.
		float[] ys = { h - 20, h - 40, h - 50, 10, 10 };
		for (int i = 0; i < ys.length; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, ys[i], 0));
		}
	}

	private static Intent clicked(Activity a, int id, Class<?> expected) {
		a.findViewById(id).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Counts the visible star views out of five; below, a 4.5 rating shows 5 and a 3 rating shows
	 * 3.
	 */
	private static int stars(View row) {
		int n = 0;
		for (int id : new int[] { R.id.start_1, R.id.start_2, R.id.start_3, R.id.start_4, R.id.start_5 }) {
			n += row.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		return n;
	}

	@Test
	public void bannerAndCategoriesOpenTheirScreens() throws Exception {
		OfIndexActivity a = start();
		final ViewPager vp = (ViewPager) a.findViewById(R.id.c_vp_viewpager);
		// The banner adapter is set only once its data has arrived, so the test waits for it.
		waitFor(() -> vp.getAdapter() != null);
		assertEquals(3, vp.getAdapter().getCount());
		assertEquals(3, ((LinearLayout) a.findViewById(R.id.index_ll_linear)).getChildCount());
		String[] titles = { "垃圾分类新规五月起施行", "垃圾分类指引", "旧物捐赠" };
		Class<?>[] opens = { InformationDetailActivity.class, GarbageGuideActivity.class, CommonRecoveryActivity.class };
		for (int i = 0; i < 3; i++) {
			// The page is set without animation. It is then found among the pager's children by
			// its text, since ViewPager also keeps neighbouring pages as children.
			vp.setCurrentItem(i, false);
			for (int c = 0; c < vp.getChildCount(); c++) {
				TextView page = (TextView) vp.getChildAt(c);
				if (page.getText().toString().equals(titles[i])) page.performClick();
			}
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(opens[i].getName(), next.getComponent().getClassName());
			if (i == 0) assertTrue(next.getStringExtra("CONTENT").contains("分类新规"));
			if (i == 2) assertEquals("5", next.getStringExtra("TYPE"));
		}
		// The category entries pass TYPE 1, 2, 3, 4 and 6; the value 5 comes from the third banner
		// above.
		int[] entries = { R.id.CommonRecovery, R.id.harmful_tv, R.id.secondehand_tv, R.id.home_tv, R.id.index_neary };
		String[] types = { "1", "2", "3", "4", "6" };
		for (int i = 0; i < entries.length; i++) {
			assertEquals(types[i], clicked(a, entries[i], CommonRecoveryActivity.class).getStringExtra("TYPE"));
		}
	}

	@Test
	public void nearbyStationsCollectorsPagingAndRowTap() throws Exception {
		OfIndexActivity a = start();
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.com_pulllistviewof);
		final ListView lv = ptr.getRefreshableView();
		// rows start at 2, after the pull-to-refresh header and the home header; a header tap opens nothing
		lv.performItemClick(null, 1, 1);
		assertNull(shadowOf(a).getNextStartedActivity());
		locate();
		pullUp(ptr); // while the first page loads: no request, the page index stays 0
		// 10 stations plus 3 list positions that are not stations.
		waitFor(() -> lv.getAdapter().getCount() == 10 + 3);
		// star_sort: 黄浦 5 (1067 km), 海淀 4.7, then 东城 4.5 (550 m), 朝阳 3
		assertTrue(text(lv.getAdapter().getView(2, null, lv), R.id.crecly_distance).matches("106\\d\\.\\dkm"));
		View row = lv.getAdapter().getView(4, null, lv);
		assertEquals("东城再生资源回收站", text(row, R.id.crecly_name));
		assertTrue(text(row, R.id.crecly_distance).matches("5\\d\\dm"));
		assertEquals(5, stars(row));
		row = lv.getAdapter().getView(5, null, lv);
		assertTrue(text(row, R.id.crecly_distance).matches("\\d\\.\\dkm"));
		assertEquals(3, stars(row));

		pullUp(ptr); // page_index 1 appends the last two stations
		// With 12 stations the data rows run from position 2 to 13, so position 13 holds the last
		// station appended.
		waitFor(() -> lv.getAdapter().getCount() == 12 + 3);
		assertEquals("徐汇二手回收站", text(lv.getAdapter().getView(13, null, lv), R.id.crecly_name));

		// Position 4 is 东城. A station tap passes TYPE 1000, NATURE 0 and the bean as LIST, while a
		// collector tap below passes NATURE 1.
		lv.performItemClick(null, 4, 4);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals("1000", detail.getStringExtra("TYPE"));
		assertEquals("0", detail.getStringExtra("NATURE"));
		assertEquals("东城再生资源回收站", ((ReclySiteBean) detail.getSerializableExtra("LIST")).getName());

		// index_mam switches the list to collectors: 6 rows plus the same 3 extra positions.
		a.findViewById(R.id.index_mam).performClick();
		waitFor(() -> lv.getAdapter().getCount() == 6 + 3);
		row = lv.getAdapter().getView(2, null, lv);
		assertEquals("王师傅", text(row, R.id.e_nickname));
		assertTrue(text(row, R.id.nearby_distan).matches("\\d\\.\\dkm"));
		lv.performItemClick(null, 2, 2);
		detail = shadowOf(a).getNextStartedActivity();
		assertEquals("1", detail.getStringExtra("NATURE"));
		assertEquals("王师傅", ((ReclySiteBean) detail.getSerializableExtra("LIST")).getName());
	}

	@Test
	public void failedLoadsEndTheSpinnerAndTheDialog() throws Exception {
		OfIndexActivity a = start();
		PullToRefreshListView ptr = (PullToRefreshListView) a.findViewById(R.id.com_pulllistviewof);
		locate();
		waitFor(() -> ptr.getRefreshableView().getAdapter().getCount() == 10 + 3);
		// From here on, every request gets a null reply.
		serve(path -> null);
		pullUp(ptr);
		// The spinner must be running right after the pull and stop once the failed reply is
		// handled; the same holds for the collector dialog below.
		assertTrue(ptr.isRefreshing());
		waitFor(() -> !ptr.isRefreshing());
		a.findViewById(R.id.index_mam).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void keysOtherThanBackKeepTheirDefaultHandling() {
		// Any key other than back goes to the default handling, which returns false for volume up.
		assertFalse(start().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void signInTwiceAndMyPoints() throws Exception {
		final OfIndexActivity a = start();
		final ImageView head = (ImageView) a.findViewById(R.id.headMessgImg);
		waitTicking(() -> head.getDrawable() != null);
		a.findViewById(R.id.singInd).performClick();
		// singInd opens the sign-in panel and indexbackv hides it again; a second click gets the
		// already-signed-in-today toast.
		assertEquals(View.VISIBLE, a.findViewById(R.id.sing_show).getVisibility());
		a.findViewById(R.id.indexbackv).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.sing_show).getVisibility());
		a.findViewById(R.id.singInd).performClick();
		waitFor(() -> "你今天已经签到哦".equals(ShadowToast.getTextOfLatestToast()));
		// The points screen is built from the intent that looksing started, and its total must
		// reach 25.
		Intent points = clicked(a, R.id.looksing, MyIntegralActivity.class);
		final TextView tv = (TextView) Robolectric.buildActivity(MyIntegralActivity.class, points).setup().get()
				.findViewById(R.id.myintgral_tv);
		waitFor(() -> tv.getText().toString().equals("25"));
	}

	@Test
	public void drawerEntriesAndRelogin() throws Exception {
		final OfIndexActivity a = start();
		a.findViewById(R.id.index_left_iv).performClick();
		final DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.index_drawer);
		// The drawer opens through an animated scroll, so the clock is advanced and computeScroll
		// is called until it reports open.
		waitTicking(() -> {
			drawer.computeScroll(); // what drawing does each frame
			return drawer.isDrawerOpen(Gravity.LEFT);
		});
		clicked(a, R.id.lxwm_iv, ContactusActivity.class);
		clicked(a, R.id.kqzl_iv, AirQualityActivity.class);
		clicked(a, R.id.hbhd_iv, EnvironActivity.class);
		clicked(a, R.id.MyIntegral, MyIntegralActivity.class);
		clicked(a, R.id.MyMessage, EditAdress.class);
		clicked(a, R.id.MyZing, MyZxing.class);
		clicked(a, R.id.Addrecly, AddReclyActivity.class);
		clicked(a, R.id.AboutUs, AboutOurActivity.class);
		// A login is saved first so that logout can be seen clearing it: an empty "passwrod" and a
		// "savePasswrd" of "false".
		SharePerfaceUtils.SaveUserPassword(a, EMAIL, "secret");
		clicked(a, R.id.indexlogin, LoginActivity.class);
		assertTrue(a.isFinishing());
		assertEquals("", SharePerfaceUtils.getUserPassword(a).get("passwrod"));
		assertEquals("false", SharePerfaceUtils.getUserPassword(a).get("savePasswrd"));
	}
}
