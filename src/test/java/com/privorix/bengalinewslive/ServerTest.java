package com.privorix.bengalinewslive;

import org.junit.After;

import server.StubServer;

public abstract class ServerTest {
	StubServer server;

	void serve() throws Exception {
		server = new StubServer().start();
	}

	@After
	public void stop() {
		if (server != null) {
			server.stop();
		}
	}
}
