package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityPazireshTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherEndsOnLoginWhenNotLoggedIn() {
        AppDriver app = new AppDriver(server);
        app.pointAtServer();
        app.launch(SplashActivityPaziresh.class);
        assertTrue(app.await(() -> app.top() instanceof LoginNewUiActivity, 5000));
    }

    @Test
    public void localLoginOpensTheMainScreen() {
        AppDriver app = new AppDriver(server);
        assertTrue(app.login("reception", "1234") != null);
    }
}
