/*
 * Drives the login screen through AppDriver against the server that WithServer provides, and
 * checks what a login leaves behind: preferences, the row in tbl_refresh, error flags on empty
 * fields, the server's rejection message and the forgot-password toast. Tests that need the real
 * start path call startOnLogin first. It launches the splash screen and waits for the login
 * screen, and only then does localLogin fill and submit the form.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import com.draverio.doctorandroidapp.assist.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class LoginNewUiActivityTest extends WithServer {
    private AppDriver app;

    /**
     * The application's default preferences, the store that holds the login flag, the certificate
     * and the server address.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void localLoginStoresTheLoginAndOpensTheMainScreen() {
        app = new AppDriver(server);
        assertNotNull(app.login("reception", "1234"));
        // The certificate must be non-empty and must equal the one in tbl_refresh below, which
        // ties the preference and the database to the same login.
        String certificate = prefs().getString("USER_CERTIFICATE", "");
        assertFalse(certificate.isEmpty());
        assertTrue(prefs().getBoolean("LOGIN_STATUS", false));
        assertEquals("http://127.0.0.1:" + server.getPort() + "/api/", prefs().getString("CGI_URL_CENTER", ""));
        try (Cursor c = new DbManager(app.top()).getReadableDatabase().rawQuery("SELECT certificate, user_id FROM tbl_refresh", null)) {
            assertTrue(c.moveToFirst());
            assertEquals(certificate, c.getString(0));
            assertEquals("5", c.getString(1));
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndClearsTheFields() {
        startOnLogin();
        localLogin("reception", "4321", "127.0.0.1:" + server.getPort());
        assertTrue(app.top() instanceof LoginNewUiActivity);
        // endsWith rather than equals, because the toast text carries a prefix before the server's
        // message.
        assertTrue(app.lastToast().endsWith("نام کاربری یا رمز عبور اشتباه است"));
        assertEquals("", field("loginAct_newUi_ediTextUserName").getText().toString());
        assertEquals("", field("loginAct_newUi_ediTextPassword").getText().toString());
        assertFalse(prefs().getBoolean("LOGIN_STATUS", false));
    }

    @Test
    public void emptyFieldsAreFlaggedAndNothingIsSent() {
        startOnLogin();
        // The server's last-activity stamp is taken before the three invalid attempts. If it is
        // unchanged at the end, none of them reached the server.
        long before = server.lastActivity();
        localLogin("", "1234", "127.0.0.1:" + server.getPort());
        assertNotNull(field("loginAct_newUi_ediTextUserName").getError());
        localLogin("reception", "", "127.0.0.1:" + server.getPort());
        assertNotNull(field("loginAct_newUi_ediTextPassword").getError());
        // User and password are valid here, so the address field of the popup is the only one that
        // should carry an error.
        localLogin("reception", "1234", "");
        assertNotNull(field("loginNewUiAct_popupLocalLogin_editTextGetURL").getError());
        assertEquals(before, server.lastActivity());
        assertTrue(app.top() instanceof LoginNewUiActivity);
    }

    @Test
    public void forgotPasswordShowsItsMessage() {
        startOnLogin();
        app.click("فراموشی رمز عبور");
        assertTrue(app.lastToast().endsWith("این امکان بزودی به برنامه اضافه خواهد شد"));
    }

    private void startOnLogin() {
        app = new AppDriver(server);
        app.pointAtServer();
        app.launch(SplashActivityPaziresh.class);
        // The splash screen moves on by itself, so the test polls for up to 5000 ms for the login
        // screen instead of checking once.
        assertTrue(app.await(() -> app.top() instanceof LoginNewUiActivity, 5000));
    }

    /** The login screen's "local server" button, then the popup's address and its login button. */
    private void localLogin(String user, String password, String address) {
        app.type("loginAct_newUi_ediTextUserName", user);
        app.type("loginAct_newUi_ediTextPassword", password);
        app.click("ورود با سرور محلی");
        app.type("loginNewUiAct_popupLocalLogin_editTextGetURL", address);
        app.click("loginNewUiAct_popupLocalLogin_btnLocalLogin");
    }

    /**
     * The type comes from the generic return of app.view. An id that is not a text field fails
     * with a ClassCastException at this return.
     */
    private EditText field(String idName) {
        return app.view(idName);
    }
}
