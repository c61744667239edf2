/*
 * Runs a periodic background sync. onCreate registers a receiver for a private action string and
 * schedules a repeating wake-up alarm that broadcasts that action. Each broadcast calls
 * syncRefresh. syncRefresh reads the stored certificate and last-update time from default shared
 * preferences. It points RestProvider at the host stored in preferences, then starts a refresh
 * request. When the request completes, the listener turns the result back into a JSON string and
 * hands it to RefreshApiSaveToDb with this service as the context.
 */
package com.draverio.doctorandroidapp.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.classes.RefreshApiSaveToDb;
import com.draverio.doctorandroidapp.response.RefreshResponse;
import com.draverio.doctorandroidapp.webservices.RestfulRefresh;
import com.draverio.doctorandroidapp.webutiles.restful.RestListener;
import com.draverio.doctorandroidapp.webutiles.restful.RestProvider;
import com.draverio.doctorandroidapp.webutiles.restful.templates.ResponseTemplate;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

public class RefreshService extends Service {

    private static final String INTENT_NOTIFICATION_SERVICE_ACTION = "draverio.com.doctorandroidapp.services.RefreshService";
    /**
     * Alarm interval in milliseconds: 150000 ms is 150 s, or 2.5 minutes between refreshes.
     */
    private static final int CHECK_PERIOD = 150000;
    private static final boolean TRIGGER_VIBRATE = true;


    //Receive Broadcast
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Assist.logInfo("RefreshService.java -- line60 -- BroadcastReceiver");
            syncRefresh();
        }
    };

    private RestfulRefresh restfulRefresh;
    /**
     * Shared by every request this service starts. Only completion does work: the typed result is
     * re-serialised with Mapper and written through RefreshApiSaveToDb.
     */
    private RestListener<RefreshResponse> restfulListener = new RestListener<RefreshResponse>() {
        @Override
        public void onRestBegin(RestProvider provider) {

        }

        @Override
        public void onRestCompleted(RestProvider provider, ResponseTemplate<RefreshResponse> refreshResponse) {
            new RefreshApiSaveToDb().setDataRefreshToDataBase(RefreshService.this, Mapper.createJsonBeanString(refreshResponse.getResult(), false));
        }

        @Override
        public void onRestFailed(RestProvider provider, Exception e) {

        }
    };

    /**
     * Returns at once when there is no network, so an alarm that fires while offline sends no
     * request and changes no state. With no stored values, the certificate is the empty string and
     * the last update is 0.
     */
    private void syncRefresh() {
        if(Assist.isNetworkConnected(this) == false)
            return;
        if (Assist.isNetworkConnected(this)) {
            String user_certificate;
            long last_refresh_date;
            user_certificate = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            last_refresh_date = PreferenceManager.getDefaultSharedPreferences(this).getLong("KEY_USER_LAST_UPDATE", 0);
            Assist.logInfo("************** R E F R E SH **************88");
            // Builds a default config and overrides only the host. It falls back to the built-in
            // URL when CGI_URL_CENTER is not stored. The config is applied to RestProvider before
            // the provider below is created and started.
            RestProvider.ProviderConfig config = RestProvider.ProviderConfig.defaultConfig();
            config.setDefaultHost(PreferenceManager.getDefaultSharedPreferences(this).getString("CGI_URL_CENTER", "https://panel.clinic-booking.example/api/"));
            RestProvider.config(config);
            // A fresh provider and request object are built on each call. No request state carries
            // over from one alarm firing to the next.
            RestProvider restProvider = new RestProvider<RestfulRefresh, RefreshResponse>(restfulListener, RefreshResponse.class);
            RestfulRefresh restfulRefresh = new RestfulRefresh();
            restfulRefresh.setCertificate(user_certificate);
            restfulRefresh.setLast_update(last_refresh_date);
            // Sends an empty string rather than leaving exception null in the request body.
            restfulRefresh.setException("");
            restProvider.start(restfulRefresh);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only in started form.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Assist.logInfo("RefreshService.java -- onCreate");
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // From API 33 (TIRAMISU), registerReceiver takes an export flag. RECEIVER_EXPORTED lets
        // the alarm broadcast, which the system AlarmManager sends, reach this receiver. Older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, new IntentFilter(INTENT_NOTIFICATION_SERVICE_ACTION), RECEIVER_EXPORTED);
        else
            registerReceiver(receiver, new IntentFilter(INTENT_NOTIFICATION_SERVICE_ACTION));
        // The request code is 0 and the intent is always the same. If onCreate runs again, it
        // matches the same PendingIntent, and setRepeating replaces the earlier alarm instead of
        // adding a second one.
        PendingIntent pending = PendingIntent.getBroadcast(this, 0, new Intent(INTENT_NOTIFICATION_SERVICE_ACTION), PendingIntent.FLAG_IMMUTABLE);

        if (alarmManager != null) {
            // The first trigger is elapsedRealtime() itself, so a sync is broadcast right away,
            // then every CHECK_PERIOD. ELAPSED_REALTIME_WAKEUP wakes the device. The platform may
            // batch repeating alarms, so spacing is not exact.
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), CHECK_PERIOD, pending);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Toast.makeText(this, "onStartCommand", Toast.LENGTH_SHORT).show();
        // START_STICKY asks the system to recreate the service after it is killed. Recreation runs
        // onCreate again, which re-registers the receiver and reschedules the alarm.
        return START_STICKY;
    }
}
