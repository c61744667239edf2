/*
 * Books free slots of today's day list through SetBookingActivity against the stub server, which
 * holds a slot while a booking screen is open and releases it on cancel. openFreeRow logs in once
 * per test, picks a free row on the main screen, taps its add button and stores that row in slot.
 * Later checks compare the server's booking records and the rebuilt day list with slot's start and
 * end. The tests cover the quick-save page, the patient-search page, input errors, a hold by a
 * second screen, forced bookings over a conflict, a late hold answer and a failing server.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.draverio.doctorandroidapp.adapter.BookingTimeListRecyclerAdapter;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import server.Data;

/** Booking a slot from a free row of the day list: the quick-save page and the patient-search page. */
@RunWith(RobolectricTestRunner.class)
public class SetBookingActivityTest extends WithServer {
    /**
     * Created on the first openFreeRow call, so a test that opens two rows reuses one login.
     */
    private AppDriver app;
    /**
     * The row opened last; its from and to are epoch seconds, as time() shows by multiplying by
     * 1000.
     */
    private GetTurnsItem slot;

    /** The main screen's day list: bookings and free slots. */
    static List<GetTurnsItem> dayList(AppDriver app) {
        RecyclerView list = app.view("mainActivityListView");
        // The adapter's array holds booked rows and free slots alike; isIs_freeTurn tells them
        // apart.
        return ((BookingTimeListRecyclerAdapter) list.getAdapter()).getFreeTurnsArray();
    }

    /** The rows of the day list that start at that time. */
    static List<GetTurnsItem> rowsAt(AppDriver app, long from) {
        List<GetTurnsItem> rows = new ArrayList<>();
        for (GetTurnsItem row : dayList(app))
            if (row.getFrom() == from) rows.add(row);
        return rows;
    }

    /** Logs in (once a test) and taps "add booking" on the first (or the last) free row of the day list. */
    private SetBookingActivity openFreeRow(boolean last) {
        if (app == null) {
            app = new AppDriver(server);
            app.login("reception", "1234");
        }
        List<GetTurnsItem> rows = dayList(app);
        // n stays -1 when no row is free, so rows.get(-1) throws and the test fails there.
        int n = -1;
        for (int i = 0; i < rows.size(); i++)
            if (rows.get(i).isIs_freeTurn() && (n < 0 || last)) n = i;
        slot = rows.get(n);
        // Clicks the add button inside row n, not the row itself.
        app.click("mainActivityListView", n, "cellPatients_btnAddBook");
        return (SetBookingActivity) app.top();
    }

    private String text(String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    private static String time(long seconds) {
        // Formats in the JVM's default zone, then swaps in Persian digits to match the previews.
        return Assist.persianNumbers(new SimpleDateFormat("HH:mm").format(new Date(seconds * 1000L)));
    }

    private void fillAndSave(String name, String cell) {
        app.type("newUiSaveBookingAct_editTextPatientName", name);
        app.type("newUiSaveBookingAct_editTextCellPhone", cell);
        app.click("newUiSaveBookingAct_consLayBtnSave");
    }

    /** Page two: finds the patient by the text, picks the first one found. */
    private void pickPatient(String search) {
        ((ViewPager) app.view("container")).setCurrentItem(1);
        app.type("activitySearchText", search);
        app.click("activitySearchButton");
        app.item("fragSetPatientSearchListView", 0);
    }

    private Data.Booking bookingAt(long start) {
        // Deleted records are skipped; a null result makes a caller's field read throw.
        for (Data.Booking b : server.getData().bookings)
            if (b.start == start && !b.deleted) return b;
        return null;
    }

    @Test
    public void aFreeRowIsHeldBookedAndThenShownInTheDayList() {
        openFreeRow(false);
        // Each preview shows the slot's own start or end time.
        assertEquals(time(slot.getFrom()), text("newUiSaveBookingAct_textStartTimePreview"));
        assertEquals(time(slot.getTo()), text("newUiSaveBookingAct_textToEndTimePreview"));
        assertEquals("ویزیت", text("quickSetBooking_text_serviceName"));
        fillAndSave("علی نوری", "09121112233");
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
        List<GetTurnsItem> rows = rowsAt(app, slot.getFrom());
        // The row keeps only the first word of the typed name.
        assertEquals("علی", rows.get(0).getPatient_name());
        for (GetTurnsItem row : rows) assertFalse(row.isIs_freeTurn());
    }

    /** The first free row sends its own service, though the list's last row, bound after it, is a booking of another. */
    @Test
    public void aFreeRowSendsItsOwnServiceNotThatOfTheRowBoundLast() {
        // A booking at 19:30 today becomes the last row of the list and carries service 32.
        Data.Booking last = new Data.Booking();
        last.id = "1099";
        last.user_center_id = "21";
        last.patient_id = "203";
        last.service_id = "32";
        // 19:30 today in the local zone, as epoch seconds; the end 1800 seconds later is 20:00.
        last.start = LocalDate.now().atTime(19, 30).atZone(ZoneId.systemDefault()).toEpochSecond();
        last.end = last.start + 1800;
        server.getData().bookings.add(last);
        try {
            openFreeRow(false);
            assertEquals("ویزیت", text("quickSetBooking_text_serviceName"));
        } finally {
            // Removed in finally, because the server is static and shared by the rest of the
            // class.
            server.getData().bookings.remove(last);
        }
    }

    @Test
    public void anExistingPatientFoundBySearchIsBookedFromTheSecondPage() {
        openFreeRow(false);
        pickPatient("رضایی");
        app.click("activitySearchOkButton");
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
        // The search picks the first match, stored as patient 201.
        assertEquals("201", bookingAt(slot.getFrom()).patient_id);
        assertEquals("حسین", rowsAt(app, slot.getFrom()).get(0).getPatient_name());
    }

    @Test
    public void aDigitNameAShortCellAndAnEndBeforeTheStartAreNotSent() {
        openFreeRow(false);
        // Taken before saving, to prove no booking is added.
        int bookings = server.getData().bookings.size();
        // Copying the start into the end makes the end not after the start.
        app.type("newUiSaveBookingAct_textToEndTimePreview", text("newUiSaveBookingAct_textStartTimePreview"));
        // An all-digit name and a four-digit cell, each of which should raise a field error.
        fillAndSave("12345", "0912");
        assertNotNull(((TextView) app.view("newUiSaveBookingAct_editTextPatientName")).getError());
        assertNotNull(((TextView) app.view("newUiSaveBookingAct_editTextCellPhone")).getError());
        assertNotNull(((TextView) app.view("newUiSaveBookingAct_textToEndTimePreview")).getError());
        assertEquals(bookings, server.getData().bookings.size());
    }

    @Test
    public void aSlotHeldByAnotherUserIsRefusedAndTheScreenCloses() {
        SetBookingActivity first = openFreeRow(false);
        // Same intent, so the same slot; the server still holds it for the first screen, so the
        // second one shows the refusal.
        app.launch(first.getIntent(), SetBookingActivity.class);
        app.view("این نوبت توسط کابر دیگر در حال دریافت میباشد");
        app.click("تایید");
        // assertSame shows that the first instance is back on top, not a new one.
        assertSame(first, app.top());
    }

    @Test
    public void cancelReleasesTheHoldSoTheSlotCanBeHeldAgain() {
        SetBookingActivity first = openFreeRow(false);
        app.click("newUiSaveBookingAct_consLayBtnCancel");
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
        // The relaunch after cancel must get the slot with no refusal message.
        app.launch(first.getIntent(), SetBookingActivity.class);
        assertFalse(app.screen().contains("کابر دیگر"));
        assertFalse(app.top().isFinishing());
    }

    @Test
    public void aConflictAsksToForceAndForcingBooksOnBothPages() {
        // Setting the end to 20:30 on the last free row makes the server ask to force; the dialog
        // must show R.string.alert_force before confirming.
        openFreeRow(true);
        app.type("newUiSaveBookingAct_textToEndTimePreview", "۲۰:۳۰");
        fillAndSave("مینا صدری", "09127778899");
        app.view(app.top().getString(R.string.alert_force));
        app.click("ثبت");
        // A stored end later than the slot's end shows that the forced booking kept the longer
        // time.
        assertTrue(bookingAt(slot.getFrom()).end > slot.getTo());

        // Opens the row that is last free now and repeats the forced booking from page two, with
        // 20:45 set through the time picker.
        openFreeRow(true);
        pickPatient("محمدی");
        app.click("activitySearchToField");
        TimePicker picker = app.view("dlgTimeTimePicker");
        picker.setHour(20);
        picker.setMinute(45);
        app.click("dlgTimeDateOkButton");
        app.click("activitySearchOkButton");
        app.click("ثبت");
        // The search pick is stored as patient 202.
        assertEquals("202", bookingAt(slot.getFrom()).patient_id);
        assertTrue(bookingAt(slot.getFrom()).end > slot.getTo());
    }

    /** The screen is closed before the server answers its hold: the late answer is let go. */
    @Test
    public void aHoldAnsweredAfterTheScreenClosedIsLetGo() {
        Intent intent = openFreeRow(false).getIntent();
        app.click("newUiSaveBookingAct_consLayBtnCancel");
        // Built and destroyed while holding the server data's lock, so the hold answer comes after
        // destroy; settle then delivers it.
        synchronized (server.getData()) {
            Robolectric.buildActivity(SetBookingActivity.class, intent).setup().pause().stop().destroy();
        }
        app.settle();
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
    }

    /** With the server failing on page two: a search hides its progress again, and cancel closes the screen though both releases fail after it. */
    @Test
    public void aFailingSearchAndFailingReleasesLeaveNoScreenBroken() {
        openFreeRow(false);
        ((ViewPager) app.view("container")).setCurrentItem(1);
        // Points the centre URL preference at the server's failing path; commit writes it before
        // the search runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CGI_URL_CENTER", "http://127.0.0.1:" + server.getPort() + "/failing/").commit();
        app.type("activitySearchText", "رضایی");
        app.click("activitySearchButton");
        // The progress bar is hidden again after the failed search.
        assertEquals(View.GONE, app.top().findViewById(R.id.activitySearchProgressBar).getVisibility());
        app.click("activitySearchCancelButton");
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
    }
}
