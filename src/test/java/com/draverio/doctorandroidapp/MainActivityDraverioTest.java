package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class MainActivityDraverioTest extends WithServer {
    @Test
    public void openedByItsIntentListsTheDoctorsDay() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        MainActivityDraverio main = app.launch(MainActivityDraverio.class);
        TextView doctor = main.findViewById(R.id.mainAct_toolbarTitleDoctorName);
        assertEquals(server.getData().doctors.get(0).name, doctor.getText().toString());
        RecyclerView day = main.findViewById(R.id.mainActivityListView);
        assertTrue(day.getAdapter().getItemCount() > 0);
        app.openBooking("1003");
        assertTrue(app.top() instanceof BookingActivity);
        assertEquals("نام بیمار: محمد حسینی", BookingActivityTest.text(app, "bookingAct_textName"));
    }
}
