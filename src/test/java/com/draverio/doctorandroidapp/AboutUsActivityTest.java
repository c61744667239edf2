/*
 * Logs in, opens the app's about screen from the drawer, and checks that its topmost window shows
 * the app's title, the build's version name and the contact address.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertTrue;

import com.draverio.doctorandroidapp.assist.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest extends WithServer {
    @Test
    public void showsTheAppsNameVersionAndContactAddress() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.menu("nav_draverio");
        assertTrue(app.top() instanceof AboutUsActivity);
        // screen() starts with a line naming the activity and then lists the windows topmost
        // first, so piece 1 is the topmost window's text.
        String screen = app.screen().split("-- window")[1];
        assertTrue(screen, screen.contains("نوبت دهی پزشک"));
        assertTrue(screen, screen.contains(BuildConfig.VERSION_NAME));
        assertTrue(screen, screen.contains(Constants.EMAIL_ADDRESS));
    }
}
