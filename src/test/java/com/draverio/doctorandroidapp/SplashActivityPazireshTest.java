/*
 * Launches the splash activity against the stub server and waits, with a time limit, for the
 * screen it goes to. It goes to login without a session and to the main screen once an earlier
 * driver has logged in. showUpdatePopup sets the server's minimum and latest app versions,
 * launches, and checks that the splash stays up with an update popup. The text of the popup's
 * dismiss button tells a forced update from an optional one. The versions are restored to 1 and 20
 * in finally.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class SplashActivityPazireshTest extends WithServer {
    private AppDriver app;

    @Test
    public void launcherEndsOnLoginWhenNotLoggedIn() {
        app = new AppDriver(server);
        // Points the app at the server without logging in.
        app.pointAtServer();
        app.launch(SplashActivityPaziresh.class);
        // await polls the condition for up to 5000 ms.
        assertTrue(app.await(() -> app.top() instanceof LoginNewUiActivity, 5000));
    }

    @Test
    public void launcherEndsOnTheMainScreenWhenLoggedIn() {
        // The session that this login leaves is picked up by a fresh driver's splash.
        new AppDriver(server).login("reception", "1234");
        AppDriver next = new AppDriver(server);
        next.launch(SplashActivityPaziresh.class);
        assertTrue(next.await(() -> next.top() instanceof MainActivityPaziresh24NoDB, 5000));
    }

    @Test
    public void forcedUpdateShowsThePopupThatOnlyExits() {
        // A minimum and latest of 21 give the close-app label; a minimum of 1 with a latest of 21
        // gives the plain dismiss label.
        String exit = showUpdatePopup(21, 21);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_action_dismiss_close_app), exit);
    }

    @Test
    public void optionalUpdateLetsTheUserGoOn() {
        String later = showUpdatePopup(1, 21);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_action_dismiss), later);
        // Dismissing an optional update lets the splash carry on to login.
        app.click("alertDaownload_btnCancel");
        assertTrue(app.await(() -> app.top() instanceof LoginNewUiActivity, 5000));
    }

    /** Starts with these versions on the server; the popup shows on the splash, and stays past its pause. */
    private String showUpdatePopup(int min, int last) {
        server.setAppVersions(min, last);
        try {
            app = new AppDriver(server);
            app.pointAtServer();
            app.launch(SplashActivityPaziresh.class);
            // await returns false if the splash is still on top after 2500 ms; asserting false
            // shows the popup keeps it there.
            assertFalse(app.await(() -> !(app.top() instanceof SplashActivityPaziresh), 2500));
            TextView cancel = app.view("alertDaownload_btnCancel");
            // a device adds the popup's window only under its activity's window
            assertNotNull(((WindowManager.LayoutParams) cancel.getRootView().getLayoutParams()).token);
            return cancel.getText().toString();
        } finally {
            server.setAppVersions(1, 20);
        }
    }
}
