/*
 * Shows one booked visit and lets the user choose an insurance, enter an insurance number and a
 * description, then pass them on to AddVisitTypeActivity. When started with type 1, it can instead
 * delete the visit by POSTing to the server. Visit data travels through the shared
 * Shared.mainUtils object: the book id, name, insurance id, number and description are read from
 * it on create, and written back to it just before AddVisitTypeActivity is launched. The spinner
 * lists names from the local tbl_insurance table. The result starts as canceled, becomes 1 after a
 * successful delete, and otherwise mirrors whatever AddVisitTypeActivity returns.
 */
package com.draverio.doctorandroidapp;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.type.TypeReference;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.assist.SQLS;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;
import com.draverio.doctorandroidapp.classes.Shared;
import com.draverio.doctorandroidapp.response.SetTurnsResponse;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * One screen per booking: the book id comes from Shared.mainUtils, while the intent supplies only
 * the booking status and the activity type.
 */
public class VisitedActivity extends MyFragmentActivity implements AdapterView.OnItemSelectedListener {

    //intents
    public static final String ACTIVITY_TYPE = "ACTIVITY_TYPE";
    /**
     * Intent key for an int status; it is read with a default of -1 and handed on through
     * Shared.mainUtils.setBookStatus.
     */
    public static final String BOOKING_STATUS = "BOOKING_STATUS";
    public static final String BOOK_ID = "BOOK_ID";
    /**
     * Busy indicator shown while the delete request runs; both the success and error callbacks
     * dismiss it.
     */
    private PopupWindow popup;
    /**
     * Base server address from preferences; request paths such as "deviceBook" are appended with
     * no separator added.
     */
    private String CGI_URL;
    private String bookId;
    /**
     * Booking status from the intent, or -1 when the extra is absent.
     */
    private int statusBook;
    /**
     * Activity type from the intent; 1 switches the left button to delete mode, and the value is
     * also forwarded to AddVisitTypeActivity.
     */
    private int type;
    //database
    private DbManager dbManager;
    /**
     * Shared by several methods, each of which reassigns it; onDestroy closes only the one held
     * last.
     */
    private Cursor cursor;
    // edittext
    private EditText insuranceNoView;
    private EditText descriptionView;
    // buttons
    private Button deleteVisited;
    private Button addVisit;
    // spinner
    private Spinner insuranceSpinner;
    /**
     * Loop index for the spinner search, kept as a field; after a search it equals the list size.
     */
    private int position = 0;

    /**
     * Id of the selected insurance, or "0" when the selected name has no row.
     */
    private String insuranceId;
    private String insuranceName;

    // ***** toast for messages shown to the user
    private CustomToast customToast;

    /**
     * Builds the spinner labels. Index 0 is always the localized "free" entry, followed by each
     * non-empty name in query order. For example, rows A and B give [free, A, B], so spinner
     * position n (n ≥ 1) is the nth row. On an empty table, moveToFirst leaves the cursor after
     * the last row, so the list is just [free].
     */
    private ArrayList<String> createNameList() {
        cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.CANADA, "SELECT * FROM %s WHERE name != ''", "tbl_insurance"), null);
        ArrayList<String> nameArray = new ArrayList<>();
        cursor.moveToFirst();
        nameArray.add(getString(R.string.free));
        while (!cursor.isAfterLast()) {
            nameArray.add(cursor.getString(cursor.getColumnIndex("name")));
            cursor.moveToNext();
        }
        cursor.close();
        return nameArray;
    }

    /**
     * Built once in onCreate and reused for every delete request; it wraps its content and is
     * focusable, so it takes input focus while shown.
     */
    private void createPopupBusyLayout() {
        popup = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.busy_layout, null);
        Assist.overrideFonts(this, layout, "IRANSansMobile(FaNum).ttf");
        popup.setContentView(layout);
        popup.setAnimationStyle(R.style.popupInAnimation);

        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
    }

    /**
     * Runs only for type 1, and after onCreate has set the back listener, which it overrides by
     * relabelling and rewiring the same button as delete. It then preselects the stored insurance
     * and fills both text fields from Shared.mainUtils.
     */
    private void generateItem() {
        deleteVisited.setText(getString(R.string.delete_visit));
        deleteVisited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder dialogBox = new AlertDialog.Builder(VisitedActivity.this);
                dialogBox.setMessage(getString(R.string.alert_delet_visit)).setCancelable(false)
                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // With no network the dialog simply closes after an error toast,
                                // and no request is queued.
                                if (!Assist.isNetworkConnected(VisitedActivity.this)) {
                                    customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
                                } else {
                                    //get insurance Id
                                    getInsuranceId();

                                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(VisitedActivity.this);
                                    // A missing certificate yields an empty string, which is sent
                                    // as is.
                                    final String certificate = preferences.getString("USER_CERTIFICATE", "");

                                    // show popup
                                    popup.showAtLocation(popup.getContentView(), Gravity.CENTER, 0, 0);

                                    // send the delete request to the server
                                    StringRequest deleteVisitRequest = new StringRequest(Request.Method.POST, CGI_URL + "deviceBook",
                                            response -> {
                                                // The raw body is mapped onto SetTurnsResponse; a
                                                // null result is treated as unparseable and reported
                                                // as a fetch error.
                                                SetTurnsResponse setTurnsResponse = Mapper.createJsonBeanObject(String.valueOf(response), new TypeReference<SetTurnsResponse>() {
                                                });
                                                popup.dismiss();

                                                if (setTurnsResponse == null) {
                                                    customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                                                    return;
                                                }

                                                // State 0 means success: the caller receives result
                                                // code 1 and this screen closes. Any other state
                                                // only shows an error and keeps the screen open.
                                                if (setTurnsResponse.getState() == 0) {
                                                    customToast.Success(getResources().getString(R.string.successful_send_data), Gravity.BOTTOM, 50000);

                                                    Intent intent = new Intent();
                                                    setResult(1, intent);
                                                    finish();
                                                } else {
                                                    customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                                                }
                                            },
                                            error -> {
                                                // Logs the Volley error, dismisses the busy popup
                                                // and shows the same error toast as a bad response.
                                                Assist.logInfo("VisitedAct-generateItem" + error.getMessage());
                                                popup.dismiss();
                                                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                                            }
                                    ) {
                                        @Override
                                        protected Map<String, String> getParams() {
                                            Map<String, String> parameters = new HashMap<>();
                                            parameters.put("certificate", certificate != null ? certificate : "");
                                            parameters.put("book_id", String.valueOf(Shared.mainUtils.getBookId()) != null ? String.valueOf(Shared.mainUtils.getBookId()) : "");
                                            parameters.put("book_status", "1");
                                            parameters.put("force", "1");
                                            return parameters;
                                        }
                                    };
                                    // A new queue is created on each confirmed delete.
                                    RequestQueue requestQueue = Volley.newRequestQueue(VisitedActivity.this);
                                    // Timeout of 20000 ms with 0 retries, so the delete is sent at
                                    // most once.
                                    deleteVisitRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                                    requestQueue.add(deleteVisitRequest);
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = dialogBox.create();
                alertDialog.show();
            }
        });

        // select the spinner entry matching the stored insurance id
        getInsuranceIdPosition(Shared.mainUtils.getInsuranceId());

        // Restores the number and description that Shared.mainUtils currently holds, for example
        // from an earlier pass through this screen.
        insuranceNoView.setText(Shared.mainUtils.getInsuranceNumber());
        descriptionView.setText(Shared.mainUtils.getDescription());
    }

    // find  insurance id  for insurance name in spinner
    private void getInsuranceId() {
        // get Insurance Id
        cursor = dbManager.getReadableDatabase().rawQuery("SELECT *  FROM tbl_insurance  WHERE name = ? ",
                new String[]{String.valueOf(insuranceSpinner.getSelectedItem())});
        cursor.moveToFirst();
        // No row matches when the selected label is not a table name. The leading "free" entry
        // comes from resources, so it matches only if the table holds that same name.
        if (cursor.getCount() == 0) {
            insuranceId = "0";
        } else {
            // With duplicate names, the _id of the first row returned wins.
            insuranceId = cursor.getString(cursor.getColumnIndex("_id"));
        }
        // Stored in Shared.mainUtils right away, so callers see the new id even before any later
        // setter runs.
        Shared.mainUtils.setInsuranceId(insuranceId);
    }

    /**
     * Finds the name stored for insId in the insurance_id column, then selects the matching
     * spinner label. The id is formatted directly into the query text.
     */
    private void getInsuranceIdPosition(String insId) {
        Cursor cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.CANADA, "SELECT * FROM %s WHERE %s = %s",
                "tbl_insurance", "insurance_id", insId), null);
        cursor.moveToFirst();
        if (cursor.getCount() == 0) {
            // Unknown id: falls back to index 0, the "free" entry.
            insuranceSpinner.setSelection(0, true);
            return;
        }

        insuranceName = cursor.getString(cursor.getColumnIndex("name"));
        Assist.logInfo("+++ INSURANCE NAME = " + insuranceName);
        // Starts at 1 so the "free" entry is never matched, and does not stop at the first hit, so
        // a repeated name selects its last position. For example, with [free, A, B] and name B,
        // the selection is 2 and position ends at 3.
        for (position = 1; position < createNameList().size(); position++) {
            if (insuranceName.equals(createNameList().get(position))) {
                Assist.logInfo("+++ POSITION = " + position);
                insuranceSpinner.setSelection(position, true);
            }
        }

    }

    @Override
    public void doBack(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // while return from AddVisitTypeActivity
        if (requestCode == AddVisitTypeActivity.RESULT_REQ_CODE) {
            setResult(resultCode);
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    @TargetApi(17)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit);
        // Set first, so leaving by back or menu reports canceled unless a later step replaces it.
        setResult(RESULT_CANCELED);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        CGI_URL = preferences.getString("CGI_URL_CENTER", "https://panel.example/api/");

        Assist.overrideFonts(this, this.findViewById(android.R.id.content), "IRANSansMobile(FaNum).ttf");

        // The window is forced left-to-right while the toolbar alone is laid out right-to-left.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        // *** toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        // popup
        createPopupBusyLayout();

        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("");

        //  initialize toast shape
        customToast = new CustomToast(this);

        Assist.logInfo("VisitedActivity");
        // Taken from Shared.mainUtils rather than from the BOOK_ID extra.
        bookId = Shared.mainUtils.getBookId();

        TextView patientName = (TextView) findViewById(R.id.activityVisitedPatientName);
        patientName.setText(Shared.mainUtils.getName());

        Intent intent = getIntent();
        statusBook = intent.getIntExtra(BOOKING_STATUS, -1);

        dbManager = new DbManager(this);
        cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.CANADA, SQLS.LOAD_BOOK_BY_ID, bookId), null);
        cursor.moveToFirst();

        // EditText
        insuranceNoView = (EditText) findViewById(R.id.activityVisitInsuranceNumber);
        descriptionView = (EditText) findViewById(R.id.activityVisitDescription);
        // spinner
        insuranceSpinner = (Spinner) findViewById(R.id.activityVisitInsuranceSpinner);
        ArrayAdapter arrayAdapter;
        // The adapter must be attached before generateItem runs, because getInsuranceIdPosition
        // calls setSelection on this spinner.
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, createNameList());
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        insuranceSpinner.setAdapter(arrayAdapter);


        // Defaults to -1 when absent, which leaves the button in plain back mode.
        type = intent.getIntExtra(ACTIVITY_TYPE, -1);
        Assist.logInfo("***** type = " + type);

        // delete Visit Button
        deleteVisited = (Button) findViewById(R.id.activityVisitDeleteVisitButton);
        // Default mode: the left button just closes the screen; type 1 replaces this below.
        deleteVisited.setText(getString(R.string.back));
        deleteVisited.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (type == 1) {
            generateItem();
        }
        // Pressing the keyboard's Go action on the description does the same as the OK button. It
        // returns true only for Go, so other editor actions keep their default handling.
        descriptionView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                if (i == EditorInfo.IME_ACTION_GO) {
                    // get Insurance Id
                    getInsuranceId();

                    String insuranceNumber = insuranceNoView.getText().toString();
                    Shared.mainUtils.setDescription(descriptionView.getText().toString());
                    Shared.mainUtils.setInsuranceNumber(insuranceNumber);
                    Shared.mainUtils.setBookStatus(statusBook);
                    // Repeats the value getInsuranceId has already stored in Shared.mainUtils.
                    Shared.mainUtils.setInsuranceId(insuranceId);

                    Intent intent = new Intent(VisitedActivity.this, AddVisitTypeActivity.class);
                    intent.putExtra(ACTIVITY_TYPE, type);
                    // The outcome comes back through onActivityResult with RESULT_REQ_CODE.
                    startActivityForResult(intent, AddVisitTypeActivity.RESULT_REQ_CODE);
                    Assist.logInfo("*** Book Id Share 2 == " + Shared.mainUtils.getBookId());
                    handled = true;
                }
                return handled;
            }
        });

        addVisit = (Button) findViewById(R.id.activityVisitOkButton);
        addVisit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // get insurance Id
                String insuranceNumber = insuranceNoView.getText().toString();
                // Resolves the spinner's current label to an id before the Shared fields are
                // written, so the next activity sees the current choice.
                getInsuranceId();
                Intent intent = new Intent(VisitedActivity.this, AddVisitTypeActivity.class);
                Shared.mainUtils.setDescription(descriptionView.getText().toString());
                Shared.mainUtils.setInsuranceNumber(insuranceNumber);
                Shared.mainUtils.setBookStatus(statusBook);
                Shared.mainUtils.setInsuranceId(insuranceId);

                Assist.logInfo("*** insurance Share 2 == " + Shared.mainUtils.getInsuranceId());

                // Forwards the same activity type so the next screen runs in the matching mode.
                intent.putExtra(ACTIVITY_TYPE, type);
                startActivityForResult(intent, AddVisitTypeActivity.RESULT_REQ_CODE);
                Assist.logInfo("*** Book Id Share 2 == " + Shared.mainUtils.getBookId());
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.back, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Closes whichever cursor the field holds last, then the database helper.
        super.onDestroy();
        if (cursor != null) {
            cursor.close();
        }
        dbManager.close();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on the back menu item but still passes the item to super.
        if (item.getItemId() == R.id.action_back) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
