/*
 * Shows one provider's bookings for a chosen day, read from a local SQLite database, and can add
 * that day's free slots fetched from a server. Refresh posts to the "refresh" endpoint and stores
 * the reply through RefreshApiSaveToDb. It then rebuilds the list with
 * LoadBookingWithDateAndUserCenterId, which calls getFreeTurns when the free-slot filter is on.
 * The displayed day lives in textDate as Persian digits and is converted back to a Gregorian key
 * whenever data is loaded. The chosen provider is held both in fields and in default
 * SharedPreferences under the PROVIDER_* keys. Edits, visit toggles, deletions and first-free-slot
 * offers are posted to the server, and a success triggers Refresh again; a Handler also repeats
 * Refresh every five minutes until logout sets stopRunMethod or the screen is destroyed.
 */
package com.draverio.doctorandroidapp;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.text.Editable;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.ronash.pushe.Pushe;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.reflect.TypeToken;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.draverio.doctorandroidapp.DAO.BookDAO;
import com.draverio.doctorandroidapp.adapter.BookingTimeListRecyclerAdapter;
import com.draverio.doctorandroidapp.adapter.ListDrPopupProvidersAdapter;
import com.draverio.doctorandroidapp.adapter.SpinnerCustomAdapter;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.assist.SQLS;
import com.draverio.doctorandroidapp.assist.SolarCalendar;
import com.draverio.doctorandroidapp.assist.dialogs.DialogListener;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;
import com.draverio.doctorandroidapp.classes.RefreshApiSaveToDb;
import com.draverio.doctorandroidapp.classes.interfaces.ButtonEditBookClicked;
import com.draverio.doctorandroidapp.classes.interfaces.VisitedBookClicked;
import com.draverio.doctorandroidapp.classes.views.CustomET;
import com.draverio.doctorandroidapp.classes.views.CustomTV;
import com.draverio.doctorandroidapp.response.DeleteBookingResponse;
import com.draverio.doctorandroidapp.response.FirstFreeTurnResponse;
import com.draverio.doctorandroidapp.response.GetTurnResponse;
import com.draverio.doctorandroidapp.response.SetTurnsResponse;
import com.draverio.doctorandroidapp.response.UnSuspendResponse;
import com.draverio.doctorandroidapp.response.parts.Books;
import com.draverio.doctorandroidapp.response.parts.GetTurnsItem;
import com.draverio.doctorandroidapp.response.parts.Provider;
import com.draverio.doctorandroidapp.response.parts.Service;
import com.draverio.doctorandroidapp.services.RefreshService;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the listener for the navigation drawer, the main date picker, the list
 * adapter's visit and edit buttons and the service spinner. That is why "this" is passed to those
 * components in onCreate and when the adapter is built.
 */
public class MainActivityDraverio extends MyFragmentActivity
        implements NavigationView.OnNavigationItemSelectedListener ,
        DialogListener, DatePickerDialog.OnDateSetListener, VisitedBookClicked, ButtonEditBookClicked, AdapterView.OnItemSelectedListener {

    //Textview
    private TextView textToolbar_doctorName;
    /**
     * Shown only when the rebuilt list is empty, with a message that depends on whether any of the
     * three filter check boxes is ticked.
     */
    private TextView textNoFoundTurn;
    /**
     * Holds the selected day as a Persian short date in Persian digits. EnglishDate, getFreeTurns,
     * addFreeTime, reporting and onView all read the day back from this text, so it must always
     * hold a full year, month and day.
     */
    private TextView textDate;
    /**
     * Day-of-week label for the displayed day. Its text is also handed to the list adapter and to
     * FreeTurnsActivity.
     */
    private TextView textDayName;

    // *****  header :
    private String CGI_URL;
    /**
     * Comma-separated list sent as the "exception" parameter, only on the first-run refresh
     * request.
     */
    private String exception = "";

    // *** instance
    private CustomToast customToast;
    /**
     * Drives the repeating five-minute Refresh set up in callAutoMethodInTime.
     */
    private Handler handler;
    /**
     * The screen's one Volley queue for all its calls, started in onCreate and stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;
    /**
     * dbManager serves all reads of the main list and is closed in onDestroy. dbManagerLoadListDr
     * belongs to the provider popup and is closed by buildPopupListDoctor after every list build.
     */
    private DbManager dbManager, dbManagerLoadListDr;
    /**
     * Shared by LoadBookingWithDateAndUserCenterId and getFirstUserCenterIdFromDb_tblProvider,
     * each of which replaces it with a new query. onDestroy closes whatever cursor it last held.
     */
    private Cursor cursor, cursorLoadList;
    private SolarCalendar solarCalendar;
    /**
     * Recreated on every list load. getFreeTurns appends free slots to whichever adapter is
     * current when its response arrives, and buildSpinnerServices needs it to exist already.
     */
    private BookingTimeListRecyclerAdapter adapterListTurns;
    /**
     * Seeds the main date picker. persianDate and onView reset it when the displayed day changes.
     */
    private PersianCalendar persianDateCalendar;
    private CheckBox checkBox_visited, checkBox_notVisited, checkBox_freeTurn;
    private ImageView image_visited_checked,image_notVisited_checked,image_freeTurn_checked;
    /**
     * Reused and overwritten by getCurrentTime, onDateSet and createPopupShowInfoFreeTurn.
     */
    private SimpleDateFormat sdf;
    /**
     * Set to now by getCurrentTime in onCreate. setAnotherDay reuses it, so it must be set before
     * the next or previous buttons are used.
     */
    private Calendar calendar;
    private DatePickerDialog datePickerDialog;
    private EditText editTextSearch;
    private ImageButton imgBtnCancelSearch;
    /**
     * pbLayout is the progress overlay. Each network call shows it before queuing its request, and
     * the response or error callback hides it.
     */
    private RelativeLayout date, pbLayout, relativeLaySpinnerService;
    private RecyclerView recyclerListTurns;
    private Spinner spinnerSelectService;

    // popups
    private PopupWindow popupBusy, popupFreeTurn, popupPreviewInfoTurn, popupView_ListDoctorSelect, popupWinEditBook;

    /**
     * request_code is cleared when the free-slot chooser is cancelled and on back press.
     */
    private String bookId, request_code;
    /**
     * Status of the booking whose visit button was pressed last. buttonVisitedClicked sends the
     * opposite value.
     */
    private int book_status;

    /**
     * providerTbl_userCenterId and providerTbl_centerId identify the selected provider for queries
     * and requests. service_id_spinner "0" means no service is chosen, and requests add a
     * service_id parameter only when it differs from "0".
     */
    private String name,doctorName, providerTbl_centerId, providerTbl_userCenterId, service_id_spinner = "0";
    /**
     * The Service object behind service_id_spinner. createPopupShowInfoFreeTurn serializes it to
     * JSON for SetBookingActivity.
     */
    private Service service_item = null;
    /**
     * Last values submitted from the edit popup. They are kept in fields so that a state-19 reply
     * can resend the same edit with force set.
     */
    private String popEdit_patientName,popEdit_patientNationalCode,popEdit_patientId, popEdit_patientPhone,
            popEdit_patientInsuranceNumber, popEdit_bookId,popEdit_bookStatus,
            popEdit_centerId, popEdit_user_center_id, popEdit_centerTell; //patients string
    private String popEdit_dateTimeString; //TimeBooks string
    private String popEdit_fromTimestamp,popEdit_toTimestamp;
    /**
     * forceEditTurn is sent as the "force" parameter. It becomes "1" once the user confirms the
     * dialog shown for a state-19 reply, and "0" again when the next edit popup opens.
     */
    private String popEdit_patientDescription, popEdit_patientGender, forceEditTurn = "0";
    /**
     * The three boolean_* flags mirror the filter check boxes and their saved preferences.
     * LoadBookingWithDateAndUserCenterId reads them to choose which bookings to keep.
     */
    private boolean refreshActivity = false, first_build_spinner = true,
            boolean_visited = true, boolean_notVisited = true, boolean_freeTurn = true;
    /**
     * check_change_spinner counts onItemSelected calls so that the first one is ignored.
     * dayCounter is the offset in days from CurrentDate used by setAnotherDay.
     */
    private int check_change_spinner = 0, dayCounter;
    /**
     * Becomes true after the service spinner is built. Refresh builds the spinner only while it is
     * false, so it is built once per activity instance.
     */
    private boolean check_build_spinner = false;
    /**
     * Services of the current provider, filled by buildSpinnerServices. The main spinner, the edit
     * popup's spinner and getFreeTurns all index or search this same list.
     */
    private ArrayList<Service> services_items = new ArrayList<>();

    /**
     * Keys in the default SharedPreferences. getFreeTurns and getFirstFreeTurn read the same
     * provider keys through literal strings of equal value.
     */
    public static final String
            FIRST_RUN_APP = "first_run_app",
            SECOND_RUN_APP = "second_run_app",
            KEY_BOOLEAN_FREE_TURN = "key_boolean_free_turn",
            KEY_VISITED_TURN = "key_visited_turn",
            KEY_NOT_VISITED_TURN = "key_not_visited_turn",
            KEY_REFRESH_ACTIVITY = "key_refresh_activity",
            PROVIDER_CENTER_ID = "provider_center_id",
            PROVIDER_USER_CENTER_ID = "provider_user_center_id",
            PROVIDER_DOCTOR_NAME = "doctor_name";

    /**
     * Base instant in milliseconds for day navigation. It starts as now and is replaced by the day
     * picked in onDateSet.
     */
    private long CurrentDate;
    /**
     * Gregorian parts of the day last computed by getCurrentTime or setAnotherDay, with month
     * 1-based. onView instead fills them with Persian parts parsed from textDate.
     */
    private int year, month, day;
    public static final String LOG_PATH = "/home/user/MyFolder/develpment/android/gitProject/DoctorAndroidApp/log.txt";
    /**
     * onActivityResult sets resume to false after running its own Refresh, and onResume checks it
     * before refreshing and pruning old bookings. stopRunMethod stops the periodic refresh loop.
     */
    private boolean resume = true, firstRunApp = true, secondRunApp = true, showingDialogDate = false,
            stopRunMethod = false;
    /**
     * Seconds since the epoch, sent by Refresh as last_update. Refresh forces it to 0 on the first
     * run and replaces it with the stored value on later runs.
     */
    private long last_update;
    /**
     * 300000 ms, which is five minutes. It is both the period of the automatic refresh and the
     * length of the countdown in the free-slot preview.
     */
    private final int DELAY_TIME_HANDLER = 300000;

    /**
     * Setup order matters here. Views are looked up first, the saved filters are applied to the
     * check boxes before their listeners are attached, and textDate is filled before Refresh runs,
     * because Refresh and the list load parse the day from that text.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_paziresh);
        // The result stays RESULT_CANCELED unless a later successful edit changes it to RESULT_OK.
        setResult(Activity.RESULT_CANCELED);
        // Initializes the Pushe push-notification library for this app.
        Pushe.initialize(this, true);

        recyclerListTurns = findViewById(R.id.mainActivityListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerListTurns.setLayoutManager(layoutManager);
        // Base URL read from preferences. Every endpoint used here ("book", "refresh",
        // "FreeTurns", "free-turn", "deleteTurn", "unSuspend") is appended to it.
        CGI_URL = PreferenceManager.getDefaultSharedPreferences(this).getString("CGI_URL_CENTER", "https://panel.example/api/");
        requestQueue = Volley.newRequestQueue(this);

        textToolbar_doctorName = findViewById(R.id.mainAct_toolbarTitleDoctorName);
        textNoFoundTurn = findViewById(R.id.mainAct_noFoundTurnText);
        textDayName = findViewById(R.id.mainAct_textDayName);
        relativeLaySpinnerService = findViewById(R.id.relative_lay_spinner_service);

        spinnerSelectService = findViewById(R.id.mainContentAct_spinnerSelectService);
        // The activity receives selection events. The first callback is treated as coming from
        // building the spinner and is skipped in onItemSelected.
        spinnerSelectService.setOnItemSelectedListener(this);

        editTextSearch = findViewById(R.id.mainAct_editTextSearch);
        imgBtnCancelSearch = findViewById(R.id.mainAct_imgBtnCancelSearch);
        checkBox_visited = findViewById(R.id.mainAct_checkBoxVisited);
        checkBox_notVisited = findViewById(R.id.mainAct_checkBoxNotVisited);
        checkBox_freeTurn = findViewById(R.id.mainAct_checkBoxFreeTurn);
        image_visited_checked = findViewById(R.id.mainAct_checkVisited_imageChecked);
        image_notVisited_checked = findViewById(R.id.mainAct_checkNotVisited_imageChecked);
        image_freeTurn_checked = findViewById(R.id.mainAct_checkFreeTurn_imageChecked);

        Assist.overrideFonts(this, textNoFoundTurn,"IRANSansMobile(FaNum).ttf");
        Assist.overrideFonts(this, checkBox_visited,"IRANSansMobile(FaNum).ttf");
        Assist.overrideFonts(this, checkBox_notVisited,"IRANSansMobile(FaNum).ttf");
        Assist.overrideFonts(this, checkBox_freeTurn,"IRANSansMobile(FaNum).ttf");

        // Restores the three filters, each defaulting to true, so a fresh install shows visited
        // bookings, unvisited bookings and free slots.
        boolean_visited = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_VISITED_TURN, true);
        boolean_notVisited = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_NOT_VISITED_TURN, true);
        boolean_freeTurn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_BOOLEAN_FREE_TURN, true);

        // Runs before handleCheckBxsClick attaches the change listeners, so setting the saved
        // states here does not start three list reloads.
        checkedConditionTurnForChangeUiCheckBox();

        Assist.overrideFonts(this, findViewById(android.R.id.content),"IRANSansMobile(FaNum).ttf");
        // Forces a right-to-left layout for the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        // Set by other screens to ask for a refresh. onResume reads it again on each resume.
        refreshActivity = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_REFRESH_ACTIVITY, false);
        dbManager = new DbManager(this);
        // Both popups are built once here and reused. popupFreeTurn's content view later serves as
        // the parent view when the free-slot preview is shown.
        createPopupBusyLayout();
        createPopupShowFreeTurnOrShowTimes();
        customToast = new CustomToast(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView mainActivityCenterNameTextView = findViewById(R.id.mainActivityCenterNameTextView);
        textDate = findViewById(R.id.mainActivityDateTextView);

        pbLayout = findViewById(R.id.mainActivityLayoutProgressBar);
        FloatingActionButton fab = findViewById(R.id.fab);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Lets the toggle follow drawer slides; syncState then draws the icon in the drawer's
        // current state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        mainActivityCenterNameTextView.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("CENTER_NAME", ""));

        //get Current Day gregorian
        CurrentDate = System.currentTimeMillis();
        // Also sets the calendar field, which setAnotherDay needs, and fills the day-name label
        // for today.
        getCurrentTime();

        //Persian calendar
        persianDateCalendar = new PersianCalendar();
        datePickerDialog = new DatePickerDialog();
        // The dialog is created through newInstance with today's Persian year, month and day and
        // with this activity as listener, which replaces the instance built on the line above.
        datePickerDialog = DatePickerDialog.newInstance(this,persianDateCalendar.getPersianYear(),
                persianDateCalendar.getPersianMonth(), persianDateCalendar.getPersianDay());

        Assist.logInfo("Month: " + persianDateCalendar.getPersianMonth());

        //set start Date
        textDate.setText(Assist.persianNumbers(persianDateCalendar.getPersianShortDate()));
        // Rebuilds the calendar from a year/month/day string. The month is passed here as
        // getPersianMonth() plus one, while the picker above received it unchanged.
        persianDateCalendar.parse(persianDateCalendar.getPersianYear() + "/"
                + (persianDateCalendar.getPersianMonth() + 1) + "/" + persianDateCalendar.getPersianDay());
        Assist.logInfo("persianDateCalendar.getGregorianChange=> " + persianDateCalendar.getGregorianChange());
        // Milliseconds divided by 1000 gives epoch seconds, the unit last_update is sent in.
        last_update = persianDateCalendar.getTimeInMillis() / 1000;

        // First load. Without a network it reads the local database at once; otherwise the list is
        // filled when the refresh response arrives.
        Refresh();
        //fab
        fab.setOnClickListener(view -> getFirstFreeTurn(""));

        //call Dialog datepicker for get date
        date = findViewById(R.id.mainActivityDateLayout);
        // The picked date comes back through onDateSet, which moves the main list to that day.
        date.setOnClickListener(view -> datePickerDialog.show(getFragmentManager(),"Datepickerdialog"));

        // Starts the five-minute auto-refresh. The first tick runs five minutes after creation,
        // not immediately.
        callAutoMethodInTime();

        //animation date
        ImageView imageRawDown = findViewById(R.id.contentMainP_imgRawDown);
        // The arrow next to the date grows to 1.4 times its size and back. With 310 ms per run, 21
        // repeats and REVERSE mode, it plays 22 runs, about 6.8 seconds in total, then stops.
        PropertyValuesHolder propertyValuesHolder1 = PropertyValuesHolder.ofFloat("scaleX", 1.4f);
        PropertyValuesHolder propertyValuesHolder2 = PropertyValuesHolder.ofFloat("scaleY", 1.4f);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imageRawDown, propertyValuesHolder1, propertyValuesHolder2);
        objectAnimator.setDuration(310);
        objectAnimator.setRepeatCount(21);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.start();

        //call checkBoxs method
        handleCheckBxsClick();

        // The keyboard's search action runs the same search as the search button and consumes the
        // event; other actions are left to the default handling.
        editTextSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(MainActivityDraverio.this);
                // The search runs against the displayed day only, because EnglishDate converts
                // textDate into the clear_time key.
                LoadBookingWithDateAndUserCenterId(editTextSearch.getText().toString(),
                        EnglishDate(), providerTbl_userCenterId);
                return true;
            }
            return false;
        });

        editTextSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear button is visible only while the field has text.
                if (charSequence.toString().length() == 0) {
                    imgBtnCancelSearch.setVisibility(View.GONE);
                } else {
                    imgBtnCancelSearch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Once the field becomes empty, for example after btnCancelSearchClicked, the
                // keyboard is hidden after a 1.5 s delay.
                if (editable.toString().length() == 0) {
                    new Handler().postDelayed(() -> hideKeyboard(MainActivityDraverio.this), 1500);
                }
            }
        });
    }

    /**
     * Rebuilds the list for one day and one provider from the local database. clearTime must match
     * tbl_book.clear_time in the format produced by EnglishDate or clearTime(long). An empty or
     * null searchText loads every booking of the day; otherwise the text is matched against
     * patient name, ref_id, national code, cell and tell. Only status 2 (visited) and status 1
     * (not visited) survive the filters, visited first, and free slots are then requested when
     * that filter is on.
     */
    private void LoadBookingWithDateAndUserCenterId(String searchText, String clearTime, String providerTbl_userCenterId) {

        ArrayList<GetTurnsItem> getTurnsItems = new ArrayList<>();

        if (providerTbl_userCenterId == null) {
            // A null id falls back to the last provider saved by the provider popup or by Refresh,
            // and to an empty string if none was saved.
            providerTbl_userCenterId = PreferenceManager.getDefaultSharedPreferences(this).getString(PROVIDER_USER_CENTER_ID, "");
        }

        if (searchText == null || searchText.isEmpty() || searchText.equals("")) {
            Assist.logInfo("Query=> " + String.format(Locale.US,
                    SQLS.LOAD_BY_DATE_AND_USER_CENTER_ID, clearTime, providerTbl_userCenterId));
            // The unfiltered query is built with String.format under Locale.US, which keeps the
            // date and id in ASCII digits inside the SQL text.
            cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.US,
                    SQLS.LOAD_BY_DATE_AND_USER_CENTER_ID, clearTime, providerTbl_userCenterId), null);
        }

        else {
            // Converts typed Persian digits to ASCII so that codes and phone numbers stored with
            // ASCII digits can match.
            String target = Assist.englishNumbers(searchText);
            Assist.logInfo("TargetSearch=> " + target);
            // The join produces one row per booking and service pair. GROUP BY tbl_book.book_id
            // folds these back to one row per booking, so a booking with two services shows once.
            String q = "SELECT * FROM tbl_book JOIN book_services WHERE book_services.book_id = tbl_book.book_id AND " +
                    "tbl_book.clear_time = ? AND tbl_book.user_center_id LIKE ? AND (" +
                    "tbl_book.patient_name LIKE ? OR " +
                    "tbl_book.ref_id LIKE ? OR " +
                    "tbl_book.patient_national_code LIKE ? OR " +
                    "tbl_book.patient_cell LIKE ? OR " +
                    "tbl_book.patient_tell LIKE ?) GROUP BY tbl_book.book_id";
            // All five patient columns share one "%text%" pattern. Typing "091" therefore matches
            // any cell or tell containing 091 anywhere.
            String likeTarget = "%" + target + "%";
            // The values are bound as arguments instead of being formatted into the SQL, so quotes
            // in the typed text cannot break the query. The provider id has no wildcards, so it
            // matches only the whole id.
            String[] queryArgs = {clearTime, providerTbl_userCenterId,
                    likeTarget, likeTarget, likeTarget, likeTarget, likeTarget};
            Assist.logInfo("QuerySearch=> " + q);
            cursor = dbManager.getReadableDatabase().rawQuery(q, queryArgs);
        }

        try {
            // This step moves to the first row before the count check, because center_id is read
            // from that row before the loop starts again at moveToFirst.
            cursor.moveToNext();
            ArrayList<Service> services = new ArrayList<>();
            if (cursor.getCount() > 0) {
                // The selected provider's center id is taken from the first booking row. When the
                // day has no bookings, it keeps its previous value.
                providerTbl_centerId = cursor.getString(cursor.getColumnIndex("center_id"));
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()){

                    GetTurnsItem getTurnsItem = new GetTurnsItem();
                    // Rows from tbl_book are real bookings. Free slots are marked true in
                    // getFreeTurns instead.
                    getTurnsItem.setIs_freeTurn(false);  //is_freeTurn
                    getTurnsItem.setBook_id(cursor.getString(cursor.getColumnIndex("book_id"))); // book_id
                    getTurnsItem.setBookId(cursor.getString(cursor.getColumnIndex("book_id")));
                    getTurnsItem.setBookTypeId(cursor.getInt(cursor.getColumnIndex("type_id"))); //book_type_id
                    // _from and _to hold epoch seconds; createPopupEditTurn multiplies them by
                    // 1000 before building a Date.
                    getTurnsItem.setFrom(cursor.getLong(cursor.getColumnIndex("_from"))); //from
                    getTurnsItem.setDate(cursor.getString(cursor.getColumnIndex("from_date"))); //date
                    getTurnsItem.setGender(cursor.getInt(cursor.getColumnIndex("patient_gender"))); //gender
                    getTurnsItem.setNational_code(cursor.getString(cursor.getColumnIndex("patient_national_code"))); //national_code
                    getTurnsItem.setPatient_family(cursor.getString(cursor.getColumnIndex("patient_family"))); //patient_family
                    getTurnsItem.setPatient_name(cursor.getString(cursor.getColumnIndex("patient_name"))); //patient_name
                    getTurnsItem.setPatientNCode(cursor.getString(cursor.getColumnIndex("ref_id"))); //ref_id
                    getTurnsItem.setStatus_book(cursor.getInt(cursor.getColumnIndex("status"))); //status
                    getTurnsItem.setTo(cursor.getInt(cursor.getColumnIndex("_to"))); //to_timestamp
                    getTurnsItem.setPatient_tell(cursor.getString(cursor.getColumnIndex("patient_tell"))); // tell
                    getTurnsItem.setPatient_cell(cursor.getString(cursor.getColumnIndex("patient_cell"))); //cell
                    getTurnsItem.setUser_center_id(cursor.getString(cursor.getColumnIndex("user_center_id")));
                    getTurnsItem.setCenter_id(cursor.getString(cursor.getColumnIndex("center_id")));
                    getTurnsItem.setCenter_tell(cursor.getString(cursor.getColumnIndex("book_center_tell")));
                    getTurnsItem.setPatient_id(cursor.getString(cursor.getColumnIndex("patient_id")));
                    getTurnsItem.setInsurance_number(cursor.getString(cursor.getColumnIndex("insurance_number")));
                    getTurnsItem.setService_id(cursor.getString(cursor.getColumnIndex("service_id")));
                    getTurnsItem.setBook(new BookDAO().createFromCursor(this, cursor)); // the row adapter reads the book
                    // A second query per booking loads that booking's services from the service
                    // table, using the id formatted into SQLS.LOAD_SERVICE_TABLE_WITH_BOOK_ID.
                    Cursor cursor_1 = dbManager.getReadableDatabase().rawQuery(
                            String.format(Locale.US, SQLS.LOAD_SERVICE_TABLE_WITH_BOOK_ID, getTurnsItem.getBook_id()), null);
                    cursor_1.moveToNext();
                    if (cursor_1.getCount() > 0){
                        for (cursor_1.moveToFirst(); !cursor_1.isAfterLast(); cursor_1.moveToNext()){
                            Service service = new Service();
                            service.setId(cursor_1.getString(cursor_1.getColumnIndex("service_id")));
                            service.setUser_center_id(cursor_1.getString(cursor_1.getColumnIndex("user_center_id")));
                            service.setName(cursor_1.getString(cursor_1.getColumnIndex("name")));
                            service.setDuration(cursor_1.getString(cursor_1.getColumnIndex("duration")));
                            service.setCost(cursor_1.getInt(cursor_1.getColumnIndex("free_price")));
                            service.setIs_default(cursor_1.getInt(cursor_1.getColumnIndex("is_default")));
                            service.setCenter_id(cursor_1.getString(cursor_1.getColumnIndex("center_id")));
                            service.setLast_update(cursor_1.getInt(cursor_1.getColumnIndex("last_update")));
                            service.setInsert_at(cursor_1.getInt(cursor_1.getColumnIndex("insert_at")));
                            service.setDelete(cursor_1.getInt(cursor_1.getColumnIndex("delete_")));
                            // ************** For spinnerService ************************//////////
                            services.add(service);
                        }
                    }
                    getTurnsItems.add(getTurnsItem);
                    // Each per-booking cursor is closed inside the loop, so a day with many
                    // bookings does not leave cursors open.
                    cursor_1.close();
                }
            }
        }

        finally {
            // Runs even when a column lookup throws, so the main cursor is always released.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }// end try

        //***************************************************************************
        // check out visited and not visited turns
        ArrayList<GetTurnsItem> getTurns = new ArrayList<>();
        ArrayList<GetTurnsItem> visitedBooks = new ArrayList<>();
        ArrayList<GetTurnsItem> notVisitedBooks = new ArrayList<>();

        // Keeps bookings by status. For example, statuses [1, 2, 1] with both filters on become
        // [2, 1, 1]; with the visited filter off they become [1, 1]. Any other status is never
        // shown.
        for (GetTurnsItem turnsItem: getTurnsItems) {
            // check for add visited booking
            if (boolean_visited) {
                if (turnsItem.getStatus_book() == 2) {
                    visitedBooks.add(turnsItem);
                }
            }
            // check for add not visited booking
            if (boolean_notVisited) {
                if (turnsItem.getStatus_book() == 1) {
                    notVisitedBooks.add(turnsItem);
                }
            }
        }
        // Visited bookings are always listed before unvisited ones, in the query's order within
        // each group.
        getTurns.addAll(visitedBooks);
        getTurns.addAll(notVisitedBooks);
        //*****************************************************************************

        adapterListTurns = new BookingTimeListRecyclerAdapter(this, textDayName.getText().toString(),
                getTurns, this, this);
        // Tells the new adapter which service is selected, the same id that buildSpinnerServices
        // and onItemSelected keep in service_id_spinner.
        adapterListTurns.setService_id(service_id_spinner);
        recyclerListTurns.setAdapter(adapterListTurns);
        cursor.close();
        // show text
        if (adapterListTurns.getItemCount() != 0 && adapterListTurns != null) {
            // Rows are present, so the "nothing found" text is hidden.
            textNoFoundTurn.setVisibility(View.GONE);
        }

        else {
            // An empty list shows one of two messages: one when at least one filter is ticked, and
            // another when every filter is off.
            textNoFoundTurn.setVisibility(View.VISIBLE);
            if(checkBox_notVisited.isChecked() || checkBox_visited.isChecked() || checkBox_freeTurn.isChecked()) {
                textNoFoundTurn.setText(getResources().getString(R.string.notFoundTurn_checkedFilter));

            } else {
                textNoFoundTurn.setText(getResources().getString(R.string.notFoundTurn_noCheckedFilter));
            }
        }

        // load free turns when the free-turn filter is on and no search is active
        if (this.boolean_freeTurn && editTextSearch.getText().toString().isEmpty()) {
            // CALL METHOD [GetFreeTurns]
            getFreeTurns();
            // getFreeTurns only queues a request, so free slots appear in the adapter later, when
            // its response arrives.
            Assist.logInfo("<<<<< boolean_freeTurn = TRUE [getFreeTurns] >>>>>");
        }
    }

    /**
     * Closes the soft keyboard. When no view has focus, a throwaway View supplies the window
     * token, which lets the call go ahead.
     */
    private void hideKeyboard(Activity activity) { // hide keyBoard method
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Takes a View so it can serve as a click handler for the search button. It searches the
     * displayed day for the field's text.
     */
    public void imgBtnSearchTargetClicked(View view) {
        hideKeyboard(this);
        LoadBookingWithDateAndUserCenterId(editTextSearch.getText().toString(), EnglishDate(), providerTbl_userCenterId);
    }

    /**
     * Clears the field, then reloads with a null search. Clearing also sets off the watcher's
     * delayed keyboard hide.
     */
    public void btnCancelSearchClicked(View view) {
        editTextSearch.setText("");
        hideKeyboard(this);
        LoadBookingWithDateAndUserCenterId(null, EnglishDate(), providerTbl_userCenterId);
    }

    public void qrCode_btnClicked(View view) {
        // Placeholder toast for the QR button; no scanning happens here.
        customToast.Normal(getResources().getString(R.string.Possible_addToApplication), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 50000);
    }

    public void toolbarOpenListDoctor(View view) {
        openListDoctorSelect();
    }

    /**
     * Formats epoch milliseconds as a Gregorian yyyy-MM-dd string with ASCII digits in the device
     * time zone. setAnotherDay uses it as the clear_time key for the local query.
     */
    private String clearTime(long timeStamp) {
        SimpleDateFormat sdfDTFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdfDTFormat.format(new Date(timeStamp));
    }

    /**
     * Converts the Persian date shown in textDate to the Gregorian string that
     * SolarCalendar.toString returns. It splits the text on "/" or "-" into year, month and day.
     * Integer.parseInt accepts the Persian digits written by Assist.persianNumbers because it
     * reads any Unicode decimal digit. A text with fewer than three parts throws
     * ArrayIndexOutOfBoundsException.
     */
    private String EnglishDate() {
        solarCalendar = new SolarCalendar();
        String[] str = textDate.getText().toString().replace("/", "-").split("-");
        Assist.logInfo("EnglishDate- dateArr=> " + str[0] + "/" + str[1] + "/" + str[2]);
        int period = 0;
        int year = Integer.parseInt(str[period++]);
        int month = Integer.parseInt(str[period++]);
        int day = Integer.parseInt(str[period]);

        solarCalendar.PersianToGregorian(year,month,day);
        return solarCalendar.toString();
    }

    /**
     * Opens the center information screen, sliding in from the right.
     */
    private void aboutCenterActivity() {
        startActivity(new Intent(this, AboutCenterActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void aboutUsActivity() {
        startActivity(new Intent(this, AboutUsActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void startActivityCooperationRequest() {
        startActivity(new Intent(this, RegisterActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void startQueueManagementSystemActivity() {
        startActivity(new Intent(this, QueueManagementSystemActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Stops RefreshService; logout calls this before leaving.
     */
    private void stopRefreshService() {
        stopService(new Intent(this, RefreshService.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Builds a wrap-content, focusable popup from busy_layout with the app font applied.
     */
    private void createPopupBusyLayout() {
        popupBusy = new PopupWindow(this);
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View layout = layoutInflater.inflate(R.layout.busy_layout, null);
        Assist.overrideFonts(this, layout, "IRANSansMobile(FaNum).ttf");
        popupBusy.setContentView(layout);
        popupBusy.setAnimationStyle(R.style.popupWebViewStyle);
        popupBusy.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupBusy.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupBusy.setFocusable(true);
    }

    /**
     * Builds the full-screen chooser between asking the server for the first free slot and opening
     * the free-time screen. Each button dismisses the chooser after starting its action.
     */
    private void createPopupShowFreeTurnOrShowTimes() {
        popupFreeTurn = new PopupWindow(this);
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View layout = layoutInflater.inflate(R.layout.poppup_request_free_turn_or_times, null);
        Assist.overrideFonts(this, layout, "IRANSansMobile(FaNum).ttf");
        popupFreeTurn.setContentView(layout);
        popupFreeTurn.setAnimationStyle(R.style.popupWebViewStyle);
        popupFreeTurn.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mdtp_neutral_pressed)));

        Button btnShowFreeTurn = layout.findViewById(R.id.popupMainTime_btnShowFreeTurn);
        btnShowFreeTurn.setOnClickListener(v -> {
            // An empty request code asks for a fresh offer rather than a replacement for an
            // earlier one.
            getFirstFreeTurn("");
            popupFreeTurn.dismiss();
        });

        Button btnShowTimes = layout.findViewById(R.id.popupMainTime_btnShowTimes);
        btnShowTimes.setOnClickListener(v -> {
            addFreeTime();
            popupFreeTurn.dismiss();
        });

        ImageButton btnCancel = layout.findViewById(R.id.popupMainTime_btnCancel);
        btnCancel.setOnClickListener(v -> {
            popupFreeTurn.dismiss();
            // Cancelling clears the pending request code.
            request_code = "";
        });

        popupFreeTurn.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupFreeTurn.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupFreeTurn.setFocusable(true);
    }

    /**
     * Reloads services_items from the database for providerTbl_userCenterId and picks the service
     * marked is_default as the current one. For example, three services with the second marked
     * default give a visible spinner, service_id_spinner set to the second's id and selection 1.
     * With no services, or only one, the spinner row is hidden and service_id_spinner keeps its
     * previous value.
     */
    private void buildSpinnerServices() {
        Assist.logInfo("buildSpinner-providerTbl_userCenterId: " + providerTbl_userCenterId);
        if (services_items.size() > 0) {
            // The list is cleared first so that rebuilding for another provider does not leave the
            // old provider's services behind.
            services_items.clear();
        }
        Cursor cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.US,
                SQLS.GET_SERVICE_WITH_USER_CENTER_ID, providerTbl_userCenterId), null);
        try {
            cursor.moveToNext();
            if (cursor.getCount() > 0) {
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                    Service service = new Service();
                    service.setId(cursor.getString(cursor.getColumnIndex("service_id")));
                    service.setService_id(cursor.getString(cursor.getColumnIndex("service_id")));
                    service.setUser_center_id(cursor.getString(cursor.getColumnIndex("user_center_id")));
                    service.setName(cursor.getString(cursor.getColumnIndex("name")));
                    service.setDuration(cursor.getString(cursor.getColumnIndex("duration")));
                    service.setCost(cursor.getInt(cursor.getColumnIndex("free_price")));
                    service.setIs_default(cursor.getInt(cursor.getColumnIndex("is_default")));
                    service.setCenter_id(cursor.getString(cursor.getColumnIndex("center_id")));
                    service.setLast_update(cursor.getInt(cursor.getColumnIndex("last_update")));
                    service.setInsert_at(cursor.getInt(cursor.getColumnIndex("insert_at")));
                    service.setDelete(cursor.getInt(cursor.getColumnIndex("delete_")));
                    // When several rows are marked default, the last one read wins, because each
                    // match overwrites the previous one.
                    if (service.getIs_default() == 1) {
                        service_id_spinner = service.getService_id();
                        service_item = service;
                    }
                    services_items.add(service);
                }
            }
        } finally {
            cursor.close();
        }

        // A single service needs no choice, so the spinner row is hidden for zero or one entries.
        if (services_items == null || services_items.isEmpty() || services_items.size() == 1){
            relativeLaySpinnerService.setVisibility(View.GONE);
        }

        else {
            relativeLaySpinnerService.setVisibility(View.VISIBLE);
            SpinnerCustomAdapter adapterCustomSpinner = new SpinnerCustomAdapter(this,
                    R.layout.listitems_layout, R.id.customSpinner_textTitle, services_items,true);  //obj
            spinnerSelectService.setAdapter(adapterCustomSpinner);

            // check if default is exist in services is set
            for (Service service : services_items) {
                if (service.getIs_default() == 1) {
                    service_id_spinner = service.getService_id();
                }
            }

            Assist.logInfo("service_item.getIs_default(): " + service_id_spinner + "\nservice_item: " + service_item);

            //select the spinner item of the current service
            for (int i = 0; i < spinnerSelectService.getCount(); i++){
                // With no service chosen ("0") no position is selected, and the spinner shows its
                // first item.
                if (!service_id_spinner.equals("0")){
                    // The position must also hold the very same Service object in the adapter, not
                    // only an equal id.
                    if (services_items.get(i).getService_id().equals(service_id_spinner)
                            && spinnerSelectService.getItemAtPosition(i) == services_items.get(i)){
                        // Selecting programmatically can fire onItemSelected; the counter there
                        // ignores the first such call.
                        spinnerSelectService.setSelection(i);
                        break;
                    }
                }
            }
            // adapterListTurns must already exist. Both callers, Refresh and the provider popup,
            // load the list before building the spinner.
            adapterListTurns.setService_id(service_id_spinner);
        }
        // Refresh checks this flag and does not rebuild the spinner again.
        check_build_spinner = true;
    }

    /**
     * Reads every row from the cursor's current position to the end into providers, then closes
     * both the cursor and dbManagerLoadListDr and sets a fresh adapter on the list view. Callers
     * must pass a new cursor that has not been moved yet and must clear providers first, or rows
     * are added twice.
     */
    private void buildPopupListDoctor(Cursor cursor, ListView listView, ArrayList<Provider> providers) {
        while (true) {
            // moveToNext is called before every read, so a fresh cursor starting before the first
            // row is read from row 0, and an empty cursor ends the loop at once.
            cursor.moveToNext();
            if (cursor.isAfterLast()) {
                break;
            }
            String userId = cursor.getString(cursor.getColumnIndex("user_id"));
            String userCenterId = cursor.getString(cursor.getColumnIndex("user_center_id"));
            String providerName = cursor.getString(cursor.getColumnIndex("name"));
            String centerId = cursor.getString(cursor.getColumnIndex("center_id"));
            String gender = cursor.getString(cursor.getColumnIndex("gender"));
            String medicalCode = cursor.getString(cursor.getColumnIndex("medical_code"));
            String priority = cursor.getString(cursor.getColumnIndex("priority"));
            String desk = cursor.getString(cursor.getColumnIndex("desk"));
            // Constructor order is id, name, user center id, center id, gender, medical code,
            // priority, desk. It differs from the order the columns are read above.
            providers.add(new Provider(userId, providerName, userCenterId, centerId, gender, medicalCode, priority, desk));
        }
        cursor.close();
        dbManagerLoadListDr.close();
        BaseAdapter adapter = new ListDrPopupProvidersAdapter(this, providers);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens a new full-screen provider chooser each time. It lists all providers and filters them
     * by name as the user types. Choosing one saves it to preferences, reloads the list for that
     * provider and rebuilds the service spinner.
     */
    private void openListDoctorSelect() {
        popupView_ListDoctorSelect = new PopupWindow(this);
        @SuppressLint("InflateParams") final View layout = LayoutInflater.from(this).inflate(R.layout.popup_list_dr_layout_view, null);
        Assist.overrideFonts(this, layout, "IRANSansMobile(FaNum).ttf");
        popupView_ListDoctorSelect.setAnimationStyle(R.style.popupWebViewStyle);
        popupView_ListDoctorSelect.setContentView(layout);
        popupView_ListDoctorSelect.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupView_ListDoctorSelect.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupView_ListDoctorSelect.setFocusable(true);
        // Touches outside the popup do not close it; it closes only after a provider is chosen.
        popupView_ListDoctorSelect.setOutsideTouchable(false);
        popupView_ListDoctorSelect.showAtLocation(popupView_ListDoctorSelect.getContentView(), Gravity.CENTER, 0, 0);

        EditText textSearch = layout.findViewById(R.id.popupListCenters_textSearch);
        ListView listViewProviders = layout.findViewById(R.id.popupListCenters_listView);
        ArrayList<Provider> providers = new ArrayList<>();

        dbManagerLoadListDr = new DbManager(this);
        cursorLoadList = dbManagerLoadListDr.getReadableDatabase()
                .rawQuery(String.format(Locale.US, SQLS.FETCH_PROVIDERS_LIST_DR, ""), null);
        buildPopupListDoctor(cursorLoadList, listViewProviders, providers);

        textSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every keystroke runs a new LIKE query with the text bound as an argument. Typing
                // "al" lists every provider whose name contains "al".
                cursorLoadList = dbManagerLoadListDr.getReadableDatabase()
                        .rawQuery("SELECT * FROM tbl_provider WHERE name LIKE ?",
                                new String[]{"%" + charSequence.toString() + "%"});
                // The same providers list is captured by the click listener, so clearing and
                // refilling it keeps list positions in line with the rows on screen.
                providers.clear();
                buildPopupListDoctor(cursorLoadList, listViewProviders, providers);
                // An empty search reloads the full list through the SQLS query, replacing the LIKE
                // result built just before.
                if (charSequence.length() == 0) {
                    cursorLoadList = dbManagerLoadListDr.getReadableDatabase()
                            .rawQuery(String.format(Locale.US, SQLS.FETCH_PROVIDERS_LIST_DR, ""), null);
                    providers.clear();
                    buildPopupListDoctor(cursorLoadList, listViewProviders, providers);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The item listener is attached only when the first load found providers. The first
        // provider's center id is saved as soon as the popup opens, before any choice is made.
        if (!providers.isEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString(PROVIDER_CENTER_ID, providers.get(0).getCenter_id()).apply();
            // The position indexes into the shared providers list, which matches the rows the
            // adapter is currently showing.
            listViewProviders.setOnItemClickListener((adapterView, view, i, l) -> {
                Provider provider = providers.get(i);
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString(PROVIDER_USER_CENTER_ID, provider.getUser_center_id()).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString(PROVIDER_DOCTOR_NAME, provider.getName()).apply();
                PreferenceManager.getDefaultSharedPreferences(this).edit()
                        .putString(PROVIDER_CENTER_ID, provider.getCenter_id()).apply();
                doctorName = provider.getName();
                textToolbar_doctorName.setText(doctorName);
                providerTbl_userCenterId = provider.getUser_center_id();
                providerTbl_centerId = provider.getCenter_id();
                // The list is loaded before buildSpinnerServices runs, because the spinner builder
                // sets the service id on adapterListTurns.
                LoadBookingWithDateAndUserCenterId(null, EnglishDate(), providerTbl_userCenterId);
                buildSpinnerServices();
                popupView_ListDoctorSelect.dismiss();
            });
        }
    }

    /**
     * Builds and shows the edit popup for one booking, prefilled from it. Date and time pickers
     * update only the popup's preview views. Delete asks for confirmation and calls deleteBooking.
     * Save passes the views and shared one-element arrays to SaveTurnClickListener, so their
     * values are read when the user clicks.
     */
    @SuppressLint("SetTextI18n")
    private void createPopupEditTurn(GetTurnsItem book) {
        forceEditTurn = "0";
        popupWinEditBook = new PopupWindow(this);
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View layout = layoutInflater.inflate(R.layout.popup_edit_turn,null);
        Assist.overrideFonts(this, layout,"IRANSansMobile(FaNum).ttf");
        popupWinEditBook.setContentView(layout);
        popupWinEditBook.setAnimationStyle(R.style.popupWebViewStyle);
        popupWinEditBook.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mdtp_neutral_pressed)));

        com.draverio.doctorandroidapp.classes.util.PersianCalendar persianCalendar =
                new com.draverio.doctorandroidapp.classes.util.PersianCalendar();
        // from is in epoch seconds, so multiplying by 1000L gives the milliseconds the calendar
        // needs; for example 3600 becomes 3,600,000.
        persianCalendar.setTimeInMillis((book.getFrom()) * 1000L);

        // The month from this calendar is passed minus one, while onCreate passes the library
        // calendar's month to the same picker unchanged.
        DatePickerDialog popupDatePickerDialogEditTurn = DatePickerDialog.newInstance(
                MainActivityDraverio.this, persianCalendar.getPersianYear(),
                persianCalendar.getPersianMonth() - 1, persianCalendar.getPersianDay());

        TextView textViewDatePreview;
        CustomTV textViewDayNamePreview, textViewStartTimePreview, textViewEndTimePreview;
        CustomET editTextPhonePatient, editTextNamePatient, editTextNationalCodePatient, editDescription, editInsurance;
        RadioGroup radioGroupGender;
        RadioButton radioButtonFemale, radioButtonMale;
        ConstraintLayout constraintBtnDeleteTurn, saveTurnConsLay, constraintConsLayEndTimePreview,
                constraintConsLayTimePreview, constraintConsLayDataPreview, rlSpinnerServiPopupEditTurn;
        ImageButton btnClosePopup;
        Spinner spinnerServi;

        editTextNamePatient = layout.findViewById(R.id.mainAct_popEditTurn_editTextNamePatient);
        editTextPhonePatient = layout.findViewById(R.id.mainAct_popEditTurn_editTextPhonePatient);
        editTextNationalCodePatient = layout.findViewById(R.id.mainAct_popEditTurn_editTextNationalCodePatient);
        editInsurance = layout.findViewById(R.id.mainAct_popEditTurn_editTextInsuranceNumberPatient);
        editDescription = layout.findViewById(R.id.mainAct_popEditTurn_editTextDescription);
        radioGroupGender = layout.findViewById(R.id.mainAct_popupEditTurn_radioGroupGender);
        radioButtonFemale = layout.findViewById(R.id.mainAct_popupEditTurn_radioButtonFemale);
        radioButtonMale = layout.findViewById(R.id.mainAct_popupEditTurn_radioButtonMale);
        constraintConsLayEndTimePreview = layout.findViewById(R.id.mainAct_popupEdit_consLayEndTimePreview);
        constraintConsLayTimePreview = layout.findViewById(R.id.mainAct_popupEdit_consLayTimePreview);
        constraintConsLayDataPreview = layout.findViewById(R.id.mainAct_popupEdit_consLayDataPreview);
        textViewDatePreview = layout.findViewById(R.id.mainAct_popEditTurn_textViewDatePreview);
        textViewDayNamePreview = layout.findViewById(R.id.mainAct_popEditTurn_textViewDayNamePreview);
        textViewStartTimePreview = layout.findViewById(R.id.mainAct_popEditTurn_textViewStartTimePreview);
        textViewEndTimePreview = layout.findViewById(R.id.mainAct_popEditTurn_textViewEndTimePreview);
        rlSpinnerServiPopupEditTurn = layout.findViewById(R.id.mainAct_popEditTurn_consLaySpinnerService);
        spinnerServi = layout.findViewById(R.id.mainAct_popEditTurn_spinnerService);

        // A one-element array lets the spinner listener change the value from inside an anonymous
        // class. It hides the service_item field. "0" means the user did not change the service,
        // and saveChangesTurn then leaves out service_id.
        final String[] service_item = {"0"};

        // Uses the same rule as the main spinner: the service row is shown only when there are at
        // least two services.
        if (services_items.isEmpty() || services_items.size() == 1 || services_items == null) {
            rlSpinnerServiPopupEditTurn.setVisibility(View.GONE);

        }
        else {
            rlSpinnerServiPopupEditTurn.setVisibility(View.VISIBLE);
            // A local counter, separate from the activity's, so the first selection event of this
            // spinner is ignored.
            final int[] check_change_spinner = {0};

            SpinnerCustomAdapter adapterCustomSpinner = new SpinnerCustomAdapter(this,
                    R.layout.listitems_layout, R.id.customSpinner_textTitle, services_items,false);  //obj
            spinnerServi.setAdapter(adapterCustomSpinner);

            //select the service of the booking, or the current service
            for (int i = 0; i < spinnerServi.getCount(); i++){
                // The booking's own service is selected when it has one; otherwise the service
                // chosen on the main screen is selected.
                if (book.getService_id() != null) {
                    if (services_items.get(i).getService_id().equals(book.getService_id())
                            && spinnerServi.getItemAtPosition(i) == services_items.get(i)){
                        spinnerServi.setSelection(i);
                        break;
                    }
                }

                else {
                    if (services_items.get(i).getService_id().equals(service_id_spinner)
                            && spinnerServi.getItemAtPosition(i) == services_items.get(i)){
                        spinnerServi.setSelection(i);
                        break;
                    }
                }
            }
            spinnerServi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Only the second and later selections are treated as the user's choice. If
                    // the user never changes the spinner, service_item[0] stays "0".
                    if (++check_change_spinner[0] > 1) {
                        Service service = services_items.get(i);
                        service_item[0] = service.getService_id();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

        // The first and last name are joined with a space into one editable field, and that joined
        // text is what gets saved.
        editTextNamePatient.setText(book.getPatient_name() + " " + book.getPatient_family());
        editTextNationalCodePatient.setText(Assist.persianNumbers(book.getNational_code()));
        editDescription.setText(Assist.persianNumbers(book.getDescription()));
        editInsurance.setText(Assist.persianNumbers(book.getInsurance_number()));
        // The cell number is preferred, and the tell number is used only when the cell is null.
        editTextPhonePatient.setText(Assist.persianNumbers(book.getPatient_cell() != null ? book.getPatient_cell() : book.getPatient_tell()));
        if (editTextPhonePatient.getText().toString() == null) {
            editTextPhonePatient.setText("09", TextView.BufferType.EDITABLE);
            editTextPhonePatient.setSelection(2);
        }

        // Both times use HH:mm under Locale.UK, which gives ASCII digits before
        // Assist.persianNumbers converts them.
        SimpleDateFormat s = new SimpleDateFormat("HH:mm", Locale.UK);
        Date date = new Date(book.getFrom() * 1000L);
        SimpleDateFormat st = new SimpleDateFormat("HH:mm", Locale.UK);
        Date dateE = new Date(book.getTo() * 1000L);
        // The day name comes from the booking's start time: the Gregorian DAY_OF_WEEK selects one
        // of the seven string resources. The same switch is repeated wherever a day name is shown.
        SimpleDateFormat sdfDayName = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        GregorianCalendar calendarDayName = new GregorianCalendar();
        long dayName_time_mil = persianCalendar.getTimeInMillis();
        calendarDayName.setTimeInMillis(dayName_time_mil);
        sdfDayName.setCalendar(calendarDayName);
        String dayName = null;
        switch (sdfDayName.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayName = getResources().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                dayName = getResources().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                dayName = getResources().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                dayName = getResources().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                dayName = getResources().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                dayName = getResources().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                dayName = getResources().getString(R.string.saturday);
                break;
        }
        // The date and day-name previews are filled only when the Persian short date is available.
        if (persianCalendar.getPersianShortDate() != null) {
            textViewDatePreview.setText(Assist.persianNumbers(persianCalendar.getPersianShortDate()));
            textViewDayNamePreview.setText(dayName);
        }

        textViewStartTimePreview.setText("" + Assist.persianNumbers(s.format(date)));
        textViewEndTimePreview.setText("" + Assist.persianNumbers(st.format(dateE)));

        // one time picker serves both the start and the end time
        boolean[] isStartTimeAsState = {true};
        TimePickerDialog popupTimePickerDialog = TimePickerDialog.newInstance(((view, hourOfDay, minute) -> {
            String timeSet = hourOfDay + ":" + minute;
            Assist.logInfo("timeSet=> " + timeSet);
            if (isStartTimeAsState[0])
                textViewStartTimePreview.setText(Assist.persianNumbers(timeSet));
            else
                textViewEndTimePreview.setText(Assist.persianNumbers(timeSet));
        }), date.getHours(), date.getMinutes(), true);
        popupTimePickerDialog.setTitle("انتخاب زمان");

        // The picker opens at the booking's start time, and the flag routes the result to the
        // start preview. The flag can be set after show because the callback runs only when the
        // user confirms.
        constraintConsLayTimePreview.setOnClickListener((v -> {
            popupTimePickerDialog.setStartTime(date.getHours(), date.getMinutes());
            popupTimePickerDialog.show(getFragmentManager(), "timePickerPopupEditTurn");
            isStartTimeAsState[0] = true;
        }));
        // The picker opens at the booking's end time, and the result goes to the end preview.
        constraintConsLayEndTimePreview.setOnClickListener((v -> {
            popupTimePickerDialog.setStartTime(dateE.getHours(), dateE.getMinutes());
            popupTimePickerDialog.show(getFragmentManager(), "timePickerPopupEditTurn");
            isStartTimeAsState[0] = false;
        }));
        // An array so the radio listener can change it and SaveTurnClickListener can see the
        // change. "1" checks the male button; any other value checks the female button.
        String[] gender = {String.valueOf(book.getGender())};
        if (gender[0].equals("1")) {
            radioButtonMale.setChecked(true);
        } else {
            radioButtonFemale.setChecked(true);
        }

        constraintConsLayDataPreview.setOnClickListener(e -> {
            popupDatePickerDialogEditTurn.show(getFragmentManager(),"DatePickerDialogEditTurn");
        });

        // Replaces the listener given to newInstance. A date picked here updates only the popup's
        // date and day-name previews and does not move the main list's day.
        popupDatePickerDialogEditTurn.setOnDateSetListener((datePickerDialog, year, month, day) -> {
            PersianCalendar persianCalendar1 = new PersianCalendar();
            persianCalendar1.setPersianDate(year, month, day);
            SimpleDateFormat sdfChanged = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            GregorianCalendar calendarChanged = new GregorianCalendar();
            long dayName_time_mil1 = persianCalendar1.getTimeInMillis();
            calendarChanged.setTimeInMillis(dayName_time_mil1);
            sdfChanged.setCalendar(calendarChanged);
            Assist.logInfo("onDataSetPopup=>timestamp=>> " + dayName_time_mil1 +
                    "\npersianDCalendar=> " + persianCalendar1.getPersianShortDate());
            String dayName1 = null;
            switch (sdfChanged.getCalendar().get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SUNDAY:
                    dayName1 = getResources().getString(R.string.sunday);
                    break;
                case Calendar.MONDAY:
                    dayName1 = getResources().getString(R.string.monday);
                    break;
                case Calendar.TUESDAY:
                    dayName1 = getResources().getString(R.string.tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    dayName1 = getResources().getString(R.string.wednesday);
                    break;
                case Calendar.THURSDAY:
                    dayName1 = getResources().getString(R.string.thursday);
                    break;
                case Calendar.FRIDAY:
                    dayName1 = getResources().getString(R.string.friday);
                    break;
                case Calendar.SATURDAY:
                    dayName1 = getResources().getString(R.string.saturday);
                    break;
            }

            // The short date is shown with "/" separators and Persian digits.
            // validateAndSaveEditedTurn turns the separators back into "-" before sending.
            textViewDatePreview.setText(Assist.persianNumbers(persianCalendar1.getPersianShortDate()
                    .replace("-","/")));
            textViewDayNamePreview.setText(dayName1);
        });

        // Maps the checked button to the gender code sent to the server: "1" for male and "2" for
        // female.
        radioGroupGender.setOnCheckedChangeListener((radioGroup, i) -> {
            switch (i){
                case R.id.mainAct_popupEditTurn_radioButtonMale:
                    gender[0] = "1";
                    break;

                case R.id.mainAct_popupEditTurn_radioButtonFemale:
                    gender[0] = "2";
                    break;
            }
        });

        constraintBtnDeleteTurn = layout.findViewById(R.id.mainAct_popEditTurn_consLayBtnDelete);
        // Deleting needs a confirmation. The popup is dismissed before the request is queued, and
        // deleteBooking refreshes the list on success.
        constraintBtnDeleteTurn.setOnClickListener((v) -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage( getString(R.string.alert_delete_booking) ).setCancelable(false)

                    .setPositiveButton(  getString(R.string.ok) , (dialog, which) -> {
                        popupWinEditBook.dismiss();
                        deleteBooking(book.getBook_id(), book.getNational_code(), book.getCenter_id());
                    })

                    .setNegativeButton( getString(R.string.cancel) , (dialog, which) -> dialog.cancel());

            AlertDialog alertD = builder.create();
            alertD.show();
        });

        // Receives the live views plus the gender and service_item arrays, so whatever the fields
        // and arrays hold at click time is what gets saved.
        SaveTurnClickListener saveTurnClickListener = new SaveTurnClickListener(this,
                        editTextNamePatient,
                        editTextPhonePatient,
                        book,
                        editTextNationalCodePatient,
                        editInsurance,
                        editDescription,
                        gender,
                        textViewStartTimePreview,
                        textViewEndTimePreview,
                        textViewDatePreview,
                        service_item);

        saveTurnConsLay = layout.findViewById(R.id.mainAct_popEditTurn_consLayBtnSaveTurn);
        saveTurnConsLay.setOnClickListener(saveTurnClickListener);

        btnClosePopup = layout.findViewById(R.id.mainAct_popupEditTurn_imgBtnClose);
        btnClosePopup.setOnClickListener((view) -> popupWinEditBook.dismiss()
        );

        popupWinEditBook.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWinEditBook.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWinEditBook.setFocusable(true);
        // The popup is shown only after every view and listener has been set up.
        popupWinEditBook.showAtLocation(popupWinEditBook.getContentView(), Gravity.CENTER,0,0);
    }

    /**
     * Checks the edit form and starts the save. The name and phone must not be empty; the first
     * empty one blinks and shows an error, and nothing is sent. Otherwise the values are copied
     * into the popEdit_* fields, the start time must come before the end time, and saveChangesTurn
     * runs with the popup's chosen service.
     */
    public void validateAndSaveEditedTurn(CustomET editTextNamePatient,
                                          CustomET editTextPhonePatient,
                                           GetTurnsItem book,
                                           CustomET editTextNationalCodePatient,
                                           CustomET editInsurance,
                                           CustomET editDescription,
                                           String[] gender,
                                           CustomTV textViewStartTimePreview,
                                           CustomTV textViewEndTimePreview,
                                           TextView textViewDatePreview,
                                          String[] service_item, View popView){

        if (editTextNamePatient.getText().toString().isEmpty()) {
            // Opacity goes from 1 to 0 over 100 ms, repeated 5 times in reverse. That makes 6
            // runs, about 600 ms, or three fade-out and fade-in cycles.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(100);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setRepeatCount(5);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            editTextNamePatient.setAnimation(alphaAnimation);
            editTextNamePatient.setError(getString(R.string.error_field_required));
        }

        else if (editTextPhonePatient.getText().toString().isEmpty()) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            alphaAnimation.setDuration(100);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            alphaAnimation.setRepeatCount(5);
            alphaAnimation.setRepeatMode(Animation.REVERSE);
            editTextPhonePatient.setAnimation(alphaAnimation);
            editTextPhonePatient.setError(getString(R.string.error_field_required));
        }

        else {
            // kept in fields so the edit can be resent with force
            popEdit_patientName = editTextNamePatient.getText().toString();
            popEdit_user_center_id = book.getUser_center_id();
            popEdit_centerId = book.getCenter_id();
            popEdit_centerTell = book.getCenter_tell();
            popEdit_bookId = String.valueOf(book.getBook_id());
            popEdit_bookStatus = String.valueOf(book.getStatus_book());
            popEdit_patientNationalCode = editTextNationalCodePatient.getText().toString();
            popEdit_patientId = book.getPatient_id();
            popEdit_patientPhone = editTextPhonePatient.getText().toString();
            popEdit_patientInsuranceNumber = editInsurance.getText().toString();
            popEdit_patientDescription = editDescription.getText().toString();
            popEdit_patientGender = gender[0];
            popEdit_fromTimestamp = textViewStartTimePreview.getText().toString();
            popEdit_toTimestamp = textViewEndTimePreview.getText().toString();
            // The date preview uses "/" and the server expects "-", so "Y/M/D" is sent as "Y-M-D".
            popEdit_dateTimeString = textViewDatePreview.getText().toString().replace("/", "-");

            // A time range that fails checkTimeField shows an error toast and leaves the popup
            // open for correction.
            if (!checkTimeField(popEdit_fromTimestamp, popEdit_toTimestamp)){
                customToast.Error(getString(R.string.time_fail), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 50000);
            }

            else {
                saveChangesTurn(
                        popEdit_bookId,
                        popEdit_bookStatus,
                        popEdit_centerId,
                        popEdit_user_center_id,
                        popEdit_centerTell,
                        popEdit_patientName,
                        popEdit_patientNationalCode,
                        popEdit_patientPhone,
                        popEdit_patientId,
                        popEdit_patientInsuranceNumber,
                        popEdit_dateTimeString,
                        popEdit_fromTimestamp,
                        popEdit_toTimestamp,
                        popEdit_patientGender,
                        popEdit_patientDescription,
                        service_item[0]);
                // The popup is dismissed as soon as the request is queued, before the server
                // answers; results are reported through toasts.
                popupWinEditBook.dismiss();
            }
        }
    }

    /**
     * Parses both texts as HH:mm on the same day and returns true only when from is strictly
     * earlier. For example, "10:00" to "10:30" gives true, while "10:30" to "10:30" or "11:00" to
     * "10:30" give false. A text that cannot be parsed also gives false.
     */
    private Boolean checkTimeField(String from, String to) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date1 = null;
        Date date2 = null;
        try {
            date1 = sdf.parse(from);
            date2 = sdf.parse(to);
            if(date1.before(date2)){
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Posts an edited booking to "book". State 0 saves the returned booking locally and refreshes.
     * State 19 asks the user whether to resend with force. Any other state shows the server
     * message and opens ResultActivity. Without a network only an error toast appears.
     */
    private void saveChangesTurn(
            final String bookId,
            final String bookStatus,
            final String centerId,
            final String userCenterId,
            final String centerTell,
            final String patientName,
            final String nationalCode,
            final String patientPhone,
            final String patientId,
            final String insuranceNumberPatient,
            final String dateTurn,
            final String fromTurn,
            final String toTurn,
            final String gender,
            final String description,
            final String serviceId) {

        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet_for_edit), Gravity.BOTTOM, 50000);
        }

        else {

            String certificate;
            certificate = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            String user_request_code = PreferenceManager.getDefaultSharedPreferences(this).getString("KEY_USER_REQUEST_CODE", "");

            // The progress overlay is shown here and hidden by either the success or the error
            // callback.
            if (pbLayout.getVisibility() == View.GONE){
                pbLayout.setVisibility(View.VISIBLE);
            }

            Request<String> stringRequest = new StringRequest(Request.Method.POST, CGI_URL +"book",
                    (String responseBook) -> {
                        try {
                            // The JSON is parsed only to write the service log. A parse failure is
                            // printed, and the mapping below still runs.
                            JSONObject jsonObject = new JSONObject(responseBook);
                            Assist.setServiceLog(CGI_URL+"book", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SetTurnsResponse responseBean = Mapper.createJsonBeanObject(
                                String.valueOf(responseBook), new MainActivityPaziresh24SetTurnsType());
                        if (pbLayout.getVisibility() == View.VISIBLE) {
                            pbLayout.setVisibility(View.GONE);
                        }
                        // A null mapped response shows a generic fetch error and stops here.
                        if (responseBean == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);

                        }
                        else {
                            // On success the result becomes RESULT_OK for the caller. Two
                            // preference flags ask other screens to refresh, and Refresh reloads
                            // this screen.
                            if (responseBean.getState() == 0) {
                                customToast.Success(getResources().getString(R.string.editBookingMessage), Gravity.BOTTOM, 50000);
                                setResult(RESULT_OK, new Intent());
                                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(KEY_REFRESH_ACTIVITY, true).apply();
                                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("keyRefreshList", true).apply();

                                // The local row is updated only when the returned booking's id
                                // equals the one just edited.
                                if (popEdit_bookId.equals(responseBean.getBook().getId())) {
                                    updateBookingFromDatabase(popEdit_bookId, responseBean.getBook());
                                }
                                Refresh();

                            }
                            else if (responseBean.getState() == 19){

                                // The positive button sets force to "1" and resends the stored
                                // popEdit_* values with the service chosen in the popup.
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage( getString(R.string.alert_force) ).setCancelable(false)

                                        .setPositiveButton( getString(R.string.sabt) ,
                                                (dialog, which) -> {
                                                    forceEditTurn = "1";
                                                    saveChangesTurn(
                                                            popEdit_bookId,
                                                            popEdit_bookStatus,
                                                            popEdit_centerId,
                                                            popEdit_user_center_id,
                                                            popEdit_centerTell,
                                                            popEdit_patientName,
                                                            popEdit_patientNationalCode,
                                                            popEdit_patientPhone,
                                                            popEdit_patientId,
                                                            popEdit_patientInsuranceNumber,
                                                            popEdit_dateTimeString,
                                                            popEdit_fromTimestamp,
                                                            popEdit_toTimestamp,
                                                            popEdit_patientGender,
                                                            popEdit_patientDescription,
                                                            serviceId);
                                                })

                                        .setNegativeButton( getString(R.string.cancel) ,
                                                (dialog, which) -> {
                                                    // Declining clears the refresh flag and calls
                                                    // unSuspend with the saved request code.
                                                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(KEY_REFRESH_ACTIVITY, false).apply();
                                                    unSuspend();
                                                });

                                AlertDialog alertD = builder.create();
                                alertD.show();

                            }
                            else {
                                // Request code 1001 makes onActivityResult refresh when
                                // ResultActivity returns RESULT_OK or 1.
                                customToast.Error(responseBean.getMessage(), Gravity.BOTTOM, 50000);
                                Intent intent = new Intent(this, ResultActivity.class);
                                intent.putExtra("MESSAGE", responseBean.getMessage());
                                intent.putExtra("RESULT_TYPE", ResultActivity.RESULT_TYPE_CANCEL);
                                setResult(RESULT_CANCELED);
                                startActivityForResult(intent, ResultActivity.RESULT_ACT_REQUEST_CODE);
                            }
                        }
                    }, error -> {
                // A network or HTTP error hides the progress overlay and shows a generic error.
                Assist.logInfo("saveChangesTurn -- ERROR: "+error.getMessage());
                if (pbLayout.getVisibility() == View.VISIBLE) {
                    pbLayout.setVisibility(View.GONE);
                }
                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Every parameter falls back to an empty string when its value is null, so a
                    // null never reaches the request body.
                    Map<String, String> params = new HashMap<>();

                    // header
                    params.put("certificate", certificate != null ? certificate : "");
                    params.put("request_code",user_request_code != null ? user_request_code :"");

                    //content
                    params.put("name", patientName != null ? patientName : "");
                    params.put("gender", gender != null ? gender : "");
                    // from and to combine the date and a time, for example "Y-M-D 10:30". When
                    // either part is null, an empty string is sent.
                    params.put("from", (dateTurn == null || fromTurn == null) ? "" :
                            dateTurn.replace("/","-") + " " + fromTurn);
                    params.put("to", (dateTurn == null || toTurn == null) ? "" :
                            dateTurn.replace("/","-") + " " + toTurn);
                    // tell is always sent empty, and the phone entered in the popup goes in cell.
                    params.put("tell", "");
                    params.put("cell", patientPhone != null ? patientPhone : "");
                    params.put("national_code", nationalCode != null ? nationalCode : "");
                    params.put("insurance_number", insuranceNumberPatient != null ? insuranceNumberPatient : "");
                    params.put("desk", description != null ? description : "");
                    params.put("book_id", bookId != null ? bookId : "");
                    params.put("book_status", bookStatus != null ? bookStatus : "");
                    params.put("force", forceEditTurn != null ? forceEditTurn : "");
                    params.put("center_id", centerId != null ? centerId : "");
                    params.put("user_center_id", userCenterId != null ? userCenterId : "");
                    params.put("center_tell", centerTell != null ? centerTell : "");
                    params.put("patient_id", patientId != null ? patientId : "");
                    // service_id is sent only when a service was chosen; the value "0" leaves it
                    // out.
                    if (!serviceId.equals("0")){
                        params.put("service_id", !serviceId.equals("0") ? serviceId : "");
                    }
                    // The book_type_id of 3 is the same value setVisited sends.
                    params.put("book_type_id", String.valueOf(3));

                    return params;
                }
            };
            // 20 s timeout, 0 retries, backoff multiplier 1.0: a single attempt that fails after
            // 20 s.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Writes the server's copy of a booking over the local row, but only when a row with that id
     * already exists; nothing is inserted otherwise.
     */
    private void updateBookingFromDatabase(String bookId, Books book) {
        BookDAO bookDao = new BookDAO();
        DbManager dbManager = new DbManager(this);
        if (bookDao.bookExists(this, bookId)) {
            bookDao.update(this, dbManager.getWritableDatabase(), book);
        }
    }

    /**
     * Builds the preview of an offered free slot. fromTurn and toTurn are epoch seconds as
     * strings, dateTurn is a date with "-", and timestamp gives the day name. A countdown of
     * DELAY_TIME_HANDLER releases the offer when it runs out; confirming, cancelling or asking for
     * another slot stops it. The popup is only built here; getFirstFreeTurn shows it.
     */
    private void createPopupShowInfoFreeTurn(String dateTurn, String fromTurn, String toTurn, String request_code, long timestamp) {
        String fromString, toString;
        Date dateFrom, dateTo;

        popupPreviewInfoTurn = new PopupWindow(this);
        final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") final View layout = layoutInflater.inflate(R.layout.popup_confirmation_first_free_turn,null);

        Assist.overrideFonts(this, layout,"IRANSansMobile(FaNum).ttf");
        popupPreviewInfoTurn.setContentView(layout);
        popupPreviewInfoTurn.setAnimationStyle(R.style.popupWebViewStyle);
        popupPreviewInfoTurn.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mdtp_neutral_pressed)));

        Button btn_confirm = layout.findViewById(R.id.popupFreeTurnInfo_btnOk);
        Button btn_offer = layout.findViewById(R.id.popupFreeTurnInfo_btnOfferOtherTurn);
        Button btn_cancel = layout.findViewById(R.id.popupFreeTurnInfo_btnCancel);
        TextView textDate = layout.findViewById(R.id.popupFreeTurnInfo_textDate);
        TextView textTextFrom = layout.findViewById(R.id.popupFreeTurnInfo_textFrom);
        TextView textTextTo = layout.findViewById(R.id.popupFreeTurnInfo_textTo);
        TextView textPersianDayName = layout.findViewById(R.id.popupFreeTurnInfo_textPersianDayName);
        TextView textRemaingTime = layout.findViewById(R.id.popupFreeTurnInfo_textRemainTime);

        sdf = new SimpleDateFormat("HH:mm");
        // Seconds become milliseconds. A non-numeric string throws NumberFormatException here.
        dateFrom = new Date((Long.valueOf(fromTurn) * 1000));
        dateTo = new Date((Long.valueOf(toTurn) * 1000));
        fromString = sdf.format(dateFrom);
        toString = sdf.format(dateTo);

        // Written by the countdown and read when the user confirms, so SetBookingActivity learns
        // how many milliseconds the offer has left.
        final long[] remaining = {0};

        textDate.setText(Assist.persianNumbers(dateTurn.replace("-", "/")));
        textTextFrom.setText(Assist.persianNumbers(fromString));
        textTextTo.setText(Assist.persianNumbers(toString));

        // Ticks once per second for 300000 ms, five minutes.
        CountDownTimer cdr = new CountDownTimer(DELAY_TIME_HANDLER , 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remaining[0] = millisUntilFinished;
                // Minutes are printed before seconds. With 125000 ms left: 2 min mod 60 gives 02,
                // 125 s mod 60 gives 05, so the text is "02 : 05".
                textRemaingTime.setText(Assist.persianNumbers(String.format(Locale.getDefault(), "%02d : %02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
                )));
            }

            @Override
            public void onFinish() {
                // When time runs out, the offer is released on the server and the preview closes.
                unSuspend();
                popupPreviewInfoTurn.dismiss();
            }
        };
        cdr.start();

        // This local formatter hides the sdf field, which was just used for the HH:mm times.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm");
        GregorianCalendar calendarDayName = new GregorianCalendar();
        // The offer's timestamp is in seconds, so it is scaled to milliseconds before the day of
        // week is read.
        long dayName_time_mil = timestamp * 1000L;
        calendarDayName.setTimeInMillis(dayName_time_mil);
        sdf.setCalendar(calendarDayName);
        String dayName = null;

        switch (sdf.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayName = getResources().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                dayName = getResources().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                dayName = getResources().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                dayName = getResources().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                dayName = getResources().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                dayName = getResources().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                dayName = getResources().getString(R.string.saturday);
                break;
        }
        textPersianDayName.setText(dayName);
        String keyNameDayText = dayName;

        // Confirming opens SetBookingActivity with the date, times, raw timestamps and remaining
        // time. Request code 1000 makes onActivityResult refresh when it returns RESULT_OK.
        btn_confirm.setOnClickListener( v -> {
            cdr.cancel();
            popupPreviewInfoTurn.dismiss();
            Intent bookTiming = new Intent(this, SetBookingActivity.class);
            bookTiming.putExtra("DATE", textDate.getText().toString().replace("/","-"));
            bookTiming.putExtra("Time_FROM", fromString);
            bookTiming.putExtra("TIME_TO", toString);
            bookTiming.putExtra("key_free_turn", true);
            bookTiming.putExtra("RemainingToExpireTurn", remaining[0]);
            bookTiming.putExtra("keyNameDayText", keyNameDayText);
            bookTiming.putExtra("key_timestamp_from_start", (fromTurn));
            bookTiming.putExtra("key_timestamp_to_end_time", (toTurn));
            // The service extras are added only when a service is chosen. The JSON copy is added
            // only when the matching Service object is known.
            if (!service_id_spinner.equals("0")) {
                bookTiming.putExtra("service_id", service_id_spinner);
                if (service_item != null) {
                    bookTiming.putExtra("service_object_json", Mapper.createJsonBeanString(service_item, false));
                }
            }
            startActivityForResult(bookTiming, 1000);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        // Passes this offer's request code, the parameter that hides the field, so the server can
        // offer a different slot.
        btn_offer.setOnClickListener((v) -> {
            cdr.cancel();
            popupPreviewInfoTurn.dismiss();
            getFirstFreeTurn(request_code);
        });

        // Cancelling releases the offer on the server before the preview closes.
        btn_cancel.setOnClickListener((view) -> {
            cdr.cancel();
            unSuspend();
            popupPreviewInfoTurn.dismiss();
        });

        popupPreviewInfoTurn.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupPreviewInfoTurn.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupPreviewInfoTurn.setFocusable(true);
    }

    /**
     * Opens FreeTurnsActivity for the displayed day and provider, with request code 1000 so a
     * RESULT_OK return refreshes the list. A null provider shows the "select doctor" toast; an
     * empty id does nothing.
     */
    private void addFreeTime() {

        if (providerTbl_userCenterId != null) {

            if (!providerTbl_userCenterId.isEmpty()) {
                Intent intent = new Intent(this, FreeTurnsActivity.class);
                // The date text is passed as a CharSequence extra, not a String.
                intent.putExtra("SELECTED_DATE", textDate.getText());
                intent.putExtra("persian_day_name", textDayName.getText().toString());
                intent.putExtra("CENTER_ID", providerTbl_centerId);
                intent.putExtra("user_center_id" , providerTbl_userCenterId);
                intent.putExtra("doctor_name", doctorName);
                intent.putExtra("user_id", 0);
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }

        else {
            customToast.Error(getResources().getString(R.string.select_doctor_msg), Gravity.BOTTOM, 50000);
        }
    }

    /**
     * Opens ReportActivity for the displayed day and the selected provider under the same guard as
     * addFreeTime, without waiting for a result.
     */
    private void reporting() {

        if (providerTbl_userCenterId != null) {

            if (!providerTbl_userCenterId.isEmpty()) {
                Intent intent = new Intent(this, ReportActivity.class);
                intent.putExtra("SELECTED_DATE", textDate.getText());
                intent.putExtra("CENTER_ID", providerTbl_centerId);
                intent.putExtra("user_center_id", providerTbl_userCenterId);
                intent.putExtra("user_id", 0);
                intent.putExtra("center_id", providerTbl_centerId);
                intent.putExtra("user_center_id", providerTbl_userCenterId);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }

        else {
            customToast.Error(getResources().getString(R.string.select_doctor_msg), Gravity.BOTTOM, 50000);
        }
    }

    //for cancel service
    private void unSuspend() {
        // Posts to "unSuspend" to release an offered slot, using the request code that
        // getFirstFreeTurn saved. It reads the base URL again from preferences first. Only a
        // response that cannot be mapped or a network error is reported; a mapped reply of any
        // state is accepted silently.
        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
        }

        else {
            CGI_URL = PreferenceManager.getDefaultSharedPreferences(this).getString("CGI_URL_CENTER", "https://panel.example/api/");
            String certificate;
            certificate = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            String user_request_code = PreferenceManager.getDefaultSharedPreferences(this).getString("KEY_USER_REQUEST_CODE", "");
            Request<String> stringRequest = new StringRequest(Request.Method.POST, CGI_URL +"unSuspend",
                    (String response) -> {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Assist.setServiceLog(CGI_URL+"unsuspend", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UnSuspendResponse responseBean = Mapper.createJsonBeanObject(
                                String.valueOf(response), new MainActivityPaziresh24UnSuspendType());
                        if (responseBean == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        }
                    }, error -> {
                Assist.logInfo("unSuspend -- ERROR: "+error.getMessage());
                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("request_code", user_request_code != null ? user_request_code : "");
                    params.put("center_id" ,  providerTbl_centerId != null ?  providerTbl_centerId : "");
                    params.put("certificate" ,  certificate != null ?  certificate : "");
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Posts book_id and national_code to "deleteTurn". State 0 refreshes the list and shows a
     * success toast; any other state shows the server message and opens ResultActivity with
     * request code 1001. The centerId argument is not placed in the request.
     */
    private void deleteBooking(final String bookId, final String nationalCode, final String centerId) {

        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet_for_delete), Gravity.BOTTOM, 50000);
        }

        else {

            String certificate;
            certificate = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");

            if (pbLayout.getVisibility() == View.GONE){
                pbLayout.setVisibility(View.VISIBLE);
            }

            Request<String> stringRequest = new StringRequest(Request.Method.POST, CGI_URL + "deleteTurn",
                    (String response) -> {
                        // The overlay is hidden first, so it disappears on every reply, including
                        // ones that cannot be parsed.
                        if (pbLayout.getVisibility() == View.VISIBLE) {
                            pbLayout.setVisibility(View.GONE);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Assist.setServiceLog(CGI_URL + "deleteTurn", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        DeleteBookingResponse responseBean = Mapper.createJsonBeanObject(
                                String.valueOf(response), new MainActivityPaziresh24DeleteBookingType());
                        if (responseBean == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        }

                        else {
                            if (responseBean.getState() == 0) {
                                Refresh();
                                customToast.Success(getResources().getString(R.string.deleteTurn), Gravity.BOTTOM, 50000);
                            }

                            else {
                                customToast.Error(responseBean.getMessage(), Gravity.BOTTOM, 50000);
                                Intent intent = new Intent(this, ResultActivity.class);
                                intent.putExtra("MESSAGE", responseBean.getMessage());
                                intent.putExtra("RESULT_TYPE", ResultActivity.RESULT_TYPE_CANCEL);
                                setResult(RESULT_CANCELED);
                                startActivityForResult(intent, ResultActivity.RESULT_ACT_REQUEST_CODE);
                            }
                        }
                    }, error -> {
                Assist.logInfo("deleteBooking -- ERROR: "+error.getMessage());
                if (pbLayout.getVisibility() == View.VISIBLE) {
                    pbLayout.setVisibility(View.GONE);
                }
                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("certificate", certificate != null ? certificate : "");

                    params.put("book_id", String.valueOf(bookId) !=null ? String.valueOf(bookId) : "" );
                    params.put("national_code", nationalCode != null ? nationalCode : "");
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Sends the booking to the same "book" endpoint as an edit, with the new status and the
     * patient's current details. A success saves the returned booking locally and refreshes. The
     * visit button supplies empty insurance values.
     */
    private void setVisited(int status, String bookId, String patientName, String gender,
                            String NCode, String PTell, String PNumber, String insurance_id,
                            String insurance_number, String centerId){

        if (!Assist.isNetworkConnected(this)) {
            // Offline, the progress overlay is hidden and an error toast shown; nothing is sent.
            pbLayout.setVisibility(View.GONE);
            customToast.Error(getString(R.string.please_connect_to_internet) , Gravity.BOTTOM, 50000);
        }

        else {
            String certificate;
            certificate = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            // Closes the keyboard, if a view has focus, before the request starts.
            View currentFocusedView = this.getCurrentFocus();
            if (currentFocusedView != null) {
                InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
                }
            }
            if (pbLayout.getVisibility() == View.GONE){
                pbLayout.setVisibility(View.VISIBLE);
            }
            Request<String> stringRequest = new StringRequest(Request.Method.POST, CGI_URL +"book",
                    (String responseBook) -> {
                        try {
                            JSONObject jsonObject = new JSONObject(responseBook);
                            Assist.setServiceLog(CGI_URL+"book", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SetTurnsResponse responseBean = Mapper.createJsonBeanObject(
                                String.valueOf(responseBook), new MainActivityPaziresh24SetTurnsSecondType());
                        if (pbLayout.getVisibility() == View.VISIBLE) {
                            pbLayout.setVisibility(View.GONE);
                        }
                        if (responseBean == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                            Assist.logInfo("MainAct-response-visit: response is NULL");
                        }

                        else {
                            if (responseBean.getState() == 0) {
                                customToast.Success(getResources().getString(R.string.successful_send_data), Gravity.BOTTOM, 50000);
                                // As in saveChangesTurn, the local row is replaced only when the
                                // returned booking's id matches.
                                if (bookId.equals(responseBean.getBook().getId())) {
                                    updateBookingFromDatabase(bookId, responseBean.getBook());
                                }
                                Refresh();
                            }
                            else {
                                Intent intent = new Intent(this, ResultActivity.class);
                                intent.putExtra("MESSAGE", responseBean.getMessage());
                                intent.putExtra("RESULT_TYPE", ResultActivity.RESULT_TYPE_CANCEL);
                                setResult(RESULT_CANCELED);
                                startActivityForResult(intent, ResultActivity.RESULT_ACT_REQUEST_CODE);
                                Assist.logInfo("MainAct-response-visit: status != 0 -Status: " + responseBean.getState() + "\n" + "message: " + responseBean.getMessage());
                                customToast.Error(responseBean.getMessage(), Gravity.BOTTOM, 50000);
                            }
                        }
                    }, error -> {
                Assist.logInfo("MainAct-setVisited -- ERROR: "+error.getMessage());
                if (pbLayout.getVisibility() == View.VISIBLE) {
                    pbLayout.setVisibility(View.GONE);
                }
                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    // header
                    params.put("certificate", certificate != null ? certificate : " ");

                    //content
                    params.put("book_id", String.valueOf(bookId) != null ? String.valueOf(bookId) : " ");
                    // The status value is the one chosen by buttonVisitedClicked.
                    params.put("book_status", String.valueOf(status) != null ? String.valueOf(status) : "");
                    params.put("name", patientName != null ? patientName : "");
                    params.put("gender", String.valueOf(gender) != null ? String.valueOf(gender) : "");
                    params.put("national_code", NCode != null ? NCode : "");
                    params.put("tell", PTell != null ? PTell : "");
                    params.put("cell", PNumber != null ? PNumber : "");
                    // desk is always sent empty from this path.
                    params.put("desk", "");
                    params.put("insurance_id", insurance_id != null ? insurance_id : "");
                    params.put("insurance_number", insurance_number != null ? insurance_number : "");
                    params.put("center_id", centerId != null ? centerId : "");
                    params.put("book_type_id", String.valueOf(3));

                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Handles the main date picker. It sets CurrentDate to the picked day and resets dayCounter to
     * 0, so the next and previous buttons count from the picked day. It then writes the new day
     * name and Persian date into the header and refreshes.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void onDateSet(DatePickerDialog persianPickerDialog, int mainYear, int mainMonth, int mainDay) {

        //change date in MainActivity
        PersianCalendar PersianDate = new PersianCalendar();
        PersianDate.setPersianDate(mainYear, mainMonth, mainDay);

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        calendar = new GregorianCalendar();
        calendar.setTimeInMillis(PersianDate.getTimeInMillis() / 1000);
        sdf.setCalendar(calendar);
        sdf.getCalendar().get(Calendar.YEAR);
        month = sdf.getCalendar().get(Calendar.MONTH) + 1;
        day = sdf.getCalendar().get(Calendar.DAY_OF_MONTH);
        // Resetting the offset means one press of next after picking a day shows the following
        // day, not the one after an older offset.
        dayCounter = 0;

        // last_update takes the picked day's start in epoch seconds. Refresh replaces it before
        // sending unless this is the first run.
        last_update = PersianDate.getTimeInMillis() / 1000L;
        CurrentDate = PersianDate.getTimeInMillis();

        SimpleDateFormat sdfChanged = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        GregorianCalendar c = new GregorianCalendar();
        long dayName_time_mil = PersianDate.getTimeInMillis();
        c.setTimeInMillis(dayName_time_mil);
        sdfChanged.setCalendar(c);

        new com.draverio.doctorandroidapp.classes.util.PersianCalendar(CurrentDate);

        String dayName = null;
        switch (sdfChanged.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayName = getResources().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                dayName = getResources().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                dayName = getResources().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                dayName = getResources().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                dayName = getResources().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                dayName = getResources().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                dayName = getResources().getString(R.string.saturday);
                break;
        }
        // The header is written before Refresh, whose list load reads textDate: at once when
        // offline, when the response arrives otherwise.
        textDayName.setText(dayName);
        textDate.setText(Assist.persianNumbers(PersianDate.getPersianShortDate()));
        Refresh();

    }

    /**
     * toggles book_status between not visited (1) and visited (2)
     */
    @Override
    public void buttonVisitedClicked(GetTurnsItem item) {
        // The current status is stored first. A status of 1 sends 2, and any other status, such as
        // 2 or 3, sends 1.
        this.book_status = item.getStatus_book();
        this.bookId = item.getBook_id();
        setVisited(book_status == 1 ? 2 : 1, bookId, item.getPatient_name(), String.valueOf(item.getGender()),
                item.getNational_code(), item.getPatient_tell(), item.getPatient_cell(),
                "","", providerTbl_centerId);
    }

    /**
     * Each row's edit button opens a new edit popup for that booking.
     */
    @Override
    public void buttonEditClicked(GetTurnsItem book) {
        createPopupEditTurn(book);
    }

    /**
     * Sets the calendar and formatter fields to the current moment. It stores today's Gregorian
     * year, month (1-based) and day and writes today's day name into the header.
     */
    @SuppressLint("SimpleDateFormat")
    private void getCurrentTime() {

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        calendar = new GregorianCalendar();

        long dayName_time_mil = System.currentTimeMillis();
        calendar.setTimeInMillis(dayName_time_mil);
        sdf.setCalendar(calendar);

        year = sdf.getCalendar().get(Calendar.YEAR);
        month = sdf.getCalendar().get(Calendar.MONTH) + 1;
        day = sdf.getCalendar().get(Calendar.DAY_OF_MONTH);

        String dayName = null;
        switch (sdf.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayName = getResources().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                dayName = getResources().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                dayName = getResources().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                dayName = getResources().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                dayName = getResources().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                dayName = getResources().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                dayName = getResources().getString(R.string.saturday);
                break;
        }
        textDayName.setText(dayName);
    }

    /**
     * Posts to "FreeTurns" for the displayed day and adds the returned free slots to the current
     * adapter. Provider ids come from preferences, not from the fields. On state 0 with results
     * each slot becomes a free item stamped with the displayed date and the selected service. An
     * empty result leaves the list unchanged.
     */
    private void getFreeTurns() {

        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
            if (pbLayout.getVisibility() == View.VISIBLE){
                pbLayout.setVisibility(View.GONE);
            }

        }

        else {

            String certificate;
            certificate = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            // These literal keys match PROVIDER_USER_CENTER_ID and PROVIDER_CENTER_ID, so they
            // read what the provider popup and Refresh store.
            String userCenterId = PreferenceManager.getDefaultSharedPreferences(this).getString("provider_user_center_id","");
            String centerId = PreferenceManager.getDefaultSharedPreferences(this).getString("provider_center_id","");

            if (pbLayout.getVisibility() == View.GONE){
                pbLayout.setVisibility(View.VISIBLE);
            }

            Request<String> stringRequest = new StringRequest(Request.Method.POST, CGI_URL + "FreeTurns",
                    (String response) -> {
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            Assist.setServiceLog(CGI_URL+"FreeTurns", jsonObject.toString());
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                        }

                        if (pbLayout.getVisibility() == View.VISIBLE) {
                            pbLayout.setVisibility(View.GONE);
                        }
                        GetTurnResponse responseBean = Mapper.createJsonBeanObject(
                                String.valueOf(response), new MainActivityPaziresh24GetTurnType());

                        if (responseBean == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                            // After a failed mapping, the "nothing found" text is chosen by
                            // whether any filter is ticked, the same rule used after a list load.
                            if (!checkBox_notVisited.isChecked() && !checkBox_visited.isChecked() && !checkBox_freeTurn.isChecked()) {
                                textNoFoundTurn.setText(getResources().getString(R.string.notFoundTurn_noCheckedFilter));

                            } else {
                                textNoFoundTurn.setText(getResources().getString(R.string.notFoundTurn_checkedFilter));
                            }
                        }
                        else {

                            if (responseBean.getState() == 0) {
                                if (responseBean.getResult().size() > 0) {
                                    // Free slots will fill the list, so the "nothing found" text
                                    // is hidden.
                                    if (textNoFoundTurn.getVisibility() == View.VISIBLE) {
                                        textNoFoundTurn.setVisibility(View.GONE);
                                    }

                                    ArrayList<GetTurnsItem> bookTimings = new ArrayList<>();
                                    for (GetTurnsItem freeTurn : responseBean.getResult()) {
                                        GetTurnsItem getTurnsItem = new GetTurnsItem();
                                        getTurnsItem.setIs_freeTurn(true);
                                        getTurnsItem.setFrom(freeTurn.getFrom());
                                        getTurnsItem.setTo(freeTurn.getTo());
                                        // Each free slot carries the displayed Persian date text,
                                        // not a Gregorian key.
                                        getTurnsItem.setDate(textDate.getText().toString());
                                        getTurnsItem.setService_id(service_id_spinner);
                                        //*************** getTurn.setService_object = service_item ****************************
                                        for (Service service: services_items){
                                            if (service.getService_id().equals(service_id_spinner)){
                                                getTurnsItem.setService_object(service);
                                            }
                                        }
                                        bookTimings.add(getTurnsItem);
                                    }
                                    //*******************************************************************************************

                                    adapterListTurns.setFreeTurnsArray(bookTimings, textDayName.getText().toString());
                                }
                            }

                            else {
                                customToast.Error(responseBean.getMessage() , Gravity.BOTTOM, 50000);
                            }
                        }
                    },

                    error -> {
                        if (pbLayout.getVisibility() == View.VISIBLE) {
                            pbLayout.setVisibility(View.GONE);
                        }
                        Assist.logInfo("MainAct - FreeTurns - ERROR: " + error.getMessage());
                        // A network error shows the "no slot found" message at the bottom centre.
                        customToast.Error(getResources().getString(R.string.NoFoundTurn), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 50000);

            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    //Header
                    params.put("certificate" , certificate);

                    //content
                    if (!service_id_spinner.equals("0")) {
                        params.put("service_id", !service_id_spinner.equals("0") ? service_id_spinner : "");
                    }
                    params.put("user_center_id", userCenterId);
                    params.put("center_id", centerId);
                    // The displayed Persian date is sent with "-" separators.
                    params.put("date", textDate.getText().toString().replace("/","-"));

                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Asks "free-turn" for a free slot. An empty requestCode starts a fresh offer, and a previous
     * code asks for another slot. Status 0 saves the returned request code, which saveChangesTurn
     * and unSuspend read, then builds and shows the preview. Statuses 34 and 38 show their own
     * messages; others show the server message or error_message.
     */
    private void getFirstFreeTurn(final String requestCode) {
        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getResources().getString(R.string.connect_to_internet_for_login), Gravity.BOTTOM, 50000);
        }

        else {

            String certificate;
            certificate = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            String userCenterId = PreferenceManager.getDefaultSharedPreferences(this).getString("provider_user_center_id", "");
            String centerId = PreferenceManager.getDefaultSharedPreferences(this).getString("provider_center_id", "");

            // The overlay is shown without checking its state; both callbacks hide it.
            pbLayout.setVisibility(View.VISIBLE);
            Request<String> stringRequest = new StringRequest(Request.Method.POST, CGI_URL + "free-turn",
                    (String response) -> {
                        try{
                            JSONObject jsonObject = new JSONObject(response);
                            Assist.setServiceLog(CGI_URL+"free-turn", jsonObject.toString());
                        } catch (JSONException jsonE) {
                            jsonE.printStackTrace();
                        }

                        Assist.logInfo("free-turn_response-> "+response);
                        FirstFreeTurnResponse firstFreeTurnResponse = Mapper.createJsonBeanObject(
                                String.valueOf(response), new MainActivityPaziresh24FirstFreeTurnType());
                        // Hidden before the status is inspected, so every outcome below runs with
                        // the overlay gone.
                        pbLayout.setVisibility(View.GONE);

                        if (firstFreeTurnResponse == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        }
                        else {
                            if (firstFreeTurnResponse.getStatus() == 0) {
                                //noinspection ConstantConditions
                                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_USER_REQUEST_CODE", firstFreeTurnResponse.getRequest_code()).apply();
                                createPopupShowInfoFreeTurn(
                                        firstFreeTurnResponse.getDate(),
                                        firstFreeTurnResponse.getFrom(), firstFreeTurnResponse.getTo(),
                                        firstFreeTurnResponse.getRequest_code(), firstFreeTurnResponse.getTimestamp());
                                // Shown through popupFreeTurn's content view, which onCreate
                                // built, as the parent view.
                                popupPreviewInfoTurn.showAtLocation(popupFreeTurn.getContentView(), Gravity.CENTER, 0, 0);
                            }

                            else if (firstFreeTurnResponse.getStatus() == 34){
                                customToast.Error(getResources().getString(R.string.ThereIsNoFreeTurnForBook), Gravity.BOTTOM, 50000);
                            }

                            else if (firstFreeTurnResponse.getStatus() == 38){
                                customToast.Error(getResources().getString(R.string.ThereIsNoActiveDoctorsForBook), Gravity.BOTTOM, 50000);
                            }

                            else if (firstFreeTurnResponse.getMessage() != null) {
                                Assist.logInfo("(free-turn)-status!=0-message: " + firstFreeTurnResponse.getMessage());
                                customToast.Error(firstFreeTurnResponse.getMessage(), Gravity.BOTTOM, 50000);
                            }

                            else {
                                Assist.logInfo("(free-turn)-status!=0-ERROR_Message: " + firstFreeTurnResponse.getError_message() + " \nstatus: " + firstFreeTurnResponse.getStatus());
                                customToast.Error(firstFreeTurnResponse.getError_message(), Gravity.BOTTOM, 50000);
                            }
                        }
                    },
                    error -> {
                Assist.logInfo("MainAct- free-turn - ERROR: "+error.getMessage());
                pbLayout.setVisibility(View.GONE);
                customToast.Error(getResources().getString(R.string.ThereIsNoFreeTurnForBook), Gravity.BOTTOM, 50000);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    //Header
                    params.put("certificate" , certificate);

                    //content
                    params.put("user_center_id", userCenterId);
                    // An empty string for a fresh offer, or the earlier offer's code when another
                    // slot is wanted.
                    params.put("request_code", requestCode);
                    params.put("center_id", centerId);
                    params.put("type", String.valueOf(3) );
                    // force_service is always "1", and service_id is added only when a service is
                    // chosen.
                    params.put("force_service", "1");
                    if (!service_id_spinner.equals("0")) {
                        params.put("service_id", !service_id_spinner.equals("0") ? service_id_spinner : "");
                    }

                    // the certificate is left out of the log
                    Map<String, String> loggedParams = new HashMap<>(params);
                    loggedParams.remove("certificate");
                    String showUrl = "\n********************************************* \n"+"URL: "+CGI_URL + "free-turn\n" + "params: "+loggedParams+"\n****************************************************";
                    Assist.logInfo(showUrl);
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
    }

    //#----------------------------------------------------------------------------------------------
    private String persianDate(int year, int month, int day) {
        // Converts a Gregorian year, month and day to Persian with SolarCalendar. It also moves
        // persianDateCalendar to that day and returns the converter's text, which the caller shows
        // with "/" separators.
        SolarCalendar sc;
        sc = new SolarCalendar();

        sc.GregorianToPersian(year, month, day);
        persianDateCalendar.setPersianDate(sc.getYear(), sc.getMonth(), sc.getDay());
        return sc.toString();
    }

    /**
     * Shows the day that lies count days from CurrentDate, not from the day on screen.
     * Calendar.add handles month and year rollover, so one day after the last day of a month is
     * the 1st of the next. It updates the header date, the Persian calendar and the day name, and
     * reloads the list.
     */
    @SuppressLint("SimpleDateFormat")
    private void setAnotherDay(int count) {
        SimpleDateFormat sdf_2 = new SimpleDateFormat("yyyy-MM-dd");
        // Starts from CurrentDate each time; for example, a dayCounter of -2 shows the day two
        // days before the base day.
        calendar.setTimeInMillis(CurrentDate);
        Assist.logInfo(" ********************* \nMainAct-setAnotherDay:  "+CurrentDate+"\n ***************************");
        calendar.add(Calendar.DAY_OF_MONTH, count);
        sdf_2.setCalendar(calendar);
        year = sdf_2.getCalendar().get(Calendar.YEAR);
        month = sdf_2.getCalendar().get(Calendar.MONTH) + 1;
        day = sdf_2.getCalendar().get(Calendar.DAY_OF_MONTH);
        textDate.setText(Assist.persianNumbers(persianDate(year, month, day).replace("-","/")));

        SolarCalendar sc;
        sc = new SolarCalendar();
        sc.GregorianToPersian(year, month, day);
        persianDateCalendar.setPersianDate(sc.getYear(), sc.getMonth(), sc.getDay());

        // The Gregorian day is formatted straight into the clear_time key, so this path does not
        // parse textDate through EnglishDate.
        String dateTimeString = clearTime(calendar.getTimeInMillis());
        LoadBookingWithDateAndUserCenterId(null,dateTimeString, providerTbl_userCenterId);
        String dayName =null;
        switch (sdf_2.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                dayName = getResources().getString(R.string.sunday);
                break;
            case Calendar.MONDAY:
                dayName = getResources().getString(R.string.monday);
                break;
            case Calendar.TUESDAY:
                dayName = getResources().getString(R.string.tuesday);
                break;
            case Calendar.WEDNESDAY:
                dayName = getResources().getString(R.string.wednesday);
                break;
            case Calendar.THURSDAY:
                dayName = getResources().getString(R.string.thursday);
                break;
            case Calendar.FRIDAY:
                dayName = getResources().getString(R.string.friday);
                break;
            case Calendar.SATURDAY:
                dayName = getResources().getString(R.string.saturday);
                break;
        }
        textDayName.setText(dayName);
    }

    /**
     * Each press moves the offset one day forward and reloads from the local database; no network
     * call is made here.
     */
    public void nextDate(View view){
        dayCounter ++;
        setAnotherDay(dayCounter);
    }

    public void prevDate(View view){
        dayCounter --;
        setAnotherDay(dayCounter);
    }

    /**
     * Syncs with the server and reloads the list. Offline it loads the local database only. Online
     * it posts to "refresh" with last_update chosen by run phase. On success it stores the data,
     * picks the provider, reloads the list, builds the spinner once and may chain another Refresh.
     * An error falls back to the local list.
     */
    public void Refresh(){

        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getString(R.string.please_connect_to_internet) , Gravity.BOTTOM, 50000);
            LoadBookingWithDateAndUserCenterId(null, EnglishDate(), providerTbl_userCenterId);
        }

        else {
            String certificate;
            certificate = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");

            Date myDate = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(myDate);
            // Today at 00:00:00.000, moved back 28 days and divided by 1000 to give epoch seconds.
            // This is the second-run sync start and the default when no last update is stored.
            calendar.add(Calendar.DAY_OF_MONTH, -28);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long timestamp = calendar.getTimeInMillis() / 1000;

            // The run flags are read at call time. getParams runs later, when Volley builds the
            // body, and writes the updated flags to preferences.
            firstRunApp = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(FIRST_RUN_APP, true);
            secondRunApp = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SECOND_RUN_APP, true);

            if (pbLayout.getVisibility() == View.GONE){
                pbLayout.setVisibility(View.VISIBLE);
            }

            Request<String> stringRequest = new StringRequest(Request.Method.POST, CGI_URL +"refresh",
                    (String responseCenter) -> {
                        try {
                            JSONObject jsonObject = new JSONObject(responseCenter);
                            Assist.setServiceLog(CGI_URL+"refresh", jsonObject.toString());
                            String status = jsonObject.getString("status");
                            String message = jsonObject.getString("message");
                            // A missing "status", "message" or "result" throws JSONException,
                            // which skips the whole success path and goes to the catch below.
                            jsonObject.getJSONObject("result");

                            if (status.equals("0")){
                                Assist.logInfo("responseBean.getStatus() == 0");
                                RefreshApiSaveToDb refreshApiSaveToDb = new RefreshApiSaveToDb();
                                // The raw response is handed to RefreshApiSaveToDb to be stored in
                                // the local tables before the list is rebuilt from them.
                                refreshApiSaveToDb.setDataRefreshToDataBase(this, responseCenter);

                                // On a fresh install this chains. The first request sends 0 and
                                // marks the first run done. Its reply calls Refresh again, which
                                // reads SECOND_RUN_APP as still true and sends the 28-day
                                // timestamp while marking it false. That reply sees the field as
                                // true and calls Refresh once more, and the third request takes
                                // the stored-update branch.
                                if (secondRunApp) {
                                    Assist.logInfo("MainAct - refresh - secondRunApp");
                                    secondRunApp = false;
                                    Refresh();
                                }
                                else {
                                    if (pbLayout.getVisibility() == View.VISIBLE) {
                                        pbLayout.setVisibility(View.GONE);
                                    }
                                }

                                // With no saved provider, the first provider in the database is
                                // chosen and saved. Otherwise the saved id, name and center id are
                                // restored into the fields and the toolbar.
                                String get_user_center_id = PreferenceManager.getDefaultSharedPreferences(this).getString(PROVIDER_USER_CENTER_ID, "");
                                if (get_user_center_id.equals("") || get_user_center_id.isEmpty()){
                                    if (pbLayout.getVisibility() == View.VISIBLE) {
                                        pbLayout.setVisibility(View.GONE);
                                    }

                                    // The int id becomes a string; with no providers this gives
                                    // "0".
                                    providerTbl_userCenterId = String.valueOf(getFirstUserCenterIdFromDb_tblProvider());
                                }
                                else {
                                    providerTbl_userCenterId = get_user_center_id;
                                    doctorName = PreferenceManager.getDefaultSharedPreferences(this).getString(PROVIDER_DOCTOR_NAME, "انتخاب پزشک");
                                    providerTbl_centerId = PreferenceManager.getDefaultSharedPreferences(this).getString(PROVIDER_CENTER_ID, "");
                                    textToolbar_doctorName.setText(doctorName);
                                }

                                // The current search text is kept, so a refresh does not drop an
                                // active search.
                                LoadBookingWithDateAndUserCenterId(editTextSearch.getText().toString(), EnglishDate(),
                                        providerTbl_userCenterId);

                                adapterListTurns.notifyDataSetChanged();
                                // The spinner is built once per activity; later refreshes leave it
                                // and its selection as they are.
                                if (!check_build_spinner){
                                    buildSpinnerServices();
                                }
                                if (firstRunApp) {
                                    // The warning appears only during the first-run reply and only
                                    // when the stored doctor name equals the fallback passed to
                                    // getString above.
                                    if (doctorName.equals("انتخاب پزشک")) {
                                        customToast.Warning(getResources().getString(R.string.select_doctor_msg), Gravity.BOTTOM, 50000);
                                    }
                                }
                            }
                            else {
                                Assist.logInfo("REFRESH - MainAct - Status not 0=> "+message);
                                customToast.Error(message, Gravity.BOTTOM, 50000);
                                if (pbLayout.getVisibility() == View.VISIBLE) {
                                    pbLayout.setVisibility(View.GONE);
                                }
                                LoadBookingWithDateAndUserCenterId(null, EnglishDate(), providerTbl_userCenterId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that cannot be read ends as a failed sync does, with
                            // what is stored for the displayed day.
                            if (pbLayout.getVisibility() == View.VISIBLE) {
                                pbLayout.setVisibility(View.GONE);
                            }
                            LoadBookingWithDateAndUserCenterId(null, EnglishDate(), providerTbl_userCenterId);
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        }
                    }, error -> {
                if (pbLayout.getVisibility() == View.VISIBLE) {
                    pbLayout.setVisibility(View.GONE);
                }

                Assist.logInfo("mainAct - refresh - ERROR: "+error.getMessage());
                // A failed sync still shows whatever is already stored for the displayed day.
                LoadBookingWithDateAndUserCenterId(null, EnglishDate(), providerTbl_userCenterId);
                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);

            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // First run sends last_update 0 with the exception list. Second run sends the
                    // 28-day timestamp. Later runs send the stored KEY_USER_LAST_UPDATE, or the
                    // 28-day timestamp when none is stored.
                    if (firstRunApp) {
                        last_update = 0;
                        PreferenceManager.getDefaultSharedPreferences(MainActivityDraverio.this).edit().putBoolean(FIRST_RUN_APP, false).apply();
                        exception = "books,banks,queue_bage,server,paging_settings,insurance_service,bage,queues,kiosk,insurance,payment_types,boards,speakers";
                        Assist.logInfo("firstRunApp: "+firstRunApp);
                        params.put("certificate", certificate);
                        params.put("last_update", String.valueOf(last_update));
                        params.put("exception", exception);
                    }
                    else if (secondRunApp){
                        PreferenceManager.getDefaultSharedPreferences(MainActivityDraverio.this).edit().putBoolean(SECOND_RUN_APP, false).apply();
                        Assist.logInfo("secondRunApp: "+secondRunApp);
                        params.put("certificate", certificate);
                        params.put("last_update", String.valueOf(timestamp));
                    }

                    else {
                        // The stored value also replaces the last_update field, so the one set by
                        // onDateSet is not sent on later runs.
                        last_update = PreferenceManager.getDefaultSharedPreferences(MainActivityDraverio.this).getLong("KEY_USER_LAST_UPDATE", timestamp);
                        params.put("certificate", certificate);
                        params.put("last_update", String.valueOf(last_update));
                    }

                    return params;
                }
            };

            // 20 s timeout and no retries, as for the other requests.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Attaches one listener to each filter box. A change sets the matching flag, saves it, shows
     * or hides the tick image and reloads the displayed day. The listeners are attached after the
     * startup state is applied, so restoring state does not reload.
     */
    private void handleCheckBxsClick() {
        // chick box visited booking setOnCheckedChange
        checkBox_visited.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                boolean_visited = true;
                //show book visited
                PreferenceManager.getDefaultSharedPreferences(MainActivityDraverio.this)
                        .edit().putBoolean(KEY_VISITED_TURN, true).apply();
                if (image_visited_checked.getVisibility() == View.GONE) {
                    image_visited_checked.setVisibility(View.VISIBLE);
                }

            } else {
                boolean_visited = false;
                //not show book visited
                PreferenceManager.getDefaultSharedPreferences(MainActivityDraverio.this)
                        .edit().putBoolean(KEY_VISITED_TURN, false).apply();
                if (image_visited_checked.getVisibility() == View.VISIBLE) {
                    image_visited_checked.setVisibility(View.GONE);
                }
            }
            // The reload drops any active search text, because it passes null as the search.
            LoadBookingWithDateAndUserCenterId(null, EnglishDate(), providerTbl_userCenterId);
        });

        // check box not visited booking setOnCheckedChange
        checkBox_notVisited.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                boolean_notVisited = true;
                //show book not visited
                PreferenceManager.getDefaultSharedPreferences(MainActivityDraverio.this)
                        .edit().putBoolean(KEY_NOT_VISITED_TURN, true).apply();
                if (image_notVisited_checked.getVisibility() == View.GONE) {
                    image_notVisited_checked.setVisibility(View.VISIBLE);
                }

            } else {
                boolean_notVisited = false;
                //not show book not visited
                PreferenceManager.getDefaultSharedPreferences(MainActivityDraverio.this).edit().putBoolean(KEY_NOT_VISITED_TURN, false).apply();
                if (image_notVisited_checked.getVisibility() == View.VISIBLE) {
                    image_notVisited_checked.setVisibility(View.GONE);
                }
            }
            LoadBookingWithDateAndUserCenterId(null, EnglishDate(), providerTbl_userCenterId);
        });
        //check box free turn setOnCheckedChange
        checkBox_freeTurn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                boolean_freeTurn = true;
                //show book_Free_turn
                PreferenceManager.getDefaultSharedPreferences(MainActivityDraverio.this)
                        .edit().putBoolean(KEY_BOOLEAN_FREE_TURN, true).apply();
                if (image_freeTurn_checked.getVisibility() == View.GONE) {
                    image_freeTurn_checked.setVisibility(View.VISIBLE);
                }

            } else {
                boolean_freeTurn = false;
                //not show book_Free_turn
                PreferenceManager.getDefaultSharedPreferences(MainActivityDraverio.this).edit().putBoolean(KEY_BOOLEAN_FREE_TURN, false).apply();
                if (image_freeTurn_checked.getVisibility() == View.VISIBLE) {
                    image_freeTurn_checked.setVisibility(View.GONE);
                }
            }
            // Turning the free-slot filter on also requests free slots again, because the reload
            // calls getFreeTurns while the flag is true and the search field is empty.
            LoadBookingWithDateAndUserCenterId(null, EnglishDate(), providerTbl_userCenterId);
        });
    }

    /**
     * Applies the three saved flags to the check boxes and their tick images. It runs before the
     * listeners exist, so no reload happens.
     */
    private void checkedConditionTurnForChangeUiCheckBox() {
        // condition for check free-turn
        if (boolean_freeTurn) {
            checkBox_freeTurn.setChecked(true);
            if (image_freeTurn_checked.getVisibility() == View.GONE) {
                image_freeTurn_checked.setVisibility(View.VISIBLE);
            }
        } else {
            checkBox_freeTurn.setChecked(false);
            if (image_freeTurn_checked.getVisibility() == View.VISIBLE) {
                image_freeTurn_checked.setVisibility(View.GONE);
            }
        }
        // condition for check visited
        if (boolean_visited) {
            checkBox_visited.setChecked(true);
            if (image_visited_checked.getVisibility() == View.GONE) {
                image_visited_checked.setVisibility(View.VISIBLE);
            }
        } else {
            checkBox_visited.setChecked(false);
            if (image_visited_checked.getVisibility() == View.VISIBLE) {
                image_visited_checked.setVisibility(View.GONE);
            }
        }
        // condition for check not visited
        if (boolean_notVisited) {
            checkBox_notVisited.setChecked(true);
            if (image_notVisited_checked.getVisibility() == View.GONE) {
                image_notVisited_checked.setVisibility(View.VISIBLE);
            }
        } else {
            checkBox_notVisited.setChecked(false);
            if (image_notVisited_checked.getVisibility() == View.VISIBLE) {
                image_notVisited_checked.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Asks for confirmation, then signs out. It stops the periodic refresh, clears login and
     * provider preferences and resets both run flags, so the next sign-in starts a full first-run
     * sync. It deletes the local database "db.db", stops RefreshService and opens the login screen
     * with CLEAR_TOP.
     */
    private void logout() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.alert_exit)).setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    // The periodic Runnable checks this flag on its next tick and stops scheduling
                    // itself.
                    stopRunMethod = true;
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("LOGIN_STATUS", false).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("USER_CERTIFICATE", 0).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("USER_NAME", "").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("USER_PASS", "").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PROVIDER_CENTER_ID, "").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PROVIDER_USER_CENTER_ID, "").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit()
                            .putString(PROVIDER_DOCTOR_NAME, getResources().getString(R.string.select_doctor_msg)).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putLong("KEY_USER_LAST_UPDATE", 0L).apply();
                    // The base URL is emptied, so the URL must be set again before the next
                    // session's requests.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("CGI_URL_CENTER", "").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("cgi_url_paging_queue", "").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("https_or_http", "https://").apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(FIRST_RUN_APP, true).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(SECOND_RUN_APP, true).apply();
                    // All stored bookings, services and providers are removed with the database
                    // file.
                    deleteDatabase("db.db");
                    stopRefreshService();
                    finish();
                    Intent intent = new Intent(this, LoginNewUiActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.create().show();
    }

    /**
     * Inflates the toolbar menu; returning true makes it shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The refresh item runs a full sync; the search item opens the report screen.
        if (itemId == R.id.action_refresh) {
            Refresh();
        } else if (itemId == R.id.action_search) {
            reporting();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Routes drawer choices to screens or placeholder toasts. The drawer is closed after any
     * choice; nav_main does nothing because this is the main screen.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Assist.overrideFonts(this, findViewById(android.R.id.content), "IRANSansMobile(FaNum).ttf");
        int itemId = item.getItemId();
        if (itemId == R.id.nav_main) {
            // already on the main page
        } else if (itemId == R.id.nav_report) {
            reporting();
        } else if (itemId == R.id.nav_center) {
            aboutCenterActivity();
        } else if (itemId == R.id.nav_draverio) {
            aboutUsActivity();
        } else if (itemId == R.id.nav_queue) {
            startQueueManagementSystemActivity();
        } else if (itemId == R.id.nav_reports_turn) {
            // This item shows the placeholder toast and then opens the report screen anyway.
            customToast.Normal(getResources().getString(R.string.Possible_addToApplication), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 50000);
            reporting();
        } else if (itemId == R.id.nav_exit) {
            logout();
        } else if (itemId == R.id.nav_help_app || itemId == R.id.nav_accounts_charge
                || itemId == R.id.nav_setting) {
            customToast.Normal(getResources().getString(R.string.Possible_addToApplication), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 50000);
        } else if (itemId == R.id.nav_cooperation) {
            startActivityCooperationRequest();
        } else if (itemId == R.id.nav_close_menu) {
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            }
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * The first selection event is ignored; it comes from building the spinner. Each later one
     * makes that position's service current and runs a full Refresh, which reloads bookings and
     * free slots for it.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        Assist.logInfo("MainAct-onItemSelected-user_center_id: " + services_items.get(i).getUser_center_id());
        // the first call comes from building the spinner
        if (++check_change_spinner > 1) {
            service_item = services_items.get(i);
            service_id_spinner = service_item.getService_id();
            Refresh();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onDialogButtonClicked(DialogFragment fragment, Button button, View view) {
    }

    @Override
    public void onDialogButtonClicked(DialogFragment fragment, ImageButton button, View view) {
    }

    /**
     * Reads a Persian year, month and day from fixed positions in textDate (characters 0–4, 5–7
     * and 8–10) into persianDateCalendar. The text must have a four-digit year and two-digit month
     * and day at those positions, or parsing throws.
     */
    @Override
    public void onView(DialogFragment fragment, View view) {
        year = Integer.parseInt(textDate.getText().toString().substring(0, 4));
        month = Integer.parseInt(textDate.getText().toString().substring(5, 7));
        day = Integer.parseInt(textDate.getText().toString().substring(8, 10));
        Assist.logInfo("*** DATE = " + year + "- " + month + "- " + day);
        persianDateCalendar.setPersianDate(year, month, day);
    }

    /**
     * Request 1000 (booking or free-time screens) refreshes on RESULT_OK. Request 1001
     * (ResultActivity) refreshes on RESULT_OK or 1. Each refresh also sets resume false, so
     * onResume skips its own refresh and pruning.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Assist.logInfo("MainActP24/onActivityResult// Req Actvity == " + requestCode);
        Assist.logInfo("MainActP24/onActivityResult//result  code  == " + resultCode);
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Refresh();
            resume = false;
            Assist.logInfo("MainActP24/onActivityResult// resume  free == " + resume);
        }
        if (requestCode == ResultActivity.RESULT_ACT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                Refresh();
                resume = false;
                Assist.logInfo("MainActP24/onActivityResult//resume  book 1 == " + resume);
            }
            if (resultCode == 1) {
                Refresh();
                resume = false;
                Assist.logInfo("MainActP24/onActivityResult//resume  book 2 == " + resume);
            }
        }
    }

    /**
     * Back first clears the pending request code. A visible progress overlay is hidden and the
     * press is consumed. Otherwise an open drawer is closed, and only then does the activity
     * handle back normally.
     */
    @Override
    public void onBackPressed() {
        request_code = "";
        if (pbLayout.getVisibility() == View.VISIBLE) {
            pbLayout.setVisibility(View.GONE);
            return;
        }
        if (showingDialogDate) {
            Assist.logInfo("backPressed___dialogDate.dismiss");
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * When resume is true, it refreshes if another screen set KEY_REFRESH_ACTIVITY and then clears
     * the flag. It also removes local bookings older than seven days.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resume) {
            refreshActivity = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_REFRESH_ACTIVITY, false);
            if (refreshActivity) {
                Refresh();
                PreferenceManager.getDefaultSharedPreferences(MainActivityDraverio.this).edit().putBoolean(KEY_REFRESH_ACTIVITY, false).apply();
            }

            // 7 Days ago from today
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            // Subtracting seven from DAY_OF_WEEK moves back a whole week, like DAY_OF_MONTH would.
            // The cutoff is now minus 604800 seconds, apart from daylight-saving shifts.
            calendar.add(Calendar.DAY_OF_WEEK, -7);
            long lastWeek = calendar.getTime().getTime() / 1000;

            if (isBookingExistWithFromDate(lastWeek)) {
                // Locale.CANADA formats the long with ASCII digits, so the SQL text stays valid
                // whatever the device locale.
                dbManager.execSQLInTransaction(String.format(Locale.CANADA, SQLS.DELETE_TABLE_BOOK_LAST_WEEK, lastWeek));
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    /**
     * Releases the shared cursor and the main database helper when the activity is destroyed, ends
     * the five-minute refresh and stops the request queue.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cursor != null) {
            cursor.close();
        }
        if (dbManager != null) {
            dbManager.close();
        }
        handler.removeCallbacksAndMessages(null);
        requestQueue.stop();
    }

    /**
     * Picks the first provider in the database as the current one. It returns its user_center_id
     * as an int and saves id, name and center id to preferences. With no providers it returns 0
     * and shows a placeholder name in the toolbar.
     */
    private int getFirstUserCenterIdFromDb_tblProvider() {
        cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.US,
                SQLS.FETCH_PROVIDERS_LIST_DR), null);

        int index = 0;
        if (cursor.getCount() > 0) {
            try {
                cursor.moveToFirst();
                // The id is read as an int, and the caller turns it back into a string.
                index = cursor.getInt(cursor.getColumnIndex("user_center_id"));
                name = cursor.getString(cursor.getColumnIndex("name"));
                providerTbl_centerId = cursor.getString(cursor.getColumnIndex("center_id"));
            } finally {
                cursor.close();
            }
        } else {
            name = "لطفا پزشک مورد نظر خود را انتخاب کنید";
        }
        doctorName = name;
        textToolbar_doctorName.setText(name);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PROVIDER_USER_CENTER_ID, String.valueOf(index)).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PROVIDER_DOCTOR_NAME, name).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PROVIDER_CENTER_ID, providerTbl_centerId).apply();
        return index;
    }

    /**
     * Runs SQLS.DELETE_TABLE_BOOK_LAST_WEEK, formatted with the cutoff, through rawQuery and
     * reports whether the cursor has any row. onResume runs the statement in a transaction only
     * when this returns true.
     */
    public boolean isBookingExistWithFromDate(long lastWeek) {
        DbManager dbManager = new DbManager(this);
        Cursor cursor1 =
                dbManager.getReadableDatabase().rawQuery(String.format(Locale.CANADA, SQLS.DELETE_TABLE_BOOK_LAST_WEEK, lastWeek), null);
        int count = cursor1.getCount();
        dbManager.getReadableDatabase().close();
        return count != 0;
    }

    /**
     * Schedules Refresh every DELAY_TIME_HANDLER milliseconds, with the first run after one full
     * delay. Each tick checks stopRunMethod and schedules the next only while it is false, so the
     * loop ends after logout; onDestroy removes a pending tick.
     */
    public void callAutoMethodInTime(){
        handler = new Handler();
        final int delay = DELAY_TIME_HANDLER; // 300000ms = 5min

        handler.postDelayed(new Runnable(){
            @Override
            public void run(){
                if (!stopRunMethod) {
                    Refresh();
                    handler.postDelayed(this, delay);
                }
            }
        }, delay);
    }
}
