/*
 * Tests the report list screen against the stub server, editing the server's booking records in
 * place to stage a deleted booking and a visit saved from another screen. It checks that tapping a
 * deleted row only shows a toast and keeps the list. It also checks that an OK result from the
 * booking screen reloads the list and its counts without duplicating rows, and that recreating the
 * activity keeps the same row count.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class ReportListActivityTest extends WithServer {
    private static Data.Booking booking(String id) {
        // get() throws when the id is absent from the server data, so a wrong id fails the test
        // here.
        return server.getData().bookings.stream().filter(b -> b.id.equals(id)).findFirst().get();
    }

    private int rows(AppDriver app) {
        return ((ListView) app.view("listReportActivitylistView")).getAdapter().getCount();
    }

    @Test
    public void aDeletedRowSaysSoAndAnEditRefreshesTheListOnce() {
        // Marked before the search so the row is still listed, but opening it is refused.
        booking("1010").deleted = true;
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.menu("nav_report");
        app.type("reportActivityName", "صادقی");
        app.click("جستجو");
        assertEquals(2, rows(app));

        app.item("listReportActivitylistView", 0);
        assertTrue(app.lastToast().endsWith("نوبت مورد نظر حذف شده است"));
        assertTrue(app.top() instanceof ReportListActivity);

        // the other row's booking screen; an edit screen saves a visit and reports it
        app.item("listReportActivitylistView", 1);
        BookingActivity booking = (BookingActivity) app.top();
        // Changes the server record as an edit screen would, then delivers an OK result under
        // BookingActivity's request code by hand.
        booking("1006").book_status = 2;
        booking.onActivityResult(BookingActivity.BOOKING_REQUEST_CODE, Activity.RESULT_OK, null);
        // Lets the refresh that the result starts run to completion before the checks.
        app.settle();
        assertTrue(app.top() instanceof ReportListActivity);
        // Still two rows, so the refresh replaces the rows rather than appending to them.
        assertEquals(2, rows(app));
        assertEquals("ویزیت شده: 2", ((TextView) app.view("listReportActivityResultVisitedText")).getText().toString());

        // and the list it keeps for a new screen (a turned device) holds the rows once
        app.stack.get(app.stack.size() - 1).recreate();
        app.settle();
        assertEquals(2, rows(app));
    }
}
