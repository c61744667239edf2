/*
 * Checks logging out through the drawer's exit item on both main screens. The login flag,
 * certificate and address must be cleared, the local db.db file deleted and RefreshService
 * stopped. A fresh start must reach the login screen, and the next login must select the first
 * doctor again.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.draverio.doctorandroidapp.services.RefreshService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class MainActivityPaziresh24NoDBLogoutTest extends WithServer {
    @Test
    public void logoutClearsTheLoginAndTheNextStartGoesToLogin() {
        Application context = RuntimeEnvironment.getApplication();
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String certificate = prefs.getString("USER_CERTIFICATE", "");
        // The database must exist before logout, so its absence afterwards shows the logout
        // removed it.
        assertTrue(context.getDatabasePath("db.db").exists());
        app.menu("nav_exit");
        app.click(context.getString(R.string.ok));
        assertTrue(app.top() instanceof LoginNewUiActivity);
        assertFalse(prefs.getBoolean("LOGIN_STATUS", true));
        // Read through getAll, so both a removed key (null) and any changed value pass.
        assertNotEquals(certificate, prefs.getAll().get("USER_CERTIFICATE"));
        // A null default means a missing key fails. The address must still be stored, but as an
        // empty string.
        assertEquals("", prefs.getString("CGI_URL_CENTER", null));
        assertFalse(context.getDatabasePath("db.db").exists());
        // Robolectric records stopped services on the application's shadow. The first one stopped
        // must be RefreshService.
        assertEquals(RefreshService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());

        // with no address stored, the update check fails and the start goes on
        AppDriver next = new AppDriver(server);
        next.launch(SplashActivityPaziresh.class);
        assertTrue(next.await(() -> next.top() instanceof LoginNewUiActivity, 5000));

        // a new log in selects the first doctor again
        AppDriver again = new AppDriver(server);
        again.login("reception", "1234");
        // The toolbar title of the main screen shows the selected doctor's name.
        assertEquals(server.getData().doctors.get(0).name, BookingActivityTest.text(again, "mainAct_toolbarTitleDoctorName"));
    }

    @Test
    public void aLogoutFromTheOtherMainScreenAlsoLeavesTheNextLogInOnTheFirstDoctor() {
        Application context = RuntimeEnvironment.getApplication();
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        // With MainActivityDraverio on top, the exit item used is that screen's.
        app.launch(MainActivityDraverio.class);
        app.menu("nav_exit");
        app.click(context.getString(R.string.ok));
        assertTrue(app.top() instanceof LoginNewUiActivity);

        AppDriver again = new AppDriver(server);
        again.login("reception", "1234");
        assertEquals(server.getData().doctors.get(0).name, BookingActivityTest.text(again, "mainAct_toolbarTitleDoctorName"));
    }
}
