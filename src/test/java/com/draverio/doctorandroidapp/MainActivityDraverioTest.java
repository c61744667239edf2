/*
 * Exercises MainActivityDraverio, the second main screen, with the same server and many helpers of
 * MainActivityPaziresh24NoDBTest. It covers the screen opened by its intent, failed refreshes that
 * show an error toast and keep the stored day, an offline date pick, search confined to the chosen
 * doctor, overlapping edits, the free-turn countdown and request-queue use. Each test logs in
 * first, so the local database and login state exist before the screen is launched.
 */
package com.draverio.doctorandroidapp;

import static com.draverio.doctorandroidapp.MainActivityPaziresh24NoDBTest.booking;
import static com.draverio.doctorandroidapp.MainActivityPaziresh24NoDBTest.hhmm;
import static com.draverio.doctorandroidapp.MainActivityPaziresh24NoDBTest.openEdit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.ZoneId;

import server.Data;


@RunWith(RobolectricTestRunner.class)
public class MainActivityDraverioTest extends WithServer {
    /**
     * Reads the text of a TextView found by its id name on whichever screen is on top.
     */
    private static String text(AppDriver app, String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    @Test
    public void openedByItsIntentListsTheDoctorsDay() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        // app.launch returns the started activity, so its views can be found on it directly.
        MainActivityDraverio main = app.launch(MainActivityDraverio.class);
        TextView doctor = main.findViewById(R.id.mainAct_toolbarTitleDoctorName);
        assertEquals(server.getData().doctors.get(0).name, doctor.getText().toString());
        RecyclerView day = main.findViewById(R.id.mainActivityListView);
        assertTrue(day.getAdapter().getItemCount() > 0);
        app.openBooking("1003");
        assertTrue(app.top() instanceof BookingActivity);
        // The booking screen labels the patient's name with a prefix, followed by booking 1003's
        // patient from the server data.
        assertEquals("نام بیمار: محمد حسینی", BookingActivityTest.text(app, "bookingAct_textName"));
    }

    @Test
    public void aRefreshThatFailsSaysSoAndShowsTheStoredDay() throws Exception {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        // Each pair is a reply body and the toast text expected for it. A status-0 reply with no
        // result gives the app's generic fetch error; a status-20 reply shows the server's own
        // message.
        String[][] replies = {{"{\"status\":0,\"message\":\"\"}", app.top().getString(R.string.error_in_fetching_data)},
                {"{\"status\":20,\"message\":\"خطای سرور\",\"result\":{}}", "خطای سرور"}};
        for (String[] reply : replies) {
            // answering also points the stored address at the new server, so the launch below
            // talks only to it. It is stopped in finally even when an assertion fails.
            HttpServer other = MainActivityPaziresh24NoDBTest.answering(reply[0]);
            try {
                // Cleared so the assertion only sees toasts from this launch, not those of the
                // previous reply.
                ShadowToast.reset();
                MainActivityDraverio main = app.launch(MainActivityDraverio.class);
                assertTrue(reply[1], ShadowToast.showedCustomToast(reply[1], R.id.errorToast));
                assertEquals(View.GONE, main.findViewById(R.id.mainActivityLayoutProgressBar).getVisibility());
                // Booking 1003 is still listed because the day stored by the earlier login is
                // shown when the fetch fails.
                assertNotNull(app.bookingRow("1003"));
            } finally {
                other.stop(0);
            }
        }
    }

    @Test
    public void aDayPickedOfflineListsThatDaysStoredBookings() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        MainActivityDraverio main = app.launch(MainActivityDraverio.class);
        // Clearing the active network makes the device look offline, so the picked day has to come
        // from the local database.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PersianCalendar tomorrow = new PersianCalendar();
        // Noon keeps the instant well inside tomorrow whatever the system time zone is.
        tomorrow.setTimeInMillis(LocalDate.now().plusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        // PersianCalendar counts months from 0, while pickDate takes 1 to 12, hence the +1.
        MainActivityPaziresh24NoDBTest.pickDate(app, tomorrow.getPersianYear(), tomorrow.getPersianMonth() + 1, tomorrow.getPersianDay());
        // 1008 is one of tomorrow's stored bookings and 1003 is today's, so only the first may be
        // listed.
        assertNotNull(app.bookingRow("1008"));
        assertNull(app.bookingRow("1003"));
    }

    @Test
    public void searchKeepsToTheChosenDoctor() {
        // A third doctor with user_center_id 2 is added to the server's data. The finally block
        // takes it out again, since that data lasts for the whole class.
        Data.Doctor d = new Data.Doctor();
        d.user_id = "13";
        d.user_center_id = "2";
        d.name = "دکتر نیما رضوی";
        d.priority = "3";
        // Changes to the server's data are made while holding its lock, as everywhere else in
        // these tests.
        synchronized (server.getData()) {
            server.getData().doctors.add(d);
        }
        try {
            AppDriver app = new AppDriver(server);
            app.login("reception", "1234");
            app.launch(MainActivityDraverio.class);
            app.type("mainAct_editTextSearch", "محمد");
            app.click("جستجو");
            // Under the first doctor, searching a first name finds booking 1003.
            assertNotNull(app.bookingRow("1003"));

            // doctor 2's search does not take in the bookings of doctors 21 and 22
            app.click("mainAct_toolbarTitleDoctorName");
            // Filtering the doctor popup by a name leaves the added doctor as its only row, so
            // item 0 selects it.
            app.type("popupListCenters_textSearch", "نیما");
            app.item("popupListCenters_listView", 0);
            app.click("جستجو");
            // The same search under the new doctor must not find 1003.
            assertNull(app.bookingRow("1003"));
        } finally {
            synchronized (server.getData()) {
                server.getData().doctors.remove(d);
            }
        }
    }

    @Test
    public void editSendsTheNationalCodeInsuranceNumberAndPopupsServiceAndAsksOnEachOverlap() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.launch(MainActivityDraverio.class);
        // b and other are the objects held in the server's data, so their fields show what the
        // edits saved.
        Data.Booking b = booking("1003"), other = booking("1004");
        // Moves 1003 onto the other booking's time with a forced save. The edit below then checks
        // that a second overlap is asked about again.
        MainActivityPaziresh24NoDBTest.editWithNationalCodeInsuranceAndServiceIntoOverlap(app, other);

        // the next overlapping edit asks again
        openEdit(app, "1003");
        app.type("mainAct_popEditTurn_textViewStartTimePreview", hhmm(booking("1005").start));
        app.type("mainAct_popEditTurn_textViewEndTimePreview", hhmm(booking("1005").end));
        app.click("mainAct_popEditTurn_consLayBtnSaveTurn");
        // The confirmation dialog is found by its text. Cancelling it must leave 1003 at the time
        // the first edit gave it.
        assertNotNull(app.view(app.top().getString(R.string.alert_force)));
        app.click(app.top().getString(R.string.cancel));
        assertEquals(other.start, b.start);
    }

    @Test
    public void anOfferLeftForAnotherCountsDownAloneInMinutesThenSeconds() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.launch(MainActivityDraverio.class);

        app.click("fab");
        String first = text(app, "popupFreeTurnInfo_textFrom");
        app.advance(1000);
        // One second into a five-minute offer, the remaining minutes read 04.
        assertTrue(text(app, "popupFreeTurnInfo_textRemainTime").startsWith("۰۴ : "));
        app.advance(100 * 1000);
        // 101 s after the first offer, another slot is asked for.
        app.click("popupFreeTurnInfo_btnOfferOtherTurn");
        String second = text(app, "popupFreeTurnInfo_textFrom");
        assertNotEquals(first, second);
        // This brings the total to 101 + 210 = 311 s since the first offer, past its 300 s. It is
        // only 210 s into the second offer, so the popup must still show the second slot.
        app.advance(210 * 1000);
        assertEquals(second, text(app, "popupFreeTurnInfo_textFrom"));
    }

    @Test
    public void oneRequestQueueServesTheScreenAndItsRefreshesEndWithIt() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        // Going back closes the main screen the login opened, so the checks run against the
        // MainActivityDraverio launched next.
        app.back();
        MainActivityPaziresh24NoDBTest.refreshesOverOneQueueAndNoneAfterLeaving(app, app.launch(MainActivityDraverio.class));
    }
}
