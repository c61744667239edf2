/*
 * Logs in against the stub server and opens the center screen from the drawer. It checks each text
 * view against the center data the stub serves, then clicks the rows holding the tell, booking
 * tell and website. Each click goes to the driver's outside list, and the test checks the three
 * intents there in click order.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class AboutCenterActivityTest extends WithServer {
    @Test
    public void showsTheSyncedCenterAndHandsOnItsNumbersAndWebsite() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.menu("nav_center");
        assertTrue(app.top() instanceof AboutCenterActivity);
        String[][] shown = {{"aboutUsActivityCenterNameTextView", "درمانگاه شفا"},
                {"aboutUsActivityCenterAddressTextView", "تهران، خیابان آزادی، پلاک ۱۲"},
                {"aboutUsActivityCenterTellTextView", "2166001100"},
                {"aboutUsActivityCenterBookingTellTextView", "02166001122"},
                {"aboutUsActivityCenterWebTextView", "shafa"},
                {"aboutUsActivityCenterDeskTextView", "درمانگاه عمومی و تخصصی"}};
        // Each pair is a view id and the text that view must show.
        for (String[] s : shown)
            assertEquals(s[1], ((TextView) app.view(s[0])).getText().toString());

        // each value's row is its button
        for (String id : new String[]{"aboutUsActivityCenterTellTextView", "aboutUsActivityCenterBookingTellTextView",
                "aboutUsActivityCenterWebTextView"}) {
            ((View) app.view(id).getParent()).performClick();
            app.settle();
        }
        // Putting the list in the message shows what was sent if the count is not three.
        assertEquals(app.outside.toString(), 3, app.outside.size());
        assertEquals(Intent.ACTION_DIAL, app.outside.get(0).getAction());
        // The tell shows as 2166001100, yet the dial number is 02166001100, so the screen puts a
        // leading 0 before the call.
        assertEquals("tel:02166001100", app.outside.get(0).getDataString());
        assertEquals(Intent.ACTION_DIAL, app.outside.get(1).getAction());
        assertEquals("tel:02166001122", app.outside.get(1).getDataString());
        assertEquals(Intent.ACTION_VIEW, app.outside.get(2).getAction());
        assertEquals("http://shafa", app.outside.get(2).getDataString());
    }
}
