/*
 * Gathers appointment report filters (name, cell, reference id, national code, an optional Persian
 * date, visit status and visit type checkboxes), posts them to the center's "report" endpoint with
 * Volley, and opens ReportListActivity with the outcome. onCreate binds the views, reads the
 * center ids from the launching intent and prepares the date picker and busy popup. onDateSet
 * writes the picked date into the date button. attemptReport validates the input, turns the
 * checkboxes into code strings through bookStatus and visitType, and sends the request. Results
 * are written to the static ReportListActivity.RESPONSE list, and the filters are repeated as
 * intent extras.
 */
package com.draverio.doctorandroidapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.draverio.doctorandroidapp.adapter.ReportResultAdapter;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;
import com.draverio.doctorandroidapp.classes.views.CustomET;
import com.draverio.doctorandroidapp.classes.views.CustomTV;
import com.draverio.doctorandroidapp.response.GetTurnResponse;
import com.draverio.doctorandroidapp.response.parts.Books;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnDateSetListener so the Persian date picker created in onCreate reports the chosen
 * date back through onDateSet.
 */
public class ReportActivity extends MyFragmentActivity implements DatePickerDialog.OnDateSetListener {

    // ##### System #####
    private String CGI_URL;

    // ##### JSON #####
    public static final String KEY_CENTER_ID = "center_id";
    /**
     * Intent extra keys that onCreate reads to fill user_center_id and center_id.
     */
    public static final String KEY_USER_CENTER_ID = "user_center_id";
    /**
     * Taken from the launching intent and null if an extra is absent; getParams then sends an
     * empty string for it.
     */
    private String user_center_id, center_id;

    // ##### report #####
    private View focusView = null;
    /**
     * The raw text of these fields is sent as typed, with no trimming, so a field holding only
     * spaces counts as filled.
     */
    private CustomET nameView, cellView, refIdView, nationalCodeView;
    private CustomTV errorLabel;
    private Button cancelDateButton, date;
    /**
     * The first two choose visit status and the last three choose visit type; bookStatus and
     * visitType read them.
     */
    private CheckBox visitedCheckBox, notVisitedCheckBox, internetCheckBox, apiCheckBox, verbalCheckBox;
    /**
     * Comma-separated code strings rebuilt on every attempt, and empty when no box in the group is
     * checked.
     */
    private String visit_type, book_status;

    // ##### PersianCalendar #####
    private PersianCalendar persianDateCalendar;
    /**
     * Created once in onCreate, starting at the current Persian date, and shown from the date
     * button's click listener.
     */
    private DatePickerDialog datePickerDialog;

    // ##### PopupWindow #####
    private PopupWindow popupBusy;

    // ##### ToastUtils #####
    private CustomToast customToast;

    // ##### ListView #####
    private ArrayList<Books> result;

    /**
     * Visited maps to "2" and not visited to "1", listed in ascending order (both gives "1,2",
     * neither gives ""); the four branches cover every combination, so book_status is always set.
     */
    private void bookStatus() {
        if (visitedCheckBox.isChecked() && notVisitedCheckBox.isChecked()) {
            book_status = "1,2";
        } else if (visitedCheckBox.isChecked() && !notVisitedCheckBox.isChecked()) {
            book_status = "2";
        } else if (!visitedCheckBox.isChecked() && notVisitedCheckBox.isChecked()) {
            book_status = "1";
        } else if (!visitedCheckBox.isChecked() && !notVisitedCheckBox.isChecked()) {
            book_status = "";
        }
    }

    /**
     * Internet maps to "1", api to "2" and verbal to "3", listed in ascending order; for example
     * internet plus verbal gives "1,3". The first eight branches cover all eight combinations, so
     * visit_type is always assigned.
     */
    private void visitType() {
        if (internetCheckBox.isChecked() && apiCheckBox.isChecked() && verbalCheckBox.isChecked()) {
            visit_type = "1,2,3";
        } else if (!internetCheckBox.isChecked() && !apiCheckBox.isChecked() && !verbalCheckBox.isChecked()) {
            visit_type = "";
        } else if (internetCheckBox.isChecked() && !apiCheckBox.isChecked() && !verbalCheckBox.isChecked()) {
            visit_type = "1";
        } else if (internetCheckBox.isChecked() && apiCheckBox.isChecked() && !verbalCheckBox.isChecked()) {
            visit_type = "1,2";
        } else if (!internetCheckBox.isChecked() && !apiCheckBox.isChecked() && verbalCheckBox.isChecked()) {
            visit_type = "3";
        } else if (!internetCheckBox.isChecked() && apiCheckBox.isChecked() && verbalCheckBox.isChecked()) {
            visit_type = "2,3";
        } else if (internetCheckBox.isChecked() && !apiCheckBox.isChecked() && verbalCheckBox.isChecked()) {
            visit_type = "1,3";
        } else if (!internetCheckBox.isChecked() && apiCheckBox.isChecked() && !verbalCheckBox.isChecked()) {
            visit_type = "2";
        } else if (!internetCheckBox.isChecked() && !apiCheckBox.isChecked() && verbalCheckBox.isChecked()) {
            visit_type = "3";
        }
    }

    /**
     * Public and taking a View so it can serve as a click handler; it validates, builds the filter
     * codes and fires the report request.
     */
    @SuppressLint("PrivateResource")
    public void attemptReport(View view) {

        // Hides the soft keyboard from whichever view has focus so the busy popup and results are
        // not covered.
        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        // Reset errors.
        nameView.setError(null);

        // Store values at the time of the report attempt.
        String name = nameView.getText().toString();
        // Slashes in the displayed date become dashes; if the button still shows the select-date
        // placeholder, the next check turns it into an empty string so no date is sent.
        String date_text = date.getText().toString().replace("/", "-");
        String national_code = nationalCodeView.getText().toString();
        String cell = cellView.getText().toString();
        String ref_id = refIdView.getText().toString();
        if (date_text.equals(getString(R.string.select_date))) {
            date_text = "";
        }

        boolean cancel = false;

        // At least one text field or a date is required; checkbox choices alone do not make a
        // search valid.
        if (name.isEmpty() && date_text.equals("") && national_code.isEmpty() && cell.isEmpty() && ref_id.isEmpty()) {
            errorLabel.setBackgroundResource(R.color.red_600);
            errorLabel.setTextColor(getResources().getColor(R.color.white));
            focusView = errorLabel;
            cancel = true;
        }

        // The codes are computed before the cancel check, so the fields hold current values even
        // when the attempt is rejected.
        bookStatus();
        visitType();

        if (cancel) {
            // Blinks the error label: alpha runs 1 to 0 in 100 ms, repeated 8 times in reverse
            // mode, giving nine passes of about 0.9 s in total.
            final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(100);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setRepeatCount(8);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            errorLabel.setAnimation(alphaAnimation);
        } else {
            // focusView is nameView from onCreate unless an earlier rejected attempt set it to
            // errorLabel, in which case focus moves there.
            focusView.requestFocus();

            // Undoes the red error styling applied by a previous rejected attempt.
            errorLabel.setBackgroundResource(R.color.transparent);
            errorLabel.setTextColor(getResources().getColor(R.color.abc_secondary_text_material_light));

            if (!Assist.isNetworkConnected(ReportActivity.this)) {
                customToast.Error(getResources().getString(R.string.connect_to_internet_for_login), Gravity.BOTTOM, 50000);
            } else {
                // Get information of active user
                String certificate = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
                // The popup is full-screen and focusable, so it covers the form until the response
                // or error callback dismisses it.
                popupBusy.showAtLocation(popupBusy.getContentView(), Gravity.CENTER, 0, 0);
                // Effectively final copy, because date_text is reassigned above and cannot be
                // captured by getParams directly.
                String finalDateText = date_text;

                StringRequest finalrequest = new StringRequest(Request.Method.POST, CGI_URL + "report",

                        response -> {
                            if (response != null) {
                                // The server may send empty strings where lists are expected;
                                // these regex replacements rewrite "services":"" and "payments":""
                                // as empty JSON arrays so the mapping into GetTurnResponse gets
                                // lists.
                                response = response.replaceAll("\"services\":\"\"", "\"services\":[]");
                                response = response.replaceAll("\"payments\":\"\"", "\"payments\":[]");

                                Assist.logInfo("Report-Response: " + response);
                                GetTurnResponse responseMapReport = Mapper.createJsonBeanObject(response, new TypeReference<GetTurnResponse>() {
                                });
                                Assist.logInfo("responseMapReport: " + responseMapReport);
                                if (popupBusy.isShowing()) {
                                    if (popupBusy != null) {
                                        popupBusy.dismiss();
                                    }
                                }

                                // A null response bean or null result list shows nothing further;
                                // an empty list opens the list screen with NOT_FOUND "1000", while
                                // a non-empty list uses "10" plus the filter extras.
                                if (responseMapReport != null && responseMapReport.getResult() != null) {
                                    if (responseMapReport.getResult().size() == 0) {
                                        Intent intent = new Intent(ReportActivity.this, ReportListActivity.class);
                                        intent.putExtra("NOT_FOUND", "1000");
                                        startActivity(intent);
                                    } else {
                                        // The static list is replaced on every successful search;
                                        // items that are null or have no book are skipped, so its
                                        // size can be smaller than the result count.
                                        ReportListActivity.RESPONSE = new ArrayList<>();
                                        ReportResultAdapter reportResultAdapter = new ReportResultAdapter(ReportActivity.this);
                                        ArrayList<Books> books = new ArrayList<>();
                                        for (GetTurnsItem getTurnsItem : responseMapReport.getResult()) {
                                            if (getTurnsItem != null && getTurnsItem.getBook() != null) {
                                                ReportListActivity.RESPONSE.add(getTurnsItem.getBook());
                                                books.add(getTurnsItem.getBook());
                                            }
                                        }
                                        reportResultAdapter.appendItems(books);

                                        // Text filters are read again from the views when the
                                        // response arrives, while book_status and visit_type keep
                                        // the values computed at send time.
                                        Intent intent = new Intent(ReportActivity.this, ReportListActivity.class);

                                        intent.putExtra("NOT_FOUND", "10");
                                        intent.putExtra("key_name", nameView.getText().toString());
                                        intent.putExtra("key_book_status", book_status);
                                        intent.putExtra("key_cell", cellView.getText().toString());
                                        intent.putExtra("key_center_id", center_id);
                                        intent.putExtra("key_CGI_URL", CGI_URL + "report");
                                        intent.putExtra("KEY_dateText", date.getText().toString().replace("/", "-"));
                                        intent.putExtra("key_national_code", nationalCodeView.getText().toString());
                                        intent.putExtra("KEY_ref_id", refIdView.getText().toString());
                                        intent.putExtra("key_user_center_id", user_center_id);
                                        intent.putExtra("key_visit_type", visit_type);

                                        startActivity(intent);
                                    }
                                }
                            } else {
                                Assist.logInfo("ReportAct-attemptReport - ERROR Response is NULL");
                                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                            }

                        }, volleyError -> {
                    // Network failures and timeouts land here; the popup is dismissed so the form
                    // becomes usable again.
                    Assist.logInfo("ReportAct-attemptReport" + volleyError.getMessage());

                    if (popupBusy.isShowing()) {
                        if (popupBusy != null) {
                            popupBusy.dismiss();
                        }
                    }
                    customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // Sent as form fields of the POST; every null is replaced with an empty
                        // string, so each key is always present.
                        Map<String, String> params = new HashMap<>();

                        params.put("certificate", certificate == null ? "" : certificate);
                        params.put("date", finalDateText == null ? "" : finalDateText);
                        params.put("cell", cell == null ? "" : cell);
                        params.put("national_code", national_code == null ? "" : national_code);
                        params.put("ref_id", ref_id == null ? "" : ref_id);
                        params.put("type_id", visit_type == null ? "" : visit_type);
                        params.put("name", name == null ? "" : name);
                        params.put("book_status", book_status == null ? "" : book_status);
                        params.put("user_center_id", user_center_id == null ? "" : user_center_id);
                        params.put("center_id", center_id == null ? "" : center_id);

                        return params;

                    }

                };

                // A new request queue is created for every attempt.
                RequestQueue queue = Volley.newRequestQueue(ReportActivity.this);
                // Timeout is 20 s with zero retries, so a slow report POST is never sent a second
                // time automatically.
                finalrequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(finalrequest);

            }
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below.
        setContentView(R.layout.activity_report);

        View currentFocus = this.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }

        // CGI-URL
        CGI_URL = PreferenceManager.getDefaultSharedPreferences(this).getString("CGI_URL_CENTER", "https://panel.example/api/");

        Assist.logInfo("ReportActivity");
        // Applies the custom font to the whole content tree, and the decor is then forced
        // left-to-right while the toolbar alone is set right-to-left.
        Assist.overrideFonts(ReportActivity.this, findViewById(android.R.id.content), "IRANSansMobile(FaNum).ttf");
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        TextView toolbarTxtTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTxtTitle.setText(getResources().getString(R.string.reportAndSearch));

        // PersianCalendar
        persianDateCalendar = new PersianCalendar();
        datePickerDialog = new DatePickerDialog();
        // Opens the picker at today's Persian year, month and day, with this activity as the
        // listener.
        datePickerDialog = DatePickerDialog.newInstance(this , persianDateCalendar.getPersianYear() , persianDateCalendar.getPersianMonth() , persianDateCalendar.getPersianDay());

        // PopupWindow
        createPopupBusyLayout();

        customToast = new CustomToast(this);

        // EditTexts
        nameView = findViewById(R.id.reportActivityName);
        // Default focus target used by attemptReport after a valid attempt.
        focusView = nameView;
        nameView.requestFocus();
        cellView = findViewById(R.id.reportActivityTell);
        refIdView = findViewById(R.id.reportActivityRefId);
        nationalCodeView = findViewById(R.id.reportActivityNationalCode);

        // TextView
        errorLabel = findViewById(R.id.reportActivityErrorLabel);

        // Button
        date = findViewById(R.id.reportActivityDateButton);
        cancelDateButton = findViewById(R.id.reportActivityDeleteDateButton);
        // Hidden until onDateSet shows it; clicking it restores the placeholder text, which
        // attemptReport treats as no date.
        cancelDateButton.setVisibility(View.GONE);

        // Uses the framework fragment manager, which the picker's show method takes here.
        date.setOnClickListener(v -> datePickerDialog.show(getFragmentManager(), "Datepickerdialog"));

        cancelDateButton.setOnClickListener(v -> {
            date.setText(getString(R.string.select_date));
            cancelDateButton.setVisibility(View.GONE);
        });

        visitedCheckBox = findViewById(R.id.reportActivityVisitedCheckBox);
        notVisitedCheckBox = findViewById(R.id.reportActivityNotVisitedCheckBox);
        internetCheckBox = findViewById(R.id.reportActivityInternetCheckBox);
        apiCheckBox = findViewById(R.id.reportActivityApiCheckBox);
        verbalCheckBox = findViewById(R.id.reportActivityCalendarCheckBox);

        // Both ids are copied into every request and forwarded to the list screen.
        user_center_id = getIntent().getStringExtra(KEY_USER_CENTER_ID);
        center_id = getIntent().getStringExtra(KEY_CENTER_ID);

    }

    /**
     * Must run in onCreate before attemptReport, which shows and dismisses popupBusy without
     * creating it.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void createPopupBusyLayout() {
        popupBusy = new PopupWindow(ReportActivity.this);

        // call the layout inflater to open bigger layout
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate the layout
        View layout = inflater.inflate(R.layout.busy_layout, null);
        // The popup layout is inflated with no parent, so the MATCH_PARENT size set below decides
        // its size.
        layout.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        popupBusy.setContentView(layout);
        // set the animation style for popupBusy
        popupBusy.setAnimationStyle(R.style.popupInAnimation);
        popupBusy.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupBusy.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable, the popup takes touches and key events while shown.
        popupBusy.setFocusable(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.back, menu);

        // Returning true makes the inflated back menu appear.
        return true;
    }

    /**
     * Converts the picked Persian date to a Gregorian calendar only to find the weekday, then
     * shows the Persian short date in Persian digits followed by the weekday name.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

        PersianCalendar persianCalendar = new PersianCalendar();
        persianCalendar.setPersianDate(year, monthOfYear, dayOfMonth);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = new GregorianCalendar();
        // The conversion goes through epoch milliseconds, so the Gregorian calendar refers to the
        // same instant as the Persian date.
        calendar.setTimeInMillis(persianCalendar.getTimeInMillis());
        sdf.setCalendar(calendar);

        String day = "";
        // The switch covers all seven weekdays, so day is always replaced.
        switch (sdf.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SATURDAY:
                day = getResources().getString(R.string.saturday);
                break;
            case Calendar.SUNDAY:
                day = getResources().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                day = getResources().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                day = getResources().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                day = getResources().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                day = getResources().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                day = getResources().getString(R.string.friday);
                break;
        }

        date.setText(Assist.persianNumbers(persianCalendar.getPersianShortDate()) + " " + day);
        // Showing the clear button lets the user drop the date filter again.
        cancelDateButton.setVisibility(View.VISIBLE);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The back menu item closes the activity, and the call still falls through to super.
        switch (id) {
            case R.id.action_back:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    // buttons onclick in toolbar
    public void reportActImgBtnToolbarBack(View view) {
        // Handler for the toolbar back button; closes the screen like the menu item.
        finish();
    }

}
