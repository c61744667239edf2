/*
 * Drives the main booking screen end to end against the test server. It covers sync into the local
 * database, the day's list and its filters, day navigation, doctor and service choice, search, the
 * visited mark, edit and delete, free-slot offers, pruning and the drawer. Helpers read the
 * RecyclerView adapter's rows and the server's Data objects directly, so assertions compare what
 * the app shows with what the server holds. Several package-level statics here are reused by
 * MainActivityDraverioTest. Helpers that click or pick call app.settle afterwards, so queued work
 * has run before the next assertion.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draverio.doctorandroidapp.adapter.BookingTimeListRecyclerAdapter;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.Data;

/**
 * The main screen from the app's start (launcher, local log in) against the server replacement.
 * Each test uses its own bookings of data.json, since the server's state lasts for the class:
 * 1003 edit, 1004 rows and search, 1005 visit, 1006 delete.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPaziresh24NoDBTest extends WithServer {
    /**
     * Measures the list 720 px wide with up to 100000 px of height and lays it out. This binds
     * view holders for the rows that fit, so findViewHolderForAdapterPosition in row does not
     * return null for rows that were never laid out.
     */
    private static RecyclerView list(AppDriver app) {
        RecyclerView list = app.view("mainActivityListView");
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    /**
     * The adapter's own list holds bookings and free slots as the screen shows them after filters
     * and search.
     */
    private static List<GetTurnsItem> rows(AppDriver app) {
        return ((BookingTimeListRecyclerAdapter) list(app).getAdapter()).getFreeTurnsArray();
    }

    /**
     * Linear scan by book id that returns -1 when the id is absent; tests use -1 to check that a
     * booking is hidden. Calling equals on the argument copes with a row whose book id is null.
     */
    private static int indexOf(AppDriver app, String bookId) {
        List<GetTurnsItem> rows = rows(app);
        for (int i = 0; i < rows.size(); i++)
            if (bookId.equals(rows.get(i).getBook_id()))
                return i;
        return -1;
    }

    /** The shown row of that booking. */
    private static View row(AppDriver app, String bookId) {
        int i = indexOf(app, bookId);
        assertTrue("no row " + bookId, i >= 0);
        // Relies on list() having laid the rows out. A row beyond the measured height would give a
        // null holder here.
        return list(app).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View row, String idName) {
        return ((TextView) row.findViewById(AppDriver.id(idName))).getText().toString();
    }

    /** The custom toasts show their kind before the text. */
    private static void assertToast(AppDriver app, String text) {
        assertTrue(app.lastToast(), app.lastToast().endsWith(text));
    }

    /**
     * Robolectric records the resource id a drawable was made from, so tests compare against
     * R.mipmap ids instead of bitmaps.
     */
    private static int shownDrawable(ImageButton button) {
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the object held in the server's data, so later edits by the app appear in its
     * fields. Returns null when no booking has that id.
     */
    static Data.Booking booking(String id) {
        for (Data.Booking b : server.getData().bookings)
            if (b.id.equals(id))
                return b;
        return null;
    }

    private static Data.Doctor doctor(String userCenterId) {
        for (Data.Doctor d : server.getData().doctors)
            if (d.user_center_id.equals(userCenterId))
                return d;
        return null;
    }

    /**
     * The epoch is in seconds and Date takes milliseconds, hence the factor of 1000. The result is
     * local HH:mm with its digits passed through Assist.persianNumbers, the form the screen's time
     * fields are compared against.
     */
    static String hhmm(long epoch) {
        return Assist.persianNumbers(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date(epoch * 1000)));
    }

    /** The floating button, then its chooser's "first free turn". */
    private static void offerFirstFreeTurn(AppDriver app) {
        app.click("fab");
        app.click("popupMainTime_btnShowFreeTurn");
    }

    /** The floating button, then its chooser's "show times": the free-times screen. */
    private static void showFreeTimes(AppDriver app) {
        app.click("fab");
        app.click("popupMainTime_btnShowTimes");
    }

    /** Books the open booking screen's slot. */
    private static void book(AppDriver app, String name, String cell) {
        assertTrue(app.top() instanceof SetBookingActivity);
        app.type("newUiSaveBookingAct_editTextPatientName", name);
        app.type("newUiSaveBookingAct_editTextCellPhone", cell);
        app.click("newUiSaveBookingAct_consLayBtnSave");
    }

    /**
     * True only for a booked row, never a free one, that starts at exactly that epoch second.
     */
    private static boolean bookedAt(AppDriver app, long from) {
        for (GetTurnsItem item : rows(app))
            if (!item.isIs_freeTurn() && item.getFrom() == from)
                return true;
        return false;
    }

    /** Whether the server still holds a slot under the code of the app's last offer. */
    @SuppressWarnings("unchecked")
    private static boolean held(Activity main) throws Exception {
        // The hold is found by the request code the app saved in preferences for its last offer.
        String code = PreferenceManager.getDefaultSharedPreferences(main).getString("KEY_USER_REQUEST_CODE", "");
        // Data keeps its holds in a private field, so the field is read by reflection, under the
        // same lock as the rest of the server's data.
        Field holds = Data.class.getDeclaredField("holds");
        holds.setAccessible(true);
        synchronized (server.getData()) {
            for (Data.Hold h : (List<Data.Hold>) holds.get(server.getData()))
                if (h.code.equals(code))
                    return true;
        }
        return false;
    }

    /**
     * The table name is concatenated into the query, so callers pass literal table names.
     */
    private static int count(Activity a, String table) {
        try (Cursor c = new DbManager(a).getReadableDatabase().rawQuery("SELECT * FROM " + table, null)) {
            return c.getCount();
        }
    }

    /**
     * A depth-first walk that collects NumberPickers in view-tree order. pickDate takes that order
     * as year, month, day.
     */
    private static void collectPickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker)
            out.add((NumberPicker) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collectPickers(((ViewGroup) v).getChildAt(i), out);
    }

    /** Picks a Jalali date in the main screen's date picker (year, month 1-12, day). */
    static void pickDate(AppDriver app, int year, int month, int day) {
        app.click("mainActivityDateLayout");
        // The latest dialog is the date picker that the click on the date layout just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        collectPickers(dialog.getWindow().getDecorView(), pickers);
        pickers.get(0).setValue(year);
        pickers.get(1).setValue(month);
        pickers.get(2).setValue(day);
        // The positive button confirms the date, and settle lets the reload of the new day finish
        // before any assertion.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    /** The row's edit button: the edit popup of that booking. */
    static void openEdit(AppDriver app, String bookId) {
        // The click goes straight to the edit button of the bound row, so the row must be laid
        // out; settle then lets the popup open.
        row(app, bookId).findViewById(R.id.cellPatient_btnEditBook).performClick();
        app.settle();
    }

    /** Points the app's setting at another server, which answers every call with that body; stop it after. */
    static HttpServer answering(String body) throws IOException {
        // Port 0 lets the system choose a free port, which is read back through getAddress below.
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            // The request body is read in full before answering, whatever the path or method.
            exchange.getRequestBody().readAllBytes();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            // The length sent is the byte count of the UTF-8 body, which differs from its
            // character count for non-ASCII replies.
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        other.start();
        // commit rather than apply, so the address is written before the caller launches a screen.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CGI_URL_CENTER", "http://127.0.0.1:" + other.getAddress().getPort() + "/api/").commit();
        return other;
    }

    /** Picks a time in the edit popup's time picker, opened from that preview box. */
    private static void pickTime(AppDriver app, String previewIdName, int hour, int minute) {
        app.click(previewIdName);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The TimePicker is taken as the first child of the dialog's custom view container.
        TimePicker picker = (TimePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        picker.setHour(hour);
        picker.setMinute(minute);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        app.settle();
    }

    // ------------------------------------------------------------------ 1. sync

    @Test
    public void syncStoresTheCentresDataPicksTheFirstDoctorAndRepeats() {
        AppDriver app = new AppDriver(server);
        MainActivityPaziresh24NoDB main = app.login("reception", "1234");

        // The fixed counts match the server's seeded data. The insurance-service and payment-type
        // counts are taken from the server's own lists.
        assertEquals(1, count(main, "tbl_user"));
        assertEquals(1, count(main, "tbl_center"));
        assertEquals(2, count(main, "tbl_d_id_number"));
        assertEquals(3, count(main, "tbl_bank"));
        assertEquals(3, count(main, "tbl_insurance"));
        assertEquals(server.getData().insurance_services.size(), count(main, "tbl_insurance_service"));
        assertEquals(server.getData().payment_types.size(), count(main, "tbl_payment_type"));
        assertEquals(3, count(main, "tbl_service"));
        assertEquals(2, count(main, "tbl_provider"));
        // After sync the first doctor, with provider user_center_id 21, is selected and named in
        // the toolbar.
        assertEquals("21", PreferenceManager.getDefaultSharedPreferences(main).getString("provider_user_center_id", ""));
        assertEquals("دکتر علی کریمی", ((TextView) app.view("mainAct_toolbarTitleDoctorName")).getText().toString());

        // a booking made elsewhere shows after five minutes
        Data.Booking b = new Data.Booking();
        b.id = "1901";
        b.user_center_id = "21";
        b.patient_id = "201";
        b.service_id = "31";
        // Noon today in local time, as epoch seconds. The end is 900 s, or 15 minutes, later.
        b.start = LocalDate.now().atTime(LocalTime.of(12, 0)).atZone(ZoneId.systemDefault()).toEpochSecond();
        b.end = b.start + 900;
        synchronized (server.getData()) {
            server.getData().bookings.add(b);
        }
        // Advancing the clock five minutes (300000 ms) runs the screen's periodic refresh, which
        // must list the new booking.
        app.advance(5 * 60 * 1000);
        assertTrue(indexOf(app, "1901") >= 0);

        // an invalid certificate says so
        PreferenceManager.getDefaultSharedPreferences(main).edit().putString("USER_CERTIFICATE", "expired").commit();
        app.menu("action_refresh");
        assertToast(app, main.getString(R.string.certificate_not_valid));
    }

    @Test
    public void aReplyThatDoesNotReadSaysSo() throws Exception {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        // a refresh without its result; a refresh the day fetch reads too, whose result is no list
        for (String reply : new String[]{"{\"status\":0,\"message\":\"\"}", "{\"status\":0,\"message\":\"\",\"result\":{}}"}) {
            HttpServer other = answering(reply);
            try {
                ShadowToast.reset();
                MainActivityPaziresh24NoDB main = app.launch(MainActivityPaziresh24NoDB.class);
                assertTrue(reply, ShadowToast.showedCustomToast(main.getString(R.string.error_in_fetching_data), R.id.errorToast));
                // After either failure the progress overlay must be hidden again.
                assertEquals(View.GONE, main.findViewById(R.id.mainActivityLayoutProgressBar).getVisibility());
            } finally {
                other.stop(0);
            }
        }
    }

    // ------------------------------------------------------------------ 2. the day

    @Test
    public void dayListsBookingsAndFreeSlotsByTime() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");

        // Start times must never decrease from row to row. Set.add returns false on a duplicate,
        // so a free start listed twice fails at once.
        List<GetTurnsItem> rows = rows(app);
        Set<Long> free = new HashSet<>();
        for (int i = 0; i < rows.size(); i++) {
            if (i > 0)
                assertTrue(rows.get(i - 1).getFrom() <= rows.get(i).getFrom());
            if (rows.get(i).isIs_freeTurn())
                assertTrue("free slot listed twice", free.add(rows.get(i).getFrom()));
        }
        assertFalse(free.isEmpty());

        Data.Booking b = booking("1004");
        View row = row(app, "1004");
        // The start time of booking 1004 appears in the row's time field.
        assertEquals(hhmm(b.start), text(row, "rowPatienticon"));
        assertEquals("زهرا کریمی", text(row, "rowPatientNameTextView"));
        assertEquals(Assist.persianNumbers("9124567890"), text(row, "cellPatientList_textViewTell"));
        assertEquals("ویزیت", text(row, "rowResultServiceNameTextView"));
        assertEquals(R.mipmap.no_visited_icon, shownDrawable(row.findViewById(R.id.cellPatient_imgBtnVisitedOrNoVisited)));
        assertEquals(R.mipmap.ic_type_internet, shadowOf(row.findViewById(R.id.rowPatientBookingTypeImageView).getBackground()).getCreatedFromResId());
        // Epoch seconds are compared: the expired overlay is visible exactly when the booking's
        // start has already passed.
        boolean past = b.start < System.currentTimeMillis() / 1000;
        assertEquals(past, row.findViewById(R.id.expired_relative_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void filtersHideRowsAreRememberedAndEmptyDaysSaySo() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");

        // Unticking visited and free leaves only not-visited bookings, whose status is 1.
        app.click("mainAct_checkBoxVisited");
        app.click("mainAct_checkBoxFreeTurn");
        for (GetTurnsItem item : rows(app)) {
            assertFalse(item.isIs_freeTurn());
            assertEquals(1, item.getBook().getBook_status());
        }
        assertFalse(rows(app).isEmpty());

        // remembered by the next main screen
        app.launch(MainActivityPaziresh24NoDB.class);
        assertFalse(((CheckBox) app.view("mainAct_checkBoxVisited")).isChecked());
        assertFalse(((CheckBox) app.view("mainAct_checkBoxFreeTurn")).isChecked());
        assertTrue(((CheckBox) app.view("mainAct_checkBoxNotVisited")).isChecked());
        for (GetTurnsItem item : rows(app))
            assertEquals(1, item.getBook().getBook_status());

        // With all three filters unticked the list is empty and the message is the one for no
        // chosen filter.
        app.click("mainAct_checkBoxNotVisited");
        assertTrue(rows(app).isEmpty());
        TextView none = app.view("mainAct_noFoundTurnText");
        assertEquals(app.top().getString(R.string.notFoundTurn_noCheckedFilter), none.getText().toString());

        // With visited ticked again, two days ahead has no bookings, which gives the other
        // empty-day message.
        app.click("mainAct_checkBoxVisited");
        app.click("روز بعد");
        app.click("روز بعد");
        assertTrue(rows(app).isEmpty());
        assertEquals(app.top().getString(R.string.notFoundTurn_checkedFilter), ((TextView) app.view("mainAct_noFoundTurnText")).getText().toString());
    }

    @Test
    public void previousNextAndThePickerChangeTheDayAcrossAMonthEnd() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");

        // The next day holds 1008. Two steps back reach the day before today, with 1001 and 1002.
        app.click("روز بعد");
        assertTrue(indexOf(app, "1008") >= 0);
        app.click("روز قبل");
        app.click("روز قبل");
        assertTrue(indexOf(app, "1001") >= 0);
        assertTrue(indexOf(app, "1002") >= 0);

        // 30 is the last day of month 7 here. The next day must roll over to 08/01, and two days
        // back from there land on 07/29.
        pickDate(app, 1405, 7, 30);
        assertEquals("۱۴۰۵/۰۷/۳۰", ((TextView) app.view("mainActivityDateTextView")).getText().toString());
        assertEquals(app.top().getString(R.string.thursday), ((TextView) app.view("mainAct_textDayName")).getText().toString());
        app.click("روز بعد");
        assertEquals("۱۴۰۵/۰۸/۰۱", ((TextView) app.view("mainActivityDateTextView")).getText().toString());
        assertEquals(app.top().getString(R.string.friday), ((TextView) app.view("mainAct_textDayName")).getText().toString());
        app.click("روز قبل");
        app.click("روز قبل");
        assertEquals("۱۴۰۵/۰۷/۲۹", ((TextView) app.view("mainActivityDateTextView")).getText().toString());
        // the free slots asked for are that day's: 1405/07/29 is 2026-10-21
        long first = rows(app).get(0).getFrom();
        assertEquals(LocalDate.of(2026, 10, 21), java.time.Instant.ofEpochSecond(first).atZone(ZoneId.systemDefault()).toLocalDate());
    }

    // ------------------------------------------------------------------ 3. doctor and service

    @Test
    public void doctorAndServicePicksChangeTheListAndLaterCalls() throws Exception {
        AppDriver app = new AppDriver(server);
        MainActivityPaziresh24NoDB main = app.login("reception", "1234");
        // The service spinner is shown for the first doctor and hidden for the doctor picked next.
        assertEquals(View.VISIBLE, app.view("relative_lay_spinner_service").getVisibility());

        app.click("mainAct_toolbarTitleDoctorName");
        app.type("popupListCenters_textSearch", "سارا");
        // The typed name leaves exactly one doctor in the popup.
        assertEquals(1, ((android.widget.ListView) app.view("popupListCenters_listView")).getCount());
        app.item("popupListCenters_listView", 0);
        assertEquals("دکتر سارا صالحی", ((TextView) app.view("mainAct_toolbarTitleDoctorName")).getText().toString());
        assertTrue(indexOf(app, "1007") >= 0);
        assertEquals(-1, indexOf(app, "1004"));
        assertEquals(View.GONE, main.findViewById(R.id.relative_lay_spinner_service).getVisibility());

        app.click("mainAct_toolbarTitleDoctorName");
        app.item("popupListCenters_listView", 0);
        // Choosing the second service makes every free slot 1800 s (30 minutes) long. The first
        // free offer must span 30 minutes as well.
        app.item("mainContentAct_spinnerSelectService", 1);
        for (GetTurnsItem item : rows(app))
            if (item.isIs_freeTurn())
                assertEquals(30 * 60, item.getTo() - item.getFrom());
        offerFirstFreeTurn(app);
        String from = ((TextView) app.view("popupFreeTurnInfo_textFrom")).getText().toString();
        String to = ((TextView) app.view("popupFreeTurnInfo_textTo")).getText().toString();
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("HH:mm");
        // Both times are parsed as HH:mm after their digits are converted back. Their difference
        // must be 1,800,000 ms.
        assertEquals(30 * 60 * 1000, f.parse(Assist.englishNumbers(to)).getTime() - f.parse(Assist.englishNumbers(from)).getTime());
        app.click("popupFreeTurnInfo_btnCancel");
    }

    // ------------------------------------------------------------------ 4. search

    @Test
    public void searchFindsByNameNationalCodeCellOrReferenceAndCancelRestores() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        int all = rows(app).size();
        Data.Booking b = booking("1004");

        // Each term must narrow the list to booking 1004 alone: first name, full name, national
        // code, cell number with a leading zero, and the booking's reference id.
        for (String text : new String[]{"زهرا", "زهرا کریمی", "0045678911", "09124567890", b.ref_id}) {
            app.type("mainAct_editTextSearch", text);
            app.click("جستجو");
            assertEquals(text, 1, rows(app).size());
            assertEquals(text, "1004", rows(app).get(0).getBook_id());
        }
        // Only part of the national code finds nothing, and the not-found message shows.
        app.type("mainAct_editTextSearch", "0045678");
        app.click("جستجو");
        assertEquals(View.VISIBLE, app.view("mainAct_noFoundTurnText").getVisibility());
        assertEquals(app.top().getString(R.string.not_found), ((TextView) app.view("mainAct_noFoundTurnText")).getText().toString());

        // Cancelling the search restores the row count taken before searching.
        app.click("mainAct_imgBtnCancelSearch");
        assertEquals(all, rows(app).size());
    }

    // ------------------------------------------------------------------ 5. visited

    @Test
    public void visitedMarkTogglesThroughTheServer() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");

        // Each click sends the toggle to the server. Status goes from 1 to 2 and then back, and
        // the row is looked up again after settle because the list is rebound.
        row(app, "1005").findViewById(R.id.cellPatient_imgBtnVisitedOrNoVisited).performClick();
        app.settle();
        assertEquals(2, booking("1005").book_status);
        assertEquals(R.mipmap.visited_icon, shownDrawable(row(app, "1005").findViewById(R.id.cellPatient_imgBtnVisitedOrNoVisited)));

        row(app, "1005").findViewById(R.id.cellPatient_imgBtnVisitedOrNoVisited).performClick();
        app.settle();
        assertEquals(1, booking("1005").book_status);
        assertEquals(R.mipmap.no_visited_icon, shownDrawable(row(app, "1005").findViewById(R.id.cellPatient_imgBtnVisitedOrNoVisited)));
    }

    // ------------------------------------------------------------------ 6, 7. edit and delete

    @Test
    public void editValidatesThenSavesAFemalePatient() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");

        openEdit(app, "1003");
        assertEquals("محمد حسینی", ((TextView) app.view("mainAct_popEditTurn_editTextNamePatient")).getText().toString());

        // Checks are made in order: an empty name is flagged, then an empty phone, then an end of
        // 07:00, before the start, which gives time_fail and saves nothing.
        app.type("mainAct_popEditTurn_editTextNamePatient", "");
        app.click("mainAct_popEditTurn_consLayBtnSaveTurn");
        assertNotNull(((TextView) app.view("mainAct_popEditTurn_editTextNamePatient")).getError());
        app.type("mainAct_popEditTurn_editTextNamePatient", "مریم حسینی");
        app.type("mainAct_popEditTurn_editTextPhonePatient", "");
        app.click("mainAct_popEditTurn_consLayBtnSaveTurn");
        assertNotNull(((TextView) app.view("mainAct_popEditTurn_editTextPhonePatient")).getError());
        app.type("mainAct_popEditTurn_editTextPhonePatient", "09120000003");
        app.type("mainAct_popEditTurn_textViewEndTimePreview", "07:00");
        app.click("mainAct_popEditTurn_consLayBtnSaveTurn");
        assertToast(app, app.top().getString(R.string.time_fail));
        // Index 2 of the server's patients is the patient of booking 1003. Its stored name must be
        // unchanged after the rejected save.
        assertEquals("محمد", server.getData().patients.get(2).name);

        app.type("mainAct_popEditTurn_textViewEndTimePreview", hhmm(booking("1003").end));
        app.click("mainAct_popupEditTurn_radioButtonFemale");
        app.click("mainAct_popEditTurn_consLayBtnSaveTurn");
        Data.Patient p = server.getData().patients.get(2);
        // The save stores only the first word as the name and gender 2 for the female choice,
        // while the row shows the full name.
        assertEquals("مریم", p.name);
        assertEquals(2, p.gender);
        assertEquals("مریم حسینی", ((TextView) row(app, "1003").findViewById(R.id.rowPatientNameTextView)).getText().toString());
    }

    @Test
    public void editIntoAnotherBookingsTimeAsksAndSavesWithForceOrReleases() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        Data.Booking b = booking("1003"), other = booking("1004");
        // The start is copied into a primitive, because b is the server's object that a forced
        // save changes.
        long start = b.start;

        openEdit(app, "1003");
        app.type("mainAct_popEditTurn_textViewStartTimePreview", hhmm(other.start));
        app.type("mainAct_popEditTurn_textViewEndTimePreview", hhmm(other.end));
        app.click("mainAct_popEditTurn_consLayBtnSaveTurn");
        // The confirmation dialog is found by its text. Cancelling it leaves the start untouched.
        assertNotNull(app.view(app.top().getString(R.string.alert_force)));
        app.click(app.top().getString(R.string.cancel));
        assertEquals(start, b.start);

        openEdit(app, "1003");
        app.type("mainAct_popEditTurn_textViewStartTimePreview", hhmm(other.start));
        app.type("mainAct_popEditTurn_textViewEndTimePreview", hhmm(other.end));
        app.click("mainAct_popEditTurn_consLayBtnSaveTurn");
        // Confirming with the save button forces the edit onto the other booking's time.
        app.click(app.top().getString(R.string.sabt));
        assertEquals(other.start, b.start);
        assertToast(app, app.top().getString(R.string.editBookingMessage));

        // a later overlapping edit asks again; a free time from the picker (written "11:0") is kept
        openEdit(app, "1003");
        app.type("mainAct_popEditTurn_textViewStartTimePreview", hhmm(booking("1005").start));
        app.type("mainAct_popEditTurn_textViewEndTimePreview", hhmm(booking("1005").end));
        app.click("mainAct_popEditTurn_consLayBtnSaveTurn");
        assertNotNull(app.view(app.top().getString(R.string.alert_force)));
        app.click(app.top().getString(R.string.cancel));
        openEdit(app, "1003");
        pickTime(app, "mainAct_popupEdit_consLayTimePreview", 11, 0);
        pickTime(app, "mainAct_popupEdit_consLayEndTimePreview", 11, 15);
        app.click("mainAct_popEditTurn_consLayBtnSaveTurn");
        // The picked 11:00 must be saved as today at 11:00 local time, in epoch seconds.
        assertEquals(LocalDate.now().atTime(11, 0).atZone(ZoneId.systemDefault()).toEpochSecond(), b.start);
    }

    @Test
    public void editSendsTheNationalCodeAndInsuranceNumberAndKeepsThePopupsServiceWhenForced() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        editWithNationalCodeInsuranceAndServiceIntoOverlap(app, booking("1005"));
    }

    /** Booking 1003's edit popup: a national code, an insurance number, the second service and another booking's time, saved when asked. */
    static void editWithNationalCodeInsuranceAndServiceIntoOverlap(AppDriver app, Data.Booking other) {
        // The second spinner entry is expected to store service id 32. The national code goes to
        // patient index 2, the patient of booking 1003.
        Data.Booking b = booking("1003");
        openEdit(app, "1003");
        app.type("mainAct_popEditTurn_editTextNationalCodePatient", "0034567909");
        app.type("mainAct_popEditTurn_editTextInsuranceNumberPatient", "7654321");
        app.item("mainAct_popEditTurn_spinnerService", 1);
        app.type("mainAct_popEditTurn_textViewStartTimePreview", hhmm(other.start));
        app.type("mainAct_popEditTurn_textViewEndTimePreview", hhmm(other.end));
        app.click("mainAct_popEditTurn_consLayBtnSaveTurn");
        app.click(app.top().getString(R.string.sabt));
        assertEquals(other.start, b.start);
        assertEquals("32", b.service_id);
        assertEquals("7654321", b.insurance_number);
        assertEquals("0034567909", app.server.getData().patients.get(2).national_code);
    }

    @Test
    public void deleteFromTheEditPopupRemovesTheBooking() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");

        openEdit(app, "1006");
        app.click("mainAct_popEditTurn_consLayBtnDelete");
        app.click(app.top().getString(R.string.ok));
        // The server keeps the booking but marks it deleted, and its row leaves the list.
        assertTrue(booking("1006").deleted);
        assertEquals(-1, indexOf(app, "1006"));
    }

    // ------------------------------------------------------------------ 8. first free slot

    @Test
    public void firstFreeSlotOfferCountsDownOffersAnotherAndOpensBooking() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");

        offerFirstFreeTurn(app);
        String first = ((TextView) app.view("popupFreeTurnInfo_textFrom")).getText().toString();
        assertFalse(((TextView) app.view("popupFreeTurnInfo_textPersianDayName")).getText().toString().isEmpty());
        assertFalse(((TextView) app.view("popupFreeTurnInfo_textDate")).getText().toString().isEmpty());
        app.advance(1000);
        // One second into the five-minute offer, the remaining minutes read 04.
        assertTrue(((TextView) app.view("popupFreeTurnInfo_textRemainTime")).getText().toString().startsWith("۰۴ : "));

        app.advance(100 * 1000);
        // 101 s in, another slot is asked for and must differ from the first.
        app.click("popupFreeTurnInfo_btnOfferOtherTurn");
        String second = ((TextView) app.view("popupFreeTurnInfo_textFrom")).getText().toString();
        assertNotEquals(first, second);
        // the first offer's countdown no longer ends the second
        app.advance(210 * 1000);
        assertEquals(second, ((TextView) app.view("popupFreeTurnInfo_textFrom")).getText().toString());

        app.click("popupFreeTurnInfo_btnOk");
        assertTrue(app.top() instanceof SetBookingActivity);
        // The booking screen receives the offered start as the Time_FROM extra. It is converted
        // with persianNumbers before being compared with the popup's text.
        assertEquals(second, Assist.persianNumbers(app.top().getIntent().getStringExtra("Time_FROM")));
    }

    @Test
    public void cancelOrTheCountdownsEndReleasesTheOfferedSlot() throws Exception {
        AppDriver app = new AppDriver(server);
        MainActivityPaziresh24NoDB main = app.login("reception", "1234");

        offerFirstFreeTurn(app);
        // An offer holds the slot on the server and cancel releases it. Letting the five-minute
        // countdown run out also releases it and closes the popup, leaving one window.
        assertTrue(held(main));
        app.click("popupFreeTurnInfo_btnCancel");
        assertFalse(held(main));

        offerFirstFreeTurn(app);
        assertTrue(held(main));
        app.advance(5 * 60 * 1000);
        assertEquals(1, AppDriver.windows().size());
        assertFalse(held(main));
    }

    @Test
    public void noFreeSlotOrNoActiveDoctorSaysSo() {
        AppDriver app = new AppDriver(server);
        MainActivityPaziresh24NoDB main = app.login("reception", "1234");
        // The server's doctor 21 is changed in place: first no hours, so there is no free slot,
        // then inactive. finally restores both, because the server's state lasts for the class.
        Data.Doctor d = doctor("21");
        List<Data.Hours> hours = d.hours;
        try {
            d.hours = new ArrayList<>();
            offerFirstFreeTurn(app);
            assertToast(app, main.getString(R.string.ThereIsNoFreeTurnForBook));
            d.hours = hours;
            d.active = false;
            offerFirstFreeTurn(app);
            assertToast(app, main.getString(R.string.ThereIsNoActiveDoctorsForBook));
        } finally {
            d.hours = hours;
            d.active = true;
        }
    }

    // ------------------------------------------------------------------ 9. pruning, resume

    @Test
    public void resumePrunesBookingsOlderThanAWeek() {
        AppDriver app = new AppDriver(server);
        MainActivityPaziresh24NoDB main = app.login("reception", "1234");
        // Two rows are written straight into tbl_book, one eight days old and one a day old, with
        // ids 1 and 2.
        SQLiteDatabase db = new DbManager(main).getWritableDatabase();
        long now = System.currentTimeMillis() / 1000;
        for (long[] row : new long[][]{{1, now - 8 * 86400}, {2, now - 86400}}) {
            ContentValues values = new ContentValues();
            values.put("_id", String.valueOf(row[0]));
            values.put("book_id", String.valueOf(row[0]));
            values.put("_from", row[1]);
            db.insert("tbl_book", null, values);
        }

        // Opening another screen and coming back resumes the main screen, and the resume prunes
        // the table.
        app.menu("nav_center");
        app.back();
        // Matches both inserted ids and any other row older than seven days. Exactly one row, id
        // 2, shows the old row was removed and nothing older was kept.
        try (Cursor c = db.rawQuery("SELECT book_id FROM tbl_book WHERE book_id IN ('1', '2') OR _from < ?",
                new String[]{String.valueOf(now - 7 * 86400)})) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("2", c.getString(0));
        }
    }

    @Test
    public void oneRequestQueueServesTheScreenAndItsRefreshesEndWithIt() {
        AppDriver app = new AppDriver(server);
        refreshesOverOneQueueAndNoneAfterLeaving(app, app.login("reception", "1234"));
    }

    /** Three refreshes of the main screen on top start no thread each; once it is left, its five-minute refresh calls no more. */
    static void refreshesOverOneQueueAndNoneAfterLeaving(AppDriver app, Activity main) {
        int threads = Thread.activeCount();
        for (int i = 0; i < 3; i++)
            app.menu("action_refresh");
        // The three refreshes together must add fewer than five threads.
        assertTrue(Thread.activeCount() < threads + 5);

        // Leaving destroys the screen. Five minutes later the server's last-activity stamp must
        // not have moved, so its periodic refresh has stopped, and the progress bar is hidden.
        app.back();
        assertTrue(main.isDestroyed());
        long last = app.server.lastActivity();
        app.advance(5 * 60 * 1000);
        assertEquals(last, app.server.lastActivity());
        assertEquals(View.GONE, main.findViewById(R.id.mainActivityLayoutProgressBar).getVisibility());
    }

    @Test
    public void listRefreshesOnReturnFromEachBooking() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");

        // a booking through the free-times screen comes back as its RESULT_OK
        showFreeTimes(app);
        app.item("freeTurnsAct_listView", 0);
        book(app, "سینا مرادی", "09125550000");
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);

        // then one from a free row of the list, which gives no result
        int free = 0;
        // Finds the first free row. If the list had no free row, get would throw an
        // IndexOutOfBoundsException.
        while (!rows(app).get(free).isIs_freeTurn())
            free++;
        long from = rows(app).get(free).getFrom();
        // Books from that free row's add button. bookedAt then shows that the list was reloaded on
        // return even though this screen gives no result.
        list(app).findViewHolderForAdapterPosition(free).itemView.findViewById(R.id.cellPatients_btnAddBook).performClick();
        app.settle();
        book(app, "سیما مرادی", "09125550001");
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
        assertTrue(bookedAt(app, from));
    }

    // ------------------------------------------------------------------ 10. drawer

    @Test
    public void drawerOpensItsScreensAndSaysWhatIsComingSoon() {
        AppDriver app = new AppDriver(server);
        MainActivityPaziresh24NoDB main = app.login("reception", "1234");
        TextView version = ((com.google.android.material.navigation.NavigationView) main.findViewById(R.id.nav_view))
                .getHeaderView(0).findViewById(R.id.mainNavHeaderMenu_textAppVersion);
        // The drawer header shows the version text with its label.
        assertEquals("نسخه: 1.9.7", version.getText().toString());
        // Each pair is a drawer item id and the screen it must open. Going back must return to the
        // main screen every time.
        Object[][] screens = {{"nav_center", AboutCenterActivity.class}, {"nav_draverio", AboutUsActivity.class},
                {"nav_report", ReportActivity.class}, {"nav_cooperation", RegisterActivity.class},
                {"nav_queue", QueueManagementSystemActivity.class}};
        for (Object[] s : screens) {
            app.menu((String) s[0]);
            assertEquals((String) s[0], s[1], app.top().getClass());
            app.back();
            assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
        }
        // The drawer items not yet built only show the Possible_addToApplication toast.
        for (String soon : new String[]{"nav_help_app", "nav_accounts_charge", "nav_setting"}) {
            app.menu(soon);
            assertToast(app, main.getString(R.string.Possible_addToApplication));
        }
        app.menu("nav_exit");
        app.click(main.getString(R.string.ok));
        assertTrue(app.top() instanceof LoginNewUiActivity);
    }
}
