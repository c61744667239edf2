/*
 * After a login, opens the centre chooser directly and checks that it lists the centre held in the
 * stub server's data. Picking row 0 must open the main screen headed with that centre's name. Both
 * expected names are read from the server data, so the test follows changes to it.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class SelectCenterActivityTest extends WithServer {
    @Test
    public void listsTheSyncedCentreAndOpensTheMainScreen() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.launch(SelectCenterActivity.class);
        // Matches the dump's "id: text" line for the row's icon view.
        assertTrue(app.screen(), app.screen().contains("rowPatienticon: " + server.getData().center.get("name")));
        app.item("selectCenterActivitylistView", 0);
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
        // the main screen it opens heads with the chosen centre
        assertEquals(server.getData().center.get("name"), ((TextView) app.view("mainActivityCenterNameTextView")).getText().toString());
    }
}
