package com.brirarix.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.brirarix.interfac.UrlInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.RestServer;

/** Runs each test against a fresh server stand-in, which the rest.server setting points the app at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final String EMAIL = "test@example.com";
	protected RestServer server;

	@Before
	public void startServer() {
		server = RestServer.start(0);
		System.setProperty("rest.server", server.origin());
		UrlInterface.email = EMAIL;
	}

	@After
	public void stopServer() {
		server.stop();
		System.clearProperty("rest.server");
	}

	/** Runs the main looper until the condition holds (the app's HTTP answers arrive on it). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Picks the item as a user would, waiting for the spinner to be filled by the one above it. */
	protected static void pick(Activity a, int id, String item) throws Exception {
		Spinner s = a.findViewById(id);
		waitFor(() -> s.getAdapter() != null && indexOf(s, item) >= 0);
		s.setSelection(indexOf(s, item));
		waitFor(() -> item.equals(String.valueOf(s.getSelectedItem())));
	}

	private static int indexOf(Spinner s, String item) {
		for (int i = 0; i < s.getAdapter().getCount(); i++) {
			if (item.equals(s.getAdapter().getItem(i))) return i;
		}
		return -1;
	}
}
