/*
 * Drives the app under Robolectric against the test server from WithServer. It logs in as
 * reception and opens a booking's detail screen, either directly or by tapping a row of the report
 * list, then checks the labels shown and that an edit saved through the edit screen reaches the
 * server's data. Helpers read a view's text by id, fetch the server's report through the same JSON
 * mapper the app uses, and type a patient's registered cell. The second test changes the server
 * data and the static ReportListActivity.RESPONSE before launching, so those must be set before
 * the activity starts.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.GetTurnResponse;
import com.draverio.doctorandroidapp.response.parts.Books;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class BookingActivityTest extends WithServer {
    /**
     * Casts the view found by id to TextView, so an id naming another kind of view throws
     * ClassCastException.
     */
    static String text(AppDriver app, String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** The rows of the server's report, as it sends them. */
    static List<GetTurnsItem> report(AppDriver app) throws Exception {
        // Posts "report" with an empty date and maps the raw reply into GetTurnResponse, returning
        // its result list as the app itself would read it.
        return Mapper.createJsonBeanObject(app.post("report", "date", ""), new TypeReference<GetTurnResponse>() {}).getResult();
    }

    /** The book of that id as the server's report sends it. */
    static Books served(AppDriver app, String id) throws Exception {
        // Linear scan that returns the first row whose book id matches, or null when none does; a
        // caller that calls a getter on the result then fails with NullPointerException.
        for (GetTurnsItem item : report(app))
            if (id.equals(item.getBook().getId()))
                return item.getBook();
        return null;
    }

    /** The edit screen saves only an 11-digit cell, so the patient's cell is entered in full, as registered. */
    static void enterCell(AppDriver app, Data data, String patientId) {
        // Types the cell of each patient with that id; if none matches, nothing is typed and the
        // field keeps its prefilled value.
        for (Data.Patient p : data.patients)
            if (p.id.equals(patientId))
                app.type("editBookingActivityCell", p.cell);
    }

    @Test
    public void bookedRowOfTheDayListShowsTheBooking() throws Exception {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.openBooking("1003");
        assertTrue(app.top() instanceof BookingActivity);
        assertEquals("نام بیمار: محمد حسینی", text(app, "bookingAct_textName"));
        // The expected phone is built from the cell the server reports, converted to Persian
        // digits, so the assertion follows the server data rather than a fixed number.
        assertEquals("تلفن: " + Assist.persianNumbers(served(app, "1003").getPatient_cell()), text(app, "bookingAct_textPhone"));
        assertEquals("کد ملی: ۰۰۳۴۵۶۷۸۹۵", text(app, "bookingAct_textNationalCode"));
        assertEquals("ساعت: ۰۸:۰۰ تا ۰۸:۱۵", text(app, "bookingAct_textTime"));
        assertEquals("خدمت: ویزیت", text(app, "bookingAct_textService"));
        assertEquals("وضعیت: ویزیت شده", text(app, "bookingAct_textStatus"));
    }

    /** The report list hands the whole book on (here one without a phone); its edit screen is filled from it and saves. */
    @Test
    public void reportRowShowsTheBookingAndEditsIt() throws Exception {
        // Done before the report is fetched, so the book the list receives already lacks the
        // phone.
        for (Data.Patient p : server.getData().patients)
            if (p.id.equals("206"))
                p.tell = null;
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        // RESPONSE is static and is read by ReportListActivity, so it is filled before launch; row
        // records where book 1006 lands and stays -1 if the report lacks it.
        ReportListActivity.RESPONSE = new ArrayList<>();
        int row = -1;
        for (GetTurnsItem item : report(app)) {
            if ("1006".equals(item.getBook().getId()))
                row = ReportListActivity.RESPONSE.size();
            ReportListActivity.RESPONSE.add(item.getBook());
        }
        // The extras point the list at the test server's report endpoint on its port, with an
        // empty date text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportListActivity.class)
                .putExtra(ReportListActivity.NOT_FOUND, "10")
                .putExtra(ReportListActivity.KEY_CGI_URL, "http://127.0.0.1:" + server.getPort() + "/api/report")
                .putExtra(ReportListActivity.KEY_DATE_TEXT, "");
        app.launch(intent, ReportListActivity.class);
        // Tapping the recorded index opens the detail screen for book 1006.
        app.item("listReportActivitylistView", row);

        assertTrue(app.top() instanceof BookingActivity);
        assertEquals("نام بیمار: نرگس صادقی", text(app, "bookingAct_textName"));
        assertEquals("ساعت: ۱۰:۰۰ تا ۱۰:۳۰", text(app, "bookingAct_textTime"));
        assertEquals("خدمت: نوار قلب", text(app, "bookingAct_textService"));
        assertEquals("وضعیت: ویزیت نشده", text(app, "bookingAct_textStatus"));

        app.click(RuntimeEnvironment.getApplication().getString(R.string.bookingAct_edit));
        assertEquals("نرگس صادقی", text(app, "editBookingActivityName"));
        // The cell field shows the cell carried in the very book object the list handed on.
        assertEquals(ReportListActivity.RESPONSE.get(row).getPatient_cell(), text(app, "editBookingActivityCell"));
        assertEquals("0", text(app, "editBookingActivityTell"));
        // Retypes the registered cell so the save is accepted.
        enterCell(app, server.getData(), "206");
        app.type("editBookingActivityDescriptionField", "آزمایش خون");
        app.click("setBookingActivityOkButton");
        // A successful save returns to the report list.
        assertTrue(app.top() instanceof ReportListActivity);
        // Checks the server's stored description (its desk field); the loop asserts nothing if no
        // booking has id 1006.
        for (Data.Booking b : server.getData().bookings)
            if (b.id.equals("1006"))
                assertEquals("آزمایش خون", b.desk);
    }
}
