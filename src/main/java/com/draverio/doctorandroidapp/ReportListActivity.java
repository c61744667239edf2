/*
 * Shows the appointment list that a search produced, with visited and not-visited counts, and can
 * re-run that search. onCreate takes its rows from the static RESPONSE list that the launching
 * screen filled, unless the NOT_FOUND extra is "1000", in which case it shows a toast and closes.
 * When the "keyRefreshList" preference is true on resume, refreshListResultSearch rebuilds the
 * POST request from the intent extras, parses the reply with Mapper and refills RESPONSE, the
 * adapter and the counts. Tapping a row formats its time range through getBookingTimeClear, whose
 * start, end and bookingDateText fields then go as extras to BookingActivity; a row marked deleted
 * only shows a toast.
 */
package com.draverio.doctorandroidapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.type.TypeReference;
import com.draverio.doctorandroidapp.adapter.ReportResultAdapter;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.assist.SolarCalendar;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;
import com.draverio.doctorandroidapp.response.GetTurnResponse;
import com.draverio.doctorandroidapp.response.parts.Books;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

public class ReportListActivity extends MyFragmentActivity {

    /**
     * Intent extra names read only by refreshListResultSearch. Each value becomes one POST
     * parameter, so the launcher must supply them for a refresh to repeat the same search.
     */
    public static final String KEY_CGI_URL = "key_CGI_URL";
    public static final String KEY_DATE_TEXT = "KEY_dateText";
    public static final String KEY_CELL = "key_cell";
    public static final String KEY_NATIONAL_CODE = "key_national_code";
    public static final String KEY_REF_ID = "KEY_ref_id";
    public static final String KEY_VISIT_TYPE = "key_visit_type";
    public static final String KEY_NAME = "key_name";
    public static final String KEY_BOOK_STATUS = "key_book_status";
    public static final String KEY_USER_CENTER_ID = "key_user_center_id";
    public static final String KEY_CENTER_ID = "key_center_id";


    /**
     * Shared between the launcher and this screen: onCreate reads it as the initial list, and a
     * refresh replaces its content with the fetched books, as it does the adapter's.
     */
    public static ArrayList<Books> RESPONSE;


    /**
     * Intent extra name. The value "1000" means the search found nothing, and onCreate then closes
     * the screen at once.
     */
    public static final String NOT_FOUND = "NOT_FOUND";
    /**
     * After onCreate this points at the same list object as RESPONSE, so later clears and adds on
     * RESPONSE show through it.
     */
    private ArrayList<Books> response = new ArrayList<>();


    private ListView listView;
    private LinearLayout li;
    private PopupWindow popupBusy;
    private CustomToast customToast;
    private ProgressBar progressLoading;

    private TextView visited, notVisited, textNotFoundTurn;

    private ReportResultAdapter adapter;

    /**
     * Scratch state written by getBookingTimeClear: the Gregorian date parts, the Persian date
     * text, and the start and end times as HH:mm strings.
     */
    private int day, month, year;
    private String name, bookingDateText, start, end;
    private SimpleDateFormat sdf;
    private SolarCalendar solarCalendar;
    private Calendar calendar;


    /**
     * Rows are taken from the adapter's item list by position. getBookingTimeClear must run before
     * the intent is built, because it sets bookingDateText, start and end, which are passed as
     * BOOK_DATE, BOOK_FROM and BOOK_TO.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
            Books books = adapter.getItems().get(position);

            Assist.logInfo("reportListAct-itemClick-delete=> " + books.getDelete());

            String id = books.getId();
            String patient_gender = books.getPatient_gender();
            Assist.logInfo("ReportListAct->itemClickLis-> item_id:  " + id);

            // Gender "1" puts the male title before the full name. Any other value, including
            // null, gets the female title.
            if ("1".equals(patient_gender)) {
                name = getString(R.string.male) + " " + books.getPatient_name() + " " + books.getPatient_family();
            } else {
                name = getString(R.string.female) + " " + books.getPatient_name() + " " + books.getPatient_family();
            }

            // from and to are Unix seconds held as strings; a non-numeric value throws
            // NumberFormatException here.
            getBookingTimeClear(Long.parseLong(books.getFrom()), Long.parseLong(books.getTo()));

            books.getPatient_cell();
            books.getPatient_tell();
            books.getPatient_national_code();
            books.getBook_desk();
            books.getBook_status();
            books.getRef_id();
            books.getInsurance_number();

            // A delete flag of 1 only shows a toast. Any other number opens the booking screen
            // with the whole row serialized to JSON.
            if (Integer.parseInt(books.getDelete()) == 1) {

                new CustomToast(getApplicationContext()).Error("نوبت مورد نظر حذف شده است", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 50000);

            } else {
                Intent i = new Intent(ReportListActivity.this, BookingActivity.class);

                i.putExtra("BOOKING_ID", id);
                i.putExtra("DATA_BOOKS_OBJECT", Mapper.createJsonBeanString(books, false));
                i.putExtra("CHECKED_SEARCH_ITEM", true);

                i.putExtra("BOOK_DATE", bookingDateText);
                i.putExtra("BOOK_FROM", start);
                i.putExtra("BOOK_TO", end);

                startActivity(i);
            }

        }
    };

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_report);

        // The window is laid out left to right, while the toolbar below is set right to left.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // hide the soft keyboard if a view has focus
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        createPopupBusyLayout();
        Assist.logInfo("ReportListActivity");
        // Initializing and set font for layout
        Assist.overrideFonts(this, findViewById(android.R.id.content), "IRANSansMobile(FaNum).ttf");
        // Initializing
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        progressLoading = findViewById(R.id.reportListAct_progressLoading);
        customToast = new CustomToast(ReportListActivity.this);


        TextView titleText = toolbar.findViewById(R.id.toolbar_title);
        titleText.setText(getResources().getString(R.string.reportAndSearch));

        CustomToast customToast = new CustomToast(ReportListActivity.this);

        li = (LinearLayout) findViewById(R.id.listReportActivityLinearLayout);
        visited = (TextView) findViewById(R.id.listReportActivityResultVisitedText);
        notVisited = (TextView) findViewById(R.id.listReportActivityResultNotVisitedText);
        textNotFoundTurn = (TextView) findViewById(R.id.reportListAct_textNotFoundTurn);


        listView = (ListView) findViewById(R.id.listReportActivitylistView);
        String not_found = getIntent().getStringExtra(NOT_FOUND);
        Assist.logInfo("**** S = " + not_found);
        // When the value is "1000" the toast is shown and the activity finishes without building
        // the list, so the counts and adapter stay unset.
        if (not_found.equals("1000")) {
            customToast.Error(getResources().getString(R.string.not_found), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 50000);
            finish();
        } else {

            // The static list is used directly, not copied, so RESPONSE must be filled before this
            // screen starts.
            response = RESPONSE;

            // Status 2 counts as visited and every other status as not visited; for example,
            // statuses 2, 1, 2 give 2 visited and 1 not visited.
            int numVisited = 0, numNotVisited = 0;

            for (int i = 0; i < response.size(); i++) {
                if (response.get(i).getBook_status() == 2) {
                    numVisited++;
                } else {
                    numNotVisited++;
                }
            }

            adapter = new ReportResultAdapter(ReportListActivity.this);
            adapter.appendItems(response);


            // This calendar is reused by getBookingTimeClear on each tap.
            calendar = new GregorianCalendar();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(itemClickListener);

            visited.setText(getString(R.string.visited_count) + numVisited);
            notVisited.setText(getString(R.string.not_visited_count) + numNotVisited);
        }

    }

    /**
     * Inflates the back menu; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.back, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The back action finishes the screen, and the item is still passed on to the superclass.
        if (id == R.id.action_back) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The refresh runs only when the "keyRefreshList" preference is true. The response handler
     * resets it to false, so when the app is offline or the request fails it stays set, and the
     * next resume tries again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ReportListActivity.this);

        boolean refreshList = sharedPreferences.getBoolean("keyRefreshList", false);
        if (refreshList == true) {
            refreshListResultSearch();
        }
    }

    /**
     * Repeats the search with the parameters the launcher put in the intent, then replaces the
     * shown rows and counts with the server's reply.
     */
    private void refreshListResultSearch() {
        Assist.logInfo("ReportListAct-refreshListResultSearch");
        String CGI_URL = getIntent().getStringExtra(KEY_CGI_URL);
        String dateText = getIntent().getStringExtra(KEY_DATE_TEXT);
        String cell = getIntent().getStringExtra(KEY_CELL);
        String nationalCode = getIntent().getStringExtra(KEY_NATIONAL_CODE);
        String refId = getIntent().getStringExtra(KEY_REF_ID);
        String visitType = getIntent().getStringExtra(KEY_VISIT_TYPE);
        String name = getIntent().getStringExtra(KEY_NAME);
        String bookStatus = getIntent().getStringExtra(KEY_BOOK_STATUS);
        String userCenterId = getIntent().getStringExtra(KEY_USER_CENTER_ID);
        String CenterId = getIntent().getStringExtra(KEY_CENTER_ID);


        final String date;

        // If the date text still holds its placeholder, no date was chosen, so an empty date is
        // sent.
        if (dateText.equals(getString(R.string.select_date))) {
            date = "";
        } else {
            date = dateText;
        }

        // When offline it only shows an error toast; no request is made and the refresh flag stays
        // set.
        if (!Assist.isNetworkConnected(ReportListActivity.this)) {
            customToast.Error(getResources().getString(R.string.connect_to_internet_for_login), Gravity.BOTTOM, 50000);
        } else {

            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ReportListActivity.this);
            // A missing certificate is read as an empty string and sent as one.
            final String certificate = sharedPreferences.getString("USER_CERTIFICATE", "");

            progressLoading.setVisibility(View.VISIBLE);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, CGI_URL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The server can send "services" and "payments" as empty strings. Rewriting
                    // them as empty arrays lets the mapper bind them as lists; for example,
                    // {"services":""} becomes {"services":[]}.
                    String result = response.replaceAll("\"services\":\"\"", "\"services\":[]").replaceAll("\"payments\":\"\"", "\"payments\":[]");
                    final GetTurnResponse getTurnResponse = Mapper.createJsonBeanObject(String.valueOf(result),
                            new TypeReference<GetTurnResponse>() {
                            });

                    progressLoading.setVisibility(View.GONE);

                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences
                            (ReportListActivity.this);

                    // The flag is cleared as soon as any reply arrives, even one that then fails
                    // to parse.
                    sharedPreferences.edit().putBoolean("keyRefreshList", false).apply();

                    // If the reply can't be parsed or has no result, the current rows and counts
                    // are left as they are.
                    if (getTurnResponse != null && getTurnResponse.getResult() != null) {
                        // The list is cleared in both the empty and the non-empty case, so the
                        // shared list holds only this reply's books.
                        RESPONSE.clear();

                        // An empty result empties the adapter's list, shows the not-found text and
                        // sets both counts to zero.
                        if (getTurnResponse.getResult().size() == 0) {
                            customToast.Error(getResources().getString(R.string.notFoundTurn_checkedFilter), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 50000);
                            if (adapter.getItems().size() > 0) {
                                adapter.getItems().clear();
                            }
                            adapter.notifyDataSetChanged();
                            textNotFoundTurn.setVisibility(View.VISIBLE);
                            visited.setText(getString(R.string.visited_count) + "0");
                            notVisited.setText(getString(R.string.not_visited_count) + 0);
                        } else {
                            textNotFoundTurn.setVisibility(View.GONE);

                            ArrayList<Books> books = new ArrayList<>();

                            // Null items or items without a book are skipped.
                            for (GetTurnsItem turnsItem : getTurnResponse.getResult()) {
                                if (turnsItem != null && turnsItem.getBook() != null) {
                                    RESPONSE.add(turnsItem.getBook());
                                    books.add(turnsItem.getBook());
                                }
                            }

                            adapter.appendItems(books);


                            int numVisited = 0, numNotVisited = 0;

                            // Counts the books kept above, the rows shown.
                            for (int i = 0; i < books.size(); i++) {
                                if (books.get(i).getBook_status() == 2) {
                                    numVisited++;
                                } else {
                                    numNotVisited++;
                                }
                            }

                            visited.setText(getResources().getString(R.string.visited_count) + numVisited);
                            notVisited.setText(getString(R.string.not_visited_count) + numNotVisited);
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The spinner is hidden and an error toast is shown. The refresh flag is not
                    // reset here, so the next resume retries.
                    Assist.logInfo("ReportListAct-refreshListResultSearch: " + error.getMessage());
                    progressLoading.setVisibility(View.GONE);
                    customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 50000);
                }
            }) {
                // Every key is always sent, and null values go as empty strings.
                @Override
                protected Map<String, String> getParams() {

                    final Map<String, String> params = new HashMap<>();

                    params.put("certificate", (certificate == null ? "" : certificate));
                    params.put("date", (date == null ? "" : date));
                    params.put("cell", (cell == null ? "" : cell));
                    params.put("national_code", (nationalCode == null ? "" : nationalCode));
                    params.put("ref_id", (refId == null ? "" : refId));
                    params.put("type_id", (visitType == null ? "" : visitType));
                    params.put("name", (name == null ? "" : name));
                    params.put("book_status", (bookStatus == null ? "" : bookStatus));
                    params.put("user_center_id", (userCenterId == null ? "" : userCenterId));
                    params.put("center_id", (CenterId == null ? "" : CenterId));

                    return params;
                }
            };
            // A new request queue is created for each refresh.
            RequestQueue requestQueue = Volley.newRequestQueue(ReportListActivity.this);
            // The timeout is 20 s with zero retries, so the POST is sent once and a timeout goes
            // to the error listener.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);

        }
    }

    /**
     * Builds a focusable popup sized to the content of busy_layout, laid out left to right, with
     * the popupInAnimation style.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void createPopupBusyLayout() {

        popupBusy = new PopupWindow(ReportListActivity.this);
        LayoutInflater inflater = (LayoutInflater) ReportListActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.busy_layout, null);

        view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        popupBusy.setContentView(view);
        popupBusy.setAnimationStyle(R.style.popupInAnimation);
        popupBusy.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupBusy.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupBusy.setFocusable(true);

    }

    /**
     * Turns a from/to pair of Unix seconds into HH:mm times and a Persian date, and stores them in
     * start, end and bookingDateText. It returns them as a two-line label: the date, then "start
     * to end".
     */
    @SuppressLint("SimpleDateFormat")
    private String getBookingTimeClear(long fromTimeSeconds, long toTimeSeconds) {

        sdf = new SimpleDateFormat("HH:mm");
        // Seconds are multiplied by 1000 to get milliseconds; for example, 3600 becomes 3,600,000
        // ms, which formats as 01:00 when the device's time zone is UTC.
        start = sdf.format(new Date(fromTimeSeconds * 1000));
        end = sdf.format(new Date(toTimeSeconds * 1000));

        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Only the start time sets the date; the end time is used just for its HH:mm text.
        calendar.setTimeInMillis(fromTimeSeconds * 1000);

        sdf.setCalendar(calendar);

        year = sdf.getCalendar().get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so March reads as 2 and is stored as 3.
        month = sdf.getCalendar().get(Calendar.MONTH) + 1;
        day = sdf.getCalendar().get(Calendar.DAY_OF_MONTH);

        bookingDateText = persianDate(year, month, day);

        return bookingDateText + "\n" + start + " " + getString(R.string.to) + " " + end + " ";
    }

    /**
     * Converts a Gregorian year, 1-based month and day through SolarCalendar and returns its text
     * form.
     */
    private String persianDate(int year, int month, int day) {
        solarCalendar = new SolarCalendar();
        solarCalendar.GregorianToPersian(year, month, day);
        return solarCalendar.toString();
    }

    /**
     * Takes a View so it can serve as the click handler of the toolbar's back button; it just
     * closes the screen.
     */
    public void reportListActImgBtnToolbarBack(View view) {
        finish();
    }

}
