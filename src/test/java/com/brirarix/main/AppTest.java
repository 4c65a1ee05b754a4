package com.brirarix.main;

import static org.junit.Assert.assertTrue;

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
}
