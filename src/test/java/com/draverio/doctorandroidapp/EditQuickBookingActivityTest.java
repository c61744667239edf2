/*
 * Drives the edit screen for existing bookings. It logs in as reception, opens a booking's detail
 * screen and taps edit, changes fields through the time dialogs, the date number pickers and the
 * service spinner, then saves and checks the server's stored booking and the day list. Helpers
 * look up a server booking by id, turn a day offset and time into epoch seconds to compare with
 * the stored start, and collect the NumberPickers in a dialog's view tree. Further tests cover a
 * patient with no cell, cancel releasing a held turn on the server, and a clashing time that is
 * saved only after confirming.
 */
package com.draverio.doctorandroidapp;

import static com.draverio.doctorandroidapp.BookingActivityTest.enterCell;
import static com.draverio.doctorandroidapp.BookingActivityTest.served;
import static com.draverio.doctorandroidapp.BookingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.preference.PreferenceManager;

import com.draverio.doctorandroidapp.classes.util.PersianCalendar;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class EditQuickBookingActivityTest extends WithServer {
    /**
     * Scans the server's shared data and returns null when no booking has the id.
     */
    private static Data.Booking booking(String id) {
        for (Data.Booking b : server.getData().bookings)
            if (b.id.equals(id))
                return b;
        return null;
    }

    /**
     * Today plus days at hour:minute in the system default zone, as epoch seconds; epoch(1, 11, 0)
     * is tomorrow at 11:00.
     */
    private static long epoch(int days, int hour, int minute) {
        return LocalDate.now().plusDays(days).atTime(hour, minute).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    /**
     * Fails here if tapping edit did not bring EditQuickBookingActivity to the top.
     */
    private static AppDriver editBooking(String id) {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.openBooking(id);
        app.click(RuntimeEnvironment.getApplication().getString(R.string.bookingAct_edit));
        assertTrue(app.top() instanceof EditQuickBookingActivity);
        return app;
    }

    /**
     * Clicking the field opens the time dialog; the picker is set directly and then confirmed with
     * the dialog's OK button.
     */
    private static void setTime(AppDriver app, String field, int hour, int minute) {
        app.click(field);
        TimePicker picker = app.view("dlgTimeTimePicker");
        picker.setHour(hour);
        picker.setMinute(minute);
        app.click("dlgTimeDateOkButton");
    }

    /**
     * Depth-first in child order, so found lists the pickers in layout order; the date test relies
     * on that order being year, month, day.
     */
    private static void pickers(View v, List<NumberPicker> found) {
        if (v instanceof NumberPicker)
            found.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                pickers(((ViewGroup) v).getChildAt(i), found);
    }

    @Test
    public void editIsPrefilledSavedAndShownAfterReturning() throws Exception {
        AppDriver app = editBooking("1004");
        assertEquals("زهرا کریمی", text(app, "editBookingActivityName"));
        assertEquals("0045678911", text(app, "editBookingActivityID"));
        assertEquals(served(app, "1004").getPatient_cell(), text(app, "editBookingActivityCell"));
        assertEquals("۰۸:۳۰", text(app, "editBookingActivityFromField"));
        enterCell(app, server.getData(), booking("1004").patient_id);

        app.item("editQuickBookingContent_spinnerService", 1);
        setTime(app, "editBookingActivityFromField", 11, 0);
        setTime(app, "editBookingActivityToField", 11, 30);
        app.click("editBookingActivityDateField");
        // Tomorrow is the current time plus 86400000 ms (one day), expressed in the Persian
        // calendar.
        PersianCalendar tomorrow = new PersianCalendar(System.currentTimeMillis() + 86400000L);
        List<NumberPicker> date = new ArrayList<>();
        // The first window is the open date dialog.
        pickers(AppDriver.windows().get(0), date);
        date.get(0).setValue(tomorrow.getPersianYear());
        date.get(1).setValue(tomorrow.getPersianMonth());
        date.get(2).setValue(tomorrow.getPersianDay());
        app.click("OK");
        app.click("setBookingActivityOkButton");

        // The stored start must be tomorrow at 11:00; spinner position 1 must store service id 32.
        assertEquals(epoch(1, 11, 0), booking("1004").start);
        assertEquals("32", booking("1004").service_id);
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
        // Moves the day list to the next day, where the edited booking now appears.
        app.click("روز بعد");
        View row = app.bookingRow("1004");
        // The row shows the new start time in Persian digits.
        assertEquals("۱۱:۰۰", ((TextView) row.findViewById(R.id.rowPatienticon)).getText().toString());
        assertEquals("نوار قلب", ((TextView) row.findViewById(R.id.rowResultServiceNameTextView)).getText().toString());
    }

    /** A patient with no cell: a save stores the book's cell as null, and the edit screen opens on it again. */
    @Test
    public void aBookWhoseCellIsStoredAsNullOpensForEdit() {
        Data.Patient patient = null;
        for (Data.Patient p : server.getData().patients)
            if (p.id.equals(booking("1005").patient_id))
                patient = p;
        // The patient's cell is saved here and restored in finally because the server data is
        // shared by all tests.
        String cell = patient.cell;
        patient.cell = null;
        try {
            AppDriver app = editBooking("1005");
            app.type("editBookingActivityCell", "09");
            app.type("editBookingActivityDescriptionField", "بدون شماره همراه");
            app.click("setBookingActivityOkButton");
            assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
            app.openBooking("1005");
            app.click(RuntimeEnvironment.getApplication().getString(R.string.bookingAct_edit));
            // The reopened edit screen must show the cell typed before saving.
            assertEquals("09", text(app, "editBookingActivityCell"));
        } finally {
            patient.cell = cell;
        }
    }

    @Test
    public void cancelReleasesTheHold() throws Exception {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        // The hold's request code is stored with commit, which writes synchronously, before the
        // booking opens so the edit screen can read it from preferences.
        String code = new JSONObject(app.post("free-turn")).getString("request_code");
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("KEY_USER_REQUEST_CODE", code).commit();
        app.openBooking("1005");
        app.click(RuntimeEnvironment.getApplication().getString(R.string.bookingAct_edit));
        app.click("setBookingActivityCancelButton");

        // Cancel leaves the edit screen and returns to the detail screen.
        assertTrue(app.top() instanceof BookingActivity);
        // Releasing the same code again must get the server's reply for a code with no held turn,
        // showing that cancel already released it.
        assertEquals("نوبتی در انتظار نبود", new JSONObject(app.post("unSuspend", "request_code", code)).getString("message"));
    }

    @Test
    public void conflictingTimeIsSavedWhenForced() {
        AppDriver app = editBooking("1006");
        enterCell(app, server.getData(), booking("1006").patient_id);
        // 08:00 to 08:15 is the slot that booking 1003 holds, so the first save is refused.
        setTime(app, "editBookingActivityFromField", 8, 0);
        setTime(app, "editBookingActivityToField", 8, 15);
        app.click("setBookingActivityOkButton");
        // Without confirmation the stored start stays at today 10:00.
        assertEquals(epoch(0, 10, 0), booking("1006").start);

        // Confirming with the sabt button forces the save, so the start moves to today 08:00 and
        // the app returns to the main list.
        app.click(RuntimeEnvironment.getApplication().getString(R.string.sabt));
        assertEquals(epoch(0, 8, 0), booking("1006").start);
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
    }
}
