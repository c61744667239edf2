/*
 * Checks the free-times screen reached through the main screen's floating button. After a
 * reception login it gathers the distinct start times of the day's free rows through
 * SetBookingActivityTest.dayList and expects the free-times list to hold one entry per distinct
 * start. It then books the list's first entry and reads the new booking back at that entry's start
 * time.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;


@RunWith(RobolectricTestRunner.class)
public class FreeTurnsActivityTest extends WithServer {
    @Test
    public void theFloatingButtonsChooserListsTheDatesFreeTimesAndOneIsBooked() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        // A set, so a free start that appears in more than one row is counted once against the
        // list's count.
        Set<Long> free = new HashSet<>();
        for (GetTurnsItem row : SetBookingActivityTest.dayList(app))
            if (row.isIs_freeTurn()) free.add(row.getFrom());
        app.click("fab");
        app.click("popupMainTime_btnShowTimes");
        assertTrue(app.top() instanceof FreeTurnsActivity);
        ListView list = app.view("freeTurnsAct_listView");
        assertEquals(free.size(), list.getCount());
        // Read before the item click, so its start time is still at hand for looking up the booked
        // row once the screen has closed.
        GetTurnsItem slot = (GetTurnsItem) list.getAdapter().getItem(0);
        app.item("freeTurnsAct_listView", 0);
        assertTrue(app.top() instanceof SetBookingActivity);
        app.type("newUiSaveBookingAct_editTextPatientName", "نیما فرهادی");
        app.type("newUiSaveBookingAct_editTextCellPhone", "09351234567");
        app.click("newUiSaveBookingAct_consLayBtnSave");
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
        // Only the first word of the typed full name is expected as the stored patient name.
        assertEquals("نیما", SetBookingActivityTest.rowsAt(app, slot.getFrom()).get(0).getPatient_name());
    }
}
