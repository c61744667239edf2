/*
 * Collects the payment rows for the current visit, then submits the visit booking to the server.
 * Payment types and banks come from the local tbl_payment_type and tbl_bank tables and fill two
 * spinners. Adding a row validates the form, looks up the type and bank ids, appends a
 * Shared.PaymentItem to paymentItems (which is also the shared visit object's list) and rebuilds
 * the rows and totals. Submitting posts booking fields taken from Shared.mainUtils to the "book"
 * endpoint with Volley. A busy popup shows while the request runs, and ResultActivity then reports
 * the outcome.
 */
package com.draverio.doctorandroidapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.draverio.doctorandroidapp.adapter.PaymentTypeListAdapter;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.assist.SolarCalendar;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;
import com.draverio.doctorandroidapp.classes.PaymentsItem;
import com.draverio.doctorandroidapp.classes.Shared;
import com.draverio.doctorandroidapp.classes.util.PersianCalendar;
import com.draverio.doctorandroidapp.response.SetTurnsResponse;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the spinner selection interface with empty methods. The two spinners get their own
 * anonymous listeners in onCreate.
 */
public class AddPaymentTypeActivity extends MyFragmentActivity implements AdapterView.OnItemSelectedListener{

    /**
     * Request code checked in onActivityResult. A result carrying it with RESULT_OK passes OK up
     * and closes this screen.
     */
    public static final int RESULT_REQ_CODE = 3002;
    /**
     * Intent extra key for the amount due, read as an int. It defaults to -1 when absent.
     */
    public static final String PAYABLE_PRICE = "PAYABLE_PRICE";
    /**
     * Intent extra key that onCreate reads only for logging.
     */
    public static final String ACTIVITY_TYPE = "ACTIVITY_TYPE";

    private CustomToast customToast;
    private PersianCalendar persianCalendar;
    private TextView dateLable, reminderLable;
    /**
     * payable is the amount due from the intent. year, month and day are written by
     * getBookingTimeClear.
     */
    private int payable, year, month, day;
    private PaymentTypeListAdapter paymentAdapter;
    /**
     * View that validation focuses when a check fails. Each failing check overwrites it, so the
     * last failing field wins.
     */
    private View focusView = null;
    private DbManager dbManager;
    private Calendar calendar;
    private SimpleDateFormat sdf;
    private NumberFormat numberFormat;
    /**
     * typeId and bankId hold the _id values looked up for the selected spinner texts. bankId is
     * "0" and bank is empty when the bank spinner is hidden.
     */
    private String typeId, bankId, bank, bookId;
    private Button selectDate;
    private EditText payablePrice, payedPrice, reminder;
    private AutoCompleteTextView priceView, NumberView;
    private Spinner spinner, bankView;
    /**
     * One cursor field is reused by every database lookup in this class.
     */
    private Cursor cursor;
    private RelativeLayout tablePayment, error;
    private TextView errorLabel, date;
    private LinearLayout paymentsItemLayout, bankLayout;
    private ListView pListView;
    private SolarCalendar solarCalendar;
    /**
     * Holds whichever popup was built last: the busy indicator from onCreate or a row preview from
     * createPopupLayout.
     */
    private PopupWindow popup;
    /**
     * generateTable makes this the shared visit object's payment list. New rows are appended here
     * and then pushed to that object again.
     */
    private ArrayList<Shared.PaymentItem> paymentItems = new ArrayList<>();
    /**
     * Base URL read from preferences in onCreate. setBooking appends "book" to it.
     */
    private String CGI_URL;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // ResultActivity is started for a result after a refused booking. If it comes back OK with
        // this code, the OK result is passed up.
        if (requestCode == RESULT_REQ_CODE && resultCode == RESULT_OK) {
            setResult(resultCode);
            // Clears the shared visit data so the finished visit's payments do not carry into a
            // later one.
            Shared.visitedObject.clearObject();
            finish();
        }
    }

    /**
     * Takes a View, so it can be bound as a click handler. It only starts the booking submission.
     */
    public void attemptVisit(View v) {
        setBooking();
    }

    /**
     * Refreshes the paid total, then shows the remainder as payable minus paid. Example: payable
     * "150,000" and paid "100,000" are stripped of commas to 150000 and 100000, giving 50000,
     * which is shown as "50,000".
     */
    private void calculatePrice() {
        /**
         *  محاسبه میزان پرداختی در حین اضافه و حذف کردن یک ردیف پرداختی
         */
        updateTotalPrice();

        if (payedPrice.getText().equals(""))
            payablePrice.setText("0");

        // Both fields hold English-grouped text from numberFormat, so commas must be removed
        // before parseDouble accepts them.
        double calculated = Double.parseDouble(String.valueOf(payablePrice.getText()).replaceAll(",", "")) - Double.parseDouble(String.valueOf(payedPrice.getText()).replaceAll(",", ""));
        reminder.setText(numberFormat.format(calculated));
    }

    public void closeError(View v) {
        error.setVisibility(View.GONE);
    }

    /**
     * Returns one list of spinner labels: a "select" placeholder first, then the given column from
     * every row in table order. An empty table yields only the placeholder.
     */
    private ArrayList<String> createNameList(String tableName, String field) {
        /**
         * دریافت لیست یک آیتم از داخل دیتابیس
         */
        cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.CANADA, "SELECT * FROM %s ", tableName), null);
        ArrayList<String> toolsList = new ArrayList<>();
        // The placeholder sits at position 0. This is why validation and the type listener treat
        // position 0 as no choice, and positions 1, 2, 3 as the first three table rows.
        toolsList.add(getString(R.string.select));
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            toolsList.add(cursor.getString(cursor.getColumnIndex(field)));
        }
        cursor.close();
        return toolsList;
    }

    /**
     * Builds the busy popup once. setBooking shows it while the request is in flight, and the
     * response and error listeners dismiss it.
     */
    private void createPopupBusyLayout() {
        popup = new PopupWindow(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.busy_layout, null);

        // Closes the soft keyboard if any view has focus, so it does not stay over the popup.
        View viewForKeyBoard = getCurrentFocus();
        if (viewForKeyBoard != null) {
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(viewForKeyBoard.getWindowToken(), 0);
        }
        popup.setContentView(layout);
        popup.setAnimationStyle(R.style.popupInAnimation);
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
    }

    /**
     * Builds a centered preview popup for one payment row and stores it in popup. A click handler
     * tied to the dismiss method closes it.
     */
    private void createPopupLayout(String price, String fish, String bank, String name, String date) {
        popup = new PopupWindow(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.content_preview_payments, null);
        Assist.overrideFonts(this, layout, "IRANSansMobile(FaNum).ttf");
        popup.setContentView(layout);

        // NAME PAYMENT
        TextView activityPreviewPaymentType = layout.findViewById(R.id.activityPreviewPaymentType);
        activityPreviewPaymentType.setText(name);
        // PRICE PAYMENT
        TextView activityPreviewPaymentPrice = layout.findViewById(R.id.activityPreviewPaymentPrice);
        // price arrives as the plain string of an int cost. Example: "250000" is shown as
        // "250,000".
        activityPreviewPaymentPrice.setText(numberFormat.format(Double.parseDouble(price)));
        // NUM PAYMENT
        TextView activityPreviewPaymentNumber = layout.findViewById(R.id.activityPreviewPaymentNumber);
        activityPreviewPaymentNumber.setText(fish);
        // BANK PAYMENT
        TextView activityPreviewPaymentBank = layout.findViewById(R.id.activityPreviewPaymentBank);
        activityPreviewPaymentBank.setText(bank);
        // DATE PAYMENT
        TextView activityPreviewPaymentDate = layout.findViewById(R.id.activityPreviewPaymentDate);
        activityPreviewPaymentDate.setText(date);

        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);
    }

    /**
     * Clears paymentsItemLayout and adds one row per item in the shared visit list. Each row gets
     * a delete handler behind a confirm dialog and a preview handler. isEditable is passed through
     * to PaymentsItem. An exception while building one row is printed and only that row is
     * skipped.
     */
    private void generateInvoiceItems(boolean isEditable) {
        //Clear all invoice items views
        paymentsItemLayout.removeAllViews();

        // Ininitialize & Generate invoice item views
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayoutParams.setMargins(0, 0, 0, 0);
        // PaymentsItem gets this activity before any row is created.
        PaymentsItem.init(this);

        for (final Shared.PaymentItem paymentItem : Shared.visitedObject.getPaymentItems()) {
            try {
                View paymentsItemView = PaymentsItem.createWithPaymentItem(paymentItem, isEditable, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //delete page invoice
                        final String tag = (String) view.getTag();
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddPaymentTypeActivity.this);
                        builder.setMessage(getString(R.string.alert_delet_visit)).setCancelable(false).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        //on click yes
                                        Shared.visitedObject.removePaymentItemByTypeId(tag);
                                        // After a removal, the rows are rebuilt from the shared
                                        // list and the paid and remaining totals are recomputed.
                                        generateInvoiceItems(true);
                                        updateTotalPrice();
                                        calculatePrice();
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Builds a fresh preview from this row's captured item. The int cost is
                        // turned into a string for createPopupLayout to parse.
                        createPopupLayout(String.valueOf(paymentItem.getCost()), paymentItem.getNum(), paymentItem.getBank_name(), paymentItem.getType_name(), paymentItem.getDate());
                        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        popup.showAtLocation(popup.getContentView(), Gravity.CENTER, 0, 0);

                    }
                });

                paymentsItemLayout.addView(paymentsItemView, rowLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs once at the end of onCreate, after every view it touches has been bound.
     */
    private void generateTable() {
        // Existing shared payment items are copied into paymentItems, and paymentItems becomes the
        // shared list. Later additions through paymentItems then show up in the shared totals.
        for (Shared.PaymentItem paymentItem : Shared.visitedObject.getPaymentItems()) {
            paymentItems.add(paymentItem);
        }

        Shared.visitedObject.setPaymentItems(paymentItems);
        generateInvoiceItems(true);
        updateTotalPrice();
        calculatePrice();
    }

    /**
     * Finds the tbl_bank row whose desk column equals the selected bank text and stores its _id.
     * It expects a matching row, because it reads right after moveToFirst.
     */
    private void getBankId() {
        /**
         * دریافت ایدی بانک
         */
        cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.CANADA, "SELECT *  FROM %s  WHERE %s = ? ", "tbl_bank", "desk"), new String[]{String.valueOf(bankView.getSelectedItem())});
        cursor.moveToFirst();
        bankId = cursor.getString(cursor.getColumnIndex("_id"));
    }

    /**
     * Treats begin as seconds since the epoch. It stores that moment's year, one-based month and
     * day in the fields; the returned string holds none of them.
     */
    @SuppressLint("SimpleDateFormat")
    private String getBookingTimeClear(long begin, long end) {
        sdf = new SimpleDateFormat("HH:mm");
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Seconds are multiplied by 1000, since Calendar works in milliseconds.
        calendar.setTimeInMillis(begin * 1000);
        sdf.setCalendar(calendar);
        year = sdf.getCalendar().get(Calendar.YEAR);
        // Add 1, since Calendar.MONTH is zero-based
        month = 1 + sdf.getCalendar().get(Calendar.MONTH);
        day = sdf.getCalendar().get(Calendar.DATE);

        return " ";
    }

    /**
     * Empty or non-numeric input makes parseDouble throw. The exception is printed and an empty
     * string is returned, for example for "12a".
     */
    public static String getFormatedCurrency(String price) {
        String result = "";
        try {
            double x = Double.parseDouble(price);
            // The pattern inserts a comma every three digits and shows no fraction digits, in
            // English digits whatever the device's locale. Example: 1234567 becomes "1,234,567".
            DecimalFormat decimalFormat = new DecimalFormat("###,###,###,###,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            result = decimalFormat.format(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Finds the tbl_payment_type row whose desk column equals the selected type text and stores
     * its _id. It is called only when a real type is chosen.
     */
    private void getPaymentTypeId() {
        /**
         * دریافت ایدی نوع پرداخت
         */

        cursor = dbManager.getReadableDatabase().rawQuery(String.format(Locale.CANADA, "SELECT *  FROM %s  WHERE %s = ? ", "tbl_payment_type", "desk"), new String[]{String.valueOf(spinner.getSelectedItem())});
        cursor.moveToFirst();
        typeId = cursor.getString(cursor.getColumnIndex("_id"));
    }

    /**
     * Binds the views, fills both spinners from local tables, wires the listeners and finally
     * merges the already-shared payments through generateTable.
     */
    @Override
    @TargetApi(17)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_type);
        // Set first, so leaving by back, cancel or the menu reports a cancel unless a successful
        // booking later sets OK.
        setResult(RESULT_CANCELED);
        CGI_URL = PreferenceManager.getDefaultSharedPreferences(AddPaymentTypeActivity.this).getString("CGI_URL_CENTER", "https://panel.booking-service.example/api/");
        Assist.logInfo("AddPaymentTypeActivity");
        // The window is laid out left to right, while the toolbar alone is switched to right to
        // left just below.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        Assist.overrideFonts(this, findViewById(android.R.id.content), "IRANSansMobile(FaNum).ttf");

        Assist.logInfo("AddPaymentTypeActivity");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        TextView toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("");

        customToast = new CustomToast(this);

        // English grouping gives ASCII digits and commas. The parsing code strips those commas
        // with replaceAll before it converts the text.
        numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);

        // The busy popup must exist before setBooking can show it.
        createPopupBusyLayout();
        dbManager = new DbManager(this);
        Assist.logInfo("**** type = " + getIntent().getIntExtra(ACTIVITY_TYPE, -1));

        TextView activityPaymentPatientName = findViewById(R.id.activityPaymentPatientName);
        activityPaymentPatientName.setText(Shared.mainUtils.getName());

        error = this.findViewById(R.id.activityPaymentErrorLable);
        errorLabel = this.findViewById(R.id.activityPaymentErrortextLable);

        bookId = Shared.mainUtils.getBookId();
        Assist.logInfo("*** BOOK ID -> " + bookId);
        // -1 when the caller passed no amount.
        payable = getIntent().getIntExtra(PAYABLE_PRICE, -1);
        Assist.logInfo("+++ PAYABLE PRICE 2 = " + payable);

        bankLayout = this.findViewById(R.id.activityPaymentTypeBankLayout);
        /**
         * ساخت لیست اسامی پرداخت ها
         */
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, createNameList("tbl_payment_type", "desk"));
        spinner = this.findViewById(R.id.activityPaymentTypeName2);
        spinner.setAdapter(spinnerArrayAdapter);

        Assist.logInfo("*** Book Id Share 4 == " + Shared.mainUtils.getBookId());

        /**
         * نمایش مبالغ پرداخت شده , باز پرداخت و قابل پرداخت
         */

        payablePrice = this.findViewById(R.id.peymentActivityPayableText2);
        payedPrice = this.findViewById(R.id.peymentActivityPayedText2);
        reminder = this.findViewById(R.id.peymentActivityReminderText2);
        reminderLable = (TextView) this.findViewById(R.id.reminderLable);

        // The amount due is shown grouped, for example 150000 as "150,000". calculatePrice later
        // parses it back.
        payablePrice.setText(numberFormat.format(payable));

        dateLable = (TextView) this.findViewById(R.id.activityPaymentTypeDateLable2);

        bankView = this.findViewById(R.id.activityPaymentTypeBank2);
        // The bank spinner uses the same placeholder-first list, so bank position 0 also means no
        // choice.
        ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, createNameList("tbl_bank", "desk"));

        bankView.setAdapter(bankAdapter);

        bankLayout = this.findViewById(R.id.activityPaymentTypeBankLayout);
        /**
         * دکمه یا ویت برای انتخاب تاریخ
         */
        selectDate = this.findViewById(R.id.activityPaymentTypeDateButton2);
        selectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide keyboard
                View viewForKeyBoard = getCurrentFocus();
                if (viewForKeyBoard != null) {
                    InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    keyboard.hideSoftInputFromWindow(viewForKeyBoard.getWindowToken(), 0);
                }
                // Starts from today. The picker shows today's Persian date until the user picks
                // another.
                persianCalendar = new PersianCalendar();
                DatePickerDialog.newInstance((view, y, m, d) -> {
                    // The picker's month is zero-based and PersianCalendar's is one-based. A
                    // picked month index 6 is stored as month 7, and the opening value subtracts 1
                    // the other way.
                    persianCalendar.setPersianDate(y, m + 1, d);
                    selectDate.setText(persianCalendar.getPersianShortDate());
                }, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth() - 1, persianCalendar.getPersianDay())
                        .show(getFragmentManager(), "Datepickerdialog");
            }
        });

        priceView = this.findViewById(R.id.activityPaymentTypePrice2);
        NumberView = this.findViewById(R.id.activityPaymentTypeNo2);
        NumberView.setHint(getString(R.string.fish_no));
        priceView.setFocusable(true);
        // Prefills the amount field with the full amount due and puts the cursor at the end.
        priceView.setText(numberFormat.format(payable));
        priceView.setSelection(priceView.getText().length());
        priceView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the cursor at the end, since the text is rewritten as grouped digits while
                // typing.
                priceView.setSelection(s.length());
                focusView = priceView;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Returning on empty text lets the user clear the field. Formatting "" would also
                // give "".
                if (editable.length() == 0)
                    return;
                String temp = editable.toString();
                temp = temp.replaceAll(",", "");
                // Caps the ungrouped digits at 19 characters, the limit the
                // putSelectedMenuToBasket comments rely on.
                if (temp.length() > 19)
                    temp = temp.substring(0, 19);
                String formatted = getFormatedCurrency(temp);
                // setText fires this watcher again. The equality check ends that loop: "12345"
                // becomes "12,345", and the second pass finds the text already formatted, so it
                // makes no change.
                if (!formatted.equalsIgnoreCase(editable.toString())) {
                    priceView.setText(formatted);
                    // set the cursor location again
                    priceView.setSelection(priceView.length());
                }
            }
        });

        paymentsItemLayout = this.findViewById(R.id.paymentsItemLayout);

        /**
         * تبدیل تاریخ فعلی به تاریخ شمسی
         */
        final PersianCalendar today = new PersianCalendar();
        // i is the adapter position, so it counts the placeholder at 0.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                /**
                 * پاک کردن فیلدها و آماده سازی برای ثبت نوبت
                 */
                priceView.setError(null);
                NumberView.setError(null);
                bankView.removeAllViewsInLayout();
                selectDate.setError(null);
                bankView.setSelection(0);
                // The first type row hides the number and bank fields. putSelectedMenuToBasket
                // then skips their checks and stores bankId "0" with an empty bank name.
                if (i == 1) {
                    NumberView.setVisibility(View.GONE);
                    bankView.setVisibility(View.GONE);
                    bankLayout.setVisibility(View.GONE);
                    priceView.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    NumberView.setVisibility(View.VISIBLE);
                    bankView.setVisibility(View.VISIBLE);
                    bankLayout.setVisibility(View.VISIBLE);
                }
                // The second type row switches the number and date labels to check wording. Every
                // other position uses the receipt wording.
                if (i == 2) {
                    NumberView.setHint(getString(R.string.check_number));
                    dateLable.setText(getString(R.string.check_date));


                } else {
                    NumberView.setHint(getString(R.string.fish_no));
                    dateLable.setText(getString(R.string.select_date));
                }

                // fill in today's date for these payment types
                if (i == 1 || i == 3) {
                    today.setTimeInMillis(System.currentTimeMillis());
                    selectDate.setText(today.getPersianShortDate());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        bankView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Closes without submitting, keeping whatever result was last set.
        Button btn = this.findViewById(R.id.activityPaymentTypeCancelButton2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run after paymentsItemLayout, payablePrice and the other total fields are bound,
        // since it reads and writes them.
        generateTable();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the back action that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.back, menu);
        return true;
    }

    /**
     * Empty interface method. The spinners use their own listeners.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The back action closes the screen. The item is still passed to the superclass.
        if (item.getItemId() == R.id.action_back) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Click handler that closes whichever popup the popup field holds.
     */
    public void dismiss(View v) {
        popup.dismiss();
    }

    /**
     * Click handler that clears the form for a new payment row.
     */
    public void newPayments(View v) {
        newPayment();
    }

    /**
     * Resets the form after a row is added or on request. The price becomes "0" and both spinners
     * go back to their placeholders.
     */
    private void newPayment() {
        // hide keyboard
        View viewForKeyBoard = getCurrentFocus();
        if (viewForKeyBoard != null) {
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(viewForKeyBoard.getWindowToken(), 0);
        }

        priceView.setText("0");
        NumberView.setText("");
        spinner.removeAllViewsInLayout();
        // When the selection changes, the type listener then runs for position 0. It shows the
        // number and bank fields again and restores the receipt wording.
        spinner.setSelection(0);
        selectDate.setText("");
        priceView.setError(null);
        NumberView.setError(null);
        bankView.removeAllViewsInLayout();
        bankView.setSelection(0);
        selectDate.setError(null);
    }

    /**
     * Converts a Gregorian date to Persian with SolarCalendar, copies it into persianCalendar and
     * returns SolarCalendar's text. persianCalendar must already exist, and only the date button's
     * click creates it.
     */
    private String persianDate(int year2, int month2, int day2) {
        /**
         * تبدیل تاریخ میلادی به شمسی
         */
        solarCalendar = new SolarCalendar();
        solarCalendar.GregorianToPersian(year2, month2, day2);
        persianCalendar.setPersianDate(solarCalendar.getYear(), solarCalendar.getMonth(), solarCalendar.getDay());
        return solarCalendar.toString();
    }

    /**
     * Validates the form and, if every check passes, appends one payment row.
     */
    private void putSelectedMenuToBasket() {

        priceView.setError(null);
        NumberView.setError(null);
        /**
         * مخفی کردن صفحه کیبورد
         */

        View viewForKeyBoard = getCurrentFocus();

        if (viewForKeyBoard != null) {
            InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            keyboard.hideSoftInputFromWindow(viewForKeyBoard.getWindowToken(), 0);
        }

        // The spinners return the displayed strings, including the placeholder text when nothing
        // is chosen.
        String name = spinner.getSelectedItem().toString();
        String price = priceView.getText().toString();
        bank = bankView.getSelectedItem().toString();
        String date = selectDate.getText().toString();
        String fish = NumberView.getText().toString();

        // Every check runs instead of stopping at the first failure, so each empty field gets its
        // own error mark. A value of "3,000,000,000" parses to 3.0E9 and is refused because it
        // exceeds 2147483647.
        boolean cancel = false;
        /**
         * چک کردن اين که مبلغ پرداختى خالى باشد يا پر
         */
        if (TextUtils.isEmpty(price)) {
            priceView.setError(getString(R.string.error_field_required));
            focusView = priceView;
            cancel = true;
            Assist.logInfo("******* 1 price is empty = " + cancel);
        } else if (Double.parseDouble(price.replaceAll(",", "")) > Integer.MAX_VALUE) {
            // The field takes up to 19 digits, but the cost is an int.
            priceView.setError(getString(R.string.error_price_too_large));
            focusView = priceView;
            cancel = true;
        }


        /**
         * چک کردن اين که نوع پرداختى خالى باشد يا پر
         */
        if (spinner.getSelectedItemPosition() == 0) {

            cancel = true;
            // The spinner's selected view is the TextView it displays. The placeholder there is
            // turned into a red "please select" message.
            TextView errorText = (TextView) spinner.getSelectedView();
            errorText.setError("*");
            errorText.setTextSize(11);
            errorText.setTextColor(Color.RED);
            errorText.setText(getString(R.string.please_select_field));
            focusView = spinner;
            Assist.logInfo("******* 2 No selected type = " + cancel);

        } else {
            /**
             * دريافت ای دی نوع ساير پرداخت ها
             */

            getPaymentTypeId();
        }
        // The bank is required only while the bank spinner is visible, which is every type except
        // the first row.
        if (bankView.getVisibility() == View.VISIBLE) {
            /**
             * به شرطی که پرداخت پوزی با بانکی بود بانک رو ازش بگیر
             */
            if (bankView.getSelectedItemPosition() == 0) {
                cancel = true;
                TextView errorText = (TextView) bankView.getSelectedView();
                errorText.setError("*");
                errorText.setTextSize(11);
                errorText.setTextColor(Color.RED);
                errorText.setText(getString(R.string.please_select_field));
                focusView = bankView;
                Assist.logInfo("******* 3 Bank empty = " + cancel);

            }
        }

        /**
         * چک کردن اين که تاريخ خالى باشد يا پر
         */
        if (TextUtils.isEmpty(date)) {
            // The date comes from the button text. It is filled by the picker or automatically for
            // the first and third type rows.
            selectDate.setError(getString(R.string.error_field_required));
            focusView = selectDate;
            Assist.logInfo("******* 4 date empty = " + cancel);
            cancel = true;
        }

        // The receipt or check number is required only while its field is visible.
        if (NumberView.getVisibility() == View.VISIBLE) {
            /**
             * چک کردن اين که شماه فيش خالى باشد يا پر
             */
            if (TextUtils.isEmpty(fish)) {
                NumberView.setError(getString(R.string.error_field_required));
                focusView = NumberView;
                cancel = true;
                Assist.logInfo("******* 5 fish empty = " + cancel);
            }
        }

        /**
         * دريافت ای دی بانک
         */
        if (bankView.getVisibility() == View.GONE) {
            bankId = "0";
            bank = "";
        } else {
            if (bankView.getSelectedItemPosition() == 0) {
                focusView = bankView;

                TextView errorText = (TextView) bankView.getSelectedView();
                errorText.setError("*");
                errorText.setTextSize(11);
                errorText.setTextColor(Color.RED);
                errorText.setText(getString(R.string.please_select_field));
                cancel = true;
            } else {
                // Runs only for a real bank choice, so the lookup finds a row.
                getBankId();
            }
        }


        /**
         * به شرطی که تمام شرط های بالا برقرار باشن
         */

        Assist.logInfo("******* Cancel == " + cancel);
        if (cancel) {
            // Focuses the last field whose check failed.
            focusView.requestFocus();
        } else {
            // A new item is built only after every check passes. It is added to paymentItems and
            // pushed to the shared visit object before the rows and totals are rebuilt, so the
            // totals read the updated list.
            Shared.paymentItem = new Shared.PaymentItem();
            Shared.paymentItem.setBook_id(bookId);
            // The price field holds grouped text, so commas are stripped before parsing. The
            // field's watcher caps the digits at 19, and a price above 2,147,483,647, which
            // Integer.parseInt would throw on, was refused above.
            Shared.paymentItem.setCost(Integer.parseInt(priceView.getText().toString().replaceAll(",","")));
            Shared.paymentItem.setBank_id(bankId);
            Shared.paymentItem.setDate(date);
            Shared.paymentItem.setNum(fish);
            Shared.paymentItem.setType_id(typeId);
            Shared.paymentItem.setBank_name(bank);
            Shared.paymentItem.setType_name(name);
            // Appending here and then setting the shared list again keeps both pointing at the
            // same list that the totals read.
            paymentItems.add(Shared.paymentItem);
            Shared.visitedObject.setPaymentItems(paymentItems);
            generateInvoiceItems(true);
            updateTotalPrice();
            calculatePrice();
            // Clears the form so the next row starts from the placeholders.
            newPayment();
        }
    }

    /**
     * Submits the booking. Payment rows already added do not block submission, and neither does an
     * empty form with no rows. A half-filled form with no saved rows shows the error banner
     * instead.
     */
    private void setBooking() {
        /**
         * ثبت نوبت درصفحه توضیحات رزو
         */

        Assist.logInfo("******* price == " + priceView.getText());
        boolean canel = false;
        // The "0" left by newPayment counts as an empty amount here.
        if (priceView.getText().toString().equals(String.valueOf(0))) {
            priceView.setText("");
        }

        if (Shared.visitedObject.getPaymentItems().size() == 0) {
            // Example: with no saved rows and a type chosen but not added, the banner asks the
            // user to add the payment first.
            if (spinner.getSelectedItemPosition() != 0 || !priceView.getText().toString().isEmpty()) {
                error.setVisibility(View.VISIBLE);
                focusView = spinner;
                Animation slideUp = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_to_top);
                error.startAnimation(slideUp);
                errorLabel.setText(getString(R.string.error_spinner_payment));
                // The banner hides itself after 10000 ms unless closeError hides it first.
                error.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        error.setVisibility(View.GONE);
                    }
                }, 10000);
                canel = true;
            }
        }
        if (canel) {
            focusView.requestFocus();
        } else {
            // hide keyboard
            View viewForKeyBoard = getCurrentFocus();
            if (viewForKeyBoard != null) {
                InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.hideSoftInputFromWindow(viewForKeyBoard.getWindowToken(), 0);
            }

            /**
             * چک کردن اینترنت گوشی
             */
            if (!Assist.isNetworkConnected(this))
                customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
            else {
                // Defaults to an empty string when no certificate is stored.
                String certificate = PreferenceManager.getDefaultSharedPreferences(AddPaymentTypeActivity.this).getString("USER_CERTIFICATE", "");
                // Shows the busy popup centered while the request runs.
                popup.showAtLocation(popup.getContentView(), Gravity.CENTER, 0, 0);

                StringRequest bookRequest = new StringRequest(Request.Method.POST, CGI_URL + "book", new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A null result means the body did not map to SetTurnsResponse. It is
                        // reported as a fetch error, like a network failure.
                        SetTurnsResponse setTurnsResponse = Mapper.createJsonBeanObject(String.valueOf(response), new TypeReference<SetTurnsResponse>() {
                        });

                        popup.dismiss();

                        if (setTurnsResponse == null) {
                            /**
                             * کاربر اینترنت رو وصل کرده ولی سمت سرور مشکلی پیش اومده
                             */
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        } else {

                            // State 0 marks success. ResultActivity is opened, OK is set for the
                            // caller and this screen finishes. Any other state opens
                            // ResultActivity for a result, and onActivityResult decides whether to
                            // close.
                            if (setTurnsResponse.getState() == 0) {
                                Intent intent = new Intent(AddPaymentTypeActivity.this, ResultActivity.class);
                                intent.putExtra("RESULT_TYPE", ResultActivity.RESULT_TYPE_OK);
                                setResult(RESULT_OK);
                                intent.putExtra("MESSAGE", setTurnsResponse.getMessage());
                                startActivity(intent);
                                customToast.Success(getResources().getString(R.string.successful_send_data), Gravity.BOTTOM, 50000);
                                dbManager.getWritableDatabase().close();
                                finish();
                            } else {
                                Intent intent = new Intent(AddPaymentTypeActivity.this, ResultActivity.class);
                                intent.putExtra("MESSAGE", setTurnsResponse.getMessage());
                                intent.putExtra("RESULT_TYPE", ResultActivity.RESULT_TYPE_CANCEL);
                                setResult(RESULT_CANCELED);
                                startActivityForResult(intent, ResultActivity.RESULT_ACT_REQUEST_CODE);
                            }

                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Assist.logInfo("AddPeymentTypeAct-setBooking" + error.getMessage());
                        popup.dismiss();
                        customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<String, String>();
                        // Form fields for the POST body. book_status is always sent as "2", and
                        // the other values come from Shared.mainUtils or the stored certificate.
                        params.put("certificate", certificate == null ? "" : certificate);
                        params.put("book_id", String.valueOf(Shared.mainUtils.getBookId()) != null ? String.valueOf(Shared.mainUtils.getBookId()) : "");
                        params.put("book_status", String.valueOf(2));
                        params.put("desk", Shared.mainUtils.getDescription() != null ? Shared.mainUtils.getDescription() : "");
                        params.put("insurance_id", String.valueOf(Shared.mainUtils.getInsuranceId()) != null ? String.valueOf(Shared.mainUtils.getInsuranceId()) : "");
                        params.put("insurance_number", Shared.mainUtils.getInsuranceNumber() != null ? Shared.mainUtils.getInsuranceNumber() : "");
                        return params;
                    }
                };
                // A new request queue is created for each submission.
                RequestQueue queue = Volley.newRequestQueue(this);
                // Set a retry policy in case of SocketTimeout & ConnectionTimeout Exceptions. Volley does retry for you if you have specified the policy.
                bookRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                queue.add(bookRequest);

            }
        }
    }

    /**
     * Shows the paid total that the shared visit object computes from its payment list. It falls
     * back to a default-locale formatter only if numberFormat has not been created yet.
     */
    private void updateTotalPrice() {
        if (numberFormat == null)
            numberFormat = NumberFormat.getNumberInstance();
        payedPrice.setText(numberFormat.format(Shared.visitedObject.calculatePaymentTotalPrice()));
    }

    /**
     * Click handler that closes the screen without submitting.
     */
    public void backToVisit(View view) {
        finish();
    }

    /**
     * Click handler that validates the form and adds the payment row.
     */
    public void submitPaymentTypeee(View view) {
        putSelectedMenuToBasket();
    }
}
