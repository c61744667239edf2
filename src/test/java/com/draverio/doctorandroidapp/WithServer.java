package com.draverio.doctorandroidapp;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import server.StubServer;

/** Base of the tests that drive the app against the server replacement: one replacement per test class, on a free port. */
public abstract class WithServer {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
