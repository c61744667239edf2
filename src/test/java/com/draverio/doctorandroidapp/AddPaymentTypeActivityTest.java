package com.draverio.doctorandroidapp;

import static com.draverio.doctorandroidapp.BookingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddPaymentTypeActivityTest extends WithServer {
    /** The payment screen of a visit to booking 1004 with its first service (150,000) added. */
    private static AppDriver openPayment() {
        AppDriver app = VisitedActivityTest.openVisit(server, "1004");
        app.click("activityVisitOkButton");
        app.item("activityAddVisitSpinner", 1);
        app.click("افزودن خدمت");
        app.click("پرداخت");
        return app;
    }

    /** Cash, then a cheque with its bank, number and picked date; removing a payment gives its amount back. */
    @Test
    public void remainingIsPayableLessPaid() {
        AppDriver app = openPayment();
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

    /** A price above what an int holds is refused with an error on its field. */
    @Test
    public void aPriceTooLargeIsRefused() {
        AppDriver app = openPayment();
        app.item("activityPaymentTypeName2", 1);
        app.type("activityPaymentTypePrice2", "3000000000");
        app.click("افزودن پرداخت");
        assertEquals("0", text(app, "peymentActivityPayedText2"));
        assertNotNull(((TextView) app.view("activityPaymentTypePrice2")).getError());
    }

    /** On a device set to Persian, a typed price stays in its field, grouped with commas. */
    @Test
    public void aTypedPriceIsGroupedUnderAPersianLocale() {
        AppDriver app = openPayment();
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("fa", "IR"));
        try {
            app.type("activityPaymentTypePrice2", "100000");
            assertEquals("100,000", text(app, "activityPaymentTypePrice2"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
