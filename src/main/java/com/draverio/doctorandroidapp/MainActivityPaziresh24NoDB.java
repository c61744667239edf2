/*
 * Shows one doctor's bookings for one day and lets staff mark a booking visited or not visited,
 * edit or cancel it, and take the next free slot or open the day's free slots for a new booking. A
 * refresh round trip saves changed server data into the local database and reads the selected
 * doctor and service from shared preferences. It then fetches that day's bookings from the server
 * and, when the free-slot filter is on and the search box is empty, adds the day's free slots to
 * the same list. The selected doctor, center, service, day offset and the three status filters
 * live in fields that are mirrored into shared preferences. Every server call is a Volley POST on
 * CGI_URL carrying the stored certificate, and a handler repeats the refresh every five minutes
 * until logout stops it.
 */
package com.draverio.doctorandroidapp;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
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
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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
import androidx.core.view.GravityCompat;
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
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.time.RadialPickerLayout;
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
 * Activity that is also its own listener for the navigation drawer, the dialog callbacks, the date
 * picker, the list's visit and edit buttons and the main service spinner, so all of these
 * callbacks read and write the shared fields below.
 */
public class MainActivityPaziresh24NoDB extends MyFragmentActivity
        implements NavigationView.OnNavigationItemSelectedListener, DialogListener, DatePickerDialog.OnDateSetListener,
        VisitedBookClicked, ButtonEditBookClicked,
        AdapterView.OnItemSelectedListener
{

    /**
     * Base address for every endpoint; each request appends a path such as "refresh",
     * "fetchBooked", "book" or "free-turn". It is read from the "CGI_URL_CENTER" preference in
     * onCreate and read again at the start of unSuspend.
     */
    private String CGI_URL;

    /**
     * Adapter of the day list. It is replaced on every booking load and is then handed the free
     * slots and search results, so getFreeTurns and searchTargetTextInTheArray rely on a load
     * having created it first.
     */
    private BookingTimeListRecyclerAdapter adapterListTurns;
    /**
     * cursor is shared by the local booking load and the first-provider lookup and is closed again
     * in onDestroy; cursorLoadList feeds the doctor picker popup.
     */
    private Cursor cursor, cursorLoadList;
    private CustomToast customToast;
    /**
     * dbManager serves the main screen for the whole life of the activity and is closed in
     * onDestroy; dbManagerLoadListDr is created for each doctor popup and closed after each list
     * build.
     */
    private DbManager dbManager, dbManagerLoadListDr;

    private SolarCalendar solarCalendar;
    private PersianCalendar persianDateCalendar;
    private SimpleDateFormat sdf;
    private Calendar calendar;
    private TextView textToolbar_doctorName, textDate, textNoFoundTurn, textDayName;
    private RelativeLayout pbLayout, date;
    private RecyclerView recyclerListTurns;
    private DatePickerDialog datePickerDialog ;
    private String doctorName;
    private PopupWindow popupWinEditBook, popupBusy, popupFreeTurn, popupPreviewInfoTurn, popupView_ListDoctorSelect;
    /**
     * Gregorian year, month (one-based, 1 to 12) and day of the shown date, set by getCurrentTime
     * and setAnotherDay and overwritten with Persian values by onView.
     */
    private int year, month, day;
    private RelativeLayout relativeLaySpinnerService;
    private Spinner spinnerSelectService;
    /**
     * Center id and user-center id of the selected doctor. Most requests read the same values from
     * the PROVIDER_* preferences instead, so any code that changes the selection writes both
     * copies, as the doctor picker and the first-doctor step do.
     */
    private String providerTbl_centerId;
    private String providerTbl_userCenterId;

//visited book//

    private CheckBox checkBox_visited, checkBox_notVisited, checkBox_freeTurn;
    private ImageView image_visited_checked, image_notVisited_checked, image_freeTurn_checked;
    private String bookId;
    /**
     * Status of the booking whose visit button was tapped last; buttonVisitedClicked sends status
     * 2 when this is 1 and status 1 for anything else.
     */
    private int book_status;
    /**
     * Id of the chosen service. "0" means no service is chosen, and then every request leaves the
     * service_id parameter out.
     */
    private String service_id_spinner = "0" ;
    /**
     * Service object that belongs to service_id_spinner; it is turned into JSON and passed to
     * SetBookingActivity when a free slot is taken with a service chosen.
     */
    private Service service_item = null;

//edit turn//

    private String forceEditTurn = "0";
    /**
     * Preference keys. The two run keys choose how much data Refresh asks for, GET_FIRST_DOCTOR
     * makes the doctor list select its first entry once, the PROVIDER_* keys hold the selected
     * doctor, the three KEY_*_TURN keys hold the filter boxes, and KEY_REFRESH_ACTIVITY asks
     * onResume for a refresh.
     */
    public static final String FIRST_RUN_APP = "first_run_app";
    public static final String SECOND_RUN_APP = "second_run_app";
    public static final String GET_FIRST_DOCTOR = "check_firat_doctor";
    public static final String PROVIDER_CENTER_ID = "provider_center_id";
    public static final String PROVIDER_USER_CENTER_ID = "provider_user_center_id";
    public static final String PROVIDER_DOCTOR_NAME = "doctor_name";
    public static final String KEY_VISITED_TURN = "key_visited_turn";
    public static final String KEY_NOT_VISITED_TURN = "key_not_visited_turn";
    public static final String KEY_BOOLEAN_FREE_TURN = "key_boolean_free_turn";
    public static final String KEY_REFRESH_ACTIVITY = "key_refresh_activity";
    public static final String LOG_PATH = "/home/developer/MyFolder/develpment/android/gitProject/DoctorAndroidApp/log.txt";
    /**
     * Copy of the KEY_REFRESH_ACTIVITY preference, read in onCreate and again in onResume.
     */
    private boolean refreshActivity = false;

    private boolean first_build_spinner = true;
    /**
     * Filter flags for visited rows (status 2), not visited rows (status 1) and free-slot rows.
     * onCreate loads them from preferences with true as the default, and the check boxes change
     * them.
     */
    private boolean boolean_visited = true;
    private boolean boolean_notVisited = true;
    private boolean boolean_freeTurn = true;
    /**
     * Counts calls of onItemSelected for the main spinner. The spinner reports its initial
     * selection by itself once an adapter is set, so only the second and later calls are taken as
     * the user's choice.
     */
    private int check_change_spinner = 0;
    /**
     * Becomes true after buildSpinnerServices has run, so the refresh reply builds the spinner
     * only the first time and doctor picks rebuild it directly.
     */
    private boolean check_build_spinner = false;
    /**
     * Services of the selected doctor, filled by buildSpinnerServices; positions here match
     * spinner positions, which onItemSelected and the popup spinner listener rely on when they
     * index by position.
     */
    private ArrayList<Service> services_items = new ArrayList<>();


    // popup edit turn

    private String popEdit_patientName, popEdit_user_center_id, popEdit_centerId, popEdit_centerTell, popEdit_bookId,
            popEdit_bookStatus, popEdit_patientNationalCode, popEdit_patientId, popEdit_patientPhone, popEdit_patientInsuranceNumber,
            popEdit_patientDescription, popEdit_patientGender, popEdit_fromTimestamp, popEdit_toTimestamp, popEdit_dateTimeString;


    //Request turn

    private String request_code;
    /**
     * Bookings from the last server fetch after the status filters, kept so the local text search
     * can run without a new request.
     */
    ArrayList<GetTurnsItem> turnItems = new ArrayList<>();
    /**
     * Base time in milliseconds for day navigation: setAnotherDay adds dayCounter days to it.
     * onCreate sets it to the current time and onDateSet sets it to the picked day.
     */
    private long CurrentDate;
    private EditText editTextSearch;
    private ImageButton imgBtnCancelSearch;
    private boolean resume = true;
    /**
     * Seconds value sent as last_update by Refresh: 0 in first-run mode, otherwise the stored
     * KEY_USER_LAST_UPDATE value.
     */
    private long last_update;
    /**
     * Local copies of the run-mode and first-doctor preferences; Refresh reads all three again
     * from preferences at its start.
     */
    private boolean firstRunApp = true;
    private boolean secondRunApp = true;
    private boolean checkFiratDoctor = true;
    /**
     * Comma list of data groups sent as "exception" with the first-run refresh only.
     */
    private String exception = "";
    /**
     * Offset in days from CurrentDate. prevDate and nextDate move it by one and onDateSet sets it
     * back to 0.
     */
    private int dayCounter = 0;
    private boolean showingDialogDate = false;
    /**
     * Set by logout; once true, the five-minute refresh loop stops posting itself again.
     */
    private boolean stopRunMethod = false;

    /**
     * 5 × 60 × 1000 = 300000 ms between automatic refreshes.
     */
    private final int DELAY_TIME_HANDLER = 5 * 60 * 1000; //5min
    private Handler handler;
    /**
     * The screen's one Volley queue for all its calls, started in onCreate and stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;

    /**
     * Turns the Persian date shown in textDate into the Gregorian form produced by
     * SolarCalendar.toString.
     */
    private String EnglishDate() {
        solarCalendar = new SolarCalendar();
        // Replacing "/" with "-" lets a date written with either separator split into three parts,
        // year, month and day; text with fewer parts makes the index reads below throw.
        String[] dateParts = textDate.getText().toString().replace("/", "-").split("-");
        Assist.logInfo("EnglishDate- dateArr=> " + dateParts[0] + "/" + dateParts[1] + "/" + dateParts[2]);
        // Integer.parseInt accepts any Unicode decimal digit, so the parts parse whether the text
        // shows Latin digits or another script's digits; any other character throws
        // NumberFormatException.
        int persianYear = Integer.parseInt(dateParts[0]);
        int persianMonth = Integer.parseInt(dateParts[1]);
        int persianDay = Integer.parseInt(dateParts[2]);
        solarCalendar.PersianToGregorian(persianYear, persianMonth, persianDay);
        return solarCalendar.toString();
    }

    /**
     * Builds the day list from the local database instead of the server. A null
     * DEFAULT_USER_CENTER_ID falls back to the PROVIDER_USER_CENTER_ID preference, and clearTime
     * is the day value matched against tbl_book.clear_time.
     */
    private void LoadBookingWithDateAndUserCenterId(String TargetSearch, String clearTime, String DEFAULT_USER_CENTER_ID) {
        ArrayList<GetTurnsItem> result = new ArrayList<>();
        String user_center_id;
        user_center_id = DEFAULT_USER_CENTER_ID == null ?
                PreferenceManager.getDefaultSharedPreferences(this).getString(PROVIDER_USER_CENTER_ID, "") :
                DEFAULT_USER_CENTER_ID;

        // With no search text, the stored SQLS query gets the day and the user-center id formatted
        // into it. Otherwise a query with bound arguments matches the text against patient name,
        // ref id, national code, cell and tell.
        if (TargetSearch == null || TargetSearch.isEmpty() || TargetSearch.equals("")) {
            Assist.logInfo("Query=> " + String.format(Locale.US, SQLS.LOAD_BY_DATE_AND_USER_CENTER_ID, clearTime, user_center_id));
            cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.US, SQLS.LOAD_BY_DATE_AND_USER_CENTER_ID, clearTime, user_center_id), null);
        } else {
            // The search text goes through Assist.englishNumbers before it is bound, so it is
            // compared in that form.
            TargetSearch = Assist.englishNumbers(TargetSearch);
            Assist.logInfo("TargetSearch=> " + TargetSearch);
            String QuerySearch = "SELECT * FROM tbl_book JOIN book_services WHERE book_services.book_id = tbl_book.book_id AND tbl_book.clear_time = ? AND tbl_book.user_center_id LIKE ? AND (tbl_book.patient_name LIKE ? OR tbl_book.ref_id LIKE ? OR tbl_book.patient_national_code LIKE ? OR tbl_book.patient_cell LIKE ? OR tbl_book.patient_tell LIKE ?) GROUP BY tbl_book.book_id";
            Assist.logInfo("QuerySearch=> " + QuerySearch);
            // Every search column gets the same "%text%" pattern, so a hit anywhere inside a value
            // counts; the user-center id goes without wildcards, so it matches whole. GROUP BY
            // book_id keeps one row per booking even when the join with book_services yields one
            // row per service.
            String likeTarget = "%" + TargetSearch + "%";
            cursor = dbManager.getReadableDatabase().rawQuery(QuerySearch, new String[]{String.valueOf(clearTime),
                    user_center_id, likeTarget, likeTarget, likeTarget, likeTarget, likeTarget});
        }
        try {
            cursor.moveToNext();
            ArrayList<Service> services_item = new ArrayList<>();
            // The moveToNext above puts the cursor on the first row so center_id can be read
            // before the loop, and moveToFirst then restarts the walk. An empty result skips the
            // loop and leaves an empty list.
            if (cursor.getCount() > 0) {
                providerTbl_centerId = cursor.getString(cursor.getColumnIndex("center_id"));
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    GetTurnsItem item = new GetTurnsItem();
                    item.setIs_freeTurn(false);
                    item.setBook_id(cursor.getString(cursor.getColumnIndex("book_id")));
                    item.setBookTypeId(cursor.getInt(cursor.getColumnIndex("type_id")));
                    item.setFrom(cursor.getLong(cursor.getColumnIndex("_from")));
                    item.setDate(cursor.getString(cursor.getColumnIndex("from_date")));
                    item.setGender(cursor.getInt(cursor.getColumnIndex("patient_gender")));
                    item.setNational_code(cursor.getString(cursor.getColumnIndex("patient_national_code")));
                    item.setPatient_family(cursor.getString(cursor.getColumnIndex("patient_family")));
                    item.setPatient_name(cursor.getString(cursor.getColumnIndex("patient_name")));
                    item.setPatientNCode(cursor.getString(cursor.getColumnIndex("ref_id")));
                    item.setStatus_book(cursor.getInt(cursor.getColumnIndex("status")));
                    item.setTo(cursor.getInt(cursor.getColumnIndex("_to")));
                    item.setPatient_tell(cursor.getString(cursor.getColumnIndex("patient_tell")));
                    item.setPatient_cell(cursor.getString(cursor.getColumnIndex("patient_cell")));
                    item.setUser_center_id(cursor.getString(cursor.getColumnIndex("user_center_id")));
                    item.setCenter_id(cursor.getString(cursor.getColumnIndex("center_id")));
                    item.setCenter_tell(cursor.getString(cursor.getColumnIndex("book_center_tell")));
                    item.setPatient_id(cursor.getString(cursor.getColumnIndex("patient_id")));
                    item.setInsurance_number(cursor.getString(cursor.getColumnIndex("insurance_number")));
                    item.setService_id(cursor.getString(cursor.getColumnIndex("service_id")));

                    // Each booking runs a second query for its services by book id; that cursor is
                    // closed once per booking, after the row is added.
                    Cursor cursorService = dbManager.getReadableDatabase().rawQuery(String.format(Locale.US, SQLS.LOAD_SERVICE_TABLE_WITH_BOOK_ID, item.getBook_id()), null);
                    cursorService.moveToNext();
                    if (cursorService.getCount() > 0) {
                        cursorService.moveToFirst();
                        while (!cursorService.isAfterLast()) {
                            Service service = new Service();
                            service.setId(cursorService.getString(cursorService.getColumnIndex("service_id")));
                            service.setUser_center_id(cursorService.getString(cursorService.getColumnIndex("user_center_id")));
                            service.setName(cursorService.getString(cursorService.getColumnIndex("name")));
                            service.setDuration(cursorService.getString(cursorService.getColumnIndex("duration")));
                            service.setCost(cursorService.getInt(cursorService.getColumnIndex("free_price")));
                            service.setIs_default(cursorService.getInt(cursorService.getColumnIndex("is_default")));
                            service.setCenter_id(cursorService.getString(cursorService.getColumnIndex("center_id")));
                            service.setLast_update(cursorService.getInt(cursorService.getColumnIndex("last_update")));
                            service.setInsert_at(cursorService.getInt(cursorService.getColumnIndex("insert_at")));
                            service.setDelete(cursorService.getInt(cursorService.getColumnIndex("delete_")));

                            services_item.add(service);

                            cursorService.moveToNext();
                        }
                    }
                    result.add(item);
                    cursorService.close();
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        ArrayList<GetTurnsItem> done = new ArrayList<>();
        ArrayList<GetTurnsItem> doneVisited = new ArrayList<>();
        ArrayList<GetTurnsItem> doneNotVisited = new ArrayList<>();

        // Only statuses 1 and 2 survive, each only while its filter is on, and visited rows come
        // before not-visited rows. Example: statuses 1, 2, 1 with both filters on give 2, 1, 1;
        // with only the visited filter on they give just 2.
        for (GetTurnsItem items : result) {
            if (boolean_visited)
                if (items.getStatus_book() == 2)
                    doneVisited.add(items);
            if (boolean_notVisited)
                if (items.getStatus_book() == 1)
                    doneNotVisited.add(items);
        }

        done.addAll(doneVisited);
        done.addAll(doneNotVisited);

        // A new adapter replaces the old one on each load; the chosen service id is set on it
        // before it is attached to the list.
        adapterListTurns = new BookingTimeListRecyclerAdapter(MainActivityPaziresh24NoDB.this,
                textDayName.getText().toString(), done, this, this);
        adapterListTurns.setService_id(service_id_spinner);
        recyclerListTurns.setAdapter(adapterListTurns);

        cursor.close();


        if (!(adapterListTurns.getItemCount() != 0) || !(adapterListTurns != null)) {
            textNoFoundTurn.setVisibility(View.VISIBLE);
            if (checkBox_notVisited.isChecked() || checkBox_visited.isChecked() || checkBox_freeTurn.isChecked()) {
                textNoFoundTurn.setText(getResources().getString(R.string.notFoundTurn_checkedFilter));
            } else {
                textNoFoundTurn.setText(getResources().getString(R.string.notFoundTurn_noCheckedFilter));
            }
        } else {
            textNoFoundTurn.setVisibility(View.GONE);
        }
     // Free slots are requested only when their filter is on and the search box is empty, so a
     // search result lists bookings alone.
     if (boolean_freeTurn)
         if (editTextSearch.getText().toString().isEmpty()) {
            getFreeTurns();
            Assist.logInfo("<<<<< boolean_freeTurn = TRUE [getFreeTurns] >>>>>");
        }
    }

    private void aboutCenterActivity() {
        Intent intent = new Intent(this, AboutCenterActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void aboutUsActivity() {
        Intent intent = new Intent(this, AboutUsActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Opens FreeTurnsActivity for the shown date and the selected doctor with request code 1000,
     * and onActivityResult refreshes when it returns RESULT_OK. A null user-center id shows a
     * toast asking for a doctor; an empty id opens nothing and shows nothing.
     */
    private void addFreeTime() {
        if (providerTbl_userCenterId != null) {
            if (!providerTbl_userCenterId.isEmpty()) {
                Intent intent = new Intent(this, FreeTurnsActivity.class);
                intent.putExtra("SELECTED_DATE", textDate.getText());
                intent.putExtra("persian_day_name", textDayName.getText().toString());
                intent.putExtra("CENTER_ID", providerTbl_centerId);
                intent.putExtra("user_center_id", providerTbl_userCenterId);
                intent.putExtra("doctor_name", doctorName);
                intent.putExtra("user_id", 0);

                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else
            customToast.Error(getResources().getString(R.string.select_doctor_msg), Gravity.BOTTOM, 50000);
    }

    /**
     * Reads every provider row from the given cursor into the list, then closes the cursor and the
     * popup's DbManager and binds a fresh adapter. While checkFiratDoctor is true and a provider
     * exists, it selects the first provider for the whole screen.
     */
    private void buildPopupListDoctor(Cursor cursor, ListView providers_list, final ArrayList<Provider> providers) {
        Assist.logInfo("buildPopupListDoctor");
        String user_id, user_center_id, name, center_id, gender, medical_code, priority, desk;
        while (cursor.moveToNext()) {
            if (cursor.isAfterLast()) {
                break;
            } else {
                user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                user_center_id = cursor.getString(cursor.getColumnIndex("user_center_id"));
                name = cursor.getString(cursor.getColumnIndex("name"));
                center_id = cursor.getString(cursor.getColumnIndex("center_id"));
                gender = cursor.getString(cursor.getColumnIndex("gender"));
                medical_code = cursor.getString(cursor.getColumnIndex("medical_code"));
                priority = cursor.getString(cursor.getColumnIndex("priority"));
                desk = cursor.getString(cursor.getColumnIndex("desk"));

                providers.add(new Provider(user_id, name, user_center_id, center_id, gender, medical_code, priority, desk));
            }
        }
        cursor.close();
        // The search watcher later calls getReadableDatabase on this same helper again;
        // SQLiteOpenHelper opens a new database connection after close.
        dbManagerLoadListDr.close();

        ListDrPopupProvidersAdapter providersAdapter;
        providers_list.setAdapter(providersAdapter = new ListDrPopupProvidersAdapter(this, providers));
        providersAdapter.notifyDataSetChanged();

        // The first provider is stored in preferences and fields, its name goes to the toolbar and
        // its services fill the spinner. Writing false to GET_FIRST_DOCTOR makes this
        // auto-selection happen once, until logout resets the preferences.
        if (checkFiratDoctor)
            if (!providers.isEmpty())
                if (providers.size() > 0) {
                    Assist.logInfo("buildPopupListDoctor-checkFiratDoctor-getFirstDoctor");
                    Provider provider = providers.get(0);
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PROVIDER_CENTER_ID, provider.getCenter_id()).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PROVIDER_USER_CENTER_ID, provider.getUser_center_id()).apply();
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PROVIDER_DOCTOR_NAME, provider.getName()).apply();

                    doctorName = provider.getName();
                    textToolbar_doctorName.setText(doctorName);

                    providerTbl_userCenterId = provider.getUser_center_id();
                    providerTbl_centerId = provider.getCenter_id();
                    buildSpinnerServices();

                    checkFiratDoctor = false;
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(GET_FIRST_DOCTOR,checkFiratDoctor).apply();
                }
    }

    /**
     * Reloads the services of providerTbl_userCenterId from the local database into
     * services_items, replacing what was there, and marks the default service as the chosen one.
     */
    private void buildSpinnerServices() {
        Assist.logInfo("buildSpinner-providerTbl_userCenterId: " + providerTbl_userCenterId);
        if (services_items.size() > 0) services_items.clear();
        Cursor cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.US, SQLS.GET_SERVICE_WITH_USER_CENTER_ID, providerTbl_userCenterId), null);
        try {
            cursor.moveToNext();
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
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

                    // When several services have is_default 1, the last one read wins; when none
                    // has it, service_id_spinner and service_item keep their earlier values, "0"
                    // and null on a fresh screen.
                    if (service.getIs_default() == 1) {
                        service_id_spinner = service.getService_id();
                        service_item = service;
                    }
                    services_items.add(service);
                    cursor.moveToNext();
                }
            }
        } finally {
            cursor.close();
        }
        // The spinner row is shown only for two or more services. With one service or none it is
        // hidden and no service can be chosen from the main screen.
        if (services_items != null && !services_items.isEmpty() && services_items.size() != 1) {
            relativeLaySpinnerService.setVisibility(View.VISIBLE);
            SpinnerCustomAdapter spinnerAdapter = new SpinnerCustomAdapter(this, R.layout.listitems_layout, R.id.customSpinner_textTitle, services_items, true);
            spinnerSelectService.setAdapter(spinnerAdapter);

            for (Service service : services_items)
                if (service.getIs_default() == 1)
                    service_id_spinner = service.getService_id();

            Assist.logInfo("service_item.getIs_default(): " + service_id_spinner + "\nservice_item: "+ service_item);
            // Finds the spinner position whose service id equals the default and selects it; with
            // "0" nothing is selected by code. The identity check confirms the adapter hands back
            // the very object stored in services_items at that position.
            for (int i = 0; i < spinnerSelectService.getCount(); i++) {
                if (!service_id_spinner.equals("0"))
                    if (services_items.get(i).getService_id().equals(service_id_spinner)) {
                        Object item = spinnerSelectService.getItemAtPosition(i);
                        if (item == services_items.get(i)) {
                            spinnerSelectService.setSelection(i);
                            break;
                        }
                    }
            }
            // A list adapter that already exists gets the new services and id, so rows already on
            // screen use them without a reload.
            if (adapterListTurns != null) {
                adapterListTurns.setServices(services_items);
                adapterListTurns.setService_id(service_id_spinner);
            }
        } else
            relativeLaySpinnerService.setVisibility(View.GONE);
        check_build_spinner = true;
    }

    /**
     * Parses both texts as "HH:mm" and returns true only when the start is strictly before the
     * end. Example: "09:30" and "10:00" give true; "10:00" and "10:00" give false. Text that does
     * not parse prints the stack trace and gives false, which submitEditTurn reports as a time
     * error.
     */
    private Boolean checkTimeField(String fromTime, String toTime) {
        final SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
        Date strStartTime_from_Api = null;
        Date strEndTime_from_Api = null;
        try {
            strStartTime_from_Api = parser.parse(fromTime);
            strEndTime_from_Api = parser.parse(toTime);
            return strStartTime_from_Api.before(strEndTime_from_Api);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Copies the three filter flags onto the check boxes and their tick images. onCreate calls it
     * before handleCheckBxsClick attaches the box listeners, so restoring the saved state triggers
     * no refresh.
     */
    private void checkedConditionTurnForChangeUiCheckBox() {
        if (boolean_freeTurn) {
            checkBox_freeTurn.setChecked(true);
            if (image_freeTurn_checked.getVisibility() == View.GONE)
                image_freeTurn_checked.setVisibility(View.VISIBLE);
        } else {
            checkBox_freeTurn.setChecked(false);
            if (image_freeTurn_checked.getVisibility() == View.VISIBLE)
                image_freeTurn_checked.setVisibility(View.GONE);
        }

        if (boolean_visited) {
            checkBox_visited.setChecked(true);
            if (image_visited_checked.getVisibility() == View.GONE)
                image_visited_checked.setVisibility(View.VISIBLE);
        } else {
            checkBox_visited.setChecked(false);
            if (image_visited_checked.getVisibility() == View.VISIBLE)
                image_visited_checked.setVisibility(View.GONE);
        }

        if (boolean_notVisited) {
            checkBox_notVisited.setChecked(true);
            if (image_notVisited_checked.getVisibility() == View.GONE)
                image_notVisited_checked.setVisibility(View.VISIBLE);
        } else {
            checkBox_notVisited.setChecked(false);
            if (image_notVisited_checked.getVisibility() == View.VISIBLE)
                image_notVisited_checked.setVisibility(View.GONE);
        }
    }

    /**
     * Formats epoch milliseconds, not seconds, as yyyy-MM-dd in the device's default time zone;
     * values that are in seconds elsewhere in this class must be multiplied by 1000 first.
     */
    private String clearTime(long timestamp) {
        final SimpleDateFormat sdff = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(timestamp);
        return sdff.format(date);
    }

    /**
     * Builds the busy popup once in onCreate, sized to its content and focusable so that it takes
     * touches while shown.
     */
    private void createPopupBusyLayout() {
        popupBusy = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.busy_layout, null, false);
        Assist.overrideFonts(this, inflatedView,"IRANSansMobile(FaNum).ttf");
        popupBusy.setContentView(inflatedView);
        popupBusy.setAnimationStyle(R.style.popupWebViewStyle);
        popupBusy.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupBusy.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupBusy.setFocusable(true);
    }

    /**
     * Opens a full-screen popup to edit or delete one booking. Each field prefers the nested
     * book's permanent value, then the book's temporary value, and otherwise keeps the list item's
     * own value. Deleting calls deleteBooking; saving goes through EditTurnSaveListener.
     */
    @SuppressLint("SetTextI18n")
    private void createPopupEditTurn(GetTurnsItem item) {
        // One-element arrays let the listeners below change values that the lambdas capture, since
        // captured locals must be effectively final; the save handler receives the same arrays and
        // reads their latest contents.
        final int[] check_selectService = {0};
        final String[] selectedServiceId = new String[1];
        selectedServiceId[0] = "0";
        forceEditTurn = "0";

        popupWinEditBook = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.popup_edit_turn, null, false);
        Assist.overrideFonts(this, inflatedView,"IRANSansMobile(FaNum).ttf");
        popupWinEditBook.setContentView(inflatedView);
        popupWinEditBook.setAnimationStyle(R.style.popupWebViewStyle);
        popupWinEditBook.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mdtp_neutral_pressed)));

        com.draverio.doctorandroidapp.classes.util.PersianCalendar persianCalendar_edit_turn = new com.draverio.doctorandroidapp.classes.util.PersianCalendar();
        persianCalendar_edit_turn.setTimeInMillis(item.getFrom() * 1000L);
        // The util calendar is set from the booking's start, seconds × 1000, and its month is
        // lowered by one before it goes to the picker, so the picker opens on the booking's day.
        DatePickerDialog datePickerDialog_editTurn = DatePickerDialog.newInstance(MainActivityPaziresh24NoDB.this, persianCalendar_edit_turn.getPersianYear(),
                persianCalendar_edit_turn.getPersianMonth() - 1, persianCalendar_edit_turn.getPersianDay());

        CustomET editTextNamePatient, editTextPhonePatient, editTextNationalCodePatientPopEditTurn, editTextInsuranceNumber, editTextDescription;
        RadioGroup radioGroupGender;
        RadioButton radioButtonFemale, radioButtonMale;
        ConstraintLayout consLayTimePreview, consLayEndTimePreview, constrainLayDatePreview;
        TextView tvDate;
        CustomTV textViewDayName, tvTimeStart, tvTimeEnd;


        editTextNamePatient = (CustomET) inflatedView.findViewById(R.id.mainAct_popEditTurn_editTextNamePatient);
        editTextPhonePatient = (CustomET) inflatedView.findViewById(R.id.mainAct_popEditTurn_editTextPhonePatient);
        editTextNationalCodePatientPopEditTurn = (CustomET) inflatedView.findViewById(R.id.mainAct_popEditTurn_editTextNationalCodePatient);
        editTextInsuranceNumber = (CustomET) inflatedView.findViewById(R.id.mainAct_popEditTurn_editTextInsuranceNumberPatient);
        editTextDescription = (CustomET) inflatedView.findViewById(R.id.mainAct_popEditTurn_editTextDescription);

        radioGroupGender = (RadioGroup) inflatedView.findViewById(R.id.mainAct_popupEditTurn_radioGroupGender);
        radioButtonFemale = (RadioButton) inflatedView.findViewById(R.id.mainAct_popupEditTurn_radioButtonFemale);
        radioButtonMale = (RadioButton) inflatedView.findViewById(R.id.mainAct_popupEditTurn_radioButtonMale);

        consLayEndTimePreview = (ConstraintLayout) inflatedView.findViewById(R.id.mainAct_popupEdit_consLayEndTimePreview);
        consLayTimePreview = (ConstraintLayout) inflatedView.findViewById(R.id.mainAct_popupEdit_consLayTimePreview);
        constrainLayDatePreview = (ConstraintLayout) inflatedView.findViewById(R.id.mainAct_popupEdit_consLayDataPreview);
        tvDate = (TextView) inflatedView.findViewById(R.id.mainAct_popEditTurn_textViewDatePreview);
        textViewDayName = (CustomTV) inflatedView.findViewById(R.id.mainAct_popEditTurn_textViewDayNamePreview);
        tvTimeStart = (CustomTV) inflatedView.findViewById(R.id.mainAct_popEditTurn_textViewStartTimePreview);
        tvTimeEnd = (CustomTV) inflatedView.findViewById(R.id.mainAct_popEditTurn_textViewEndTimePreview);

        ConstraintLayout consLaySpinnerService = (ConstraintLayout) inflatedView.findViewById(R.id.mainAct_popEditTurn_consLaySpinnerService);
        Spinner spinner_selectService = (Spinner) inflatedView.findViewById(R.id.mainAct_popEditTurn_spinnerService);

        // As on the main screen, this spinner is shown only for two or more services. It
        // preselects the booking's own service, or the main screen's chosen service when the
        // booking has none.
        if (services_items != null && !services_items.isEmpty() && services_items.size() != 1) {
            consLaySpinnerService.setVisibility(View.VISIBLE);
            SpinnerCustomAdapter spinnerAdapter = new SpinnerCustomAdapter(this, R.layout.listitems_layout, R.id.customSpinner_textTitle, services_items, false);
            spinner_selectService.setAdapter(spinnerAdapter);
            for (int i = 0; i < spinner_selectService.getCount(); i++) {
                if (item.getService_id() != null) {
                    if (services_items.get(i).getService_id().equals(item.getService_id())) {
                        if (spinner_selectService.getItemAtPosition(i) == services_items.get(i)) {
                            spinner_selectService.setSelection(i);
                            break;
                        }
                    }
                } else if (services_items.get(i).getService_id().equals(service_id_spinner)) {
                    if (spinner_selectService.getItemAtPosition(i) == services_items.get(i)) {
                        spinner_selectService.setSelection(i);
                        break;
                    }
                }
            }

            // The first selection callback is the spinner's own initial report; from the second
            // on, the picked service id is recorded. Until the user picks, selectedServiceId stays
            // "0", which makes the save leave service_id out.
            spinner_selectService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                    check_selectService[0] = check_selectService[0] + 1;
                    if (check_selectService[0] > 1) {
                        Service service = services_items.get(position);
                        selectedServiceId[0] = service.getService_id();
                    }
                }

                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } else
            consLaySpinnerService.setVisibility(View.GONE);


        // Name order: item name plus family when the item has a family; otherwise the book's
        // temporary name when the book's name is null; otherwise the book's name, plus the book's
        // family when present. Example: item name "X" with no family, book name null and temporary
        // name "Y" give "Y".
        String name = item.getPatient_name();
        if (item.getPatient_family() != null)
            name = item.getPatient_name() + " " + item.getPatient_family();
        else if (item.getBook().getPatient_name() == null) {
            if (item.getBook().getPatient_temp_name() != null)
                name = item.getBook().getPatient_temp_name();
        } else {
            name = item.getBook().getPatient_name();
            if (item.getBook().getPatient_family() != null)
                name = item.getBook().getPatient_name() + " " + item.getBook().getPatient_family();
        }

        // The book's national code wins, then the book's temporary code, else the item's value.
        // Description (comment, then desk), insurance number, cell and tell below follow the same
        // order.
        String national_code = item.getNational_code();
        if (item.getBook().getPatient_national_code() != null)
            national_code = item.getBook().getPatient_national_code();
        else if (item.getBook().getPatient_temp_national_code() != null)
            national_code = item.getBook().getPatient_temp_national_code();

        String description = item.getDescription();
        if (item.getBook().getComment() != null)
            description = item.getBook().getComment();
        else if (item.getBook().getBook_desk() != null)
            description = item.getBook().getBook_desk();

        editTextNamePatient.setText(name);
        editTextNationalCodePatientPopEditTurn.setText(Assist.persianNumbers(national_code));
        editTextDescription.setText(Assist.persianNumbers(description));

        String insurance_number = item.getInsurance_number();
        if (item.getBook().getInsurance_number() != null)
            insurance_number = item.getBook().getInsurance_number();
        else if (item.getBook().getPatient_temp_insurance_number() != null)
            insurance_number = item.getBook().getPatient_temp_insurance_number();

        editTextInsuranceNumber.setText(Assist.persianNumbers(insurance_number));

        String patient_cell = item.getPatient_cell();
        if (item.getBook().getPatient_cell() != null)
            patient_cell = item.getBook().getPatient_cell();
        else if (item.getBook().getPatient_temp_cell() != null)
            patient_cell = item.getBook().getPatient_temp_cell();

        String patient_tell = item.getPatient_tell();
        if (item.getBook().getPatient_tell() != null)
            patient_tell = item.getBook().getPatient_tell();
        else if (item.getBook().getPatient_temp_tell() != null)
            patient_tell = item.getBook().getPatient_temp_tell();

        // The phone box shows the cell number when one was found and the landline number only when
        // no cell exists.
        editTextPhonePatient.setText(patient_cell != null ? Assist.persianNumbers(patient_cell) : Assist.persianNumbers(patient_tell));

        String cellNo = editTextPhonePatient.getText().toString();
        if (cellNo == null) {
            editTextPhonePatient.setText("09" , TextView.BufferType.EDITABLE);
            editTextPhonePatient.setSelection(2);
        }

        // Start and end are epoch seconds; when the item holds 0, the book's text value is parsed
        // instead. × 1000 gives Date milliseconds. Example: 1,700,000,000 s becomes
        // 1,700,000,000,000 ms, shown as HH:mm in the device time zone.
        long fromSecond = item.getFrom();
        if (fromSecond == 0)
            fromSecond = Long.parseLong(item.getBook().getFrom());

        SimpleDateFormat simpleDateFormat_FROM = new SimpleDateFormat("HH:mm", Locale.UK);
        final Date timeFrom = new Date(fromSecond * 1000);

        long toSecond = item.getTo();
        if (toSecond == 0)
            toSecond = Long.parseLong(item.getBook().getTo());
        SimpleDateFormat simpleDateFormat_TO = new SimpleDateFormat("HH:mm", Locale.UK);
        final Date timeTo = new Date(toSecond * 1000);

        SimpleDateFormat sdf_DateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(persianCalendar_edit_turn.getTimeInMillis());
        sdf_DateTime.setCalendar(calendar);


        // Maps Calendar.DAY_OF_WEEK to the weekday string resources; the same mapping is repeated
        // wherever a date is shown on screen.
        String persianDayName = null;
        switch (sdf_DateTime.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SATURDAY:
                persianDayName = getResources().getString(R.string.saturday);
                break;
            case Calendar.SUNDAY:
                persianDayName = getResources().getString(R.string.sunday);
                break;

            case Calendar.MONDAY:
                persianDayName = getResources().getString(R.string.monday);
                break;

            case Calendar.TUESDAY:
                persianDayName = getResources().getString(R.string.tuesday);
                break;

            case Calendar.WEDNESDAY:
                persianDayName = getResources().getString(R.string.wednesday);
                break;

            case Calendar.THURSDAY:
                persianDayName = getResources().getString(R.string.thursday);
                break;

            case Calendar.FRIDAY:
                persianDayName = getResources().getString(R.string.friday);
                break;
        }

        if (persianCalendar_edit_turn.getPersianShortDate() != null) {
            tvDate.setText(Assist.persianNumbers(persianCalendar_edit_turn.getPersianShortDate()));
            textViewDayName.setText(persianDayName);
        }
        tvTimeStart.setText("" + Assist.persianNumbers(simpleDateFormat_FROM.format(timeFrom)));
        tvTimeEnd.setText("" + Assist.persianNumbers(simpleDateFormat_TO.format(timeTo)));


        // Tells the single time picker which preview box it fills: the start box sets it to true
        // and the end box sets it to false when the picker is opened.
        final boolean[] selTime_from = new boolean[1];
        selTime_from[0] = true;
        TimePickerDialog timePicker = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute) {
                        // The text is built without zero padding, so hour 9 and minute 5 give
                        // "9:5" before Assist.persianNumbers is applied.
                        String timeSet = hourOfDay + ":" + minute;
                        Assist.logInfo("timeSet=> " + timeSet);
                        if (selTime_from[0])
                            tvTimeStart.setText(Assist.persianNumbers(timeSet));
                        else
                            tvTimeEnd.setText(Assist.persianNumbers(timeSet));
                    }
                },
                timeFrom.getHours(), timeFrom.getMinutes(), true);

        timePicker.setTitle("انتخاب زمان");

        consLayTimePreview.setOnClickListener(v -> {
            timePicker.setStartTime(timeFrom.getHours(), timeFrom.getMinutes());
            timePicker.show(getFragmentManager(), "timePickerPopupEditTurn");
            selTime_from[0] = true;
        });

        consLayEndTimePreview.setOnClickListener(v -> {
            timePicker.setStartTime(timeTo.getHours(), timeTo.getMinutes());
            timePicker.show(getFragmentManager(), "timePickerPopupEditTurn");
            selTime_from[0] = false;
        });

        // Gender trace: the item's gender becomes text. When it is not "0" and the book's gender
        // is null, the book's temporary gender replaces it if present; otherwise the book's gender
        // replaces it, even when null. "1" checks male, any other non-null value checks female,
        // null checks neither. Example: item 0 and book "2" give female.
        final String[] genderSelected = {String.valueOf(item.getGender())};
        if (genderSelected[0] != null) {

            if (!genderSelected[0].equals("0") && item.getBook().getPatient_gender() == null) {
                if (item.getBook().getPatient_temp_gender() != null)
                    genderSelected[0] = item.getBook().getPatient_temp_gender();
            } else
                genderSelected[0] = item.getBook().getPatient_gender();

            if (genderSelected[0] != null) {
                if (genderSelected[0].equals("1"))
                    radioButtonMale.setChecked(true);
                else
                    radioButtonFemale.setChecked(true);
            }
        }


        constrainLayDatePreview.setOnClickListener(v ->
                datePickerDialog_editTurn.show(getFragmentManager(), "DatePickerDialogEditTurn"));

        // Picking a date only changes the preview date and weekday; the save reads the date back
        // from tvDate and turns its slashes into dashes.
        datePickerDialog_editTurn.setOnDateSetListener((dialog, year_edit, monthOfYear, dayOfMonth) -> {
            PersianCalendar persianDate = new PersianCalendar();
            persianDate.setPersianDate(year_edit, monthOfYear, dayOfMonth);

            SimpleDateFormat sdf_DateSet = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            GregorianCalendar calendarDateSet = new GregorianCalendar();
            long timestamp = persianDate.getTimeInMillis();
            calendarDateSet.setTimeInMillis(timestamp);
            sdf_DateSet.setCalendar(calendarDateSet);
            Assist.logInfo("onDataSetPopup=>timestamp=>> " + timestamp + "\npersianDCalendar=> " + persianDate.getPersianShortDate());
            String persianDayName1 = null;
            switch (sdf_DateSet.getCalendar().get(Calendar.DAY_OF_WEEK)) {
                case Calendar.SATURDAY:
                    persianDayName1 = getResources().getString(R.string.saturday);
                    break;
                case Calendar.SUNDAY:
                    persianDayName1 = getResources().getString(R.string.sunday);
                    break;

                case Calendar.MONDAY:
                    persianDayName1 = getResources().getString(R.string.monday);
                    break;

                case Calendar.TUESDAY:
                    persianDayName1 = getResources().getString(R.string.tuesday);
                    break;

                case Calendar.WEDNESDAY:
                    persianDayName1 = getResources().getString(R.string.wednesday);
                    break;

                case Calendar.THURSDAY:
                    persianDayName1 = getResources().getString(R.string.thursday);
                    break;

                case Calendar.FRIDAY:
                    persianDayName1 = getResources().getString(R.string.friday);
                    break;
            }
            String shortDate = persianDate.getPersianShortDate();

            String dateEdit = shortDate.replace("-", "/");
            tvDate.setText(Assist.persianNumbers(dateEdit));
            textViewDayName.setText(persianDayName1);
        });


        // The checked button sets genderSelected to "1" or "2", and the save sends that value as
        // gender.
        radioGroupGender.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == R.id.mainAct_popupEditTurn_radioButtonMale)
                genderSelected[0] = "1";
            else if (i == R.id.mainAct_popupEditTurn_radioButtonFemale)
                genderSelected[0] = "2";
        });

        // Delete Book
        ConstraintLayout btnDelete = (ConstraintLayout) inflatedView.findViewById(R.id.mainAct_popEditTurn_consLayBtnDelete);
        // Deleting asks for confirmation. On OK the popup closes first, then the book id comes
        // from book_id, then bookId, then the book's own id; national code and center id fall back
        // to the book's values when they are empty, null or the text "null".
        btnDelete.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityPaziresh24NoDB.this);
            builder.setMessage(getString(R.string.alert_delete_booking))
                    .setCancelable(false)
                    .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                        popupWinEditBook.dismiss();
                        String book_id = item.getBook_id();
                        String national_code1 = item.getNational_code();
                        String center_id_cancel = item.getCenter_id();

                        if (book_id == null && item.getBookId() != null) book_id = item.getBookId();
                        if (book_id == null || book_id.equals(""))
                            book_id = item.getBook().getId();

                        if (national_code1 == null || national_code1.equals("")
                                || national_code1.equals("null")) {
                            if (item.getBook().getPatient_national_code() != null)
                                national_code1 = item.getBook().getPatient_national_code();
                            else if (item.getBook().getPatient_temp_national_code() != null)
                                national_code1 = item.getBook().getPatient_temp_national_code();
                        }

                        if ((center_id_cancel == null || center_id_cancel.equals("") || center_id_cancel.equals("null")) && item.getBook().getCenter_id() != null)
                            center_id_cancel = item.getBook().getCenter_id();

                        deleteBooking(book_id, national_code1, center_id_cancel);
                    })
                    .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
        });

        // Save Change Book
        ConstraintLayout btnSave = (ConstraintLayout) inflatedView.findViewById(R.id.mainAct_popEditTurn_consLayBtnSaveTurn);
        // The save handler receives the activity and every input holder, including the arrays that
        // the listeners above keep up to date.
        btnSave.setOnClickListener(new EditTurnSaveListener(MainActivityPaziresh24NoDB.this, editTextNamePatient, editTextPhonePatient,
                item, editTextNationalCodePatientPopEditTurn, editTextInsuranceNumber, editTextDescription, genderSelected, tvTimeStart, tvTimeEnd, tvDate, selectedServiceId));

        ImageButton btnClose = (ImageButton) inflatedView.findViewById(R.id.mainAct_popupEditTurn_imgBtnClose);
        btnClose.setOnClickListener(v -> popupWinEditBook.dismiss());


        popupWinEditBook.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWinEditBook.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWinEditBook.setFocusable(true);
        // Shown full screen and focusable, anchored to its own content view at the center.
        popupWinEditBook.showAtLocation(popupWinEditBook.getContentView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Builds, once in onCreate, the popup that chooses between asking the server for the first
     * free slot and opening the free-times screen. getFirstFreeTurn anchors its slot preview to
     * this popup's content view, so this must exist before the first request.
     */
    private void createPopupShowFreeTurnOrShowTimes() {
        popupFreeTurn = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.poppup_request_free_turn_or_times, null);
        Assist.overrideFonts(this, inflatedView,"IRANSansMobile(FaNum).ttf");
        popupFreeTurn.setContentView(inflatedView);
        popupFreeTurn.setAnimationStyle(R.style.popupWebViewStyle);
        popupFreeTurn.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mdtp_neutral_pressed)));

        Button btn_showFreeTurn, btn_showTimes;
        btn_showFreeTurn = (Button) inflatedView.findViewById(R.id.popupMainTime_btnShowFreeTurn);
        btn_showFreeTurn.setOnClickListener(v -> {
            // getFirstFreeTurn sends the request code it is given; this button sends "", while the
            // preview's other-turn button sends the code of the offer being shown.
            getFirstFreeTurn("");
            popupFreeTurn.dismiss();
        });

        btn_showTimes = (Button) inflatedView.findViewById(R.id.popupMainTime_btnShowTimes);
        btn_showTimes.setOnClickListener(v -> {
            addFreeTime();
            popupFreeTurn.dismiss();
        });


        ImageButton btn_close;
        btn_close = (ImageButton) inflatedView.findViewById(R.id.popupMainTime_btnCancel);
        btn_close.setOnClickListener(v -> {
            popupFreeTurn.dismiss();
            request_code = "";
        });


        popupFreeTurn.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupFreeTurn.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupFreeTurn.setFocusable(true);
    }

    /**
     * Builds the preview of one offered slot: the date with dashes turned into slashes, start and
     * end as HH:mm from epoch seconds, a five-minute countdown and the weekday. OK opens
     * SetBookingActivity, the other-turn button asks again with this offer's code, and both cancel
     * and the end of the countdown call unSuspend.
     */
    @SuppressLint("SimpleDateFormat")
    private void createPopupShowInfoFreeTurn(String date, String from, String to, String request_code1, long timestamp) {
        popupPreviewInfoTurn = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = layoutInflater.inflate(R.layout.popup_confirmation_first_free_turn, null);
        Assist.overrideFonts(this, inflatedView,"IRANSansMobile(FaNum).ttf");
        popupPreviewInfoTurn.setContentView(inflatedView);
        popupPreviewInfoTurn.setAnimationStyle(R.style.popupWebViewStyle);
        popupPreviewInfoTurn.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.mdtp_neutral_pressed)));

        TextView textPersianDayName, textDate, textFrom, textTo, textRemainTime;
        textPersianDayName = (TextView) inflatedView.findViewById(R.id.popupFreeTurnInfo_textPersianDayName);
        textDate = (TextView) inflatedView.findViewById(R.id.popupFreeTurnInfo_textDate);
        textFrom = (TextView) inflatedView.findViewById(R.id.popupFreeTurnInfo_textFrom);
        textTo = (TextView) inflatedView.findViewById(R.id.popupFreeTurnInfo_textTo);
        textRemainTime = (TextView) inflatedView.findViewById(R.id.popupFreeTurnInfo_textRemainTime);

        sdf = new SimpleDateFormat("HH:mm");
        String t_f = sdf.format(new Date(Long.valueOf(from) * 1000));
        String t_t = sdf.format(new Date(Long.valueOf(to) * 1000));
        final long[] millisUntilFinished = {0};

        textDate.setText(Assist.persianNumbers(date.replace("-", "/")));
        textFrom.setText(Assist.persianNumbers(t_f));
        textTo.setText(Assist.persianNumbers(t_t));

        // 5 × 60 × 1000 = 300000 ms counted down in 1000 ms ticks; each tick stores the remaining
        // milliseconds so OK can pass them to SetBookingActivity as RemainingToExpireTurn.
        CountDownTimer countDownTimer = new CountDownTimer(5 * 60 * 1000, 1000) {

            public void onTick(long millisLeft) {
                millisUntilFinished[0] = millisLeft;
                textRemainTime.setText(Assist.persianNumbers(String.format(Locale.getDefault(), "%02d : %02d",
                        TimeUnit.MILLISECONDS.toMinutes(millisLeft) % 60,
                        TimeUnit.MILLISECONDS.toSeconds(millisLeft) % 60)));
            }

            public void onFinish() {
                unSuspend();
                popupPreviewInfoTurn.dismiss();
            }
        }.start();


        SimpleDateFormat sdf_DayName = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        GregorianCalendar calendar = new GregorianCalendar();
        // The offer's timestamp comes in seconds and is multiplied by 1000 before the weekday is
        // taken from it.
        calendar.setTimeInMillis(timestamp * 1000);
        sdf_DayName.setCalendar(calendar);

        String persianDayName = null;
        switch (sdf_DayName.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SATURDAY:
                persianDayName = getResources().getString(R.string.saturday);
                break;
            case Calendar.SUNDAY:
                persianDayName = getResources().getString(R.string.sunday);
                break;

            case Calendar.MONDAY:
                persianDayName = getResources().getString(R.string.monday);
                break;

            case Calendar.TUESDAY:
                persianDayName = getResources().getString(R.string.tuesday);
                break;

            case Calendar.WEDNESDAY:
                persianDayName = getResources().getString(R.string.wednesday);
                break;

            case Calendar.THURSDAY:
                persianDayName = getResources().getString(R.string.thursday);
                break;

            case Calendar.FRIDAY:
                persianDayName = getResources().getString(R.string.friday);
                break;
        }
        textPersianDayName.setText(persianDayName);


        Button btn_ok = (Button) inflatedView.findViewById(R.id.popupFreeTurnInfo_btnOk);
        String finalPersianDayName = persianDayName;
        btn_ok.setOnClickListener(v -> {
            countDownTimer.cancel();
            popupPreviewInfoTurn.dismiss();
            Intent set_turn_intent = new Intent(this, SetBookingActivity.class);
            // The booking screen gets the date back in dash form, both times as HH:mm, the raw
            // second values and the weekday; request code 1000 makes onActivityResult refresh on
            // RESULT_OK.
            set_turn_intent.putExtra("DATE", textDate.getText().toString().replace("/", "-"));
            set_turn_intent.putExtra("Time_FROM", t_f);
            set_turn_intent.putExtra("TIME_TO", t_t);
            set_turn_intent.putExtra("key_free_turn", true);
            set_turn_intent.putExtra("RemainingToExpireTurn", millisUntilFinished[0]);
            set_turn_intent.putExtra("keyNameDayText", finalPersianDayName);
            set_turn_intent.putExtra("key_timestamp_from_start", from);
            set_turn_intent.putExtra("key_timestamp_to_end_time", to);

            // When a service is chosen, its id and its JSON form are sent as well; with "0"
            // neither extra is added.
            if (!service_id_spinner.equals("0")) {
                set_turn_intent.putExtra("service_id", service_id_spinner);
                if (service_item != null) {
                    set_turn_intent.putExtra("service_object_json", Mapper.createJsonBeanString(service_item, false));
                }
            }
            startActivityForResult(set_turn_intent, 1000);
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        });

        Button btn_offerOtherTurn = (Button) inflatedView.findViewById(R.id.popupFreeTurnInfo_btnOfferOtherTurn);
        btn_offerOtherTurn.setOnClickListener(v -> {
            countDownTimer.cancel();
            popupPreviewInfoTurn.dismiss();
            getFirstFreeTurn(request_code1);
        });

        Button btn_cancel = (Button) inflatedView.findViewById(R.id.popupFreeTurnInfo_btnCancel);
        btn_cancel.setOnClickListener(v -> {
            countDownTimer.cancel();
            unSuspend();
            popupPreviewInfoTurn.dismiss();
        });


        popupPreviewInfoTurn.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupPreviewInfoTurn.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupPreviewInfoTurn.setFocusable(true);
    }

    /**
     * Deletes a booking on the server. Offline, only a toast is shown and nothing is sent.
     * Otherwise it posts certificate, book id and national code to deleteTurn while the progress
     * layout is shown. State 0 refreshes and shows success; any other state shows the server
     * message and opens ResultActivity with code 1001; a reply that does not map or a network
     * error shows the fetch error.
     */
    private void deleteBooking(final String book_id, final String national_code, final String center_id) {
        if (!Assist.isNetworkConnected(this))
            customToast.Error(getResources().getString(R.string.please_connect_to_internet_for_delete), Gravity.BOTTOM, 50000);
        else {
            final String CERTIFICATE = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");

            if (pbLayout.getVisibility() == View.GONE)
                pbLayout.setVisibility(View.VISIBLE);

            final Request<String> request = new StringRequest(Request.Method.POST, CGI_URL + "deleteTurn",
                    response -> {
                        if (pbLayout.getVisibility() == View.VISIBLE)
                            pbLayout.setVisibility(View.GONE);

                        try {
                            JSONObject json = new JSONObject(response);
                            // The raw reply is logged through Assist.setServiceLog when it parses
                            // as JSON; a parse failure only prints the trace and mapping still
                            // goes on.
                            Assist.setServiceLog(CGI_URL + "deleteTurn", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        final DeleteBookingResponse responseBean = Mapper.createJsonBeanObject(String.valueOf(response), new MainActivityPaziresh24NoDBDeleteBookingType());


                        if (responseBean == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        } else {
                            if (responseBean.getState() == 0) {
                                Refresh();
                                customToast.Success(getResources().getString(R.string.deleteTurn), Gravity.BOTTOM, 50000);
                            } else {
                                customToast.Error(responseBean.getMessage(), Gravity.BOTTOM, 50000);
                                Intent result_intent = new Intent(this, ResultActivity.class);
                                result_intent.putExtra("MESSAGE", responseBean.getMessage());
                                result_intent.putExtra("RESULT_TYPE", ResultActivity.RESULT_TYPE_CANCEL);
                                setResult(Activity.RESULT_CANCELED);
                                startActivityForResult(result_intent, ResultActivity.RESULT_ACT_REQUEST_CODE);
                            }
                        }
                    }, error -> {
                Assist.logInfo("deleteBooking -- ERROR: " + error.getMessage());
                if (pbLayout.getVisibility() == View.VISIBLE)
                    pbLayout.setVisibility(View.GONE);
                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("certificate", CERTIFICATE != null ? CERTIFICATE : "");
                    params.put("book_id", String.valueOf(book_id) != null ? String.valueOf(book_id) : "");
                    params.put("national_code", national_code != null ? national_code : "");
                    return params;
                }
            };

            // 20000 ms timeout and 0 retries, so a slow or failed call reaches the error callback
            // once and is never sent a second time by Volley. Volley delivers both callbacks on
            // the main thread, so they change views directly.
            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(request);
        }
    }

    /**
     * Loads the shown day's bookings from fetchBooked for the given center and user-center ids;
     * Refresh calls it as its last step, so the list always follows a refresh.
     */
    private void fetchBookesApi(final String DEFAULT_CENTER_ID, final String DEFAULT_USER_CENTER_ID) {
        if (pbLayout.getVisibility() == View.GONE)
            pbLayout.setVisibility(View.VISIBLE);

        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
        } else {
            final String CERTIFICATE = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            // The date goes out as shown in textDate with dashes turned into slashes; start and
            // end are the same day, from 00:00:00 to 23:59:59.
            final String date = textDate.getText().toString().replace("-", "/");
            Assist.logInfo("fetchBooked->params: URL: ********************************* \nURL: " + CGI_URL + "fetchBooked");
            final Request<String> request = new StringRequest(Request.Method.POST, CGI_URL + "fetchBooked",
                    response -> {
                        ArrayList<GetTurnsItem> result = new ArrayList<>();

                        final GetTurnResponse responseBean = Mapper.createJsonBeanObject(
                                String.valueOf(response), new MainActivityPaziresh24NoDBGetTurnType());
                        Assist.logInfo("fetchBooked->Books:  " + responseBean);

                        // On state 0 the reply is filtered, the services of every returned booking
                        // are gathered, even of rows the filters drop, the rows are kept in
                        // turnItems for search, a new adapter is attached and free slots are asked
                        // for. Any other state shows the server message; a reply that does not
                        // map shows a fetch error.
                        if (responseBean == null)
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        else if (responseBean.getState() == 0) {
                            result.addAll(responseBean.getResult());
                            ArrayList<GetTurnsItem> done = new ArrayList<>();
                            ArrayList<GetTurnsItem> doneVisited = new ArrayList<>();
                            ArrayList<GetTurnsItem> doneNotVisited = new ArrayList<>();
                            ArrayList<Service> services_items = new ArrayList<>();

                            // Same status rule as the local load, but read from the nested book:
                            // status 2 rows first, then status 1 rows.
                            for (GetTurnsItem items : result) {
                                if (boolean_visited)
                                    if (items.getBook().getBook_status() == 2)
                                        doneVisited.add(items);
                                if (boolean_notVisited)
                                    if (items.getBook().getBook_status() == 1)
                                        doneNotVisited.add(items);

                                services_items.addAll(items.getBook().getServices());
                            }
                            done.addAll(doneVisited);
                            done.addAll(doneNotVisited);

                            if (turnItems != null && turnItems.size() > 0) turnItems.clear();
                            turnItems.addAll(done);

                            adapterListTurns = new BookingTimeListRecyclerAdapter(MainActivityPaziresh24NoDB.this, textDayName.getText().toString(), done,
                                    this, this);
                            Assist.logInfo("FetchBooked->service_id_spinner: " + service_id_spinner);
                            adapterListTurns.setService_id(service_id_spinner);
                            adapterListTurns.setServices(services_items);
                            recyclerListTurns.setAdapter(adapterListTurns);

                            if (!(adapterListTurns.getItemCount() != 0) || !(adapterListTurns != null)) {
                                textNoFoundTurn.setVisibility(View.VISIBLE);
                                if (checkBox_notVisited.isChecked() || checkBox_visited.isChecked() || checkBox_freeTurn.isChecked()) {
                                    textNoFoundTurn.setText(getResources().getString(R.string.notFoundTurn_checkedFilter));
                                } else {
                                    textNoFoundTurn.setText(getResources().getString(R.string.notFoundTurn_noCheckedFilter));
                                }
                            } else
                                textNoFoundTurn.setVisibility(View.GONE);


                            if (boolean_freeTurn)
                                if (editTextSearch.getText().toString().isEmpty()) {
                                    getFreeTurns();
                                    Assist.logInfo("<<<<< boolean_freeTurn = TRUE [getFreeTurns] >>>>>");
                                }
                        } else customToast.Error(responseBean.getMessage(), 0);

                        if (pbLayout.getVisibility() == View.VISIBLE)
                            pbLayout.setVisibility(View.GONE);
                    }, error -> {
                if (pbLayout.getVisibility() == View.VISIBLE)
                    pbLayout.setVisibility(View.GONE);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("certificate", CERTIFICATE);
                    params.put("book_date_from", date);
                    params.put("book_date_to", date);
                    params.put("book_time_from", "00:00:00");
                    params.put("book_time_to", "23:59:59");
                    params.put("user_center_id", DEFAULT_USER_CENTER_ID);
                    params.put("center_id", DEFAULT_CENTER_ID);

                    // the certificate is left out of the log
                    Map<String, String> loggedParams = new HashMap<>(params);
                    loggedParams.remove("certificate");
                    Assist.logInfo("fetchBooked->params: " + loggedParams.toString());
                    return params;
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

            requestQueue.add(request);
        }
    }

    /**
     * Sets year, month and day from the clock and shows today's weekday. Calendar.MONTH is
     * zero-based, so adding one gives 1 to 12. The calendar field created here is the one
     * setAnotherDay later resets and moves.
     */
    @SuppressLint("SimpleDateFormat")
    private void getCurrentTime() {
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        calendar = new GregorianCalendar();

        calendar.setTimeInMillis(System.currentTimeMillis());
        sdf.setCalendar(calendar);

        year = sdf.getCalendar().get(Calendar.YEAR);
        month = sdf.getCalendar().get(Calendar.MONTH) + 1;
        day = sdf.getCalendar().get(Calendar.DAY_OF_MONTH);

        String persianDayName = null;
        switch (sdf.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SATURDAY:
                persianDayName = getResources().getString(R.string.saturday);
                break;
            case Calendar.SUNDAY:
                persianDayName = getResources().getString(R.string.sunday);
                break;

            case Calendar.MONDAY:
                persianDayName = getResources().getString(R.string.monday);
                break;

            case Calendar.TUESDAY:
                persianDayName = getResources().getString(R.string.tuesday);
                break;

            case Calendar.WEDNESDAY:
                persianDayName = getResources().getString(R.string.wednesday);
                break;

            case Calendar.THURSDAY:
                persianDayName = getResources().getString(R.string.thursday);
                break;

            case Calendar.FRIDAY:
                persianDayName = getResources().getString(R.string.friday);
                break;
        }
        textDayName.setText(persianDayName);
    }

    /**
     * Asks free-turn for the first free slot of the selected doctor, reading certificate and ids
     * from preferences. Offline, only a toast is shown.
     */
    private void getFirstFreeTurn(String request_code) {
        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getResources().getString(R.string.connect_to_internet_for_login), Gravity.BOTTOM, 50000);
        } else {
            final String CERTIFICATE = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            final String DEFAULT_USER_CENTER_ID = PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).getString(PROVIDER_USER_CENTER_ID, "");
            final String DEFAULT_CENTER_ID = PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).getString(PROVIDER_CENTER_ID, "");
            pbLayout.setVisibility(View.VISIBLE);

            final Request<String> request = new StringRequest(Request.Method.POST, CGI_URL + "free-turn",
                    responese -> {
                        try {
                            JSONObject jsonObject = new JSONObject(responese);
                            Assist.setServiceLog(CGI_URL + "free-turn", jsonObject.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Assist.logInfo("free-turn_response-> " + responese);

                        FirstFreeTurnResponse firstFreeTurnResponse = Mapper.createJsonBeanObject(
                                String.valueOf(responese), new MainActivityPaziresh24NoDBFirstFreeTurnType());
                        pbLayout.setVisibility(View.GONE);
                        if (firstFreeTurnResponse == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        } else {
                            // Status 0 shows the offer; status 34 and status 38 each show a fixed
                            // message; any other status shows the server's message, or its
                            // error_message when there is no message.
                            if (firstFreeTurnResponse.getStatus() == 0) {
                                // The offer's request code is stored under KEY_USER_REQUEST_CODE;
                                // saveChangesTurn and unSuspend read it back from there, not from
                                // a field.
                                PreferenceManager.getDefaultSharedPreferences(this).edit().putString("KEY_USER_REQUEST_CODE", firstFreeTurnResponse.getRequest_code()).apply();

                                createPopupShowInfoFreeTurn(firstFreeTurnResponse.getDate(), firstFreeTurnResponse.getFrom(), firstFreeTurnResponse.getTo(), firstFreeTurnResponse.getRequest_code(), firstFreeTurnResponse.getTimestamp());
                                // The preview is anchored to the chooser popup's content view,
                                // which onCreate builds before any request can start.
                                popupPreviewInfoTurn.showAtLocation(popupFreeTurn.getContentView(), Gravity.CENTER, 0, 0);
                            }else if (firstFreeTurnResponse.getStatus() == 34)//There is no free turn for book
                                customToast.Error(getResources().getString(R.string.ThereIsNoFreeTurnForBook), Gravity.BOTTOM, 50000);
                            else if (firstFreeTurnResponse.getStatus() == 38)
                                customToast.Error(getResources().getString(R.string.ThereIsNoActiveDoctorsForBook), Gravity.BOTTOM, 50000);
                            else {
                                if (firstFreeTurnResponse.getMessage() != null) {
                                    Assist.logInfo("(free-turn)-status!=0-message: " + firstFreeTurnResponse.getMessage());
                                    customToast.Error(firstFreeTurnResponse.getMessage(), Gravity.BOTTOM, 50000);
                                } else {
                                    Assist.logInfo("(free-turn)-status!=0-ERROR_Message: " + firstFreeTurnResponse.getError_message() + " \nstatus: " + firstFreeTurnResponse.getStatus());
                                    customToast.Error(firstFreeTurnResponse.getError_message(), Gravity.BOTTOM, 50000);
                                }
                            }
                        }

                    }, error -> {
                Assist.logInfo("MainAct- free-turn - ERROR: " + error.getMessage());
                pbLayout.setVisibility(View.GONE);
                customToast.Error(getResources().getString(R.string.ThereIsNoFreeTurnForBook), Gravity.BOTTOM, 50000);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> param = new HashMap<>();
                    param.put("certificate", CERTIFICATE);
                    param.put("user_center_id", DEFAULT_USER_CENTER_ID);
                    param.put("request_code", request_code);
                    param.put("center_id", DEFAULT_CENTER_ID);
                    // type is always 3 and force_service always "1"; the same 3 goes out as
                    // book_type_id from saveChangesTurn and setVisited.
                    param.put("type", String.valueOf(3));
                    param.put("force_service", "1");
                    if (!service_id_spinner.equals("0")) param.put("service_id", !service_id_spinner.equals("0") ? service_id_spinner : "");

                    // the certificate is left out of the log
                    Map<String, String> loggedParam = new HashMap<>(param);
                    loggedParam.remove("certificate");
                    Assist.logInfo("\n********************************************* \nURL: " + CGI_URL + "free-turn"
                            + "\nparams: " + loggedParam + "\n****************************************************"
                    );
                    return param;
                }

            };

            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }
    }

    /**
     * Reads only the first provider row, since the loop breaks after one pass, stores its ids and
     * name in preferences and shows the name. With no rows, the literal placeholder name is kept
     * and user-center id 0 is stored as "0" and returned.
     */
    private int getFirstUserCenterIdFromDb_tblProvider() {
        cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.US, SQLS.FETCH_PROVIDERS_LIST_DR), null);
        String name = "لطفا پزشک مورد نظر خود را انتخاب کنید";
        int user_center = 0;
        if (cursor.getCount() > 0) {
            try {
                while (cursor.moveToFirst()) {
                    user_center = cursor.getInt(cursor.getColumnIndex("user_center_id"));
                    name = cursor.getString(cursor.getColumnIndex("name"));
                    providerTbl_centerId = cursor.getString(cursor.getColumnIndex("center_id"));
                    break;
                }
            } finally {
                cursor.close();
            }
        }
        doctorName = name;
        textToolbar_doctorName.setText(name);
        PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString(PROVIDER_USER_CENTER_ID, String.valueOf(user_center)).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PROVIDER_DOCTOR_NAME, name).apply();
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString(PROVIDER_CENTER_ID, providerTbl_centerId).apply();

        return user_center;
    }

    /**
     * Asks FreeTurns for the shown date and adds the free slots to the current list. Offline, a
     * toast is shown and the progress layout is hidden.
     */
    private void getFreeTurns() {
        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
            if (pbLayout.getVisibility() == View.VISIBLE)
                pbLayout.setVisibility(View.GONE);
        } else {
            final String CERTIFICATE = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            final String DEFAULT_USER_CENTER_ID = PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).getString(PROVIDER_USER_CENTER_ID, "");
            final String DEFAULT_CENTER_ID = PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).getString(PROVIDER_CENTER_ID, "");
            final BookingTimeListRecyclerAdapter adapterOfThisLoad = adapterListTurns;
            if (pbLayout.getVisibility() == View.GONE)
                pbLayout.setVisibility(View.VISIBLE);

            final Request<String> request = new StringRequest(Request.Method.POST, CGI_URL + "FreeTurns",
                    response -> {
                        try {
                            JSONObject json = new JSONObject(response);
                            Assist.setServiceLog(CGI_URL + "FreeTurns", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        GetTurnResponse responseBean = Mapper.createJsonBeanObject(
                                String.valueOf(response), new MainActivityPaziresh24NoDBGetTurnSecondType());
                        // A reply that does not map shows the fetch error and sets the no-turn
                        // text according to the filter boxes; the text's visibility is left as it
                        // was.
                        if (responseBean == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                            if (!checkBox_notVisited.isChecked() && !checkBox_visited.isChecked() && !checkBox_freeTurn.isChecked())
                                textNoFoundTurn.setText(getResources().getString(R.string.notFoundTurn_noCheckedFilter));
                            else
                                textNoFoundTurn.setText(getResources().getString(R.string.notFoundTurn_checkedFilter));
                        } else {
                            if (responseBean.getState() == 0) {

                                if (responseBean.getResult().size() > 0) {
                                    if (textNoFoundTurn.getVisibility() == View.VISIBLE) {
                                        textNoFoundTurn.setVisibility(View.GONE);
                                    }

                                    // Each slot becomes a free row with its start and end, the
                                    // shown date, the chosen service id and, when found in
                                    // services_items, the matching Service; the rows go to the
                                    // adapter of the booking load that asked for them, so a
                                    // later load's list does not get them twice.
                                    ArrayList<GetTurnsItem> freeTurns = new ArrayList<>();
                                    for (GetTurnsItem item : responseBean.getResult()) {
                                        GetTurnsItem turnsItem = new GetTurnsItem();
                                        turnsItem.setIs_freeTurn(true);
                                        turnsItem.setFrom(item.getFrom());
                                        turnsItem.setTo(item.getTo());
                                        turnsItem.setDate(textDate.getText().toString());
                                        turnsItem.setService_id(service_id_spinner);
                                        for (Service service : services_items)
                                            if (service.getService_id().equals(service_id_spinner))
                                                turnsItem.setService_object(service);

                                        freeTurns.add(turnsItem);

                                    }
                                    adapterOfThisLoad.setFreeTurnsArray(freeTurns, textDayName.getText().toString());

                                    if (pbLayout.getVisibility() == View.VISIBLE)
                                        pbLayout.setVisibility(View.GONE);
                                }
                            } else {
                                if (pbLayout.getVisibility() == View.VISIBLE)
                                    pbLayout.setVisibility(View.GONE);
                                customToast.Error(responseBean.getMessage(), Gravity.BOTTOM, 50000);
                            }
                        }
                    }, error -> {
                if (pbLayout.getVisibility() == View.VISIBLE)
                    pbLayout.setVisibility(View.GONE);
                Assist.logInfo("MainAct - FreeTurns - ERROR: " + error.getMessage());
                customToast.Error(getResources().getString(R.string.NoFoundTurn), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 50000);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("certificate", CERTIFICATE);
                    if (!service_id_spinner.equals("0")) params.put("service_id", !service_id_spinner.equals("0") ? service_id_spinner : "");
                    params.put("user_center_id", DEFAULT_USER_CENTER_ID);
                    params.put("center_id", DEFAULT_CENTER_ID);
                    params.put("date", textDate.getText().toString().replace("/", "-"));
                    return params;

                }
            };
            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }
    }

    /**
     * Each box sets its flag, saves it under its key, shows or hides its tick image, then
     * refreshes so the list is loaded again with the new filter.
     */
    private void handleCheckBxsClick() {
        checkBox_visited.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                boolean_visited = true;
                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(KEY_VISITED_TURN, true).apply();
                if (image_visited_checked.getVisibility() == View.GONE)
                    image_visited_checked.setVisibility(View.VISIBLE);
            } else {
                boolean_visited = false;
                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(KEY_VISITED_TURN, false).apply();
                if (image_visited_checked.getVisibility() == View.VISIBLE)
                    image_visited_checked.setVisibility(View.GONE);
            }
            Refresh();
        });

        checkBox_notVisited.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                boolean_notVisited = true;
                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(KEY_NOT_VISITED_TURN, true).apply();
                if (image_notVisited_checked.getVisibility() == View.GONE)
                    image_notVisited_checked.setVisibility(View.VISIBLE);
            } else {
                boolean_notVisited = false;
                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(KEY_NOT_VISITED_TURN, false).apply();
                if (image_notVisited_checked.getVisibility() == View.VISIBLE)
                    image_notVisited_checked.setVisibility(View.GONE);
            }
            Refresh();
        });

        checkBox_freeTurn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                boolean_freeTurn = true;
                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(KEY_BOOLEAN_FREE_TURN, true).apply();
                if (image_freeTurn_checked.getVisibility() == View.GONE)
                    image_freeTurn_checked.setVisibility(View.VISIBLE);
            } else {
                boolean_freeTurn = false;
                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(KEY_BOOLEAN_FREE_TURN, false).apply();
                if (image_freeTurn_checked.getVisibility() == View.VISIBLE)
                    image_freeTurn_checked.setVisibility(View.GONE);
            }
            Refresh();
        });
    }



    /**
     * Hides the soft keyboard through InputMethodManager, using the window token of the focused
     * view.
     */
    private void hideKeyboard(Activity mainActivity) {
        InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = mainActivity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(mainActivity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Asks for confirmation, then signs out. The refresh loop is stopped, login, selection and
     * address preferences are reset, the run-mode flags are set back to true and the local
     * database is deleted.
     */
    private void logout() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivityPaziresh24NoDB.this);
        builder.setMessage(getString(R.string.alert_exit))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), (dialog, id) -> {
                    stopRunMethod = true;
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean("LOGIN_STATUS", false).apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putInt("USER_CERTIFICATE", 0).apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString("USER_NAME", "").apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString("USER_PASS", "").apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString(PROVIDER_CENTER_ID, "").apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString(PROVIDER_USER_CENTER_ID, "").apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString(PROVIDER_DOCTOR_NAME, getResources().getString(R.string.select_doctor_msg)).apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putLong("KEY_USER_LAST_UPDATE", 0).apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString("CGI_URL_CENTER", "").apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString("cgi_url_paging_queue", "").apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString("https_or_http", "https://").apply();

                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(FIRST_RUN_APP, true).apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(SECOND_RUN_APP, true).apply();
                    PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(GET_FIRST_DOCTOR, true).apply();

                    // The local database file "db.db" is removed, and with both run flags set back
                    // to true the next session's refreshes run in their first and second modes
                    // again.
                    deleteDatabase("db.db");

                    stopRefreshService();

                    // The activity finishes before the login screen starts, and
                    // FLAG_ACTIVITY_CLEAR_TOP clears any of this task's activities above the login
                    // screen if it is already on the stack.
                    finish();
                    Intent intent_loginAc = new Intent(MainActivityPaziresh24NoDB.this, LoginNewUiActivity.class);
                    intent_loginAc.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent_loginAc);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                })
                .setNegativeButton(getString(R.string.cancel), (dialog, id) -> dialog.cancel());
        android.app.AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Builds the doctor picker popup on a fresh DbManager and fills it from tbl_provider.
     * showPopup false builds the list without showing it, which Refresh uses to run the
     * first-doctor selection.
     */
    private void openListDoctorSelect(boolean showPopup) {
        Assist.logInfo("openListDoctorSelect");
        popupView_ListDoctorSelect = new PopupWindow(this);
        View inflatedView_popupListDoctor = LayoutInflater.from(this).inflate(R.layout.popup_list_dr_layout_view, null);
        Assist.overrideFonts(MainActivityPaziresh24NoDB.this, inflatedView_popupListDoctor,"IRANSansMobile(FaNum).ttf");
        popupView_ListDoctorSelect.setAnimationStyle(R.style.popupWebViewStyle);
        popupView_ListDoctorSelect.setContentView(inflatedView_popupListDoctor);

        popupView_ListDoctorSelect.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupView_ListDoctorSelect.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupView_ListDoctorSelect.setFocusable(true);
        popupView_ListDoctorSelect.setOutsideTouchable(false);
        // The popup is shown before its list is filled; the list build below runs on the same
        // thread, so the content is ready when the screen draws.
        if (showPopup)
            popupView_ListDoctorSelect.showAtLocation(popupView_ListDoctorSelect.getContentView(), Gravity.CENTER, 0, 0);

        EditText editTextSearchDoctor = (EditText) inflatedView_popupListDoctor.findViewById(R.id.popupListCenters_textSearch);
        final ListView providers_list = (ListView) inflatedView_popupListDoctor.findViewById(R.id.popupListCenters_listView);

        final ArrayList<Provider> providers = new ArrayList<>();

        dbManagerLoadListDr = new DbManager(this);
        cursorLoadList = dbManagerLoadListDr.getReadableDatabase().rawQuery(String.format(Locale.US, SQLS.FETCH_PROVIDERS_LIST_DR, ""), null);
        buildPopupListDoctor(cursorLoadList, providers_list, providers);

        editTextSearchDoctor.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each keystroke runs a name LIKE query with wildcards on both sides, clears the list
            // and rebuilds it; when the box becomes empty the full provider query is loaded as
            // well.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SQLiteDatabase db_loadListDr = dbManagerLoadListDr.getReadableDatabase();
                cursorLoadList = db_loadListDr.rawQuery("SELECT * FROM tbl_provider WHERE name LIKE ?", new String[]{"%" + s.toString() + "%"});
                providers.clear();
                buildPopupListDoctor(cursorLoadList, providers_list, providers);

                if (s.length() == 0) {
                    cursorLoadList = dbManagerLoadListDr.getReadableDatabase().rawQuery(String.format(Locale.US, SQLS.FETCH_PROVIDERS_LIST_DR, ""), null);
                    buildPopupListDoctor(cursorLoadList, providers_list, providers);
                }
            }
        });

        // Item clicks are wired only when the first load found providers, and the first provider's
        // center id is stored right away.
        if (!providers.isEmpty()) {
            PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString(PROVIDER_CENTER_ID, providers.get(0).getCenter_id()).apply();

            // A click stores the provider's ids and name in preferences and fields, rebuilds the
            // services, closes the popup and refreshes so the day is loaded for that doctor.
            providers_list.setOnItemClickListener((parent, view, position, id) -> {
                Provider provider = providers.get(position);
                Assist.logInfo("MainAct--popupList--setOnItemClickListener>>>" + provider.getName() + "id: " + provider.getUser_id());
                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString(PROVIDER_USER_CENTER_ID, provider.getUser_center_id()).apply();
                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString(PROVIDER_DOCTOR_NAME, provider.getName()).apply();
                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putString(PROVIDER_CENTER_ID, provider.getCenter_id()).apply();
                doctorName = provider.getName();
                textToolbar_doctorName.setText(doctorName);
                providerTbl_userCenterId = provider.getUser_center_id();
                providerTbl_centerId = provider.getCenter_id();
                buildSpinnerServices();
                popupView_ListDoctorSelect.dismiss();
                Refresh();
            });
        }
    }

    /**
     * Turns a Gregorian date into SolarCalendar's Persian date, moves persianDateCalendar to the
     * same day and returns the SolarCalendar text.
     */
    private String persianDate(int year, int month, int day) {
        solarCalendar = new SolarCalendar();
        solarCalendar.GregorianToPersian(year, month, day);
        persianDateCalendar.setPersianDate(solarCalendar.getYear(), solarCalendar.getMonth(), solarCalendar.getDay());
        return solarCalendar.toString();
    }


    /**
     * Opens ReportActivity for the shown date and the selected doctor; the center and user-center
     * ids go under two key spellings each. A null user-center id shows a toast; an empty one opens
     * nothing.
     */
    private void reporting() {
        if (providerTbl_userCenterId != null) {
            if (!providerTbl_userCenterId.isEmpty()) {
                Intent reportingIntent = new Intent(this, ReportActivity.class);
                reportingIntent.putExtra("SELECTED_DATE", textDate.getText());
                reportingIntent.putExtra("CENTER_ID", providerTbl_centerId);
                reportingIntent.putExtra("user_center_id", providerTbl_userCenterId);
                reportingIntent.putExtra("user_id", 0);
                reportingIntent.putExtra("center_id", providerTbl_centerId);
                reportingIntent.putExtra("user_center_id", providerTbl_userCenterId);
                startActivity(reportingIntent);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        } else
            customToast.Error(getResources().getString(R.string.select_doctor_msg), Gravity.BOTTOM, 50000);
    }

    /**
     * Sends an edited booking to "book". Offline, only a toast is shown. The request code saved by
     * getFirstFreeTurn goes with it, and each null argument is sent as "".
     */
    private void saveChangesTurn(String book_id, String book_status, String center_id, String user_center_id, String center_tell, String name, String national_code, String cell,
                             String patient_id, String insurance_number, String date, String from, String to, String gender, String desk, String service_id) {
        if (!Assist.isNetworkConnected(this))
            customToast.Error(getResources().getString(R.string.please_connect_to_internet_for_edit), Gravity.BOTTOM, 50000);
        else {
            final String CERTIFICATE = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            final String REQUEST_CODE = PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).getString("KEY_USER_REQUEST_CODE", "");
            if (pbLayout.getVisibility() == View.GONE)
                pbLayout.setVisibility(View.VISIBLE);
            final Request<String> request = new StringRequest(Request.Method.POST, CGI_URL + "book",
                    response -> {

                        try {
                            JSONObject json = new JSONObject(response);
                            Assist.setServiceLog(CGI_URL + "book", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        SetTurnsResponse EditTurnRes = Mapper.createJsonBeanObject(String.valueOf(response),
                                new MainActivityPaziresh24NoDBSetTurnsType());
                        if (pbLayout.getVisibility() == View.VISIBLE)
                            pbLayout.setVisibility(View.GONE);
                        // A reply without a mapped object or without a book counts as a fetch
                        // error; the progress layout is hidden before any branch.
                        if (EditTurnRes == null || EditTurnRes.getBook() == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        } else {
                            if (EditTurnRes.getState() == 0) {
                                customToast.Success(getResources().getString(R.string.editBookingMessage), Gravity.BOTTOM, 50000);
                                Intent editTurnIntent = new Intent();
                                setResult(Activity.RESULT_OK, editTurnIntent);
                                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(KEY_REFRESH_ACTIVITY, true).apply();
                                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean("keyRefreshList", true).apply();

                                // On state 0 the success result and both refresh flags are set,
                                // but the list is refreshed here only when the returned book id
                                // equals popEdit_bookId.
                                if (EditTurnRes.getBook().getId() != null) {
                                    if (popEdit_bookId != null) {
                                        if (popEdit_bookId.equals(EditTurnRes.getBook().getId())) {
                                            Refresh();
                                        }
                                    }
                                }
                            } else if (EditTurnRes.getState() == 19) {
                                // State 19 asks whether to save anyway. OK sets force to "1" and
                                // sends the stored popEdit_* values again; Cancel clears the
                                // refresh flag and calls unSuspend.
                                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivityPaziresh24NoDB.this);
                                builder.setMessage(getString(R.string.alert_force))
                                        .setCancelable(false)
                                        .setPositiveButton(getString(R.string.sabt), (dialog, id) -> {
                                            forceEditTurn = "1";
                                            saveChangesTurn(popEdit_bookId, popEdit_bookStatus, popEdit_centerId, popEdit_user_center_id,
                                                    popEdit_centerTell, popEdit_patientName, popEdit_patientNationalCode, popEdit_patientPhone, popEdit_patientId,
                                                    popEdit_patientInsuranceNumber, popEdit_dateTimeString, popEdit_fromTimestamp, popEdit_toTimestamp,
                                                    popEdit_patientGender, popEdit_patientDescription, service_id);

                                        })
                                        .setNegativeButton(getString(R.string.cancel), (dialog, id) -> {
                                            PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(KEY_REFRESH_ACTIVITY, false).apply();
                                            unSuspend();
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                customToast.Error(EditTurnRes.getMessage(), Gravity.BOTTOM, 50000);

                                Intent intent = new Intent(this, ResultActivity.class);
                                intent.putExtra("MESSAGE", EditTurnRes.getMessage());
                                intent.putExtra("RESULT_TYPE",  ResultActivity.RESULT_TYPE_CANCEL);
                                setResult(Activity.RESULT_CANCELED);
                                startActivityForResult(intent, ResultActivity.RESULT_ACT_REQUEST_CODE);
                            }
                        }
                    }, error -> {
                Assist.logInfo("saveChangesTurn -- ERROR: " + error.getMessage());
                if (pbLayout.getVisibility() == View.VISIBLE)
                    pbLayout.setVisibility(View.GONE);
                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("certificate", CERTIFICATE != null ? CERTIFICATE : "");
                    params.put("request_code", REQUEST_CODE != null ? REQUEST_CODE : "");
                    params.put("name", name != null ? name : "");
                    params.put("gender", gender != null ? gender : "");
                    // Start and end are the date with dashes, a space and the time. Example:
                    // "Y/M/D" with "10:30" gives "Y-M-D 10:30"; if the date or the time is null,
                    // "" is sent.
                    params.put("from", date != null && from != null  ? date.replace("/", "-") + " " + from : "");
                    params.put("to", date != null && to != null  ? date.replace("/", "-") + " " + to : "");
                    // The phone box travels as cell; tell is always sent empty.
                    params.put("tell", "" );
                    params.put("cell", cell != null ? cell : "" );
                    params.put("national_code", national_code != null ? national_code : "");
                    params.put("insurance_number", insurance_number != null ? insurance_number : "");
                    params.put("desk", desk != null ? desk : "");
                    params.put("book_id", book_id != null ? book_id : "");
                    params.put("book_status", book_status != null ? book_status : "");
                    params.put("force", forceEditTurn != null ? forceEditTurn : "");
                    params.put("center_id", center_id != null ? center_id : "");
                    params.put("user_center_id", user_center_id != null ? user_center_id : "");
                    params.put("center_tell", center_tell != null ? center_tell : "");
                    params.put("patient_id", patient_id != null ? patient_id : "");

                    // service_id is left out when null or "0".
                    if (service_id != null)
                        if (!service_id.equals("0")) params.put("service_id", !service_id.equals("0") ? service_id : "");

                    params.put("book_type_id",  String.valueOf(3));

                    return params;
                }
            };


            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }
    }

    /**
     * Searches turnItems by exact match. The text must equal the name, family, temporary name,
     * full name, national code, ref id or temporary national code; otherwise only the first present
     * of cell, temporary cell or ref id is compared. Matches go to the adapter; no match shows the
     * not-found text.
     */
    private void searchTargetTextInTheArray() {
        ArrayList<GetTurnsItem> searchTargetTextArray = new ArrayList<>();
        if (turnItems != null && turnItems.size() > 1) {
            for (GetTurnsItem item : turnItems) {
                if (item != null)
                    if (item.getBook() != null) {
                        Assist.logInfo("TextSearch: " + editTextSearch.getText().toString());
                        if ((item.getBook().getPatient_name() != null && item.getBook().getPatient_name().equals(editTextSearch.getText().toString())) ||
                                (item.getBook().getPatient_family() != null && item.getBook().getPatient_family().equals(editTextSearch.getText().toString())) ||
                                (item.getBook().getPatient_temp_name() != null && item.getBook().getPatient_temp_name().equals(editTextSearch.getText().toString())) ||
                                (item.getBook().getPatient_full_name() != null && item.getBook().getPatient_full_name().equals(editTextSearch.getText().toString())) ||
                                (item.getBook().getPatient_national_code() != null && item.getBook().getPatient_national_code().equals(editTextSearch.getText().toString())) ||
                                (item.getBook().getRef_id() != null && item.getBook().getRef_id().equals(editTextSearch.getText().toString())) ||
                                (item.getBook().getPatient_temp_national_code() != null && item.getBook().getPatient_temp_national_code().equals(editTextSearch.getText().toString())))
                            searchTargetTextArray.add(item);
                        else if (item.getBook().getPatient_cell() != null) {
                            // One leading "0" is dropped from the typed text before comparing
                            // cells. Example: "0" followed by "912" is compared as "912".
                            String cell = editTextSearch.getText().toString();
                            if (cell.startsWith("0"))
                                cell = cell.substring(1);

                            if (item.getBook().getPatient_cell().equals(cell))
                                searchTargetTextArray.add(item);
                        } else if (item.getBook().getPatient_temp_cell() != null) {
                            String cell = editTextSearch.getText().toString();
                            if (cell.startsWith("0"))
                                cell = cell.substring(1);

                            if (item.getBook().getPatient_temp_cell().equals(cell))
                                searchTargetTextArray.add(item);
                        } else if (item.getBook().getRef_id() != null) {
                            if (item.getBook().getRef_id().equals(editTextSearch.getText().toString()))
                                searchTargetTextArray.add(item);
                        }
                    }
            }
            if (searchTargetTextArray.size() > 0) {
                if (textNoFoundTurn.getVisibility() == View.VISIBLE)
                    textNoFoundTurn.setVisibility(View.GONE);

                adapterListTurns.setFreeTurnsArrayForSearch(searchTargetTextArray, textDayName.getText().toString());
            } else {
                if (textNoFoundTurn.getVisibility() == View.GONE)
                    textNoFoundTurn.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * a is the total offset from CurrentDate, not a step: the calendar is reset to CurrentDate and
     * then moved a days. Example: two taps on next from the starting day give a = 2. Date text,
     * Persian calendar and weekday are updated, then the list is refreshed.
     */
    @SuppressLint("SimpleDateFormat")
    private void setAnotherDay(int a) {
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        calendar.setTimeInMillis(CurrentDate);
        Assist.logInfo(" ********************* \nMainAct-setAnotherDay:  " + CurrentDate + "\n *************************** \nsetAnotherDay->sdf: " + sdf.getCalendar().getTime());

        calendar.add(Calendar.DAY_OF_MONTH, a);
        sdf.setCalendar(calendar);

        year = sdf.getCalendar().get(Calendar.YEAR);
        month = sdf.getCalendar().get(Calendar.MONTH) + 1;
        day = sdf.getCalendar().get(Calendar.DAY_OF_MONTH);
        textDate.setText(Assist.persianNumbers(persianDate(year, month, day).replace("-", "/")));

        solarCalendar = new SolarCalendar();
        solarCalendar.GregorianToPersian(year, month, day);
        persianDateCalendar.setPersianDate(solarCalendar.getYear(), solarCalendar.getMonth(), solarCalendar.getDay());

        String persianDayName = null;
        switch (sdf.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SATURDAY:
                persianDayName = getResources().getString(R.string.saturday);
                break;
            case Calendar.SUNDAY:
                persianDayName = getResources().getString(R.string.sunday);
                break;

            case Calendar.MONDAY:
                persianDayName = getResources().getString(R.string.monday);
                break;

            case Calendar.TUESDAY:
                persianDayName = getResources().getString(R.string.tuesday);
                break;

            case Calendar.WEDNESDAY:
                persianDayName = getResources().getString(R.string.wednesday);
                break;

            case Calendar.THURSDAY:
                persianDayName = getResources().getString(R.string.thursday);
                break;

            case Calendar.FRIDAY:
                persianDayName = getResources().getString(R.string.friday);
                break;
        }
        textDayName.setText(persianDayName);
        Refresh();
    }

    /**
     * Sends a visit-status change for one booking to "book", gathering patient details from the
     * item and its nested book. Offline, only a toast is shown.
     */
    private void setVisited(int type, String book_id, GetTurnsItem item) {
        if (!Assist.isNetworkConnected(this)) {
            pbLayout.setVisibility(View.GONE);
            customToast.Error(getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);

        } else {

            String nameFamily = null, patient_insurance_id = null, patient_insurance_number = null, description = null, center_id = null;
            String patient_gender = null, patient_national_code = null, patient_tell = null, patient_cell = null;

            if (item.getPatient_name() != null) {
                nameFamily = item.getPatient_name();
                if (item.getPatient_family() != null)
                    nameFamily = item.getPatient_name() + " " + item.getPatient_family();
            }

            // The selected doctor's center id comes first; the item's and the book's center ids
            // are used only when that is null.
            center_id = providerTbl_centerId;

            patient_national_code = item.getNational_code();
            patient_tell = item.getPatient_tell();
            patient_cell = item.getPatient_cell();
            patient_gender = String.valueOf(item.getGender());

            patient_insurance_id = item.getBook().getInsurance_id();
            patient_insurance_number = item.getInsurance_number();
            description = item.getDescription();

            if (item.getBook() != null) {
                if (patient_national_code == null && item.getBook().getPatient_national_code() != null)
                    patient_national_code = item.getBook().getPatient_national_code();
                else if (patient_national_code == null && item.getBook().getPatient_temp_national_code() != null)
                    patient_national_code = item.getBook().getPatient_temp_national_code();

                // Gender "0" counts as missing, like null, so the book's gender or its temporary
                // gender takes over.
                if (patient_gender == null || patient_gender.equals("0"))
                    if (item.getBook().getPatient_gender() != null)
                        patient_gender = item.getBook().getPatient_gender();
                    else if (item.getBook().getPatient_temp_gender() != null)
                        patient_gender = item.getBook().getPatient_temp_gender();

                if (item.getBook().getInsurance_id() != null)
                    patient_insurance_id = item.getBook().getInsurance_id();
                else if (item.getBook().getPatient_temp_insurance_id() != null)
                    patient_insurance_id = item.getBook().getPatient_temp_insurance_id();

                if (item.getBook().getInsurance_number() != null)
                    patient_insurance_number = item.getBook().getInsurance_number();
                else if (item.getBook().getPatient_temp_insurance_number() != null)
                    patient_insurance_number = item.getBook().getPatient_temp_insurance_number();

                if (center_id == null && item.getCenter_id() != null)
                    center_id = item.getCenter_id();
                else if (center_id == null && item.getBook().getCenter_id() != null)
                    center_id = item.getBook().getCenter_id();

                if (description == null && item.getBook().getComment() != null)
                    description = item.getBook().getComment();

                if (item.getBook().getPatient_cell() != null)
                    patient_cell = item.getBook().getPatient_cell();
                else if (item.getBook().getPatient_temp_cell() != null)
                    patient_cell = item.getBook().getPatient_temp_cell();

                if (item.getBook().getPatient_tell() != null)
                    patient_tell = item.getBook().getPatient_tell();
                else if (item.getBook().getPatient_temp_tell() != null)
                    patient_tell = item.getBook().getPatient_temp_tell();
            }

            // Final copies so the getParams override can read these values later.
            final String PATIENT_GENDER = patient_gender, PATIENT_NATIONAL_CODE = patient_national_code,
                    PATIENT_INSURANCE_ID = patient_insurance_id, PATIENT_INSURANCE_NUMBER = patient_insurance_number,
                    NAME_FAMILY = nameFamily, PATIENT_TELL = patient_tell, PATIENT_CELL = patient_cell, DESCRIPTION = description, CENTER_ID = center_id;

            final String CERTIFICATE = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            Assist.logInfo("BookingAct - setVisited -=> book\n --- Book_id=> " + book_id + " --- visitStatus(type) => " + type +
                    " --- insurance_id =>" + PATIENT_INSURANCE_ID + "\n --- insurance_number => " + PATIENT_INSURANCE_NUMBER +
                    " --- name => " + NAME_FAMILY + "\n --- gender => " + PATIENT_GENDER + " --- national_code => " + PATIENT_NATIONAL_CODE +
                    " --- \ntell => " + PATIENT_TELL + " --- cell => " + PATIENT_CELL +
                    " --- center_id=> " + CENTER_ID + "\ndescription: " + DESCRIPTION);
            // The keyboard is hidden before the progress layout appears, when a view has focus.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            if (pbLayout.getVisibility() == View.GONE)
                pbLayout.setVisibility(View.VISIBLE);

            final Request<String> request = new StringRequest(Request.Method.POST, CGI_URL + "book",
                    response -> {
                        try {
                            JSONObject json = new JSONObject(response);
                            Assist.setServiceLog(CGI_URL + "book", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        SetTurnsResponse responseBean = Mapper.createJsonBeanObject(String.valueOf(response),
                                new MainActivityPaziresh24NoDBSetTurnsSecondType());
                        if (pbLayout.getVisibility() == View.VISIBLE)
                            pbLayout.setVisibility(View.GONE);

                        if (responseBean == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                            Assist.logInfo("MainAct-response-visit: response is NULL");
                        } else {
                            // State 0 shows success and refreshes only when the returned book id
                            // equals the id sent; another state opens ResultActivity with code
                            // 1001 and shows the message.
                            if (responseBean.getState() == 0) {
                                customToast.Success(getResources().getString(R.string.successful_send_data), Gravity.BOTTOM, 50000);

                                if (book_id != null)
                                    if (responseBean.getBook().getId() != null)
                                        if (book_id.equals(responseBean.getBook().getId())) {
                                            Refresh();
                                        }

                            } else {
                                Intent intent = new Intent(this, ResultActivity.class);
                                intent.putExtra("MESSAGE", responseBean.getMessage());
                                intent.putExtra("RESULT_TYPE", ResultActivity.RESULT_TYPE_CANCEL);
                                setResult(Activity.RESULT_CANCELED);
                                startActivityForResult(intent, ResultActivity.RESULT_ACT_REQUEST_CODE);

                                Assist.logInfo("MainAct-response-visit: status != 0 -Status: " + responseBean.getState() + "\nmessage: " + responseBean.getMessage());
                                customToast.Error(responseBean.getMessage(), Gravity.BOTTOM, 50000);
                            }
                        }

                    }, error -> {
                Assist.logInfo("MainAct-setVisited -- ERROR: " + error.getMessage());
                if (pbLayout.getVisibility() == View.VISIBLE)
                    pbLayout.setVisibility(View.GONE);
                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("certificate", CERTIFICATE != null ? CERTIFICATE : "");
                    params.put("book_id", book_id != null ? book_id : "");
                    params.put("book_status", String.valueOf(type) != null ? String.valueOf(type) : "");
                    params.put("name", NAME_FAMILY != null ? NAME_FAMILY : "");
                    params.put("gender", PATIENT_GENDER != null ? PATIENT_GENDER : "");
                    params.put("national_code", PATIENT_NATIONAL_CODE != null ? PATIENT_NATIONAL_CODE : "");
                    params.put("tell", PATIENT_TELL != null ? PATIENT_TELL : "");
                    params.put("cell", PATIENT_CELL != null ? PATIENT_CELL : "");
                    params.put("desk", DESCRIPTION != null ? DESCRIPTION : "");
                    params.put("insurance_id", PATIENT_INSURANCE_ID != null ? PATIENT_INSURANCE_ID : "");
                    params.put("insurance_number", PATIENT_INSURANCE_NUMBER != null ? PATIENT_INSURANCE_NUMBER : "");
                    params.put("center_id", CENTER_ID != null ? CENTER_ID : "");
                    params.put("book_type_id",  String.valueOf(3));

                    return params;
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }
    }

    private void startActivityCooperationRequest() {
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private void startQueueManagementSystemActivity() {
        Intent intent = new Intent(this, QueueManagementSystemActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Stops RefreshService; the transition call has no effect without an activity change.
     */
    private void stopRefreshService() {
        Intent refresh_intent = new Intent(this, RefreshService.class);
        stopService(refresh_intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Posts the stored request code and the selected center id to unSuspend. Offline, only a toast
     * is shown. A successful reply shows nothing; only a reply that does not map, or a network
     * error, shows the fetch error.
     */
    private void unSuspend() {
        if (!Assist.isNetworkConnected(this))
            customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
        else {
            // CGI_URL is read from preferences again here before the request is built.
            CGI_URL = PreferenceManager.getDefaultSharedPreferences(this).getString("CGI_URL_CENTER", "https://panel.clinic-booking.example/api/");
            final String CERTIFICATE = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            final String REQUEST_CODE = PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).getString("KEY_USER_REQUEST_CODE", "");

            final Request<String> request = new StringRequest(Request.Method.POST, CGI_URL + "unSuspend",
                    response -> {

                        try {
                            JSONObject json = new JSONObject(response);
                            Assist.setServiceLog(CGI_URL + "unsuspend", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        UnSuspendResponse responseBean = Mapper.createJsonBeanObject(
                                String.valueOf(response), new MainActivityPaziresh24NoDBUnSuspendType());

                        if (responseBean == null) {
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        }
                    },

                    error -> {
                        Assist.logInfo("unSuspend -- ERROR: " + error.getMessage());
                        customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("request_code", REQUEST_CODE != null ? REQUEST_CODE : "");
                    params.put("center_id", providerTbl_centerId != null ? providerTbl_centerId : "");
                    params.put("certificate", CERTIFICATE != null ? CERTIFICATE : "");

                    return params;
                }
            };

            request.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
        }
    }

    /**
     * Updates the stored book only when BookDAO reports that its id exists; an unknown id writes
     * nothing.
     */
    private void updateBookingFromDatabase(String bookId, Books books) {
        BookDAO bookDAO = new BookDAO();
        SQLiteOpenHelper dbManager = new DbManager(this);
        if (bookDAO.bookExists(this, bookId))
            bookDAO.update(this, dbManager.getWritableDatabase(), books);
    }

    /**
     * Checks the name first and then the phone: an empty one blinks and shows a required-field
     * error, and nothing is sent. Otherwise all inputs are copied into the popEdit_* fields,
     * because the state 19 retry in saveChangesTurn resends them after the popup has closed.
     */
    public void submitEditTurn(final CustomET editTextNamePatient, final CustomET editTextPhonePatient, final GetTurnsItem item,
                               final CustomET editTextNationalCodePatientPopEditTurn, final CustomET editTextInsuranceNumber,
                               final CustomET editTextDescription, final String[] genderSelected, final CustomTV tvTimeStart,
                               final CustomTV tvTimeEnd, final TextView tvDate, final String[] selectedServiceId, final View v) {
        if (editTextNamePatient.getText().toString().isEmpty()) {
            // Alpha 1 to 0 over 100 ms, repeated 5 times in reverse, gives six 100 ms passes,
            // about 600 ms of blinking.
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(100); //You can manage the time of the blink with this parameter
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(5);
            anim.setRepeatMode(Animation.REVERSE);
            editTextNamePatient.setAnimation(anim);
            editTextNamePatient.setError(getString(R.string.error_field_required));

        } else if (editTextPhonePatient.getText().toString().isEmpty()) {
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(100); //You can manage the time of the blink with this parameter
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(5);
            anim.setRepeatMode(Animation.REVERSE);
            editTextPhonePatient.setAnimation(anim);
            editTextPhonePatient.setError(getString(R.string.error_field_required));
        } else {

            // The book id uses the same order as deletion: book_id, then bookId, then the nested
            // book's id.
            String bookId = item.getBook_id();
            if (bookId == null && item.getBookId() != null)
                bookId = item.getBookId();
            if (bookId == null || bookId.equals(""))
                bookId = item.getBook().getId();

            popEdit_patientName = editTextNamePatient.getText().toString();
            popEdit_user_center_id = item.getUser_center_id();
            popEdit_centerId = item.getCenter_id();
            popEdit_centerTell = item.getCenter_tell();
            popEdit_bookId = bookId;
            popEdit_bookStatus = String.valueOf(item.getStatus_book());
            popEdit_patientNationalCode = editTextNationalCodePatientPopEditTurn.getText().toString();
            popEdit_patientId = item.getPatient_id();
            popEdit_patientPhone = editTextPhonePatient.getText().toString();
            popEdit_patientInsuranceNumber = editTextInsuranceNumber.getText().toString();
            popEdit_patientDescription = editTextDescription.getText().toString();
            popEdit_patientGender = genderSelected[0];
            popEdit_fromTimestamp = tvTimeStart.getText().toString();
            popEdit_toTimestamp = tvTimeEnd.getText().toString();
            popEdit_dateTimeString = tvDate.getText().toString().replace("/", "-");

            // A start that is not before the end shows a time error and keeps the popup open; a
            // valid pair is sent and the popup closes at once, before the reply arrives.
            Boolean checkTime = checkTimeField(popEdit_fromTimestamp, popEdit_toTimestamp);
            if (!checkTime) {
                customToast.Error(getString(R.string.time_fail), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 50000);

            } else {
                saveChangesTurn(popEdit_bookId, popEdit_bookStatus, popEdit_centerId, popEdit_user_center_id,
                        popEdit_centerTell, popEdit_patientName, popEdit_patientNationalCode, popEdit_patientPhone, popEdit_patientId,
                        popEdit_patientInsuranceNumber, popEdit_dateTimeString, popEdit_fromTimestamp, popEdit_toTimestamp,
                        popEdit_patientGender, popEdit_patientDescription, selectedServiceId[0]);

                popupWinEditBook.dismiss();
            }
        }
    }

    /**
     * Syncs changed server data into the local database, settles the selected doctor and service,
     * then loads the shown day. Offline, only a toast is shown. This is the path taken after date
     * changes, filter changes, doctor or service picks, edits, and each five-minute tick.
     */
    public void Refresh() {
            Assist.logInfo("MainActP24NoDB-> Refresh");
            if (!Assist.isNetworkConnected(this)) {
                customToast.Error(getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
            } else {
                final String CERTIFICATE = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
                Date d = new Date();
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                // The fallback update time is 28 days back, cut to midnight and turned into
                // seconds. Example: a midnight value of 1,700,000,000,000 ms gives
                // last_update_seconds = 1,700,000,000.
                c.add(Calendar.DATE, -28);

                c.set(Calendar.HOUR_OF_DAY, 0);
                c.set(Calendar.MINUTE, 0);
                c.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
                long last_update_full = c.getTimeInMillis();
                long last_update_seconds = last_update_full / 1000L;

                // The run-mode flags are read again each time; getParams below writes false for
                // them into preferences as the request body is built, so the next Refresh sees the
                // next mode.
                firstRunApp = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(FIRST_RUN_APP, true);
                secondRunApp = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(SECOND_RUN_APP, true);
                checkFiratDoctor = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(GET_FIRST_DOCTOR, true);

                if (pbLayout.getVisibility() == View.GONE)
                    pbLayout.setVisibility(View.VISIBLE);

                Assist.logInfo("Refresh-URL:  " + CGI_URL + "refresh");
                final Request<String> request = new StringRequest(Request.Method.POST, CGI_URL + "refresh",
                        response -> {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                Assist.setServiceLog(CGI_URL + "refresh", jsonObject.toString());
                                String status = jsonObject.getString("status");
                                String message = jsonObject.getString("message");
                                // Reading "result" throws when the reply has no such object, which
                                // skips the save and the day fetch and reports a fetch error.
                                jsonObject.getJSONObject("result");
                                if (status.equals("0")) {
                                    Assist.logInfo("responseBean.getStatus() == 0");
                                    final RefreshApiSaveToDb refreshApiSaveToDb = new RefreshApiSaveToDb();
                                    // The reply is stored locally before any selection work, so
                                    // the provider and service queries below see the new data.
                                    refreshApiSaveToDb.setDataRefreshToDataBase(this, response);

                                    // In second-run mode the doctor list is built without being
                                    // shown, which selects the first doctor while GET_FIRST_DOCTOR
                                    // is true, and Refresh runs again; that call finds
                                    // SECOND_RUN_APP already false and asks in the normal mode.
                                    if (secondRunApp) {
                                        Assist.logInfo("MainAct - refresh - secondRunApp");
                                        secondRunApp = false;
                                        openListDoctorSelect(false);
                                        Refresh();
                                    }

                                    // The selection is taken from preferences, which the doctor
                                    // picker and the first-doctor step keep current.
                                    providerTbl_userCenterId = PreferenceManager.getDefaultSharedPreferences(this).getString(PROVIDER_USER_CENTER_ID, "");
                                    providerTbl_centerId = PreferenceManager.getDefaultSharedPreferences(this).getString(PROVIDER_CENTER_ID, "");

                                    if (providerTbl_userCenterId == null || providerTbl_userCenterId.equals("") || providerTbl_userCenterId.isEmpty()) {
                                        if (pbLayout.getVisibility() == View.VISIBLE)
                                            pbLayout.setVisibility(View.GONE);
                                        providerTbl_userCenterId = getFirstUserCenterIdFromDb_tblProvider() + "";
                                    } else {
                                        doctorName = PreferenceManager.getDefaultSharedPreferences(this).getString(PROVIDER_DOCTOR_NAME, "انتخاب پزشک");
                                        textToolbar_doctorName.setText(doctorName);
                                    }

                                    // The spinner is built on the first successful reply only;
                                    // later doctor picks rebuild it themselves.
                                    if (!check_build_spinner)
                                        buildSpinnerServices();

                                    // In first-run mode a warning is shown when the toolbar still
                                    // holds the same literal placeholder that serves as the
                                    // default for PROVIDER_DOCTOR_NAME.
                                    if (firstRunApp)
                                        if (doctorName != null && doctorName.equals("انتخاب پزشک"))
                                            customToast.Warning(getResources().getString(R.string.select_doctor_msg), Gravity.BOTTOM, 50000);

                                } else if (status.contains("23")) {
                                    Assist.logInfo("REFRESH - MainAct - Status 23=> " + getResources().getString(R.string.certificate_not_valid));
                                    customToast.Error(getResources().getString(R.string.certificate_not_valid), Gravity.BOTTOM, 50000);
                                } else {
                                    Assist.logInfo("REFRESH - MainAct - Status not 0=> " + message);
                                    customToast.Error(message, Gravity.BOTTOM, 50000);
                                }
                                if (pbLayout.getVisibility() == View.VISIBLE)
                                    pbLayout.setVisibility(View.GONE);
                                // The day fetch runs after any reply that parses with a result
                                // object, including the error statuses above, using the selection
                                // read from preferences.
                                fetchBookesApi(providerTbl_centerId, providerTbl_userCenterId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (pbLayout.getVisibility() == View.VISIBLE)
                                    pbLayout.setVisibility(View.GONE);
                                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                            }
                        },
                        error -> {
                            if (pbLayout.getVisibility() == View.VISIBLE)
                                pbLayout.setVisibility(View.GONE);
                            Assist.logInfo("mainAct - refresh - ERROR: " + error.getMessage());
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();

                        // Three modes: first run sends last_update 0 with the exception list;
                        // second run sends the 28-day midnight value; later runs send
                        // KEY_USER_LAST_UPDATE, with the 28-day value as its default. The first
                        // two modes write false to their preference here.
                        if (firstRunApp) {
                            last_update = 0;
                            PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(FIRST_RUN_APP, false).apply();
                            exception = "books,banks,queue_bage,server,paging_settings,insurance_service,bage,queues,kiosk,insurance,payment_types,boards,speakers";
                            Assist.logInfo("firstRunApp: " + firstRunApp);
                            params.put("certificate", CERTIFICATE);
                            params.put("last_update", String.valueOf(last_update));
                            params.put("exception", exception);
                        } else if (secondRunApp) {
                            PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(SECOND_RUN_APP, false).apply();
                            Assist.logInfo("secondRunApp: " + secondRunApp);
                            params.put("certificate", CERTIFICATE);
                            params.put("last_update", String.valueOf(last_update_seconds));
                        } else {
                            last_update = PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).getLong("KEY_USER_LAST_UPDATE", last_update_seconds);

                            params.put("certificate", CERTIFICATE);
                            params.put("last_update", String.valueOf(last_update));
                        }


                        // the certificate is left out of the log
                        Map<String, String> loggedParams = new HashMap<>(params);
                        loggedParams.remove("certificate");
                        Assist.logInfo("Refresh->Params: " + loggedParams.toString());
                        return params;
                    }
                };

                request.setRetryPolicy(new DefaultRetryPolicy(1000 * 20, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            }
    }

    /**
     * Clears the search and reloads, because free slots are only added while the search box is
     * empty.
     */
    public void btnCancelSearchClicked(View view) {
        editTextSearch.setText("");
        hideKeyboard(MainActivityPaziresh24NoDB.this);
        Refresh();
    }

    /**
     * Opens the edit popup for the tapped row.
     */
    @Override
    public void buttonEditClicked(GetTurnsItem item) {
        createPopupEditTurn(item);
    }

    /**
     * Chooses the new visit status and sends it. The row's own status is used unless it is 0, when
     * the book's status is used. The book id is resolved from book_id, bookId, then the book's id.
     */
    @Override
    public void buttonVisitedClicked(GetTurnsItem item ) {
        book_status = item.getStatus_book();
        if (book_status == 0 && item.getBook().getBook_status() != 0)
            book_status = item.getBook().getBook_status();

        bookId = item.getBook_id();
        if (bookId == null || bookId.isEmpty())
            bookId = item.getBookId();
        if (bookId == null)
            if (item.getBook() != null)
                if (item.getBook().getId() != null)
                    bookId = item.getBook().getId();

        // Status 1 is sent as 2, anything else as 1. Example: a row with status 2 is sent back as
        // 1.
        if (book_status == 1)
            setVisited(2, bookId, item);
        else
            setVisited(1, bookId, item);
    }

    /**
     * Posts a task that runs after 300000 ms, refreshes, and posts itself again with the same
     * delay, so refreshes repeat every five minutes while the activity lives. onCreate calls it
     * once.
     */
    public void callAutoMethodInTime() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                // After logout sets stopRunMethod, the task neither refreshes nor posts itself
                // again, which ends the loop.
                if (!stopRunMethod) {
                    Refresh();
                    handler.postDelayed(this, DELAY_TIME_HANDLER);
                }
            }
        }, DELAY_TIME_HANDLER);
    }

    /**
     * Runs the local search from the search button after hiding the keyboard.
     */
    public void imgBtnSearchTargetClicked(View view) {
        hideKeyboard(MainActivityPaziresh24NoDB.this);
        searchTargetTextInTheArray();
    }

    /**
     * Formats SQLS.DELETE_TABLE_BOOK_LAST_WEEK with fromDate under Locale.CANADA, runs it through
     * rawQuery and returns true when the cursor has at least one row.
     */
    public boolean isBookingExistWithFromDate(long fromDate) {
        SQLiteOpenHelper dbManager = new DbManager(this);
        Cursor cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.CANADA, SQLS.DELETE_TABLE_BOOK_LAST_WEEK, fromDate), null);
        int count = cursor.getCount();
        dbManager.getReadableDatabase().close();
        return count != 0;
    }

    /**
     * Moves the shown day one day forward by raising the total offset.
     */
    public void nextDate(View view) {
        dayCounter++;
        setAnotherDay(dayCounter);
    }

    /**
     * Request code 1000 (free times or a new booking) with RESULT_OK, and 1001 (ResultActivity)
     * with RESULT_OK or result 1, refresh the list and set resume to false so the onResume that
     * follows does not start a second refresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        Assist.logInfo("MainActP24/onActivityResult// Req Actvity == "+requestCode);
        Assist.logInfo("MainActP24/onActivityResult//result  code  == " + resultCode);
        if (requestCode == 1000){
            if (resultCode == Activity.RESULT_OK) {
                Refresh();
                resume = false;
                Assist.logInfo("MainActP24/onActivityResult// resume  free == "+resume);
            }
        }
       if (requestCode == ResultActivity.RESULT_ACT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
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
     * Clears request_code. A visible progress layout is hidden first; otherwise an open drawer is
     * closed; only when neither applies does the default back action run.
     */
    @Override
    public void onBackPressed() {
        request_code = "";
        if (pbLayout.getVisibility() == View.VISIBLE) {
            pbLayout.setVisibility(View.GONE);
        } else {
            if (showingDialogDate) {
                Assist.logInfo("backPressed___dialogDate.dismiss");
            }
            DrawerLayout drawer_layout = (DrawerLayout) MainActivityPaziresh24NoDB.this.findViewById(R.id.drawer_layout);
            if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                drawer_layout.closeDrawer(GravityCompat.START);
            } else {
                super.onBackPressed();
            }
        }

    }

    /**
     * Wires views, restores the filter state and starts the first refresh. The order matters:
     * views, dbManager, customToast and both popups must exist before Refresh and the buttons can
     * use them.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_paziresh);
        // RESULT_CANCELED is the default result until saveChangesTurn or a failed reply sets
        // another.
        setResult(Activity.RESULT_CANCELED);
        Assist.logInfo("MainActivityPaziresh24NoDB");
        Pushe.initialize(this, true);
        startService(new Intent(this, RefreshService.class));

        recyclerListTurns = (RecyclerView) findViewById(R.id.mainActivityListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerListTurns.setLayoutManager(layoutManager);
        CGI_URL = PreferenceManager.getDefaultSharedPreferences(this).getString("CGI_URL_CENTER", "https://panel.clinic-booking.example/api/");
        Assist.logInfo("MainActP24NoDB-onCreate->CGI_URL: "+CGI_URL);
        requestQueue = Volley.newRequestQueue(this);

        textToolbar_doctorName = (TextView) findViewById(R.id.mainAct_toolbarTitleDoctorName);
        textNoFoundTurn = (TextView) findViewById(R.id.mainAct_noFoundTurnText);
        textDayName = (TextView) findViewById(R.id.mainAct_textDayName);
        relativeLaySpinnerService = (RelativeLayout) findViewById(R.id.relative_lay_spinner_service);
        spinnerSelectService = (Spinner) findViewById(R.id.mainContentAct_spinnerSelectService);
        spinnerSelectService.setOnItemSelectedListener(this);

        editTextSearch = (EditText) findViewById(R.id.mainAct_editTextSearch);
        imgBtnCancelSearch = (ImageButton) findViewById(R.id.mainAct_imgBtnCancelSearch);
        checkBox_visited = (CheckBox) findViewById(R.id.mainAct_checkBoxVisited);
        checkBox_notVisited = (CheckBox) findViewById(R.id.mainAct_checkBoxNotVisited);
        checkBox_freeTurn = (CheckBox) findViewById(R.id.mainAct_checkBoxFreeTurn);

        image_visited_checked = (ImageView) findViewById(R.id.mainAct_checkVisited_imageChecked);
        image_notVisited_checked = (ImageView) findViewById(R.id.mainAct_checkNotVisited_imageChecked);
        image_freeTurn_checked = (ImageView) findViewById(R.id.mainAct_checkFreeTurn_imageChecked);

        Assist.overrideFonts(this, textNoFoundTurn,"IRANSansMobile(FaNum).ttf");
        Assist.overrideFonts(this, checkBox_visited,"IRANSansMobile(FaNum).ttf");
        Assist.overrideFonts(this, checkBox_notVisited,"IRANSansMobile(FaNum).ttf");
        Assist.overrideFonts(this, checkBox_freeTurn,"IRANSansMobile(FaNum).ttf");

        // All three filters default to on when nothing has been saved yet.
        boolean_visited = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_VISITED_TURN, true);
        boolean_notVisited = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_NOT_VISITED_TURN, true);
        boolean_freeTurn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_BOOLEAN_FREE_TURN, true);

        checkedConditionTurnForChangeUiCheckBox();
        Assist.overrideFonts(this, findViewById(android.R.id.content),"IRANSansMobile(FaNum).ttf");
        // Forces a right-to-left layout for the whole window.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        refreshActivity = PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).getBoolean(KEY_REFRESH_ACTIVITY, false);

        // Created before Refresh, whose reply builds the spinner from this helper.
        dbManager = new DbManager(this);

        createPopupBusyLayout();
        createPopupShowFreeTurnOrShowTimes();
        customToast = new CustomToast(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        TextView centerName = (TextView) findViewById(R.id.mainActivityCenterNameTextView);
        textDate = (TextView) findViewById(R.id.mainActivityDateTextView);
        pbLayout = (RelativeLayout) findViewById(R.id.mainActivityLayoutProgressBar);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        View headerView = navigationView.getHeaderView(0);
        /* Set App Version in Menu */
        TextView tV = (TextView) headerView.findViewById(R.id.mainNavHeaderMenu_textAppVersion);
        if (tV != null)
            tV.setText("نسخه: " + Assist.getApplicationVersionName(this));
        else
            Assist.logInfo("MainAct TEXTVIEW Menu App Version is NULL");

        centerName.setText(PreferenceManager.getDefaultSharedPreferences(this).getString("CENTER_NAME", ""));
        // CurrentDate and the calendar from getCurrentTime must be set before any prev, next or
        // date pick, since setAnotherDay reuses both.
        CurrentDate = System.currentTimeMillis();
        getCurrentTime();


        persianDateCalendar = new PersianCalendar();
        datePickerDialog = new DatePickerDialog();
        // The main picker opens on today's Persian date.
        datePickerDialog = DatePickerDialog.newInstance(MainActivityPaziresh24NoDB.this,persianDateCalendar.getPersianYear(), persianDateCalendar.getPersianMonth(), persianDateCalendar.getPersianDay());
        Assist.logInfo("Month: " + persianDateCalendar.getPersianMonth());


        textDate.setText(Assist.persianNumbers(persianDateCalendar.getPersianShortDate()));
        persianDateCalendar.parse(persianDateCalendar.getPersianYear() + "/" + (persianDateCalendar.getPersianMonth()+1) + "/" + persianDateCalendar.getPersianDay());
        Assist.logInfo("persianDateCalendar.getGregorianChange=> " + persianDateCalendar.getGregorianChange());
        last_update = persianDateCalendar.getTimeInMillis() / 1000L;

        // First load of the screen; the five-minute loop started below repeats it.
        Refresh();

        // The floating button shows the chooser: the first free slot, or the free-times screen.
        fab.setOnClickListener(v -> popupFreeTurn.showAtLocation(v, Gravity.CENTER, 0, 0));

        date = (RelativeLayout) findViewById(R.id.mainActivityDateLayout);
        date.setOnClickListener(v -> datePickerDialog.show(getFragmentManager(), "Datepickerdialog"));

        // Starts the repeating refresh; its first tick comes five minutes after this call.
        callAutoMethodInTime();

        // Pulses the arrow image: scale goes from its current size to 1.4 in 310 ms, repeated 21
        // times in reverse, giving 22 passes, about 6820 ms. An even number of passes ends on a
        // reverse pass, back at the starting size.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder((ImageView) findViewById(R.id.contentMainP_imgRawDown),
                PropertyValuesHolder.ofFloat("scaleX", 1.4f),
                PropertyValuesHolder.ofFloat("scaleY", 1.4f));

        objectAnimator.setDuration(310);
        objectAnimator.setRepeatCount(21);
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.start();

        handleCheckBxsClick();//Handles click events on the three check boxes that are in turn filtered checks

        editTextSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(MainActivityPaziresh24NoDB.this);
                searchTargetTextInTheArray();
                return true;
            }
            return false;
        });

        // Clearing the box hides the keyboard after 1500 ms; the cancel button is visible only
        // while the box holds text.
        editTextSearch.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    final Handler handler = new Handler();
                    handler.postDelayed(() -> hideKeyboard(MainActivityPaziresh24NoDB.this), 1500);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() == 0)
                    imgBtnCancelSearch.setVisibility(View.GONE);
                else
                    imgBtnCancelSearch.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Handles a date picked in the main picker: shows that Persian date and weekday, makes the
     * picked day the new base for prev and next, and refreshes.
     */
    @Override
    @SuppressLint("SimpleDateFormat")
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        PersianCalendar persianDate = new PersianCalendar();
        persianDate.setPersianDate(year, monthOfYear, dayOfMonth);

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        calendar = new GregorianCalendar();
        long timestamp = persianDate.getTimeInMillis() / 1000L;

        calendar.setTimeInMillis(timestamp);
        sdf.setCalendar(calendar);

        sdf.getCalendar().get(Calendar.YEAR);
        month = sdf.getCalendar().get(Calendar.MONTH) + 1;
        day = sdf.getCalendar().get(Calendar.DAY_OF_MONTH);
        dayCounter = 0;

        // CurrentDate becomes the picked day in milliseconds and dayCounter was reset to 0 above,
        // so later prev and next taps count from the picked day.
        last_update = persianDate.getTimeInMillis() / 1000L;
        CurrentDate = persianDate.getTimeInMillis();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        GregorianCalendar calendar1 = new GregorianCalendar();
        calendar1.setTimeInMillis(persianDate.getTimeInMillis());
        simpleDateFormat.setCalendar(calendar1);
        new com.draverio.doctorandroidapp.classes.util.PersianCalendar(CurrentDate);


        String persianDayName = null;
        switch (simpleDateFormat.getCalendar().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SATURDAY:
                persianDayName = getResources().getString(R.string.saturday);
                break;
            case Calendar.SUNDAY:
                persianDayName = getResources().getString(R.string.sunday);
                break;

            case Calendar.MONDAY:
                persianDayName = getResources().getString(R.string.monday);
                break;

            case Calendar.TUESDAY:
                persianDayName = getResources().getString(R.string.tuesday);
                break;

            case Calendar.WEDNESDAY:
                persianDayName = getResources().getString(R.string.wednesday);
                break;

            case Calendar.THURSDAY:
                persianDayName = getResources().getString(R.string.thursday);
                break;

            case Calendar.FRIDAY:
                persianDayName = getResources().getString(R.string.friday);
                break;
        }
        textDayName.setText(persianDayName);
        textDate.setText(Assist.persianNumbers(persianDate.getPersianShortDate()));
        Assist.logInfo("onDateSet->getPersianShortDate: " + persianDate.getPersianShortDate());
        Refresh();
    }

    /**
     * Closes the shared cursor and the main database helper, ends the five-minute refresh and
     * stops the request queue.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (cursor != null) cursor.close();
        if (dbManager != null) dbManager.close();
        handler.removeCallbacksAndMessages(null);
        requestQueue.stop();
    }

    @Override
    public void onDialogButtonClicked(DialogFragment dialogFragment, Button button, View view) {

    }

    @Override
    public void onDialogButtonClicked(DialogFragment dialogFragment, ImageButton imageButton, View view) {

    }

    /**
     * Ignores the spinner's own first report; later picks choose the service at that position and
     * refresh. The position indexes services_items, which backs the spinner's adapter.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Assist.logInfo("MainAct-onItemSelected-user_center_id: " + services_items.get(position).getUser_center_id());
        check_change_spinner += 1;
        if (check_change_spinner > 1) {
            service_item = services_items.get(position);
            service_id_spinner = service_item.getService_id();
            Refresh();
        }
    }

    /**
     * Runs the action of the chosen drawer item; the items that are not available yet show a
     * notice instead.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Assist.overrideFonts(this, findViewById(android.R.id.content),"IRANSansMobile(FaNum).ttf");

        final int id = item.getItemId();
        if (id == R.id.nav_main) {
        } else if (id == R.id.nav_report) {
            reporting();
        } else if (id == R.id.nav_center) {
            aboutCenterActivity();
        } else if (id == R.id.nav_draverio) {
            aboutUsActivity();
        } else if (id == R.id.nav_queue) {
            startQueueManagementSystemActivity();
        } else if (id == R.id.nav_reports_turn) {
            String message = getResources().getString(R.string.Possible_addToApplication);
            customToast.Normal(message, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 50000);
            reporting();
        } else if (id == R.id.nav_exit) {
            logout();
        } else if (id == R.id.nav_help_app || id == R.id.nav_accounts_charge || id == R.id.nav_setting) {
            customToast.Normal(getResources().getString(R.string.Possible_addToApplication), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 50000);
        } else if (id == R.id.nav_cooperation) {
            startActivityCooperationRequest();
        } else if (id == R.id.nav_close_menu) {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
        }

        // The drawer is closed after every item, whichever branch ran.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The refresh item reloads the list; the search item opens the report screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_refresh) {
            Refresh();
        } else if (id == R.id.action_search) {
            reporting();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    /**
     * While resume is true, a pending KEY_REFRESH_ACTIVITY request triggers a refresh and is
     * cleared; a check against local bookings from seven days back follows. A resume skipped
     * after onActivityResult's refresh sets resume back to true for the next one.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (resume) {
            refreshActivity = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(KEY_REFRESH_ACTIVITY, false);
            if (refreshActivity) {
                Refresh();
                PreferenceManager.getDefaultSharedPreferences(MainActivityPaziresh24NoDB.this).edit().putBoolean(KEY_REFRESH_ACTIVITY, false).apply();
            }
            Calendar cal = Calendar.getInstance();
            cal.setTime(new Date());
            // Moving DAY_OF_WEEK by -7 steps back seven days; the milliseconds divided by 1000
            // give seconds.
            cal.add(Calendar.DAY_OF_WEEK, -7);
            Date dateAfterAdding = cal.getTime();
            long time_sec = dateAfterAdding.getTime() / 1000;
            isBookingExistWithFromDate(time_sec);
        } else
            resume = true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    /**
     * Reads year, month and day from fixed positions of textDate, characters 0 to 3, 5 to 6 and 8
     * to 9, so the text must have the form YYYY/MM/DD with two-digit month and day, or parsing
     * throws.
     */
    @Override
    public void onView(DialogFragment dialogFragment, View view) {
        year = Integer.parseInt(textDate.getText().toString().substring(0, 4));
        month = Integer.parseInt(textDate.getText().toString().substring(5, 7));
        day = Integer.parseInt(textDate.getText().toString().substring(8, 10));
        Assist.logInfo("*** DATE = " + year + "- " + month + "- " + day);

        persianDateCalendar.setPersianDate(year, month, day);
    }

    /**
     * Moves the shown day one day back by lowering the total offset.
     */
    public void prevDate(View view) {
        dayCounter--;
        setAnotherDay(dayCounter);
    }

    /**
     * Shows the not-yet-available notice; no scan starts.
     */
    public void qrCode_btnClicked(View view) {
        String message = getResources().getString(R.string.Possible_addToApplication);
        customToast.Normal(message, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 50000);
    }

    /**
     * Opens the doctor picker on screen, as opposed to Refresh's hidden build.
     */
    public void toolbarOpenListDoctor(View view) {
        openListDoctorSelect(true);
    }
}
