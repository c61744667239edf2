package com.draverio.doctorandroidapp;

import static com.draverio.doctorandroidapp.BookingActivityTest.text;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AddPaymentTypeActivityTest extends WithServer {
    /** Cash, then a cheque with its bank, number and picked date; removing a payment gives its amount back. */
    @Test
    public void remainingIsPayableLessPaid() {
        AppDriver app = VisitedActivityTest.openVisit(server, "1004");
        app.click("activityVisitOkButton");
        app.item("activityAddVisitSpinner", 1);
        app.click("افزودن خدمت");
        app.click("پرداخت");
        assertEquals("150,000", text(app, "peymentActivityReminderText2"));

        app.item("activityPaymentTypeName2", 1);
        app.type("activityPaymentTypePrice2", "100000");
        app.click("افزودن پرداخت");
        assertEquals("50,000", text(app, "peymentActivityReminderText2"));

        app.item("activityPaymentTypeName2", 2);
        app.item("activityPaymentTypeBank2", 1);
        app.type("activityPaymentTypePrice2", "30000");
        app.type("activityPaymentTypeNo2", "123456");
        app.click("activityPaymentTypeDateButton2");
        app.click("OK");
        app.click("افزودن پرداخت");
        assertEquals("130,000", text(app, "peymentActivityPayedText2"));
        assertEquals("20,000", text(app, "peymentActivityReminderText2"));

        app.click("rpDelete");
        app.click(RuntimeEnvironment.getApplication().getString(R.string.ok));
        assertEquals("120,000", text(app, "peymentActivityReminderText2"));
    }
}
