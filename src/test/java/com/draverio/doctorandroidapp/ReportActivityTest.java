/*
 * Drives the report search screen end to end against the shared stub server through AppDriver,
 * logging in as reception in each test. A search with a name, a date or both opens
 * ReportListActivity, and assertListed checks that screen's row count and its visited and
 * not-visited labels. With neither a name nor a date, or without a network, the app stays on
 * ReportActivity. The expected counts come from the stub server's booking data around today, so
 * changing that data changes the numbers asserted here.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest extends WithServer {
    /**
     * Reads the shown text of the TextView with that id name as a plain String, so assertions
     * compare strings rather than CharSequence spans.
     */
    private String text(AppDriver app, String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** Rows and counts of the list screen that the search opened. */
    private void assertListed(AppDriver app, int rows, int visited, int notVisited) {
        // The screen dump is the failure message, so a wrong screen reports what was actually on
        // top.
        assertTrue(app.screen(), app.top() instanceof ReportListActivity);
        // Counts the adapter rather than child views, because a ListView only creates views for
        // the rows that fit on screen.
        assertEquals(rows, ((ListView) app.view("listReportActivitylistView")).getAdapter().getCount());
        assertEquals("ویزیت شده: " + visited, text(app, "listReportActivityResultVisitedText"));
        assertEquals("ویزیت نشده: " + notVisited, text(app, "listReportActivityResultNotVisitedText"));
    }

    /** Picks the date the picker opens on: today. */
    private void pickToday(AppDriver app) {
        // The picker opens on today, so confirming it without a change selects today.
        app.click("reportActivityDateButton");
        app.click("OK");
    }

    @Test
    public void reportByNameListsThatPatientsBookingsWithCounts() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.menu("nav_report");
        app.type("reportActivityName", "رضایی");
        // The search button is found by its shown label rather than by an id.
        app.click("جستجو");
        // the selected doctor's bookings of patient 201: yesterday's visited one, tomorrow's not yet
        assertListed(app, 2, 1, 1);
        assertEquals("حسین رضایی", text(app, "rowPatientNameTextView"));
        app.item("listReportActivitylistView", 1);
        assertTrue(app.screen(), app.top() instanceof BookingActivity);
    }

    @Test
    public void aTextOrTheDateIsRequiredAndTheDateCanBeCleared() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.menu("action_search");
        app.click("جستجو");
        assertTrue(app.top() instanceof ReportActivity);
        // An empty search keeps the screen and paints the error label red; the expected colour is
        // read from the activity's own resources.
        assertEquals(app.top().getColor(R.color.red_600), ((ColorDrawable) app.view("reportActivityErrorLabel").getBackground()).getColor());

        // the date alone: its button shows it with the weekday, and the report lists that day
        pickToday(app);
        // Expects four Persian digits, a slash, two digits, a slash, two digits, a space and then
        // at least one character for the weekday.
        assertTrue(text(app, "reportActivityDateButton").matches("[۰-۹]{4}/[۰-۹]{2}/[۰-۹]{2} .+"));
        app.click("جستجو");
        // Four bookings today: one visited and three not yet.
        assertListed(app, 4, 1, 3);

        app.back();
        // Clearing resets the button to its prompt, and with no name the next search is refused
        // again, as in the first step.
        app.click("reportActivityDeleteDateButton");
        assertEquals("انتخاب تاریخ", text(app, "reportActivityDateButton"));
        app.click("جستجو");
        assertTrue(app.top() instanceof ReportActivity);
    }

    @Test
    public void withoutANetworkTheSearchAsksForOne() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.menu("nav_report");
        app.type("reportActivityName", "رضایی");
        // A null active network in Robolectric's connectivity shadow makes the app see no
        // connection; it is set after typing, so only the search meets it.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.click("جستجو");
        // Compared by suffix, because the toast may carry text before the string resource.
        assertTrue(app.lastToast(), app.lastToast().endsWith(app.top().getString(R.string.connect_to_internet_for_login)));
        assertTrue(app.top() instanceof ReportActivity);
    }

    @Test
    public void statusAndTypeBoxesFilterAsTheServerReadsThem() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.menu("nav_reports_turn");
        pickToday(app);
        // "1,2" and "1,3": today's bookings but the one made from the mobile app (type 4)
        for (String box : new String[]{"reportActivityVisitedCheckBox", "reportActivityNotVisitedCheckBox",
                "reportActivityInternetCheckBox", "reportActivityCalendarCheckBox"})
            app.click(box);
        // Today's date is set first, and each of the four boxes is toggled once before the search.
        app.click("جستجو");
        assertListed(app, 3, 1, 2);

        // "2" and "1": today's internet booking is not visited yet, so nothing is found
        app.back();
        // Clicking these two boxes again toggles them back, leaving one box of each pair in the
        // state that the next search sends.
        app.click("reportActivityNotVisitedCheckBox");
        app.click("reportActivityCalendarCheckBox");
        app.click("جستجو");
        // An empty result shows a toast and keeps the search screen instead of opening the list.
        assertTrue(app.lastToast().endsWith("موردی یافت نشد"));
        assertTrue(app.top() instanceof ReportActivity);
    }
}
