/*
 * Hosts a two-tab booking screen whose tabs are a quick-save form and a patient search page,
 * served by the inner pager adapter. onCreate reads the server base URL and center id from default
 * shared preferences and the service id and JSON service object from the launching intent, then
 * wires the toolbar, ViewPager and TabLayout. When the back menu item is chosen, unSuspend posts
 * the stored request code to the server and the activity finishes without waiting for the reply. A
 * successful, parseable reply clears the stored request code in preferences.
 */
package com.draverio.doctorandroidapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.type.TypeReference;
import com.google.android.material.tabs.TabLayout;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;
import com.draverio.doctorandroidapp.fragment.PatientSearchFragment;
import com.draverio.doctorandroidapp.fragment.QuickSetBookingFragment;
import com.draverio.doctorandroidapp.response.UnSuspendResponse;
import com.draverio.doctorandroidapp.response.parts.Service;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen for setting a booking: a "quick save" tab for a new patient and a tab that books an
 * existing patient found by search, and on back it asks the server to unsuspend the stored request
 * code before closing.
 */
public class SetBookingActivity extends MyFragmentActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Intent extra keys for this screen; of these, only KEY_SERVICE_ID and KEY_SERVICE_OBJECT_JSON
     * are read inside this class.
     */
    public static final String Time_FROM = "Time_FROM";
    public static final String TIME_TO = "TIME_TO";
    public static final String DATE = "DATE";
    public static final String KEY_FREE_TURN = "key_free_turn";

    public static final String KEY_SERVICE_OBJECT_JSON = "service_object_json";

    public static final String KEY_SERVICE_ID = "service_id";
    public static final String KEY_TIMESTAMP_FROM_START_TIME = "key_timestamp_from_start";
    public static final String KEY_TIMESTAMP_TO_END_TIME = "key_timestamp_to_end_time";
    public static final String KEY_NAME_DAY_TEXT = "keyNameDayText";
    public static final String KEY_REAMIN_EXPIRE_TURN = "RemainingToExpireTurn";
    /**
     * Base URL read in onCreate; unSuspend appends the endpoint name to it, so it must end with a
     * separator.
     */
    private String CGI_URL;
    private CustomToast customToast;
    /**
     * Read from preferences in onCreate, with an empty string when unset, and sent as a POST
     * parameter by unSuspend.
     */
    private String center_id;
    private String service_id = "";
    /**
     * Null when the intent carries no JSON or it fails to parse; it is only logged here.
     */
    private Service service_item;


    /**
     * Without a connection it shows an error toast and sends nothing, so the stored request code
     * stays in place.
     */
    private void unSuspend() {

        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet),
                    Gravity.BOTTOM, 50000);
            return;
        }
        // Both values default to an empty string when the preference is missing.
        final String certificate = PreferenceManager.getDefaultSharedPreferences(SetBookingActivity.this).getString("USER_CERTIFICATE", "");
        final String user_request_code = PreferenceManager.getDefaultSharedPreferences(SetBookingActivity.this).getString("KEY_USER_REQUEST_CODE", "");
        StringRequest requestPost = new StringRequest(Request.Method.POST,
                CGI_URL + "unSuspend",
                response -> {
                    UnSuspendResponse deserializedResponse = Mapper.createJsonBeanObject(String.valueOf(response), new TypeReference<UnSuspendResponse>() {
                    });
                    // On a null or unparseable reply the error toast is shown and the stored
                    // request code is kept.
                    if (deserializedResponse == null || response == null) {
                        customToast.Error(getResources().getString(R.string.error_in_fetching_data),
                                Gravity.BOTTOM, 50000);
                        return;
                    }
                    // Clearing the code marks the suspension as released, so a later unSuspend
                    // would send an empty request_code.
                    PreferenceManager.getDefaultSharedPreferences(SetBookingActivity.this).edit().putString("KEY_USER_REQUEST_CODE", "").apply();
                },
                error -> Assist.logInfo("SetBookingAct-unSuspend" + error.getMessage())) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // A null value becomes an empty string, so each of the three parameters is always
                // present in the POST body.
                params.put("certificate", (certificate != null ? certificate : ""));
                params.put("center_id", (SetBookingActivity.this.center_id != null ? SetBookingActivity.this.center_id : ""));
                params.put("request_code", (user_request_code != null ? user_request_code : ""));
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(SetBookingActivity.this);
        // 20-second timeout with zero retries, so a slow server gives a single attempt before the
        // error listener runs.
        requestPost.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(requestPost);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_booking);

        Assist.overrideFonts(SetBookingActivity.this, findViewById(android.R.id.content), "IRANSansMobile(FaNum).ttf");

        // Falls back to a default API base when the center URL was never stored.
        CGI_URL = PreferenceManager.getDefaultSharedPreferences(this).getString("CGI_URL_CENTER", "https://panel.booking.example/api/");

        // May be null if the launching intent omits the extra, which overwrites the field's
        // empty-string default.
        service_id = getIntent().getStringExtra(KEY_SERVICE_ID);

        // Deserialize the service object passed in the intent
        String service_object_Json = getIntent().getStringExtra(KEY_SERVICE_OBJECT_JSON);
        service_item = Mapper.createJsonBeanObject(service_object_Json, new TypeReference<Service>() {
        });

        Assist.logInfo("setBookingAct-service_id=> " + service_id);
        Assist.logInfo("setBookingAct-service=> " + service_item);

        // The window is forced left-to-right while the toolbar alone is set right-to-left, so the
        // toolbar layout mirrors the rest of the screen.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        TextView title = toolbar.findViewById(R.id.toolbar_title);
        title.setText("");

        customToast = new CustomToast(this);

        // Hide keyboard if a view has focus
        View viewKey = this.getCurrentFocus();
        // The focused view is null when nothing has focus, and then there is no window token to
        // hide the keyboard from.
        if (viewKey != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    this.getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(viewKey.getWindowToken(), 0);
        }

        Assist.logInfo("SetBookingActivity");

        center_id = PreferenceManager.getDefaultSharedPreferences(this).getString("provider_center_id", "");

        // Create the adapter that returns the page fragment.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);

        // Tabs take their labels from getPageTitle and stay in step with page swipes.
        tabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.back, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the back item triggers the unsuspend request; other items go straight to the
        // superclass.
        if (id == R.id.action_back) {

            unSuspend();

            // Finishing right after queuing means the response callback can run after the activity
            // has closed.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Two pages: the quick-save form (position 0) and the search for an existing patient.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 yields the search page; the pager asks only for positions
            // below getCount.
            return position == 0 ? new QuickSetBookingFragment() : new PatientSearchFragment();
        }

        @Override
        public int getCount() {
            // Must stay in step with getItem and getPageTitle, which treat every non-zero position
            // as the second page.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The second title is a literal string rather than a string resource, so it is not
            // localised through resources.
            return position == 0 ? SetBookingActivity.this.getString(R.string.quick_save) : "جستجوی بیمار";
        }
    }

}
