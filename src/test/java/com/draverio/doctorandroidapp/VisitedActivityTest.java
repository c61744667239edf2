/*
 * Records and removes visits through VisitedActivity against the stub server, entering from a
 * booking's screen via openVisit. openVisit is static and package-visible so other test classes
 * can call it. The first test walks the insurance step, two added services, two payments and the
 * final save. It then checks the server's booking fields, the result screen and the visited icon
 * on that booking's row. The second test removes a visit and checks that the status drops to 1 and
 * that the row's icon turns to not visited.
 */
package com.draverio.doctorandroidapp;

import static com.draverio.doctorandroidapp.BookingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Data;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class VisitedActivityTest extends WithServer {
    private static Data.Booking booking(String id) {
        // Linear search that returns null when the id is missing, so the caller's field read
        // throws.
        for (Data.Booking b : server.getData().bookings)
            if (b.id.equals(id))
                return b;
        return null;
    }

    /** The visited icon of the booking's row in the day list. */
    private static int icon(AppDriver app, String id) {
        ImageButton button = app.bookingRow(id).findViewById(R.id.cellPatient_imgBtnVisitedOrNoVisited);
        // Reads, through Robolectric's shadow, the resource id the icon was created from.
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    static AppDriver openVisit(StubServer server, String id) {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        app.openBooking(id);
        // The visit button is found by its label taken from resources.
        app.click(RuntimeEnvironment.getApplication().getString(R.string.bookingAct_visit));
        assertTrue(app.top() instanceof VisitedActivity);
        return app;
    }

    @Test
    public void visitWithTwoServicesAndTwoPaymentsIsRecorded() {
        AppDriver app = openVisit(server, "1005");
        // Insurance spinner position 1, later stored on the server as insurance id "1".
        app.item("activityVisitInsuranceSpinner", 1);
        app.type("activityVisitInsuranceNumber", "3456789");
        app.type("activityVisitDescription", "ویزیت اول");
        app.click("activityVisitOkButton");

        app.item("activityAddVisitSpinner", 1);
        app.type("activityAddVisitDiscount", "5000");
        app.click("افزودن خدمت");
        app.item("activityAddVisitSpinner", 2);
        app.click("افزودن خدمت");
        // The first service's price less the 5000 discount, plus the second service's price,
        // totals 115,000.
        assertEquals("115,000", text(app, "activitytVisitTotalPrice2"));
        app.click("پرداخت");

        app.item("activityPaymentTypeName2", 1);
        app.type("activityPaymentTypePrice2", "40000");
        app.click("افزودن پرداخت");
        // The second payment, of type 3, also takes a bank and a number.
        app.item("activityPaymentTypeName2", 3);
        app.item("activityPaymentTypeBank2", 2);
        app.type("activityPaymentTypePrice2", "75000");
        app.type("activityPaymentTypeNo2", "552211");
        app.click("افزودن پرداخت");
        // 40000 plus 75000 covers the 115,000 total and leaves 0 to pay.
        assertEquals("0", text(app, "peymentActivityReminderText2"));
        app.click("ثبت نهایی");

        // A recorded visit sets the server's status to 2.
        assertEquals(2, booking("1005").book_status);
        assertEquals("1", booking("1005").insurance_id);
        assertEquals("3456789", booking("1005").insurance_number);
        assertEquals("ویزیت اول", booking("1005").desk);
        // the result screen shows the server's message until its button closes it
        assertTrue(app.top() instanceof ResultActivity);
        app.click("resultActivityBtnOk");
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
        assertEquals(R.mipmap.visited_icon, icon(app, "1005"));
    }

    @Test
    public void removedVisitShowsNotVisited() {
        AppDriver app = openVisit(server, "1003");
        app.click("activityVisitDeleteVisitButton");
        app.click(RuntimeEnvironment.getApplication().getString(R.string.ok));

        // Removing the visit sets the status back to 1.
        assertEquals(1, booking("1003").book_status);
        assertTrue(app.top() instanceof MainActivityPaziresh24NoDB);
        assertEquals(R.mipmap.no_visited_icon, icon(app, "1003"));
    }
}
