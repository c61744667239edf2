/*
 * Lets a user edit an existing booking's patient details, date, start and end times and service,
 * then posts the changes to the server's "book" endpoint. onCreate fills the form from a Books
 * JSON passed in the intent, or from the local SQLite row for the booking id, and wires up the
 * pickers and the text watchers that reveal the OK button after edits. OK runs attemptSetBooking,
 * which validates the fields and hands normalized values to setBooking. A success updates the
 * local row and finishes with RESULT_OK, and a "force" reply from the server can resend the edit
 * with force set to "1". Cancelling, or declining the force prompt, calls unSuspend before
 * finishing.
 */
package com.draverio.doctorandroidapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.draverio.doctorandroidapp.DAO.BookDAO;
import com.draverio.doctorandroidapp.adapter.SpinnerCustomAdapter;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.assist.SQLS;
import com.draverio.doctorandroidapp.assist.SolarCalendar;
import com.draverio.doctorandroidapp.assist.dialogs.CustomDialog;
import com.draverio.doctorandroidapp.assist.dialogs.DialogListener;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;
import com.draverio.doctorandroidapp.classes.util.PersianCalendar;
import com.draverio.doctorandroidapp.classes.views.CustomET;
import com.draverio.doctorandroidapp.response.SetTurnsResponse;
import com.draverio.doctorandroidapp.response.UnSuspendResponse;
import com.draverio.doctorandroidapp.response.parts.Books;
import com.draverio.doctorandroidapp.response.parts.Service;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Serves as the listener for its own custom dialogs (button clicks and view creation), the Persian
 * date picker and the service spinner, so every one of those callbacks reads and writes this
 * instance's shared fields.
 */
public class EditQuickBookingActivity extends MyFragmentActivity implements DialogListener,
        DatePickerDialog.OnDateSetListener, AdapterView.OnItemSelectedListener{

    /**
     * Intent extra keys read in onCreate. KEY_REFRESH_LIST is also written as a SharedPreferences
     * key after a successful edit.
     */
    public static final String KEY_PERSIAN_DAY_NAME = "keyPersianDayName";
    public static final String CHECKED_SEARCH_ITEM = "checkedSearchItem";
    public static final String DATA_BOOKS_OBJECT = "dataObjectBooks";
    public static final String KEY_SERVICE_ID = "service_id";
    public static final String KEY_SERVICE_OBJECT_JSON = "service_object_json";
    public static final String KEY_REFRESH_LIST = "keyRefreshList";
    public static final String BOOK_DATE = "BOOK_DATE";
    public static final String BOOK_FROM = "BOOK_FROM";
    public static final String BOOK_TO = "BOOK_TO";
    public static final String BOOK_ID = "BOOK_ID_edit_quick";
    public static final String BOOK_STATUS = "BOOK_STATUS";
    /**
     * Booking status from the BOOK_STATUS extra. -1 means the extra was absent, and in that case
     * the request sends an empty book_status.
     */
    private int book_status = -1;

    private CustomET nameView;
    private CustomET nationalCodeView;
    private CustomET cellView;
    private AutoCompleteTextView tellView;
    private Button date;
    private Button from;
    private Button to;
    private AutoCompleteTextView patientDescription;
    private TextView textDayPersianName;
    private EditText toLabel;
    private TextView fromLabel;

    private RadioGroup rd;
    /**
     * Gender code sent to the server. On load, "1" checks the male button and any other value
     * checks the female one; afterwards the radio listener writes "1" or "2".
     */
    private String gender;

    private Button showDescription;

    private Button okButton;
    private Button cancelButton;

    private DatePickerDialog datePickerDialog;

    private CustomDialog dlgStartTime;
    private CustomDialog dlgEndTime;
    private PersianCalendar persianCalendar;

    /**
     * Last field that failed validation. attemptSetBooking requests focus on it, so when several
     * checks fail, the field checked last receives focus.
     */
    private View focusView = null;
    private com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar persianDateCalendar;
    private SolarCalendar solarCalendar;
    private SimpleDateFormat sdf;
    private Calendar calendar;
    /**
     * hour/minute hold the start-time picker value and hourTO/minuteTO the end-time value. onView
     * seeds them from the buttons' text, and the OK branch of onDialogButtonClicked formats them
     * back into that text.
     */
    private int year, month, day, hour, minute, hourTO, minuteTO;

    /**
     * Raw Books JSON from the intent. Its parsed fields are read only when CHECKED_SEARCH_ITEM is
     * true.
     */
    private String dataBooksObject;

    /**
     * Positioned on the booking row loaded by id when no search result was passed in.
     */
    private Cursor cursor;
    private DbManager dbManager;
    private CustomToast customToast;
    private PopupWindow popupBusy;
    private boolean checkedResultSearch;

    private LinearLayout lay_services_spinner;
    private Spinner spinner_service;
    private SpinnerCustomAdapter spinnerCustomAdapter;
    /**
     * Services read from the local table in query order. Spinner positions index this list
     * directly in buildSpinnerServices and onItemSelected.
     */
    private ArrayList<Service> services_items = new ArrayList<>();
    private Service service_item = null;
    /**
     * "0" means no service is chosen, and then getParams leaves out the service_id parameter
     * entirely.
     */
    private String service_id = "0";
    /**
     * Counts onItemSelected calls so that the first one, fired by the initial selection, can be
     * ignored.
     */
    private int check_change_spinner = 0;

    /**
     * Base URL; "book" and "unSuspend" are appended to it to form the request URLs.
     */
    private String CGI_URL;
    /**
     * Identifiers copied from whichever booking source onCreate uses and echoed back to the server
     * unchanged.
     */
    private String center_id, user_center_id, center_tell, patient_id;
    /**
     * "0" for a normal send. It becomes "1" once the user confirms the force prompt and stays "1"
     * for any later send from this activity instance.
     */
    String force = "0";

    private String book_id;

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_booking);
        // The result defaults to cancelled. Only a state-0 response in setBooking switches it to
        // RESULT_OK, so back or cancel reports that nothing changed.
        setResult(RESULT_CANCELED);

        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        dbManager = new DbManager(this);

        textDayPersianName = findViewById(R.id.editQuickBookingAct_textDayPersianName);

        nameView=findViewById(R.id.editBookingActivityName);
        nationalCodeView=findViewById(R.id.editBookingActivityID);
        cellView=findViewById(R.id.editBookingActivityCell);
        tellView=findViewById(R.id.editBookingActivityTell);
        from=findViewById(R.id.editBookingActivityFromField);
        to=findViewById(R.id.editBookingActivityToField);
        patientDescription=findViewById(R.id.editBookingActivityDescriptionField);

        toLabel=findViewById(R.id.setBookingActivityToLable);
        fromLabel=findViewById(R.id.setBookingActivityFromLabel);

        lay_services_spinner = (LinearLayout)findViewById(R.id.editQuickBookingContent_linearLayService);
        spinner_service = (Spinner)findViewById(R.id.editQuickBookingContent_spinnerService);
        spinner_service.setOnItemSelectedListener(this);

        Intent intent = getIntent();
        checkedResultSearch = intent.getBooleanExtra(CHECKED_SEARCH_ITEM, false);
        dataBooksObject = intent.getStringExtra(DATA_BOOKS_OBJECT);
        Books dataBooks = Mapper.createJsonBeanObject(dataBooksObject, new TypeReference<Books>() {});

        service_id = intent.getStringExtra(KEY_SERVICE_ID);
        String service_item_json = intent.getStringExtra(KEY_SERVICE_OBJECT_JSON);
        // buildSpinnerServices runs before service_item is parsed, and the visibility set just
        // below overrides whatever it chose. The service row is therefore shown exactly when the
        // service JSON yields a non-null object.
        buildSpinnerServices();
        service_item = Mapper.createJsonBeanObject(service_item_json, new TypeReference<Service>(){});
        if(service_item == null){
            lay_services_spinner.setVisibility(View.GONE);
        }
        else
            lay_services_spinner.setVisibility(View.VISIBLE);

        // Base URL comes from the CGI_URL_CENTER preference, with the literal used only when that
        // key is missing.
        CGI_URL= PreferenceManager.getDefaultSharedPreferences(this)
                .getString("CGI_URL_CENTER", "https://panel.clinic-booking.example/api/");
        Assist.logInfo("EditQuickBookingActivity");

        Assist.overrideFonts(this,findViewById(android.R.id.content),"IRANSansMobile(FaNum).ttf");

        // The window is forced left-to-right while the toolbar alone is set right-to-left.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        rd=(RadioGroup)findViewById(R.id.editBookingActivityGenderRadioGroup);
        final RadioButton RadioMale = (RadioButton) findViewById(R.id.MaleRadioButton);
        final RadioButton RadioFemale = (RadioButton) findViewById(R.id.FemaleRadioButton);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("");

        customToast = new CustomToast(this);

        book_id = getIntent().getStringExtra(BOOK_ID);
        Assist.logInfo("EditQuickBookingAct---onCreate---getIntent Book_id-> "+book_id);

        // With a book id of "-1", the method returns here. The date picker, time dialogs, field
        // values and every listener, including those for OK and cancel, are then left unset.
        if (book_id.equals("-1")) {return;}

        persianDateCalendar=new com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar();

        datePickerDialog =new DatePickerDialog();
        // The picker opens on the current Persian date. The instance created on the line above is
        // replaced by this one.
        datePickerDialog = DatePickerDialog.newInstance(this,
                persianDateCalendar.getPersianYear(),
                persianDateCalendar.getPersianMonth(),
                persianDateCalendar.getPersianDay()
        );

        book_status = getIntent().getIntExtra(BOOK_STATUS,-1);

        // Two instances of the same layout are created so that onView and onDialogButtonClicked
        // can tell the start dialog from the end dialog by comparing identity.
        dlgStartTime=CustomDialog.getInstance(this, R.layout.dlg_select_time,this,false);

        dlgEndTime=CustomDialog.getInstance(this, R.layout.dlg_select_time,this,false);

        persianCalendar=new PersianCalendar();


        String booking_from_new,booking_to_new;

        booking_from_new=getIntent().getStringExtra(BOOK_FROM);
        booking_to_new=getIntent().getStringExtra(BOOK_TO);

        // Times come from the intent. onView and checkTimeField later read them by fixed positions
        // as "HH:mm", so these extras must keep that shape.
        from.setText(Assist.persianNumbers(booking_from_new));
        to.setText(Assist.persianNumbers(booking_to_new));

        // The busy popup must exist before setBooking can show it.
        createPopupBusyLayout();

        // Search-result branch: every patient and center field comes from the Books object parsed
        // from the intent JSON.
        if (checkedResultSearch) {
            String cell,tell;
            cell=dataBooks.getPatient_cell();
            tell=dataBooks.getPatient_tell();
            gender=dataBooks.getPatient_gender();
            nameView.setText(dataBooks.getPatient_name()+" "+dataBooks.getPatient_family());

            center_id = dataBooks.getCenter_id();
            user_center_id = dataBooks.getUser_center_id();
            center_tell = dataBooks.getCenter_tell();
            patient_id = dataBooks.getPatient_id();

            nationalCodeView.setText(dataBooks.getPatient_national_code());
            if (gender.equals("1")) {
                RadioMale.setChecked(true);
            } else {
                RadioFemale.setChecked(true);
            }
            // An empty cell is prefilled with "09" and the caret moved to its end.
            // attemptSetBooking treats any cell of two or fewer characters as no cell, so an
            // untouched placeholder is sent as an empty string.
            if (dataBooks.getPatient_cell() == null || dataBooks.getPatient_cell().isEmpty()
                    || dataBooks.getPatient_cell().equals("")) {

                cellView.setText("09", TextView.BufferType.EDITABLE);

                cellView.setSelection(cellView.getText().length());

            } else {
                cellView.setText(dataBooks.getPatient_cell());
            }
            // An empty phone is prefilled with "0". attemptSetBooking sends an exact "0" as an
            // empty string.
            if (dataBooks.getPatient_tell() == null || dataBooks.getPatient_tell().isEmpty()
                    || dataBooks.getPatient_tell().equals("")) {

                tellView.setText("0", TextView.BufferType.EDITABLE);

                tellView.setSelection(tellView.getText().length());

            } else {

                tellView.setText(dataBooks.getPatient_tell());

            }

        }
        else {
            // Local branch: book_id is formatted into SQLS.LOAD_BOOK_BY_ID, and moveToFirst
            // assumes the query returns a row.
            SQLiteDatabase database = dbManager.getReadableDatabase();
            this.cursor = database.rawQuery(String.format(Locale.CANADA, SQLS.LOAD_BOOK_BY_ID, book_id), null);
            this.cursor.moveToFirst();

            String patient_cell = this.cursor.getString(this.cursor.getColumnIndex("patient_cell"));

            String patient_tell = this.cursor.getString(this.cursor.getColumnIndex("patient_tell"));


            this.gender = this.cursor.getString(this.cursor.getColumnIndex("patient_gender"));


            this.nameView.setText(this.cursor.getString(this.cursor.getColumnIndex("patient_name")) + " " + this.cursor.getString(this.cursor.getColumnIndex("patient_family")));

            this.center_id = this.cursor.getString(this.cursor.getColumnIndex("center_id"));
            this.user_center_id = this.cursor.getString(this.cursor.getColumnIndex("user_center_id"));
            this.center_tell = this.cursor.getString(this.cursor.getColumnIndex("book_center_tell"));
            this.patient_id = this.cursor.getString(this.cursor.getColumnIndex("patient_id"));

            this.nationalCodeView.setText(this.cursor.getString(this.cursor.getColumnIndex("patient_national_code")));

            if (this.gender.equals("1")) {
                RadioMale.setChecked(true);

            } else {
                RadioFemale.setChecked(true);
            }


            // Same placeholder rule for the cell as in the search branch.
            if (patient_cell == null || patient_cell.isEmpty()) {
                this.cellView.setText("09", TextView.BufferType.EDITABLE);
                this.cellView.setSelection(cellView.getText().length());
            } else {
                this.cellView.setText(this.cursor.getString(this.cursor.getColumnIndex("patient_cell")));
            }

            // Only a null phone gets the "0" placeholder here; an empty string stays empty, which
            // checkTellField also accepts.
            if (this.cursor.getString(this.cursor.getColumnIndex("patient_tell")) != null) {
                this.tellView.setText(this.cursor.getString(this.cursor.getColumnIndex("patient_tell")));
            } else {
                Assist.logInfo("EditQuickBookingAct--onCreate--tell:  "
                        + this.cursor.getString(this.cursor.getColumnIndex("patient_tell")));
                this.tellView.setText("0", TextView.BufferType.EDITABLE);
                this.tellView.setSelection(tellView.getText().length());
            }

        }

        // The listener is attached after the prefill has called setChecked, so it is not triggered
        // by that prefill. gender keeps the loaded value until the user changes the selection.
        rd.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch(checkedId){
                    case R.id.MaleRadioButton:
                        gender="1";
                        break;
                    case R.id.FemaleRadioButton:
                        gender="2";
                        break;
                }
            }
        });

        date=(Button)findViewById(R.id.editBookingActivityDateField);
        intent = getIntent();
        String date_book = intent.getStringExtra(BOOK_DATE);
        String persianDayName = intent.getStringExtra(KEY_PERSIAN_DAY_NAME);
        // Date and day name are shown only when BOOK_DATE is present, with dashes replaced by
        // slashes for display.
        if(date_book != null) {
            date.setText(Assist.persianNumbers(date_book.replace("-", "/")));
            textDayPersianName.setText(persianDayName);
        }
        // The date picker is shown through the platform fragment manager, while the time dialogs
        // use the support manager.
        date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStartTimeForBooking();
            }
        });
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndTimeForBooking();
            }
        });

        okButton = (Button)findViewById(R.id.setBookingActivityOkButton);
        cancelButton = (Button)findViewById(R.id.setBookingActivityCancelButton);

        // Cancel clears the refresh flag, asks the server to release the booking through
        // unSuspend, and finishes at once without waiting for that response.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(EditQuickBookingActivity.this).edit()
                        .putBoolean("key_refresh_activity", false).apply();
                unSuspend();
                finish();
            }
        });

        // All watchers are added after the prefill above, so loading the form does not reveal the
        // OK button.
        nationalCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            public void afterTextChanged(Editable s) {
            }
        });
        // Edits to the date, times, name or description make OK visible. The national code, cell
        // and phone watchers do not change it.
        date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                okButton.setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        from.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                okButton.setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        to.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                okButton.setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {


            }
        });
        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                okButton.setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });
        patientDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                okButton.setVisibility(View.VISIBLE);
            }

            public void afterTextChanged(Editable s) {
            }
        });

        tellView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the caret at the end. If the field is emptied, "0" is restored; that
                // setText re-enters this watcher once with length 1, which stops the loop.
                tellView.setSelection(s.length());
                // keep at least the leading "0" in the phone field
                if (tellView.length() < 1) {

                    tellView.setText("0", TextView.BufferType.EDITABLE);

                    tellView.setSelection(tellView.getText().length());
                }
            }
            public void afterTextChanged(Editable s) {

            }
        });
        cellView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {

            }
        });

        // OK goes through doSetBooking to attemptSetBooking.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSetBooking();
            }
        });
    }

    /**
     * Loads every row returned by SQLS.GET_SERVICE into services_items, attaches the spinner
     * adapter when there are two or more, and preselects the entry whose id matches service_id. It
     * appends without clearing the list, so it relies on being called once.
     */
    private void buildSpinnerServices() {
        SQLiteDatabase database = dbManager.getReadableDatabase();
        Cursor services_cursor = database.rawQuery(String.format(Locale.US,SQLS.GET_SERVICE), null);
        // The rows are counted after moveToNext, and then moveToFirst rewinds the cursor, so the
        // loop still starts at the first row.
        services_cursor.moveToNext();
        if (services_cursor.getCount() > 0) {
            services_cursor.moveToFirst();
            while (!services_cursor.isAfterLast()) {
                Service service = new Service();
                service.setId(services_cursor.getString(services_cursor.getColumnIndex("service_id")));
                service.setName(services_cursor.getString(services_cursor.getColumnIndex("name")));
                service.setDuration(services_cursor.getString(services_cursor.getColumnIndex("duration")));
                service.setCost(services_cursor.getInt(services_cursor.getColumnIndex("free_price")));
                service.setIs_default(services_cursor.getInt(services_cursor.getColumnIndex("is_default")));
                service.setCenter_id(services_cursor.getString(services_cursor.getColumnIndex("center_id")));
                service.setLast_update(services_cursor.getInt(services_cursor.getColumnIndex("last_update")));
                service.setInsert_at(services_cursor.getInt(services_cursor.getColumnIndex("insert_at")));
                service.setDelete(services_cursor.getInt(services_cursor.getColumnIndex("delete_")));

                services_items.add(service);
                services_cursor.moveToNext();
            }
        }
        services_cursor.close();

        // With exactly one service, or none, the row is hidden and no adapter is set. onCreate may
        // still show the row afterwards based on service_item.
        if(services_items != null && !services_items.isEmpty() && services_items.size() != 1){
            lay_services_spinner.setVisibility(View.VISIBLE);
            spinnerCustomAdapter = new SpinnerCustomAdapter(this,R.layout.listitems_layout, R.id.customSpinner_textTitle, services_items, false);

            spinner_service.setAdapter(spinnerCustomAdapter);

            // The loop stops at the first matching id, and the identity check confirms the adapter
            // holds the same object. If nothing matches, the spinner stays at position 0, and
            // onItemSelected ignores that first callback, so service_id keeps the intent value.
            for(int i=0; i<spinner_service.getCount(); i++){
                if(TextUtils.equals(services_items.get(i).getId(), this.service_id)){
                    if(spinner_service.getItemAtPosition(i) == services_items.get(i)){
                        spinner_service.setSelection(i);
                        return;
                    }
                }
            }
        }
        else
            lay_services_spinner.setVisibility(View.GONE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.back, menu);
        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back menu item clears the refresh flag and finishes. Unlike the cancel button, it
        // does not call unSuspend.
        if (item.getItemId() == R.id.action_back) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("key_refresh_activity", false).apply();
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Called with the Persian year, month and day picked by the user. It fills the date button and
     * the weekday label, and editing the date text also makes OK visible through its watcher.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar persiancal = new com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar();
        persiancal.setPersianDate(year, monthOfYear, dayOfMonth);
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        calendar =new GregorianCalendar();
        Long millis = persiancal.getTimeInMillis()/1000;
        calendar.setTimeInMillis(millis);
        sdf.setCalendar(calendar);
        this.year = sdf.getCalendar().get(Calendar.YEAR);
        this.month = sdf.getCalendar().get(Calendar.MONTH)+1;
        this.day = sdf.getCalendar().get(Calendar.DAY_OF_MONTH);

        final SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dayName = null;
        final Calendar calendar =new GregorianCalendar();

        // The weekday is taken from the full millisecond time of the chosen Persian date and
        // mapped to a localized string resource.
        calendar.setTimeInMillis(persiancal.getTimeInMillis());
        sdf2.setCalendar(calendar);

        switch (sdf2.getCalendar().get(Calendar.DAY_OF_WEEK)){
            case Calendar.MONDAY:
                dayName=getResources().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                dayName=getResources().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                dayName=getResources().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                dayName=getResources().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                dayName=getResources().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                dayName=getResources().getString(R.string.saturday);
                break;
            case Calendar.SUNDAY:
                dayName=getResources().getString(R.string.sunday);
                break;
        }


        // Shows the short Persian date with dashes turned into slashes, the same form onCreate
        // shows. getParams turns the slashes back into dashes before sending.
        this.date.setText(Assist.persianNumbers((persiancal.getPersianShortDate()).replace("-", "/")));
        textDayPersianName.setText(dayName);
    }

    /**
     * Opens the same date picker as the date button does.
     */
    public void showDatePickerLayDateClicked(View v) {
        datePickerDialog.show(this.getFragmentManager(), "Datepickerdialog");
    }

    @Override
    public void onDialogButtonClicked(DialogFragment dlg, Button btn, View vw) {
        // The dialog is identified by reference. On OK, the held values are zero-padded, so hour 9
        // and minute 5 become "09:05" before digit conversion; cancel only dismisses the dialog.
        if(dlg==dlgStartTime){
            switch (btn.getId()) {
                case R.id.dlgTimeDateOkButton:
                    from.setText(Assist.persianNumbers(String.valueOf(pad(hour) + ":" + pad(minute))));
                    dlgStartTime.dismiss();
                    break;
                case R.id.dlgTimeDateCancelButton:
                    dlgStartTime.dismiss();
                    break;

            }
        }else if(dlg==dlgEndTime) {
            switch (btn.getId()) {
                case R.id.dlgTimeDateOkButton:
                    to.setText(Assist.persianNumbers(String.valueOf(pad(hourTO) + ":" + pad(minuteTO))));
                    dlgEndTime.dismiss();
                    break;
                case R.id.dlgTimeDateCancelButton:
                    dlgEndTime.dismiss();
                    break;

            }
        }
    }

    /**
     * Image buttons in these dialogs trigger no action.
     */
    @Override
    public void onDialogButtonClicked(DialogFragment dlg, ImageButton btn, View vw) {

    }

    private TimePicker timePicker;
    @Override
    public void onView(DialogFragment dlg, View vw) {
        // Seeds the picker from the button text: "14:30" gives hour 14 from characters 0-2 and
        // minute 30 from characters 3-5. The change listener keeps the fields current, so OK
        // writes the last value shown. After a cancel the fields may differ from the text, but the
        // next opening reseeds them.
        if(dlg==dlgStartTime){
            timePicker =  ( TimePicker) vw.findViewById(R.id.dlgTimeTimePicker);
            timePicker.setIs24HourView(true);

            hour = Integer.parseInt(this.from.getText().toString().substring(0, 2));
            minute = Integer.parseInt(this.from.getText().toString().substring(3, 5));

            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);

            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker timePicker, int selectedHour, int selectedMinute) {

                    hour=selectedHour;
                    minute=selectedMinute;

                }
            });

        } else if(dlg==dlgEndTime){
            timePicker = (TimePicker) vw.findViewById(R.id.dlgTimeTimePicker);
            timePicker.setIs24HourView(true);

            hourTO = Integer.parseInt(this.to.getText().toString().substring(0, 2));
            minuteTO = Integer.parseInt(this.to.getText().toString().substring(3, 5));

            timePicker.setCurrentHour(hourTO);
            timePicker.setCurrentMinute(minuteTO);

            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker timePicker, int selectedHour, int selectedMinute) {

                    hourTO=selectedHour;
                    minuteTO=selectedMinute;

                }
            });

        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // the first call comes from the initial selection, not from the user
        check_change_spinner++;
        if(check_change_spinner > 1) {
            service_id = services_items.get(position).getId();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Returns false when the end time is not strictly after the start time, comparing hours and
     * then minutes by fixed positions. "09:30" to "09:15" has equal hours and 30 >= 15, so it
     * fails; "09:30" to "10:00" passes.
     */
    private Boolean checkTimeField() {
        boolean check = true;

        if (this.from.getText().toString().equals(this.to.getText().toString())) {
            check = false;

        } else if (Integer.parseInt(this.from.getText().toString().substring(0, 2)) > Integer.parseInt(this.to.getText().toString().substring(0, 2))) {
            check = false;
        } else if (Integer.parseInt(this.from.getText().toString().substring(0, 2)) == Integer.parseInt(this.to.getText().toString().substring(0, 2))
                && (Integer.parseInt(this.from.getText().toString().substring(3, 5)) >= Integer.parseInt(this.to.getText().toString().substring(3, 5)))) {
            check = false;
        }

        return Boolean.valueOf(check);
    }

    /**
     * Accepts a ten-digit code whose last digit matches a weighted checksum, and rejects codes
     * made of ten identical digits. Input lengths from 1 to 9 return false without any checksum.
     */
    private Boolean checkNationalCodeField() {
        boolean check = false;
        String codePlaceHolder = this.nationalCodeView.getText().toString();
        if (codePlaceHolder.length() >= 10 || codePlaceHolder.length() < 1) {
            if (!(codePlaceHolder.equals("1111111111") || codePlaceHolder.equals("0000000000") || codePlaceHolder.equals("2222222222") || codePlaceHolder.equals("3333333333") || codePlaceHolder.equals("4444444444") || codePlaceHolder.equals("5555555555") || codePlaceHolder.equals("6666666666") || codePlaceHolder.equals("7777777777") || codePlaceHolder.equals("8888888888") || codePlaceHolder.equals("9999999999"))) {
                int c = Character.getNumericValue(codePlaceHolder.charAt(9));
                int sum = 0;
                // The first nine digits are weighted 10 down to 2, and the sum is reduced modulo
                // 11.
                for (int i = 0; i < 9; i++) {
                    sum += Character.getNumericValue(codePlaceHolder.charAt(i)) * (10 - i);
                }
                sum %= 11;
                // Remainder 0 requires check digit 0, remainder 1 requires 1, and any other
                // remainder r requires 11 - r. For "0012345679": 8+14+18+20+20+18+14 = 112, 112
                // mod 11 = 2, so the last digit must be 9 and the check passes.
                if ((sum == 0 && sum == c) ||
                        (sum == 1 && c == 1) ||
                        (sum > 1 && c == (11 - sum))) {
                    check = true;
                }

            }
        }

        return Boolean.valueOf(check);
    }

    /**
     * Accepts the "0" placeholder, an empty field, or exactly 11 characters; an 8-character number
     * fails.
     */
    private Boolean checkTellField() {
        boolean check = false;

        if (this.tellView.getText().toString().equals("0")) {
            check = true;
        } else if (this.tellView.getText().toString().isEmpty()) {
            check = true;
        } else if (this.tellView.getText().toString().length() == 11) {
            check = true;
        }
        return Boolean.valueOf(check);
    }

    /**
     * Accepts exactly 2 characters (the "09" placeholder), exactly 11, or an empty field. "09123"
     * with five characters fails.
     */
    private Boolean checkCellField() {
        boolean check = false;

        if (this.cellView.getText().toString().length() == 2) {
            check = true;
        }else if (this.cellView.getText().toString().length() == 11) {
            check = true;
        }else if (this.cellView.getText().toString().isEmpty()) {
            check = true;
        }

        return Boolean.valueOf(check);
    }

    /**
     * Zero-pads values below 10 to two digits: 7 gives "07", while 12 stays "12".
     */
    private static String pad(int time) {
        if (time >= 10) {
            return String.valueOf(time);
        }
        return "0" + String.valueOf(time);
    }

    /**
     * Any exception thrown while formatting is printed, and an empty string is returned in its
     * place.
     */
    public static String getFormatedPhone(String phoneNo) {
        try {
            DecimalFormat formatter = new DecimalFormat("0##-### ### ###");
            return formatter.format(phoneNo);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds the focusable, wrap-content busy popup once. setBooking shows it, and the response or
     * error handler dismisses it.
     */
    private void createPopupBusyLayout() {

        popupBusy = new PopupWindow(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout_busy = inflater.inflate(R.layout.busy_layout, null);
        popupBusy.setContentView(layout_busy);
        popupBusy.setAnimationStyle(R.style.popupInAnimation);
        popupBusy.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupBusy.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupBusy.setFocusable(true);

    }

    /**
     * The keyboard is hidden first so it does not stay over the picker.
     */
    private void setDateForBooking() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");
    }

    /**
     * Same pattern as for the date: hide the keyboard, then show the end-time dialog under the
     * "dlgEndTime" tag.
     */
    private void setEndTimeForBooking() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        dlgEndTime.show(getSupportFragmentManager(), "dlgEndTime");
    }

    /**
     * Shows the start-time dialog; onView then seeds it from the current start time.
     */
    private void setStartTimeForBooking() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        dlgStartTime.show(getSupportFragmentManager(), "dlgStartTime");
    }

    private void doSetBooking() {

        attemptSetBooking();
    }

    /**
     * Validates the form and sends it. The force prompt in setBooking also calls it again, so a
     * forced resend re-reads and re-checks the current field values.
     */
    final void attemptSetBooking() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        boolean cancel = false;
        // Errors from an earlier attempt are cleared first, so only the current failures stay
        // marked.
        this.nameView.setError(null);
        this.nationalCodeView.setError(null);
        this.tellView.setError(null);
        this.cellView.setError(null);
        this.toLabel.setError(null);
        final String name = this.nameView.getText().toString();
        final String nationalCode = this.nationalCodeView.getText().toString();
        final String tell = this.tellView.getText().toString();
        final String cell = this.cellView.getText().toString();

        String TELL;

        // The untouched "0" phone placeholder is sent as an empty string.
        if (tell.equals("0")) {
            TELL = "";
        } else {
            TELL = tell;
        }

        // A bad time range is reported on toLabel, not on the time buttons.
        if (checkTimeField()) {
        } else {
            this.toLabel.setError(getString(R.string.time_fail));
            focusView = this.toLabel;
            cancel = true;
        }


        if (TextUtils.isEmpty(name)) {
            this.nameView.setError(getString(R.string.error_field_required));
            focusView = this.nameView;
            cancel = true;

            // The field blinks: the alpha goes from 1 to 0 and back in six reversing 100 ms
            // passes.
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(100);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(5);
            anim.setRepeatMode(Animation.REVERSE);
            nameView.setAnimation(anim);
        }
        if (TextUtils.isEmpty(cell)) {
            this.cellView.setError(getString(R.string.error_field_required));
            focusView = this.cellView;
            cancel = true;

            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(100);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(5);
            anim.setRepeatMode(Animation.REVERSE);
            cellView.setAnimation(anim);

        }
        // This runs even when the cell is empty, so an empty cell still ends with the "required"
        // error.
        if (!checkCellField()) {
            this.cellView.setError(getString(R.string.error_field_required));
            focusView = this.cellView;
            cancel = true;
        }

        String CELL;
        // Two characters or fewer count as no cell: the "09" placeholder is sent as "", while an
        // 11-digit number is sent as typed.
        if (cell.length() <= 2) {
            CELL = "";
        } else {
            CELL = cell;
        }

        // When nothing failed, from and to are each built as the date text, a space, and the time
        // text.
        if(cancel) {
            this.focusView.requestFocus();
        } else {
            setBooking(name, this.gender, this.date.getText() + " " + this.from.getText(), this.date.getText()+" "+ this.to.getText(), nationalCode, TELL, CELL, this.patientDescription.getText().toString());
        }
    }

    /**
     * Posts the edit and handles the three kinds of reply: state 0 is success, state 19 asks the
     * user whether to force the change, and any other state shows the server's message and opens
     * ResultActivity.
     */
    private void setBooking(final String name, String gender, String from, String to, final String nationalCode, final String tell, final String cell, final String desk) {
        // Offline: only a toast is shown and no request is made.
        if (!Assist.isNetworkConnected(EditQuickBookingActivity.this)) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet_for_edit), Gravity.BOTTOM, 50000);

        } else {

            // Credentials come from preferences and default to empty strings when missing.
            final String certificate = PreferenceManager.getDefaultSharedPreferences(EditQuickBookingActivity.this).getString("USER_CERTIFICATE", "");
            final String request_code = PreferenceManager.getDefaultSharedPreferences(EditQuickBookingActivity.this).getString("KEY_USER_REQUEST_CODE", "");

            popupBusy.showAtLocation(popupBusy.getContentView(), Gravity.CENTER, 0, 0);

            StringRequest request = new StringRequest(Request.Method.POST, CGI_URL + "book", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    SetTurnsResponse setTurnsResponse = Mapper.createJsonBeanObject(String.valueOf(response), new TypeReference<SetTurnsResponse>() {
                    });
                    popupBusy.dismiss();
                    if (setTurnsResponse == null) {
                        customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        return;
                    }
                    // Success: reports RESULT_OK, sets both refresh flags, refreshes the local
                    // copy, and then closes the screen.
                    if (setTurnsResponse.getState() == 0) {
                        customToast.Success(getResources().getString(R.string.editBookingMessage), Gravity.BOTTOM, 50000);
                        setResult(RESULT_OK, new Intent());

                        PreferenceManager.getDefaultSharedPreferences(EditQuickBookingActivity.this).edit()
                                .putBoolean("key_refresh_activity", true).apply();

                        PreferenceManager.getDefaultSharedPreferences(EditQuickBookingActivity.this).edit()
                                .putBoolean(KEY_REFRESH_LIST, true).apply();

                        // The local row is updated only when the server returns the same id that
                        // was edited.
                        if (book_id.equals(setTurnsResponse.getBook().getId())) {
                            Assist.logInfo("editQuickBook- book_id = book_id_response (Edit) \n book_id=> " + book_id);
                            updateBookingFromDatabase(EditQuickBookingActivity.this.book_id, setTurnsResponse.getBook());
                        }

                        finish();

                    } else if(setTurnsResponse.getState() == 19){
                        // alert on force
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditQuickBookingActivity.this);
                        builder.setMessage(getString(R.string.alert_force))
                                .setCancelable(false)
                                .setPositiveButton(getString(R.string.sabt), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        force = "1";
                                        attemptSetBooking();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int id) {
                                        PreferenceManager.getDefaultSharedPreferences(EditQuickBookingActivity.this).edit()
                                                .putBoolean("key_refresh_activity", false).apply();
                                        unSuspend();
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                        final AlertDialog forceAlert = builder.create();

                        forceAlert.show();

                    }
                    else {
                        // Any other state: the server message is shown and passed to
                        // ResultActivity, the result is set to cancelled, and this screen stays
                        // open underneath.
                        customToast.Error(setTurnsResponse.getMessage(), Gravity.BOTTOM, 50000);
                        Intent intent = new Intent(EditQuickBookingActivity.this, ResultActivity.class);
                        intent.putExtra("MESSAGE", setTurnsResponse.getMessage());
                        intent.putExtra("RESULT_TYPE", ResultActivity.RESULT_TYPE_CANCEL);
                        setResult(RESULT_CANCELED);
                        startActivityForResult(intent, ResultActivity.RESULT_ACT_REQUEST_CODE);
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Assist.logInfo("EditQuickBookingAct-setBooking"+error.getMessage());
                    // Network or HTTP failure: the busy popup is closed and a generic error is
                    // shown; the form stays editable for another try.
                    popupBusy.dismiss();
                    customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("certificate", certificate == null ? "" : certificate);
                    params.put("book_id", String.valueOf(book_id) == null ? "" : String.valueOf(book_id));
                    params.put("request_code", request_code == null ? "" : request_code);

                    params.put("name", name == null ? ""  : name);
                    params.put("gender", gender == null ? ""  : gender);
                    // Slashes in the displayed dates become dashes here, restoring the dash form
                    // used by the BOOK_DATE extra.
                    params.put("from", from == null ? ""  : from.replace("/","-"));
                    params.put("to", to == null ? "" : to.replace("/","-"));
                    params.put("national_code", nationalCode == null ? "" : nationalCode);
                    params.put("tell", tell == null ? "" : tell);
                    params.put("cell", cell == null ? "" : cell);
                    params.put("desk", desk == null ? "" : desk);
                    params.put("book_status", book_status != -1 ? String.valueOf(book_status) : "");
                    params.put("force", force != null ? force : "");

                    params.put("center_id", center_id != null ? String.valueOf(center_id) : "");
                    params.put("user_center_id", user_center_id != null ? String.valueOf(user_center_id) : "");
                    params.put("center_tell", center_tell != null ? center_tell : "");
                    params.put("patient_id", patient_id != null ? patient_id : "");
                    // service_id is sent only when a service was chosen; "0" leaves the parameter
                    // out.
                    if(!service_id.equals("0")){
                        params.put("service_id", !service_id.equals("0") ? String.valueOf(service_id) : "");
                    }
                    params.put("book_type_id", String.valueOf(3));

                    return params;
                }
            };

            // Each send creates its own Volley queue.
            RequestQueue queue = Volley.newRequestQueue(EditQuickBookingActivity.this);

            // 20-second timeout with zero retries, so a timed-out edit is not resent
            // automatically.
            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }
    }

    /**
     * The toolbar back button only finishes: it does not touch the refresh flag or call unSuspend.
     */
    public void editQuickBook_imgBtnToolbarBack(View view) { this.finish(); }

    /**
     * Writes the returned booking into the local database, but only when a row with this id
     * already exists there; otherwise nothing is written.
     */
    private void updateBookingFromDatabase(String book_id, Books book){

        BookDAO bookDAO = new BookDAO();
        DbManager dbManager = new DbManager(this);
        if (bookDAO.bookExists(this, book_id))
        {
            bookDAO.update(this, dbManager.getWritableDatabase(), book);
        }
    }

    /**
     * Tells the server to release the booking for this center. Only a missing connection or a
     * request failure surfaces to the user, as a toast.
     */
    final void unSuspend() {
        if (!Assist.isNetworkConnected(EditQuickBookingActivity.this)) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);

        } else {

            final String certificate = PreferenceManager.getDefaultSharedPreferences(EditQuickBookingActivity.this).getString("USER_CERTIFICATE", "");
            final String request_code = PreferenceManager.getDefaultSharedPreferences(EditQuickBookingActivity.this).getString("KEY_USER_REQUEST_CODE", "");

            StringRequest request = new StringRequest(Request.Method.POST, CGI_URL + "unSuspend", new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    UnSuspendResponse unSuspendResponse = Mapper.createJsonBeanObject(String.valueOf(response), new TypeReference<UnSuspendResponse>() {
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Assist.logInfo("EditQuickBookingAct-unSuspend"+error.getMessage());
                    customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);

                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    // Only the certificate, center id and request code are sent; no booking id is
                    // included.
                    params.put("certificate", certificate == null ? "" : certificate);
                    params.put("center_id", center_id != null ? String.valueOf(center_id) : "");
                    params.put("request_code", request_code != null ? request_code : "");
                    return params;
                }
            };

            RequestQueue queue = Volley.newRequestQueue(EditQuickBookingActivity.this);

            request.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(request);
        }
    }
}
