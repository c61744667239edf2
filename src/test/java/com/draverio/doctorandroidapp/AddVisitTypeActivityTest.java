/*
 * Drives the screen where services are added to a visit's basket. Each test opens a visit of one
 * stub booking through VisitedActivityTest.openVisit, confirms it, and picks the service at
 * spinner row 1. It then checks the shown price, the refusal of bad input and the running total.
 * basketRows counts the basket by the children of its layout.
 */
package com.draverio.doctorandroidapp;

import static com.draverio.doctorandroidapp.BookingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AddVisitTypeActivityTest extends WithServer {
    private static int basketRows(AppDriver app) {
        return ((LinearLayout) app.view("activityAddvisitItemsLayout")).getChildCount();
    }

    /**
     * With insurance row 2 the price is the 50,000 insurance share, and with row 0 it is the
     * 150,000 free price.
     */
    @Test
    public void priceIsTheInsuranceShareElseTheFreePrice() {
        AppDriver app = VisitedActivityTest.openVisit(server, "1004");
        app.item("activityVisitInsuranceSpinner", 2);
        app.click("activityVisitOkButton");
        app.item("activityAddVisitSpinner", 1);
        assertEquals("50,000", text(app, "activityAddVisitPrice"));

        // Going back to VisitedActivity lets the same booking be reopened with another insurance.
        app.back();
        assertTrue(app.top() instanceof VisitedActivity);
        app.item("activityVisitInsuranceSpinner", 0);
        app.click("activityVisitOkButton");
        app.item("activityAddVisitSpinner", 1);
        assertEquals("150,000", text(app, "activityAddVisitPrice"));
    }

    @Test
    public void basketRefusesDiscountAbovePriceAndRepeatedServiceAndRemovesOne() {
        AppDriver app = VisitedActivityTest.openVisit(server, "1006");
        app.click("activityVisitOkButton");
        app.item("activityAddVisitSpinner", 1);
        // 200,000 is above the 150,000 price, so nothing is added.
        app.type("activityAddVisitDiscount", "200000");
        app.click("افزودن خدمت");
        assertEquals(0, basketRows(app));

        // The field is cleared, then typed key by key as a keyboard would, which also takes down
        // the error the refused discount left on it.
        app.type("activityAddVisitDiscount", "");
        app.keys("activityAddVisitDiscount", "10000");
        app.click("افزودن خدمت");
        assertEquals(1, basketRows(app));
        // 150,000 less the 10,000 discount gives 140,000.
        assertEquals("140,000", text(app, "activitytVisitTotalPrice2"));

        // Choosing the service already in the basket is refused, so the row count stays 1 and the
        // spinner error is shown.
        app.item("activityAddVisitSpinner", 1);
        app.click("افزودن خدمت");
        assertEquals(1, basketRows(app));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_spinner), text(app, "activityVisitErrortextLable"));

        // Removal asks for confirmation, and the total goes back to 0.
        app.click("rvtDelete");
        app.click(RuntimeEnvironment.getApplication().getString(R.string.ok));
        assertEquals(0, basketRows(app));
        assertEquals("0", text(app, "activitytVisitTotalPrice2"));
    }

    /** An emptied price, and a price above what an int holds, are refused with an error on the price field. */
    @Test
    public void basketRefusesAnEmptyOrTooLargePrice() {
        AppDriver app = VisitedActivityTest.openVisit(server, "1006");
        app.click("activityVisitOkButton");
        app.item("activityAddVisitSpinner", 1);
        app.type("activityAddVisitPrice", "");
        app.click("افزودن خدمت");
        assertEquals(0, basketRows(app));

        // 3,000,000,000 is above the largest int, 2,147,483,647.
        app.type("activityAddVisitPrice", "3000000000");
        app.click("افزودن خدمت");
        assertEquals(0, basketRows(app));
        assertNotNull(((TextView) app.view("activityAddVisitPrice")).getError());
    }

    /** A price lowered below the discount already entered is refused as well. */
    @Test
    public void basketRefusesAPriceLoweredBelowTheDiscount() {
        AppDriver app = VisitedActivityTest.openVisit(server, "1006");
        app.click("activityVisitOkButton");
        app.item("activityAddVisitSpinner", 1);
        // The discount is entered first, so lowering the price to 50,000 afterwards puts the
        // discount of 100,000 above it.
        app.type("activityAddVisitDiscount", "100000");
        app.type("activityAddVisitPrice", "50000");
        app.click("افزودن خدمت");
        assertEquals(0, basketRows(app));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_discount),
                ((TextView) app.view("activityAddVisitDiscount")).getError().toString());
    }

    /** On a device set to Persian, a typed discount stays grouped with commas and the total follows. */
    @Test
    public void discountIsGroupedUnderAPersianLocale() {
        AppDriver app = VisitedActivityTest.openVisit(server, "1006");
        app.click("activityVisitOkButton");
        app.item("activityAddVisitSpinner", 1);
        // The default locale is saved and restored in finally so the tests that follow keep it.
        // Under fa-IR the field and total must still read with Latin digits and commas, 150,000
        // less 10,000 giving 140,000.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("fa", "IR"));
        try {
            app.type("activityAddVisitDiscount", "10000");
            assertEquals("10,000", text(app, "activityAddVisitDiscount"));
            assertEquals("140,000", text(app, "activityAddVisitTotalPrice2"));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
