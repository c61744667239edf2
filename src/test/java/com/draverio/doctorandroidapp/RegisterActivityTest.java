/*
 * Tests for the cooperation request form, reached from the login screen or the drawer. A valid
 * request opens a chooser wrapping a `SEND` mail intent that carries the name, national code and
 * mobile, and the user stays on the login screen. Invalid input puts errors on the fields and
 * sends no intent at all.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends WithServer {
    private AppDriver app;

    @Test
    public void validRequestFromLoginHandsTheMailToTheChooser() {
        app = new AppDriver(server);
        app.pointAtServer();
        app.launch(SplashActivityPaziresh.class);
        assertTrue(app.await(() -> app.top() instanceof LoginNewUiActivity, 5000));
        app.click("درخواست همکاری");
        fill("علی رضایی", "0013542419", "09121234567");
        app.click("ارسال درخواست");
        // `app.outside` records intents leaving the app; the last one is expected to be the
        // chooser.
        Intent chooser = app.outside.get(app.outside.size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail goes to one fixed recipient, and its body must hold all three typed values.
        assertArrayEquals(new String[]{"contact@clinic.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("علی رضایی") && text.contains("0013542419") && text.contains("09121234567"));
        assertTrue(app.top() instanceof LoginNewUiActivity);
    }

    @Test
    public void invalidRequestFromTheDrawerIsFlaggedAndNotSent() {
        app = new AppDriver(server);
        app.login("reception", "1234");
        app.menu("nav_cooperation");
        assertTrue(app.top() instanceof RegisterActivity);
        app.click("ارسال درخواست");
        // An empty form flags at least the name and mobile fields; the national code is only
        // checked below.
        assertNotNull(field("registerAct_editTextName").getError());
        assertNotNull(field("registerAct_editTextMobile").getError());
        // one digit off the national code's checksum
        fill("علی رضایی", "0013542418", "09121234567");
        app.click("ارسال درخواست");
        assertNotNull(field("registerAct_editTextNationalCode").getError());
        // No intent left the app for either rejected attempt, and the form stays open.
        assertTrue(app.outside.isEmpty());
        assertTrue(app.top() instanceof RegisterActivity);
    }

    /**
     * Types into the name, national code and mobile fields in that order.
     */
    private void fill(String name, String nationalCode, String mobile) {
        app.type("registerAct_editTextName", name);
        app.type("registerAct_editTextNationalCode", nationalCode);
        app.type("registerAct_editTextMobile", mobile);
    }

    private EditText field(String idName) {
        return app.view(idName);
    }
}
