package com.jr.gamecenter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelbezo.gcs.common.constant.URLS;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;

import stubserver.CatalogServer;

/**
 * Starts the catalog stand-in once (on a free port) and points the app's URLS at it.
 */
public abstract class AppHarness {
	protected static CatalogServer server;

	@BeforeClass
	public static void startServer() throws IOException {
		if (server == null) {
			server = CatalogServer.start(0);
		}
	}

	@Before
	public void pointAppAtServer() {
		URLS.setServer(server.base);
	}

	/** Runs the main looper until the condition holds, failing after 15 s. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for " + what);
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
