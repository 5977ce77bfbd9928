package com.privorix.bengalinewslive;

import org.junit.After;
import org.robolectric.Robolectric;

import server.StubServer;

public abstract class ServerTest {
	StubServer server;

	void serve() throws Exception {
		server = new StubServer().start();
	}

	/** Starts the app and waits until its first screen has loaded. */
	MainActivity launch() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Start.waitLoaded(activity);
		return activity;
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}
}
