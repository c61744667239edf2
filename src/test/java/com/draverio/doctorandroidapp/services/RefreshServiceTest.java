/*
 * An end-to-end check against the server that WithServer provides. Logging in through AppDriver
 * starts RefreshService, which the test then builds and starts itself. The test changes a doctor's
 * name and service cost on the server, fires the next scheduled alarm, and waits until the
 * provider and service tables show the new values.
 */
package com.draverio.doctorandroidapp.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.draverio.doctorandroidapp.AppDriver;
import com.draverio.doctorandroidapp.WithServer;
import com.draverio.doctorandroidapp.assist.DbManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import server.Data;

@RunWith(RobolectricTestRunner.class)
public class RefreshServiceTest extends WithServer {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The value of column in the first row of the query, or null when it has no row. */
    private String first(String sql, String column, String... args) {
        DbManager dbManager = new DbManager(context);
        try (Cursor cursor = dbManager.getReadableDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(column)) : null;
        } finally {
            dbManager.close();
        }
    }

    @Test
    public void tickOfTheServiceTheMainScreenStartsSyncsAServerChange() {
        AppDriver app = new AppDriver(server);
        app.login("reception", "1234");
        // Robolectric records the start request without running the service, so the test has to
        // create and start it explicitly.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(RefreshService.class.getName(), started.getComponent().getClassName());
        // The alarm fired below is taken from the AlarmManager queue, so the test relies on this
        // start having scheduled one.
        Robolectric.buildService(RefreshService.class, started).create().startCommand(0, 1);

        Data.Doctor doctor = server.getData().doctors.get(0);
        doctor.name = "دکتر علی کریمی‌نژاد";
        doctor.services.get(0).cost = 175000;
        // The server's refresh sends doctors and services only when its change time is at or after
        // the app's last_update, so changed() is what lets the next sync carry these edits.
        server.getData().changed();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());

        // The sync runs asynchronously, so await polls for up to 5000 ms. The test expects the
        // first doctor at user_center_id 21 and its first service at _id 31, with a non-Latin name
        // that must come back unchanged.
        app.await(() -> doctor.name.equals(first("SELECT name FROM tbl_provider WHERE user_center_id = ?", "name", "21")), 5000);
        assertEquals(doctor.name, first("SELECT name FROM tbl_provider WHERE user_center_id = ?", "name", "21"));
        assertEquals("175000", first("SELECT free_price FROM tbl_service WHERE _id = ?", "free_price", "31"));
    }
}
