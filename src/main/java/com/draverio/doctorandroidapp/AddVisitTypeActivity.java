/*
 * Lets the user pick a service for the current patient, price it from the local database and add
 * it to the shared visit list before moving on to payment. The spinner is filled from the service
 * table. Choosing a service looks up either its free price, when the patient's insurance id is
 * "0", or the insurance's patient contribution. Text watchers keep the price and discount fields
 * comma-grouped. Submitting checks the input, appends a Shared.VisitItem to the list held on
 * Shared.visitedObject, redraws the invoice rows and refreshes the payable total. GoToPaymentType
 * hands that total to AddPaymentTypeActivity, and this screen returns the payment screen's result
 * as its own.
 */
package com.draverio.doctorandroidapp;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.draverio.doctorandroidapp.adapter.VisitTypeListAdapter;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.assist.SQLS;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;
import com.draverio.doctorandroidapp.classes.ServicesItem;
import com.draverio.doctorandroidapp.classes.Shared;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The listener methods at class level do nothing; the spinner's selections are handled by the
 * anonymous listener set in onCreate.
 */
public class AddVisitTypeActivity extends MyFragmentActivity implements AdapterView.OnItemSelectedListener {
    private ArrayAdapter<String> spinnerAdapter;
    private DbManager dbManager;
    /**
     * Shared by createNameList and getServiceId, and reassigned on each query.
     */
    private Cursor cursor;
    /**
     * Set only by getServiceId when a service row matches the selected name, so it keeps its old
     * value when nothing matches.
     */
    private String serviceId;
    private AutoCompleteTextView priceView;
    private AutoCompleteTextView discountView;
    private Spinner spinner;
    private TextView finalPrice;
    private int totalPrice;
    private String insurance_id;
    private RelativeLayout error;
    private TextView errorLabel;
    private VisitTypeListAdapter visitAdapter;
    private PopupWindow popup;
    private LinearLayout servisesItemLayout;
    /**
     * English-locale grouping formatter for every amount shown, so commas can be stripped and the
     * text parsed back.
     */
    private NumberFormat numberFormat;
    /**
     * Gets focus when a submission is refused; it starts as the spinner and becomes the discount
     * field once the discount is edited.
     */
    private View focusView = null;
    /**
     * Parsed from the two fields on each discount edit and compared when deciding whether to flag
     * the discount.
     */
    private Double dis, price;
    private TextView payablePrice;
    private ArrayList<Shared.VisitItem> visitItems = new ArrayList<Shared.VisitItem>();

    /**
     * Intent extra key, read again in GoToPaymentType and forwarded to the payment screen.
     */
    public static final String ACTIVITY_TYPE = "ACTIVITY_TYPE";
    public static final int RESULT_REQ_CODE = 3001;

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_visit_type);

        // Leaving by back or the toolbar reports a cancel unless onActivityResult later replaces
        // this with the payment screen's result.
        setResult(RESULT_CANCELED);

        Assist.logInfo("AddVisitTypeActivity");

        // The window is forced left-to-right, while the toolbar is set right-to-left just below.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        Assist.overrideFonts(this, findViewById(android.R.id.content), "IRANSansMobile(FaNum).ttf");

        Toolbar toolbar = (Toolbar) findViewById(R.id.activityAddVisitToolBar);
        setSupportActionBar(toolbar);

        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        title.setText("");

        ((TextView) findViewById(R.id.activityVisitPatientName)).setText(Shared.mainUtils.getName());

        getIntent().getIntExtra(ACTIVITY_TYPE, -1);

        // An id of "0" selects the free-price lookup in calculatePrice.
        insurance_id = Shared.mainUtils.getInsuranceId();

        numberFormat = NumberFormat.getNumberInstance(Locale.ENGLISH);

        error = (RelativeLayout) findViewById(R.id.activityVisitErrorLable);
        errorLabel = (TextView) findViewById(R.id.activityVisitErrortextLable);


        dbManager = new DbManager(this);

        priceView = (AutoCompleteTextView) findViewById(R.id.activityAddVisitPrice);
        discountView = (AutoCompleteTextView) findViewById(R.id.activityAddVisitDiscount);
        spinner = (Spinner) findViewById(R.id.activityAddVisitSpinner);
        servisesItemLayout = (LinearLayout) findViewById(R.id.activityAddvisitItemsLayout);
        finalPrice = (TextView) findViewById(R.id.activityAddVisitTotalPrice2);
        payablePrice = (TextView) findViewById(R.id.activitytVisitTotalPrice2);
        focusView = spinner;


        // createNameList puts a placeholder at position 0, so spinner position 0 always means no
        // service is chosen and position n is the nth service row.
        spinnerAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, createNameList());
        spinnerAdapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // A real service enables the price field, hides the error banner and fills the
                // price from the database; the placeholder resets the price to "0" and disables
                // the field.
                if (position != 0) {
                    priceView.setEnabled(true);
                    priceView.setFocusable(true);
                    error.setVisibility(View.GONE);
                    calculatePrice();
                } else {
                    priceView.setText("0");
                    priceView.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        priceView.addTextChangedListener(new TextWatcher() {

            // Strips commas, keeps at most 19 characters and regroups, e.g. "15000" becomes
            // "15,000". The text is rewritten only when it differs, because setText runs this
            // watcher again; on the second pass the text matches and the loop ends.
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) return;

                String price = s.toString().replaceAll(",", "");
                if (price.length() > 19) {
                    price = price.substring(0, 19);
                }
                // An unparseable entry gives "", which differs from the text, so the field is
                // cleared; the next call then returns at the empty check.
                String originalString = getFormatedCurrency(price);
                if (!originalString.equalsIgnoreCase(s.toString())) {

                    priceView.setText(originalString);
                    priceView.setSelection(priceView.length());
                }
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // Keeps the cursor at the end while the text is being regrouped.
                priceView.setSelection(s.length());
            }
        });


        // Same grouping rules as the price watcher above.
        discountView.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (s.length() == 0) return;

                String price = s.toString().replaceAll(",", "");
                if (price.length() > 19) {
                    price = price.substring(0, 19);
                }
                String originalString = getFormatedCurrency(price);
                if (!originalString.equalsIgnoreCase(s.toString())) {

                    discountView.setText(originalString);
                    discountView.setSelection(discountView.length());
                }

            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            // Runs on every change, including the rewrite done by afterTextChanged, so commas are
            // stripped before parsing.
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {

                focusView = discountView;

                discountView.setSelection(s.length());

                // An empty field counts as zero in both parses.
                if (discountView.getText().length() == 0) {
                    dis = Double.valueOf(0);
                } else {

                    dis = Double.valueOf(discountView.getText().toString().replace(",", ""));
                }
                if (priceView.getText().length() == 0) {
                    price = Double.valueOf(0);

                } else {
                    price = Double.valueOf(priceView.getText().toString().replace(",", ""));
                }

                discountView.setSelection(s.length());

                // With the discount cleared, the final price is the full price.
                if (s.length() == 0) {

                    String priceStr = priceView.getText().length() == 0 ? String.valueOf(0) : String.valueOf(priceView.getText());

                    double price = Double.valueOf(priceStr.replaceAll(",", ""));

                    finalPrice.setText(numberFormat.format(price));

                } else {

                    String priceStr = priceView.getText().length() == 0 ? String.valueOf(0) : String.valueOf(priceView.getText());

                    double price = Double.valueOf(priceStr.replaceAll(",", ""));
                    double discount = Double.valueOf(String.valueOf(discountView.getText()).replaceAll(",", ""));

                    // Shows price minus discount, e.g. 15,000 and 2,000 give "13,000"; a discount
                    // of 2,000 on 1,000 shows -1,000 and sets the flag below.
                    finalPrice.setText(numberFormat.format(price - discount));


                    // The flag set here shows at once; submitMenuToBasket compares the two again,
                    // as the price may change after the discount, and its flag blocks adding the item.
                    if (dis > price) {
                        discountView.setError(getString(R.string.error_discount));
                    }

                }
            }
        });


        generateTable();

    }


    /**
     * Returns an empty string when the text cannot be parsed, which the watchers treat as a signal
     * to clear the field.
     */
    public static String getFormatedCurrency(String currency) {
        String ret = "";
        try {
            double value = Double.parseDouble(currency);
            // The pattern has no decimal part, so "1500.7" is rounded to "1,501". English digits
            // and commas, whatever the device's locale, so the watchers can parse the text back.
            DecimalFormat formatter = new DecimalFormat("###,###,###,###,###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            ret = formatter.format(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Takes the price from the first row of one of two queries: the free-price query filled with
     * the selected name, or a tbl_insurance_service lookup by insurance id and the service id that
     * getServiceId resolves. Writing the price triggers the price watcher, which regroups it.
     */
    private void calculatePrice() {
        String sql;
        Cursor cursor;
        if (insurance_id.equals("0")) {

            sql = String.format(Locale.CANADA, SQLS.GET_VISIT_FREE, spinner.getSelectedItem());
            cursor = dbManager.getReadableDatabase().rawQuery(sql, null);
            cursor.moveToFirst();

            priceView.setText(numberFormat.format(cursor.getInt(cursor.getColumnIndex("free_price"))));

        } else {
            getServiceId();
            sql = String.format(Locale.CANADA, "SELECT *  FROM %s  WHERE %s = ? AND %s = ?", "tbl_insurance_service", "insurance_id",
                    "service_id");
            cursor = dbManager.getReadableDatabase().rawQuery(sql, new String[]{insurance_id, serviceId});
            cursor.moveToFirst();
            priceView.setText(numberFormat.format(cursor.getInt(cursor.getColumnIndex("patient_contribution"))));
        }
    }

    /**
     * Walks the cursor with moveToNext until isAfterLast, collecting names after the placeholder,
     * so the list is one longer than the number of service rows.
     */
    private ArrayList<String> createNameList() {
        String sql = String.format(Locale.CANADA, SQLS.GET_SERVICE);
        cursor = dbManager.getReadableDatabase().rawQuery(sql, null);
        ArrayList<String> names = new ArrayList<String>();
        names.add(getString(R.string.select));
        while (true) {
            cursor.moveToNext();
            if (cursor.isAfterLast())
                break;
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return names;
    }

    /**
     * Resolves the spinner's selected name to the first matching tbl_service row's _id; it must
     * run before anything reads serviceId so that the id matches the current selection.
     */
    private void getServiceId() {
        String sql = String.format(Locale.CANADA, "SELECT *  FROM %s  WHERE %s = ? ", "tbl_service", "name");
        cursor = dbManager.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(spinner.getSelectedItem())});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            serviceId = cursor.getString(cursor.getColumnIndex("_id"));
        }
    }

    /**
     * Relies on submitMenuToBasket having already checked the input and resolved serviceId. It
     * builds a new item from the current fields and the book id, appends it, then redraws the rows
     * and the total.
     */
    private void putSelectedMenuToBasket() {

        Shared.visitItem = new Shared.VisitItem();

        Shared.visitItem.setService_id(serviceId);
        Shared.visitItem.setBook_id(Shared.mainUtils.getBookId());

        // The values must be whole numbers without commas, as Integer.parseInt rejects other text;
        // submitMenuToBasket sets an empty discount to "0" and refuses an empty or too large price
        // first so the parse does not fail.
        Shared.visitItem.setCost(Integer.parseInt(priceView.getText().toString().replaceAll(",", "")));
        Shared.visitItem.setDiscount(Integer.parseInt(discountView.getText().toString().replaceAll(",", "")));
        Shared.visitItem.setServiceName(spinner.getSelectedItem().toString());

        // Appends at the end; visitItems is the same list stored on Shared.visitedObject, so both
        // see the new item.
        visitItems.add(visitItems.size(), Shared.visitItem);
        Shared.visitedObject.setVisitItems(visitItems);

        generateInvoiceItems(true);

        updateTotalPrice();
    }


    /**
     * Runs once from onCreate, so the invoice rows and total reflect items already on the visit
     * before anything is added here.
     */
    private void generateTable() {
        // Copies the items already present into visitItems so items added later here are kept
        // with the earlier ones.
        for (Shared.VisitItem item : Shared.visitedObject.getVisitItems()) {
            visitItems.add(item);
        }

        Shared.visitedObject.setVisitItems(visitItems);

        generateInvoiceItems(true);

        updateTotalPrice();
    }

    /**
     * Closes with whatever result is currently set, which is a cancel unless the payment screen
     * returned one.
     */
    public void backToVisit(View view) {
        finish();
    }

    public void closeError(View view) {
        error.setVisibility(View.GONE);
    }

    /**
     * Click handler from the layout.
     */
    public void submitMenuToBasket(View view) {
        submitMenuToBasket();
    }

    /**
     * Runs every check, even after one has failed, so each field error is set; if the duplicate
     * and placeholder checks both fail, the placeholder's banner text replaces the duplicate's.
     */
    private void submitMenuToBasket() {
        // Resolving the id first makes the duplicate check and the new item use the current
        // selection.
        getServiceId();

        if (TextUtils.isEmpty(discountView.getText().toString())) {
            discountView.setText("0");
        }
        // An empty price, or one above what an int holds, cannot be added.
        String priceText = priceView.getText().toString().replaceAll(",", "");
        boolean cancel = priceText.isEmpty() || Double.valueOf(priceText) > Integer.MAX_VALUE;
        priceView.setError(!cancel ? null : getString(priceText.isEmpty() ? R.string.error_field_required : R.string.error_price_too_large));
        // A discount larger than the price, whichever of the two was edited last, leaves an error
        // on the field, and that error blocks submission.
        if (!cancel)
            discountView.setError(Double.valueOf(discountView.getText().toString().replaceAll(",", "")) > Double.valueOf(priceText) ? getString(R.string.error_discount) : null);
        cancel |= discountView.getError() != null;

        Assist.logInfo("************ Cancel Disscount ==  " + cancel);

        // check if visit exists in list or not
        // if exists cancel

        if (Shared.visitedObject.getVisitItems() != null) {

            // Any value other than -1 means the selected service is already on the visit, so the
            // same service cannot be added twice.
            if (Shared.visitedObject.serviceExist(serviceId) != -1) {
                cancel = true;


                error.setVisibility(View.VISIBLE);
                final Animation moveToTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_to_top);
                error.startAnimation(moveToTop);
                errorLabel.setText(getString(R.string.error_spinner));
                // The banner hides itself after 10 seconds unless closeError hides it sooner.
                error.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        error.setVisibility(View.GONE);
                    }
                }, 10000);
            }

            Assist.logInfo("************** Cancel is Exits == " + cancel);
        }

        // Position 0 is the placeholder, so nothing has been chosen.
        if (spinner.getSelectedItemPosition() == 0) {
            cancel = true;

            error.setVisibility(View.VISIBLE);
            final Animation moveToTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_to_top);
            error.startAnimation(moveToTop);
            errorLabel.setText(getString(R.string.error_spinner2));
            error.postDelayed(new Runnable() {
                @Override
                public void run() {
                    error.setVisibility(View.GONE);
                }
            }, 10000);

            Assist.logInfo("************* Cancel is NO Visit Selected == " + cancel);
        }

        Assist.logInfo("************** Cancel  == " + cancel);

        // On success the form is reset; moving the spinner back to the placeholder also disables
        // the price field through its listener.
        if (cancel) {
            focusView.requestFocus();
        } else {
            putSelectedMenuToBasket();

            discountView.setText("0");
            priceView.setText("0");
            spinner.setSelection(0, true);
            finalPrice.setText("0");
        }

    }

    /**
     * Builds a fresh popup each time, showing the service name with its cost, discount and net
     * price; the caller shows it.
     */
    private void createPopupLayout(int cost, int discount, int totalPrice, String serviceName) {

        popup = new PopupWindow(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v_popup = inflater.inflate(R.layout.content_preview_visits, null);
        Assist.overrideFonts(this, v_popup, "IRANSansMobile(FaNum).ttf");

        popup.setContentView(v_popup);

        ((TextView) v_popup.findViewById(R.id.activityPreviewPaymentType)).setText(serviceName);
        ((TextView) v_popup.findViewById(R.id.activityPreviewPaymentPrice)).setText(numberFormat.format(cost));
        ((TextView) v_popup.findViewById(R.id.activityPreviewPaymentNumber)).setText(numberFormat.format(discount));
        ((TextView) v_popup.findViewById(R.id.activityPreviewVisitFinalPrice)).setText(numberFormat.format(totalPrice));

        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setFocusable(true);

    }

    public void dismiss(View view) {
        popup.dismiss();
    }

    /**
     * Hides the keyboard, then refuses to continue when a service is chosen in the spinner but
     * none is on the visit yet, i.e. when the selection was never added. An empty visit with the
     * placeholder selected is allowed through.
     */
    public void GoToPaymentType(View view) {


        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);

        }


        boolean cancel = false;

        if (Shared.visitedObject.getVisitItems().size() == 0 && spinner.getSelectedItemPosition() != 0) {

            cancel = true;

            error.setVisibility(View.VISIBLE);
            errorLabel.setText(getString(R.string.not_add_visit));
            final Animation moveToTop = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_to_top);
            error.startAnimation(moveToTop);
            error.postDelayed(new Runnable() {
                @Override
                public void run() {
                    error.setVisibility(View.GONE);
                }
            }, 15000);


        }
        if (cancel) {
            focusView.requestFocus();
        } else {
            Intent intent = new Intent(this, AddPaymentTypeActivity.class);
            // The payable text was written by updateTotalPrice with commas, so removing them gives
            // an int, e.g. "13,000" becomes 13000.
            intent.putExtra("PAYABLE_PRICE", Integer.parseInt(String.valueOf(payablePrice.getText()).replaceAll(",", "")));
            intent.putExtra(ACTIVITY_TYPE, getIntent().getIntExtra(ACTIVITY_TYPE, -1));
            startActivityForResult(intent, AddPaymentTypeActivity.RESULT_REQ_CODE);
        }
    }

    /**
     * Copies the payment screen's result code as this screen's own; on RESULT_OK this screen
     * closes too, while other codes keep it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == AddPaymentTypeActivity.RESULT_REQ_CODE) {
            setResult(resultCode);
            if (resultCode == RESULT_OK) {
                finish();
            }
        }
    }

    /**
     * Resets the form like a successful submit, except that the final price is cleared rather than
     * set to "0".
     */
    public void newVisit(View view) {
        discountView.setText("0");
        priceView.setText("0");
        spinner.setSelection(0, true);
        finalPrice.setText("");
    }

    /**
     * Rebuilds every row from Shared.visitedObject's list; removing the old views first keeps rows
     * from being duplicated. A failure on one item is caught so the remaining rows are still
     * drawn.
     */
    private void generateInvoiceItems(boolean isForSubmit) {
        servisesItemLayout.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        ServicesItem.init(this);
        Assist.logInfo("**** Count Of Services = " + Shared.visitedObject.getVisitItems().size());

        for (final Shared.VisitItem visitItem : Shared.visitedObject.getVisitItems()) {
            try {

                View serviceItemView = ServicesItem.createWithVisitItem(visitItem, isForSubmit, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The clicked view's tag is used as the service id to remove.
                                final String tag = (String) v.getTag();
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddVisitTypeActivity.this);
                                builder.setMessage(getString(R.string.alert_delet_visit))
                                        .setCancelable(false)
                                        .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                Shared.visitedObject.removeVisitItemByServiceId(tag);
                                                // After a removal the rows and payable total are
                                                // redrawn from the shortened list.
                                                generateInvoiceItems(true);
                                                updateTotalPrice();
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
                        }
                        , new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Net price is cost minus discount, e.g. 15000 and 2000 give
                                // 13000.
                                createPopupLayout(visitItem.getCost(), visitItem.getDiscount(), visitItem.getCost() - visitItem.getDiscount(), visitItem.getServiceName());
                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                                popup.showAtLocation(popup.getContentView(), Gravity.CENTER, 0, 0);
                            }
                        });
                servisesItemLayout.addView(serviceItemView, params);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The device-locale fallback is used only when the formatter is unset; onCreate sets the
     * English one before generateTable calls this.
     */
    private void updateTotalPrice() {
        if (numberFormat == null) {
            numberFormat = NumberFormat.getNumberInstance();
        }
        payablePrice.setText(numberFormat.format(Shared.visitedObject.calculateVisitTotalPrice()));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.back, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back item closes the screen, like backToVisit.
        if (item.getItemId() == R.id.action_back) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
