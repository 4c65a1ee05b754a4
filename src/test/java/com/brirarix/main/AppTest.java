package com.brirarix.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Spinner;

import com.brirarix.interfac.UrlInterface;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.Function;

import stubserver.RestServer;

/** Runs each test against a fresh server stand-in, which the rest.server setting points the app at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static final String EMAIL = "test@example.com";
	protected RestServer server;
	private HttpServer own;

	@Before
	public void startServer() {
		server = RestServer.start(0);
		System.setProperty("rest.server", server.origin());
		UrlInterface.email = EMAIL;
	}

	@After
	public void stopServer() {
		server.stop();
		if (own != null) own.stop(0);
		System.clearProperty("rest.server");
	}

	/**
	 * Points the app at a server of the test's own, which answers each request 200 with what body
	 * gives for its path, or 500 where that is null. Requests are answered at the same time.
	 */
	protected void serve(Function<String, String> body) throws Exception {
		own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		own.setExecutor(Executors.newCachedThreadPool());
		own.createContext("/", ex -> {
			String s = body.apply(ex.getRequestURI().getPath());
			byte[] b = s == null ? new byte[0] : s.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(s == null ? 500 : 200, b.length == 0 ? -1 : b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		own.start();
		System.setProperty("rest.server", "http://127.0.0.1:" + own.getAddress().getPort());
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
