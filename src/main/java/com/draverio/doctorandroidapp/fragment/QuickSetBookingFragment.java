/*
 * Runs a form that books one appointment slot for a patient and holds that slot on the server
 * while the form is open. When the activity is created it reads the date, times, service and
 * timestamps from the host activity's intent and fills the views. It then either starts a
 * countdown at once, when the free-turn flag is set, or posts setSuspend; if that returns status
 * 0, the returned request code is stored in shared preferences and a five-minute countdown starts.
 * Saving validates the name, cell and time fields, then posts the form to "book" together with
 * that request code. The close, cancel and time-out paths and onDetach all post unSuspend with the
 * same stored code to release the hold, and they cancel countDownTimer so its end dialog cannot
 * fire afterwards.
 */
package com.draverio.doctorandroidapp.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.type.TypeReference;
import com.mohamadamin.persianmaterialdatetimepicker.time.TimePickerDialog;
import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.ResultActivity;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.response.SetSuspendResponse;
import com.draverio.doctorandroidapp.response.SetTurnsResponse;
import com.draverio.doctorandroidapp.response.UnSuspendResponse;
import com.draverio.doctorandroidapp.response.parts.Service;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Fragment that reads all of its inputs from the host activity's intent, not from its own
 * arguments, so it only works inside an activity started with the extras named below.
 */
public class QuickSetBookingFragment extends Fragment {

    public static final int RESULT_REQ_CODE = 2000;
    /**
     * Intent extra keys read in onActivityCreated. DATE holds the booking date: dashes become
     * slashes for display, and slashes become dashes when the date is joined with a time for the
     * requests.
     */
    public static final String DATE = "DATE";
    /**
     * Set only by remainingTimeToExpireTurn and stays null until a hold is confirmed or the
     * free-turn path starts it. Every exit path cancels it so that onFinish cannot open its dialog
     * after the screen has closed.
     */
    CountDownTimer countDownTimer;
    public static final String TIME_TO = "TIME_TO";
    public static final String Time_FROM = "Time_FROM";
    /**
     * Timestamp extras are read as longs counted in seconds, because onActivityCreated multiplies
     * the start value by 1000 before building a Date from it.
     */
    public static final String KEY_TIMESTAMP_FROM_START_TIME = "key_timestamp_from_start";
    public static final String KEY_TIMESTAMP_TO_END_TIME = "key_timestamp_to_end_time";
    public static final String KEY_SERVICE_ID = "service_id";
    public static final String KEY_SERVICE_OBJECT_JSON = "service_object_json";
    public static final String KEY_NAME_DAY_TEXT = "keyNameDayText";


    /**
     * Remaining countdown in milliseconds, used only on the free-turn path; if the extra is absent
     * the default is 300000, which is five minutes.
     */
    public static final String KEY_REAMIN_EXPIRE_TURN = "RemainingToExpireTurn";
    /**
     * When true, the slot is treated as already available: no setSuspend request is sent, and the
     * countdown starts straight from KEY_REAMIN_EXPIRE_TURN.
     */
    public static final String KEY_FREE_TURN = "key_free_turn";
    private AppCompatEditText nameView;
    private AppCompatEditText nationalCodeView;
    private AppCompatEditText cellView;
    private TextView textRemainingToExpireTurn, textDayName;
    /**
     * from and to show the start and end times as text in HH:mm form; checkTimeField and the
     * request builders read them back from fixed character positions.
     */
    private TextView from, to , fromLabel;
    /**
     * Looked up with the same view id as `to`, so a time error set on toLabel appears on the
     * end-time preview.
     */
    private EditText toLabel;
    /**
     * Seconds since the epoch, taken from the intent; they default to 0 when the extras are
     * absent.
     */
    private long fromTimestamp, toEndTimestamp;
    private RadioGroup radioGroupGender;
    private Button date;
    private Button showDescription;
    private EditText patientDescription;
    private AppCompatEditText editTextInsuranceNumber;
    private ConstraintLayout okButton, cancelButton;
    private ConstraintLayout consLayBtnFromStartTime, consLayBtnToEndTime;
    private TimePickerDialog timePickerDialog;
    private Calendar calendar;
    private SimpleDateFormat sdf;
    /**
     * year, month and day are filled by setDayName, with month converted to a 1-based value.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int hourTO;
    private int minuteTO;
    private RelativeLayout lay_loading;
    private PopupWindow popupStartTime;
    private PopupWindow popupEndTime;
    private PopupWindow popupDate;
    private PopupWindow popupBusy;
    private CustomToast customToast;
    /**
     * Copy of the KEY_FREE_TURN extra; it decides whether onActivityCreated calls setSuspend or
     * starts the countdown directly.
     */
    private boolean checkApiFreeTurn = false;
    private Context mContext;
    /**
     * Reloaded from the KEY_USER_REQUEST_CODE preference on every setBooking call, so it always
     * holds whatever the last successful setSuspend stored.
     */
    private String request_code = "";
    /**
     * Base server address from preferences; endpoint names such as "book", "setSuspend" and
     * "unSuspend" are appended directly with no separator added.
     */
    private String CGI_URL;
    /**
     * Sent as the "force" parameter. It is "0" at first and becomes "1" once the user confirms the
     * state-19 dialog, and it stays "1" for any later attempt on this fragment.
     */
    String force = "0";
    /**
     * Optional service id from the intent; the "service_id" request parameter is added only when
     * this is non-null.
     */
    private String service_id = null;
    /**
     * center_id and user_center_id come from preferences in onActivityCreated and go into the
     * setSuspend and unSuspend requests.
     */
    private String center_id, user_center_id, patient_id;
    /**
     * "1" for the male radio button and "2" for the female one; male is the default until the
     * radio group reports a change.
     */
    private String gender = "1";
    private String center_tell;
    private ConstraintLayout consLay_serviceName;
    private TextView text_serviceName;
    /**
     * Parsed from the KEY_SERVICE_OBJECT_JSON extra; only its name is used, and a null result
     * hides the service row.
     */
    private Service service_item;

    /**
     * This method is used for start setAttemptBooking when all requirement is true
     */
    final void attemptSetBooking() {
        // Validates the form in a fixed order: time, then name, then digits-only name, then empty
        // cell, then cell length. Each check that fails overwrites focusView, so the last failing
        // field gets focus. Booking is sent only when no check fails.
        Assist.logInfo("QuickSetBookFrag-attemptSetBooking ");
        // Hides the soft keyboard first, if a view holds focus, so the keyboard is down when error
        // markers or dialogs appear.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        // Reset errors.
        nameView.setError(null);
        nationalCodeView.setError(null);
        cellView.setError(null);

        //AppCompatEditText to string
        String name = nameView.getText().toString();
        String nationalCode = nationalCodeView.getText().toString();
        String cellPhone = cellView.getText().toString();

        // cancel collects any failure; focusView is set in the same branch every time cancel is
        // set, so it is non-null whenever cancel is true.
        boolean cancel = false;
        View focusView = null;

        //------Check for a valid time, if the user entered one.------//
        if (!checkTimeField()) {
            // checkTimeField runs first, so a later failing name or cell check takes the focus
            // away from the end-time view.
            toLabel.setError(getString(R.string.time_fail));
            focusView = toLabel;
            cancel = true;
        }

        // Check for a valid name.
        if (TextUtils.isEmpty(name)) {
            nameView.setError(getString(R.string.error_field_required));
            focusView = nameView;
            cancel = true;
            // Blinks the field: alpha goes from 1 to 0 over 100 ms, then repeats 5 more times in
            // reverse. That makes 6 runs and 600 ms in all, and after an odd number of reversals
            // the field ends fully visible.
            Animation startAnimation = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
            startAnimation.setDuration(100); //100 ms duration for each animation cycle
            startAnimation.setInterpolator(new LinearInterpolator());
            startAnimation.setRepeatCount(5); //repeating 5 times
            startAnimation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
            nameView.setAnimation(startAnimation);
        }
        //------------------------//

        //------Check the teaxt for digit ----------//
        if (TextUtils.isDigitsOnly(nameView.getText().toString())) {

            Assist.logInfo("text name is error!!!");
            nameView.setError(getResources().getString(R.string.name_is_failed));
            focusView = nameView;
            cancel = true;
            Animation startAnimation = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
            startAnimation.setDuration(100); //100 ms duration for each animation cycle
            startAnimation.setInterpolator(new LinearInterpolator());
            startAnimation.setRepeatCount(5); //repeating 5 times
            startAnimation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
            nameView.setAnimation(startAnimation);
        }
        //------------------------//

        //------Check the cell number ----------//
        if (cellPhone.length() == 2) cellPhone = "";
        if (TextUtils.isEmpty(cellPhone)) {
            cellView.setError(getString(R.string.error_field_required));
            focusView = cellView;
            cancel = true;
            Animation startAnimation = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
            startAnimation.setDuration(100); //100 ms duration for each animation cycle
            startAnimation.setInterpolator(new LinearInterpolator());
            startAnimation.setRepeatCount(5); //repeating 5 times
            startAnimation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.
            cellView.setAnimation(startAnimation);
        }

        // Check for a valid cell.
        if (!checkCellField()) {
            cellView.setError(getString(R.string.error_field_required));
            focusView = cellView;
            cancel = true;
        }
        //------------------------//

        //------get date intent from quick book ------//
        String date = getActivity().getIntent().getStringExtra(DATE);
        String date_request_code = date.replace("/", "-");
        //--------------------------------------------//

        if (cancel) {
            // There was an error; don't attempt booking and focus the
            // form field with an error.
            focusView.requestFocus();
        } else {
            // The description field is sent as the "desk" parameter.
            String body_note = patientDescription.getText().toString();

            // Logs only the name and times; the national code and cell are left out of the log.
            Assist.logInfo("quickSetBook-name=> " + nameView.getText().toString() + "---from=> " + date_request_code +" "+ from.getText().toString() + "---to=> " + date_request_code +" "+ to.getText().toString());
            //---------Start setBooking method in the server when all requirement is true ---------//
            setBooking(
                    nameView.getText().toString(),
                    gender,
                    date_request_code +" "+ from.getText().toString(),
                    date_request_code +" "+ to.getText().toString(),
                    nationalCodeView.getText().toString(),
                    "",
                    cellPhone,
                    body_note,
                    force,
                    editTextInsuranceNumber.getText().toString());
            //---------------------------------------------//
        }
    }

    /**
     * This method used for check cell field:
     * it is valid when it has 11 digits or only holds the "09" prefix
     */
    private Boolean checkCellField() {
        // Valid at exactly 11 characters, such as "09" followed by nine digits, or at exactly 2,
        // which is the untouched "09" prefix.
        String cellPhone = cellView.getText().toString();
        return cellPhone.length() == 11 || cellPhone.length() == 2;
    }

    /**
     * This method used for check nationalCode field
     * and if nationalCode field is correct return bool
     */
    private Boolean checkNationalCodeField() {
        // Checksum test for a ten-digit national code. Strings made of one repeated digit are
        // rejected first; a non-empty code is then expected to have at least ten characters, since
        // index 9 is read directly. An empty code returns false.
        String code = nationalCodeView.getText().toString();
        String code1 = "1111111111";
        String code2 = "0000000000";
        String code3 = "2222222222";
        String code4 = "3333333333";
        String code5 = "4444444444";
        String code6 = "5555555555";
        String code7 = "6666666666";
        String code8 = "7777777777";
        String code9 = "8888888888";
        String code10 = "9999999999";
        // Each string of ten identical digits passes the checksum below, which is why all ten of
        // them are rejected by name.
        if (code.equals(code1) || code.equals(code2) || code.equals(code3) || code.equals(code4) || code.equals(code5) || code.equals(code6) || code.equals(code7) || code.equals(code8) || code.equals(code9) || code.equals(code10)) {
            return false;
        }
        if (code.length() > 0) {
            // The tenth character is the check digit the weighted sum must match.
            int teCode = Character.getNumericValue(code.charAt(9));
            Assist.logInfo("+++ CHAR 10  = >" + teCode);
            int z = 0;

            int part1 = 0;
            // The first nine digits are weighted 10 down to 2. For "1234567891" the sum is
            // 10+18+24+28+30+30+28+24+18 = 210.
            for (int x = 0; x < 9; x++) {
                z = Character.getNumericValue(code.charAt(x));
                part1 += z * (10 - x);
            }


            // This is part1 % 11 for non-negative sums; 210 gives 210 - 19*11 = 1.
            part1 = part1 - (part1 / 11) * 11;
            // && binds tighter than ||, so there are three cases: a remainder of 0 needs check
            // digit 0, a remainder of 1 needs check digit 1, and a remainder r of 2 or more needs
            // check digit 11 - r. The example remainder of 1 matches its check digit 1, so it
            // returns true.
            if (part1 == 0 && part1 == teCode || part1 == 1 && teCode == 1 || part1 > 1 && teCode == 11 - part1) {
                return true;
            } else
                return false;

        }
        return false;
    }

    /**
     * this method used for Check for a valid time, if the user entered one.
     */
    private Boolean checkTimeField() {
        // Compares the HH and MM parts of the from and to texts at fixed positions 0-2 and 3-5. It
        // passes when the texts differ, the start hour is not after the end hour, and either the
        // hours differ or the start minute is earlier. For example, "09:30" to "10:00" passes,
        // "10:30" to "10:15" fails and "11:00" to "10:59" fails.
        if (!from.getText().toString().equals(to.getText().toString()) &&
                !(Integer.parseInt(from.getText().toString().substring(0, 2)) > Integer.parseInt(to.getText().toString().substring(0, 2))) &&
                (!(Integer.parseInt(from.getText().toString().substring(0, 2)) == Integer.parseInt(to.getText().toString().substring(0, 2))) ||
                        Integer.parseInt(from.getText().toString().substring(3, 5)) < Integer.parseInt(to.getText().toString().substring(3, 5)))) {
            return true;
        } else
            return false;
    }

    /**
     * This method is used to return to the previous fragment
     */
    final void closefragment() {
        // Pop the activity's fragment back stack.
        getActivity().getFragmentManager().popBackStack();
    }

    /**
     * This method is used to initialize the busy popup
     */
    private void createPopupBusyLayout() {
        // Builds the busy popup without showing it. Being focusable means it takes touch and key
        // input while it is on screen.
        popupBusy = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the sizes are set explicitly below as WRAP_CONTENT.
        View root = inflater.inflate(R.layout.busy_layout, null);
        popupBusy.setContentView(root);
        popupBusy.setAnimationStyle(R.style.popupInAnimation);
        popupBusy.setWidth(ConstraintLayout.LayoutParams.WRAP_CONTENT);
        popupBusy.setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);
        popupBusy.setFocusable(true);
    }

    /**
     * Arguments are left empty because every input is taken from the host activity's intent in
     * onActivityCreated.
     */
    public static QuickSetBookingFragment getInstance() {
        QuickSetBookingFragment fragment = new QuickSetBookingFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void hideKeyboard(Activity activity) {
        // Same keyboard hiding as elsewhere, but it falls back to a new View when nothing holds
        // focus.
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
     * Zero-pads one-digit values for HH:mm text: 7 becomes "07" and 12 stays "12".
     */
    private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }

    // Whether the time picker sets the start time (true) or the end time (false)
    final boolean[] timeFieldIsStart = {true};

    /**
     * Starts a countdown of timeToCountDown milliseconds that ticks once a second, keeping the new
     * timer in countDownTimer so exit paths can cancel it.
     */
    private void remainingTimeToExpireTurn(long timeToCountDown) {

        countDownTimer = new CountDownTimer(timeToCountDown, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {

                // Shows only minutes and seconds, each taken modulo 60. For example, 300000 ms
                // shows "05 : 00", 61000 shows "01 : 01", and a full hour or more loses its hour
                // part.
                String time_remain = String.format(Locale.getDefault(), "%02d : %02d",

                        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60,

                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60

                );
                textRemainingToExpireTurn.setText(Assist.persianNumbers(time_remain));

            }

            @Override
            public void onFinish() {
                // When time runs out, a dialog that cannot be avoided asks the user to confirm.
                // Its button sets the refresh flag, releases the hold, then closes the fragment
                // and the activity.
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                alertDialog.setTitle("خطا!");
                Context context = getActivity().getApplicationContext();
                alertDialog.setMessage(context.getResources().getString(R.string.error_finishRemainTime));
                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //to refresh the activity fetch the data again
                        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean("key_refresh_activity", true).apply();
                        // unSuspend is posted before finish so that the request goes out while the
                        // activity still exists.
                        unSuspend();
                        closefragment();
                        getActivity().finish();
                    }
                });
                alertDialog.show();
            }
        }.start();

    }

    /**
     * This method is used to send the booking form to the server
     * and request booking according to this information
     */

    private void setBooking(final String name, final String gender, final String from, final String to, final String nationalCode, final String tell, final String cell, final String desk, final String force, final String insuranceNumber) {
        // When offline, nothing is sent and only a toast is shown; the form stays as it is, so the
        // user can press save again.
        if (!Assist.isNetworkConnected(getActivity())) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
        } else {
            //Create a HTTP request
            CGI_URL = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("CGI_URL_CENTER", "https://panel.example/api/");
            final String certificate = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("USER_CERTIFICATE", "");
            request_code = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("KEY_USER_REQUEST_CODE", "");

            // The loading layer is shown now and hidden again in both the success and error
            // callbacks.
            lay_loading.setVisibility(View.VISIBLE);
            StringRequest request = new StringRequest(Request.Method.POST, CGI_URL + "book",
                    response -> {

                        // response
                        Assist.logInfo("QuickBookingFragment - setBooking - responseBean: " + response);

                        // A response that does not map to SetTurnsResponse gives null, which is
                        // handled as a fetch error.
                        SetTurnsResponse bean = Mapper.createJsonBeanObject(String.valueOf(response), new TypeReference<SetTurnsResponse>() {
                        });
                        lay_loading.setVisibility(View.GONE);
                        if (bean == null) {
                            Assist.logInfo("QuickBookingFragment - setBooking - response == null");
                            customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        } else if (bean.getState() == 0) {
                            customToast.Success(getResources().getString(R.string.successful_save_booking), Gravity.BOTTOM, 50000);
                            //to refresh the activity fetch the data again
                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("key_refresh_activity", true).apply();
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            closefragment();
                            getActivity().finish();
                        } else if (bean.getState() == 19) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage(getActivity().getString(R.string.alert_force)).setCancelable(
                                    false).setPositiveButton(getActivity().getString(R.string.sabt),
                                    (dialog, which) -> {
                                        QuickSetBookingFragment.this.force = "1";
                                        attemptSetBooking();
                                    }).setNegativeButton(getActivity().getString(R.string.cancel),
                                    (dialog1, which) -> {
                                        unSuspend();
                                        dialog1.cancel();

                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        closefragment();
                                        getActivity().finish();

                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            customToast.Error(bean.getMessage(), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 50000);
                            Intent intent = new Intent(getActivity(), ResultActivity.class);
                            intent.putExtra("MESSAGE", bean.getMessage());
                            intent.putExtra("RESULT_TYPE", ResultActivity.RESULT_TYPE_CANCEL);
                            getActivity().setResult(Activity.RESULT_CANCELED);
                            startActivityForResult(intent, ResultActivity.RESULT_ACT_REQUEST_CODE);
                        }
                    },
                    error -> {
                        // error
                        Assist.logInfo("QuickBookingFragment - setBooking - ERROR=> " + error.getMessage());
                        // A network or timeout error only hides the loading layer and shows a
                        // toast; the hold and the timer are left untouched.
                        lay_loading.setVisibility(View.GONE);
                        customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    //Add the data you'd like to send to the server.
                    params.put("certificate", certificate != null ? certificate : "");
                    params.put("name", name != null ? name : "");
                    params.put("from", from != null ? from : "");
                    params.put("to", to != null ? to : "");
                    params.put("gender", gender != null ? gender : "");
                    params.put("national_code", nationalCode != null ? nationalCode : "");
                    params.put("tell", tell != null ? tell : "");
                    params.put("cell", cell != null ? cell : "");
                    params.put("desk", desk != null ? desk : "");
                    params.put("force", force != null ? force : "");
                    params.put("insurance_number", insuranceNumber != null ? insuranceNumber : "");
                    // service_id is sent only when the intent supplied one; book_type_id is always
                    // 3.
                    if (service_id != null)
                        params.put("service_id", service_id != null ? service_id : "");
                    params.put("request_code", request_code != null ? request_code : "");
                    params.put("book_type_id", String.valueOf(3));
                    // Keep the user's certificate out of the log
                    Map<String, String> loggedParams = new HashMap<String, String>(params);
                    loggedParams.remove("certificate");
                    Assist.logInfo("QuickSetBooking-setBook-params: " + loggedParams);
                    return params;
                }
            };
            // Get a RequestQueue
            RequestQueue queue = Volley.newRequestQueue(getActivity());

            //add RetryPolicy to request
            int socketTimeout = 20000; //20 seconds
            // 20-second timeout and a retry count of 0, so Volley sends this POST once and reports
            // an error instead of repeating the booking.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);//timeout, retry to request
            request.setRetryPolicy(policy);

            //it's time to tell the librarian to get from the library the book you need
            queue.add(request);
        }
    }

    /**
     * Shows the name of the day of the week of the given time
     *
     * @param timeInMillis time in milliseconds
     */
    @SuppressLint("SimpleDateFormat")
    private void setDayName(long timeInMillis) {
        // Converts a millisecond time with a new GregorianCalendar in the default zone, and stores
        // the year, a 1-based month (Calendar.MONTH gives 0 for the first month, stored as 1) and
        // the day.
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        calendar = new GregorianCalendar();
        calendar.setTimeInMillis(timeInMillis);
        sdf.setCalendar(calendar);
        year = sdf.getCalendar().get(Calendar.YEAR);
        month = sdf.getCalendar().get(Calendar.MONTH) + 1;
        day = sdf.getCalendar().get(Calendar.DAY_OF_MONTH);

        int dayOfWeek = sdf.getCalendar().get(Calendar.DAY_OF_WEEK);
        String dayName = null;
        // Every Calendar.DAY_OF_WEEK value from SUNDAY to SATURDAY has a case, so dayName is
        // always set before it is shown.
        switch (dayOfWeek) {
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

    private void setEndTimeForBooking() {

        // Hides the keyboard so it does not cover the time picker.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The same picker serves both fields; the flag is set before showing it so that the shared
        // listener writes the picked time into `to`.
        timeFieldIsStart[0] = false;
        timePickerDialog.show(getActivity().getFragmentManager(), "timePickerToEndQuickSetBookingFragment");

    }

    private void setStartTimeForBooking() {

        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Set to true so that the picked time goes into `from`.
        timeFieldIsStart[0] = true;
        timePickerDialog.show(getActivity().getFragmentManager(), "timePickerFromQuickSetBookingFragment");
    }

    /**
     * This method is used to reserve the selected time on the server and start the expiry countdown
     */
    private void setSuspend() {
        // Asks the server to hold the slot shown in the form. On status 0 it stores the request
        // code that the book and unSuspend requests reuse, and starts the five-minute countdown.
        if (!Assist.isNetworkConnected(getActivity())) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
        } else {
            //Create a HTTP request
            CGI_URL = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("CGI_URL_CENTER", "https://panel.example/api/");
            // The DATE extra is expected here too; its slashes become dashes before it is joined
            // with each time.
            String date = getActivity().getIntent().getStringExtra(DATE);
            String date_request_code = date.replace("/", "-");
            final String certificate = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("USER_CERTIFICATE", "");
            // The loading layer is shown only if it is currently hidden, so an already visible
            // layer is left as it is.
            if (lay_loading.getVisibility() == View.GONE) {
                lay_loading.setVisibility(View.VISIBLE);
            }
            StringRequest request = new StringRequest(Request.Method.POST, CGI_URL + "setSuspend",
                    response -> {
                        // response; none once the screen has closed
                        if (getActivity() == null)
                            return;
                        SetSuspendResponse bean = Mapper.createJsonBeanObject(String.valueOf(response), new TypeReference<SetSuspendResponse>() {
                        });
                        if (lay_loading.getVisibility() == View.VISIBLE) {
                            lay_loading.setVisibility(View.GONE);
                        }

                        if (bean != null) {
                            if (bean.getStatus() == 0) {
                                // Saves the server's result as the request code, then allows
                                // 300000 ms, which is five minutes, before the expiry dialog
                                // appears.
                                PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putString("KEY_USER_REQUEST_CODE", bean.getResult()).apply();
                                remainingTimeToExpireTurn(300000);
                            } else if (bean.getStatus() == 99) {
                                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                                alertDialog.setTitle("خطا!");
                                alertDialog.setMessage("این نوبت توسط کابر دیگر در حال دریافت میباشد");
                                alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "تایید", (dialog, which) -> {
                                            //to refresh the activity fetch the data again
                                            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("key_refresh_activity", true).apply();
                                            if (countDownTimer != null) {
                                                countDownTimer.cancel();
                                            }
                                            closefragment();
                                            getActivity().finish();
                                        }
                                );
                                alertDialog.show();
                            }

                        } else {
                            // A reply that cannot be parsed shows an error dialog; its button
                            // closes the screen without setting the refresh flag.
                            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                            alertDialog.setTitle("خطا!");
                            alertDialog.setMessage("عملیات با خطا مواجه شد!");
                            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "تایید", (dialog, which) -> {
                                        if (countDownTimer != null) {
                                            countDownTimer.cancel();
                                        }
                                        closefragment();
                                        getActivity().finish();
                                    }
                            );
                            alertDialog.show();
                        }

                    },
                    error -> {
                        // error
                        Assist.logInfo("QuickBookingFragment - setSuspend - ERROR=> " + error.getMessage());
                        // As in the success callback, nothing more is done once the activity is
                        // gone; otherwise the loading layer is hidden and an error toast is shown.
                        if (getActivity() == null)
                            return;
                        if (lay_loading.getVisibility() == View.VISIBLE) {
                            lay_loading.setVisibility(View.GONE);
                        }
                        customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    //Add the data you'd like to send to the server.
                    params.put("certificate", certificate != null ? certificate : "");
                    // The slot strings are built from the current text of from and to when
                    // getParams runs, each joined to the dashed date with one space.
                    params.put("from", date != null && from != null ? date_request_code + " " + from.getText().toString() : "");
                    params.put("to", date != null && to != null ? date_request_code + " " + to.getText().toString() : "");
                    params.put("center_id", center_id != null ? center_id : "");
                    // The service id is added only when it is present, matching the book request.
                    if (service_id != null)
                        params.put("service_id", service_id != null ? service_id : "");
                    params.put("user_center_id", user_center_id != null ? user_center_id : "");

                    return params;
                }
            };
            // Get a RequestQueue
            RequestQueue queue = Volley.newRequestQueue(getActivity());

            //add RetryPolicy to request
            int socketTimeout = 20000; //20 seconds
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);//timeout, retry to request
            request.setRetryPolicy(policy);

            //it's time to tell the librarian to get from the library the book you need
            queue.add(request);
        }
    }

    /**
     * This method is used to release the time reserved by setSuspend.
     */
    final void unSuspend() {
        // Releases the hold made by setSuspend. The customToast check allows this to be called
        // before onActivityCreated has created the toast.
        if (!Assist.isNetworkConnected(getActivity())) {
            if (customToast != null) {
                customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
            }
        } else {
            //Create a HTTP request
            CGI_URL = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("CGI_URL_CENTER", "https://panel.example/api/");
            // Logs the address and center id, not the certificate.
            Assist.logInfo("unSuspend=> url: " + CGI_URL + "unSuspend" + "---center_id: " + center_id);
            // mContext is used here and in the replies because this can run while the fragment is
            // detaching, and the replies come after it is detached.
            final String certificate = PreferenceManager.getDefaultSharedPreferences(mContext).getString("USER_CERTIFICATE", "");
            // This is the code saved when setSuspend succeeded; it is empty if no hold was ever
            // confirmed.
            final String requestCode = PreferenceManager.getDefaultSharedPreferences(mContext).getString("KEY_USER_REQUEST_CODE", "");
            StringRequest request = new StringRequest(Request.Method.POST, CGI_URL + "unSuspend",
                    response -> {
                        // response
                        UnSuspendResponse bean = Mapper.createJsonBeanObject(String.valueOf(response), new TypeReference<UnSuspendResponse>() {
                        });

                        // A successful release is silent; only a missing or unparseable reply
                        // shows a toast.
                        if (response == null || bean == null) {
                            customToast.Error(mContext.getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                        }
                    },
                    error -> {
                        // error
                        Assist.logInfo("QuickBookingFragment - unSuspend - ERROR=> " + error.getMessage());
                        // A network error while releasing shows a toast and is not retried.
                        customToast.Error(mContext.getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    //Add the data you'd like to send to the server.
                    params.put("certificate", certificate != null ? certificate : "");
                    // The server is given the center and request code identifying which hold to
                    // release.
                    params.put("center_id", center_id != null ? center_id : "");
                    params.put("request_code", requestCode != null ? requestCode : "");

                    return params;
                }
            };
            // Get a RequestQueue
            RequestQueue queue = Volley.newRequestQueue(getActivity());

            //add RetryPolicy to request
            int socketTimeout = 20000; //20 seconds
            // No retries, as with the other requests, so each call sends one unSuspend POST at
            // most.
            RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);//timeout, retry to request
            request.setRetryPolicy(policy);
            //it's time to tell the librarian to get from the library the book you need
            queue.add(request);
        }
    }

    /**
     * Wires up the whole screen after the activity exists: looks up views, fills them from the
     * intent and preferences, sets the picker, gender, cell and button listeners, and finally
     * either starts the countdown or requests a hold.
     */
    @SuppressLint({"SetTextI18n", "CutPasteId"})
    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        final Activity activity = getActivity();
        // The result starts as cancelled, so leaving by back or close reports RESULT_CANCELED.
        getActivity().setResult(Activity.RESULT_CANCELED);
        customToast = new CustomToast(getActivity());
        // Kept so that unSuspend and its replies can reach preferences and resources after
        // getActivity() has stopped being usable.
        mContext = getActivity();
        // Set up the busy popup.
        createPopupBusyLayout();
        // Set up the booking form.
        nameView = getView().findViewById(R.id.newUiSaveBookingAct_editTextPatientName);
        nationalCodeView = getView().findViewById(R.id.newUiSaveBookingAct_editTextNationalCode);
        cellView = getView().findViewById(R.id.newUiSaveBookingAct_editTextCellPhone);
        textRemainingToExpireTurn = getView().findViewById(R.id.newUiSaveBookingAct_textRemainingTimeToExpireTurn);
        lay_loading = getView().findViewById(R.id.newSetBooking_relativeLoading);

        textDayName = getView().findViewById(R.id.newUiSaveBookingAct_textDayName);
        from = getView().findViewById(R.id.newUiSaveBookingAct_textStartTimePreview);
        to = getView().findViewById(R.id.newUiSaveBookingAct_textToEndTimePreview);
        consLayBtnFromStartTime = getView().findViewById(R.id.newUiSaveBookingAct_consLayStartFromTime);
        consLayBtnToEndTime = getView().findViewById(R.id.newUiSaveBookingAct_consLayEndToTime);

        patientDescription = getView().findViewById(R.id.newUiSaveBookingAct_editTextDescription);
        editTextInsuranceNumber = getView().findViewById(R.id.newUiSaveBookingAct_editTextInsuranceNumber);

        // toLabel and fromLabel point to the same views as to and from; toLabel is where the time
        // error is shown.
        toLabel = getView().findViewById(R.id.newUiSaveBookingAct_textToEndTimePreview);
        fromLabel = getView().findViewById(R.id.newUiSaveBookingAct_textStartTimePreview);

        consLay_serviceName = getView().findViewById(R.id.quickSetBooking_constrantLayServiceName);
        text_serviceName = getView().findViewById(R.id.quickSetBooking_text_serviceName);

        TextView date_bookign = getView().findViewById(R.id.newUiSaveBookingAct_textDatePreview);
        // Both ids default to an empty string, which is then sent as it is in the hold requests.
        center_id = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("provider_center_id", "");
        user_center_id = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("provider_user_center_id", "");

        Assist.overrideFonts(getActivity(), nationalCodeView, "IRANSansMobile(FaNum).ttf");
        nationalCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        nameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns while typing when the name is made only of digits; this only marks the
                // field, and attemptSetBooking still does the blocking check.
                if (s.length() > 0) {
                    if (TextUtils.isDigitsOnly(s.toString())) {
                        Assist.logInfo("text name is error!!!");
                        nameView.setError(getResources().getString(R.string.name_is_failed));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        service_id = getActivity().getIntent().getStringExtra(KEY_SERVICE_ID);

        // A missing or unparseable service extra gives null here, which hides the service row.
        service_item = Mapper.createJsonBeanObject(getActivity().getIntent().getStringExtra(KEY_SERVICE_OBJECT_JSON), new TypeReference<Service>() {
        });
        if (service_item == null) {
            consLay_serviceName.setVisibility(View.GONE);
        } else {
            consLay_serviceName.setVisibility(View.VISIBLE);
            text_serviceName.setText(service_item.getName());
        }


        String dateBooking = getActivity().getIntent().getStringExtra(DATE);
        // The date is shown with slashes, while the request builders use dashes.
        dateBooking = dateBooking.replace("-", "/");
        date_bookign.setText(Assist.persianNumbers(dateBooking));

        String timeFrom = getActivity().getIntent().getStringExtra(Time_FROM);
        from.setText(Assist.persianNumbers(timeFrom));

        String timeTo = getActivity().getIntent().getStringExtra(TIME_TO);
        to.setText(Assist.persianNumbers(timeTo));

        // Both values default to 0 when absent; only the start value is used below, to seed the
        // picker.
        fromTimestamp = getActivity().getIntent().getLongExtra(KEY_TIMESTAMP_FROM_START_TIME, 0L);
        toEndTimestamp = getActivity().getIntent().getLongExtra(KEY_TIMESTAMP_TO_END_TIME, 0L);

        //------------------------------------------------------------------------------------------//

        //************** for change the time for booking everything need change from here **************//
        final SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm", Locale.UK);
        // The seconds are turned into milliseconds; getHours and getMinutes then read the time in
        // the device's default time zone.
        Date dateFrom = new Date(fromTimestamp * 1000L);

        // The picker opens at the slot's start hour and minute, in 24-hour mode.
        timePickerDialog = TimePickerDialog.newInstance(
                (view, hourOfDay, minute) -> {
                    // Builds zero-padded HH:mm, for example hour 9 and minute 5 give "09:05", and
                    // writes it to the field chosen by timeFieldIsStart.
                    String timeSet = pad(hourOfDay) + ":" + pad(minute);
                    Assist.logInfo("timeSet=> " + timeSet);
                    if (timeFieldIsStart[0]) {
                        from.setText(Assist.persianNumbers(timeSet));
                    } else {
                        to.setText(Assist.persianNumbers(timeSet));
                    }

                },
                dateFrom.getHours(), dateFrom.getMinutes(), true
        );


        timePickerDialog.setStartTime(dateFrom.getHours(), dateFrom.getMinutes());
        timePickerDialog.setTitle("انتخاب زمان");
        // Same mapping as the listener passed to newInstance above: the flag decides whether the
        // start or the end field is updated.
        timePickerDialog.setOnTimeSetListener((view, hourOfDay, minute) -> {
            String timeSet = pad(hourOfDay) + ":" + pad(minute);
            Assist.logInfo("timeSet=> " + timeSet);
            if (timeFieldIsStart[0]) {
                from.setText(Assist.persianNumbers(timeSet));
            } else {
                to.setText(Assist.persianNumbers(timeSet));
            }

        });
        radioGroupGender = getView().findViewById(R.id.newUiSaveBookingAct_radioGroupGender);
        // Any other checked id leaves gender unchanged.
        radioGroupGender.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.newUiSaveBookingAct_radioButtonMale) {
                gender = "1";
            } else if (checkedId == R.id.newUiSaveBookingAct_radioButtonFemale) {
                gender = "2";
            } else {
                return;
            }
        });

        // Fills the "09" prefix and puts the cursor after it; checkCellField and attemptSetBooking
        // both rely on this prefix.
        cellView.setText("09");
        cellView.setSelection(2);
        cellView.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Moves the cursor to the end on every change. If editing drops below 2
                // characters, for example deleting the "0" from "09" leaves "9", the prefix is
                // restored. The watcher runs again, sees a length of 2 and stops.
                cellView.setSelection(s.length());
                if (cellView.length() < 2) {
                    cellView.setText("09");
                    cellView.setSelection(2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        // Each time row opens the shared picker after marking which field it fills.
        consLayBtnFromStartTime.setOnClickListener(view -> setStartTimeForBooking());
        consLayBtnToEndTime.setOnClickListener(view -> setEndTimeForBooking());

        okButton = getView().findViewById(R.id.newUiSaveBookingAct_consLayBtnSave);
        cancelButton = getView().findViewById(R.id.newUiSaveBookingAct_consLayBtnCancel);

        //set on event click listener for okButton.
        okButton.setOnClickListener(view -> {
            // Saving only validates and sends; the screen closes only when the server replies with
            // state 0 or the user makes a choice in a dialog.
            attemptSetBooking();
        });

        //set on event click listener for cancelButton.
        cancelButton.setOnClickListener(view -> {
            // Releases the hold, stops the timer, then closes the fragment and the activity; the
            // close button below does the same.
            unSuspend();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            closefragment();
            getActivity().finish();
        });

        //set on event click listener for imgClose.
        ImageButton imgClose = getView().findViewById(R.id.newUiSaveBookingAct_imgBtnCloseToolbar);
        imgClose.setOnClickListener(view -> {
            unSuspend();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            closefragment();
            getActivity().finish();
        });


        // With the free-turn flag the countdown starts from the extra, which defaults to 300000
        // ms; without it, setSuspend asks for a hold and starts the timer only if that succeeds.
        checkApiFreeTurn = getActivity().getIntent().getBooleanExtra(KEY_FREE_TURN, false);
        if (checkApiFreeTurn) {
            remainingTimeToExpireTurn(getActivity().getIntent().getLongExtra(KEY_REAMIN_EXPIRE_TURN, 300000));
        } else {
            setSuspend();
        }


        // The day name comes ready-made from the intent rather than being computed with
        // setDayName.
        String nameDay = getActivity().getIntent().getStringExtra(KEY_NAME_DAY_TEXT);
        textDayName.setText(nameDay);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with no parent; fonts are then applied to the whole view tree.
        View view = inflater.inflate(R.layout.set_booking_new_ui, null);

        Assist.overrideFonts(getActivity(), view, "IRANSansMobile(FaNum).ttf");
        final Window window = getActivity().getWindow();
        final View window_decor_view = window.getDecorView();
        // The whole window is laid out left-to-right and the action bar is hidden while this
        // fragment is shown.
        window_decor_view.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.hide();
        return view;
    }

    @Override
    public void onDetach() {
        // Every detach posts unSuspend and cancels the timer, whatever path closed the screen,
        // including paths that already posted unSuspend themselves.
        super.onDetach();
        Assist.logInfo("Btn Back press");
        unSuspend();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
