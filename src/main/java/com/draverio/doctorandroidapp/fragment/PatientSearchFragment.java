/*
 * Lets the user search patients by text, pick one from the list and book them into a time slot
 * through Volley POST requests, then closes the host activity. The date and the start and end
 * times come from the host activity's intent extras. The two time buttons open time-picker dialogs
 * whose callbacks return through the DialogListener methods and share the hour and minute fields.
 * A tapped row sets patientId; the OK button validates the times and calls setService, which posts
 * to deviceBook and may resend with force "1" after a confirmation dialog. Cancel posts unSuspend
 * and finishes; every request reads its certificate and base URL from default shared preferences.
 */
package com.draverio.doctorandroidapp.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.type.TypeReference;
import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.adapter.PatientResultAdapterFrag2;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.assist.dialogs.CustomDialog;
import com.draverio.doctorandroidapp.assist.dialogs.DialogListener;
import com.draverio.doctorandroidapp.classes.RotationAnimator;
import com.draverio.doctorandroidapp.response.PatientResponse;
import com.draverio.doctorandroidapp.response.SetTurnsResponse;
import com.draverio.doctorandroidapp.response.UnSuspendResponse;
import com.draverio.doctorandroidapp.response.parts.SearchPatientResult;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.util.HashMap;
import java.util.Map;

public class PatientSearchFragment extends Fragment implements DialogListener
{
    private View                               mProgressView;
    private View                               focusView        = null;
    private TextView                           searchField;
    private TextView                           resultText;
    private PatientResultAdapterFrag2          adapter;
    private ListView                           listView;
    private Button                             searchButton;
    private RotationAnimator                   animator;
    private CustomToast                        customToast;
    /**
     * Read from the "provider_center_id" preference in onActivityCreated, empty when absent; it is
     * sent as a request parameter only by unSuspend.
     */
    private String                             center_id;
    private EditText                           toLabel;
    /**
     * Null until a result row is tapped; the OK button passes it to setService, whose parameter
     * map then sends an empty "patient_id".
     */
    private String                             patientId;
    /**
     * Base URL re-read from the "CGI_URL_CENTER" preference before each request; the endpoint name
     * ("search", "unSuspend", "deviceBook") is appended directly, so the stored value must end
     * with a slash.
     */
    private String                             CGI_URL;
    /**
     * Sent as the "force" booking parameter; it starts as "0" and becomes "1" once the user
     * confirms the dialog shown for a state-19 booking reply.
     */
    String                                     force            = "0";
    private Button                             from;
    private Button                             to;
    private Button                             ok;
    private Button                             cancel;
    /**
     * date_from and date_to are built once in onActivityCreated as the DATE extra, a space and the
     * button text, and handed to the adapter; later picker changes do not update them.
     */
    private String                             date_from;
    private String                             date_to;
    private String                             date;
    /**
     * Shared by both time dialogs: onView loads them from the matching button, the picker's change
     * listener overwrites them, and the OK handler writes them back to that button.
     */
    private int                                hour;
    private int                                minute;
    /**
     * Built by createPopupBusyLayout, shown while a deviceBook request is pending and dismissed by
     * both its success and error listeners.
     */
    private PopupWindow                        popupBusy;
    private PopupWindow                        popupStartTime;
    private PopupWindow                        popupEndTime;
    private TimePicker                         timePicker;
    /**
     * Both dialogs use the same layout and this fragment as listener, so the callbacks tell them
     * apart only by comparing references with these fields.
     */
    private CustomDialog                       dlgStartTime;
    private CustomDialog                       dlgEndTime;

    public static final int                    RESULT_REQ_CODE  = 2000;

    /**
     * Intent extra keys read by onActivityCreated; the two time extras must be "HH:mm" text
     * because later code parses characters 0–2 as hours and 3–5 as minutes.
     */
    public static final  String DATE    = "DATE";
    public static final  String Time_FROM    = "Time_FROM";
    public static final  String TIME_TO    = "TIME_TO";


    /**
     * The arguments bundle stays empty; every input the fragment needs comes from the host
     * activity's intent instead.
     */
    public static PatientSearchFragment getInstance() {
        PatientSearchFragment f = new PatientSearchFragment();
        Bundle args = new Bundle();

        f.setArguments(args);
        return f;
    }
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.content_search_patient, null);
        Assist.overrideFonts(getActivity(), v, "IRANSansMobile(FaNum).ttf");
        // Sets left-to-right layout on the whole activity window's decor view, not only on this
        // fragment's views.
        getActivity().getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        return v;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);



        // Cancelled is the default result, so leaving by any path other than a state-0 booking
        // reply reports RESULT_CANCELED to the caller.
        getActivity().setResult(Activity.RESULT_CANCELED);
        customToast = new CustomToast(getActivity());
        createPopupBusyLayout();
        dlgStartTime = CustomDialog.getInstance(getActivity(), R.layout.dlg_select_time, this, false);

        dlgEndTime = CustomDialog.getInstance(getActivity(), R.layout.dlg_select_time, this, false);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        center_id = prefs.getString("provider_center_id", "");

        from = (Button) getView().findViewById(R.id.activitySearchFromField);
        to = (Button) getView().findViewById(R.id.activitySearchToField);

        // A missing extra leaves the button text empty, and then the substring parsing in
        // checkTimeField and onView throws.
        from.setText(getActivity().getIntent().getStringExtra(Time_FROM));
        to.setText(getActivity().getIntent().getStringExtra(TIME_TO));


        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any time error that checkTimeField set on toLabel; toLabel is assigned
                // further down, before any click can arrive.
                toLabel.setError(null);
                setStartTimeForBooking();
            }
        });
        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEndTimeForBooking();
            }
        });

        // Example: DATE "D" and a from button reading "08:30" give date_from "D 08:30".
        date = getActivity().getIntent().getStringExtra(DATE);
        date_from = date + " " + from.getText().toString();
        date_to = date + " " + to.getText().toString();

        // The adapter gets the slot strings built above plus two constant strings; it is created
        // before the list view so it can be attached right away.
        adapter = new PatientResultAdapterFrag2(getActivity(), date_from, date_to, "0", String.valueOf(1));



        searchField = (TextView) getView().findViewById(R.id.activitySearchText);
        toLabel = (EditText) getView().findViewById(R.id.activitySearchToLable);


        listView = (ListView) getView().findViewById(R.id.fragSetPatientSearchListView);
        listView.setAdapter(adapter);
        // Row taps go to itemClickListener, which records the chosen patient for the OK button.
        listView.setOnItemClickListener(itemClickListener);

        mProgressView = getView().findViewById(R.id.activitySearchProgressBar);

        resultText = (TextView) getView().findViewById(R.id.activitySearchResulltText);
        resultText.setVisibility(View.GONE);

        searchButton = (Button) getView().findViewById(R.id.activitySearchButton);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSearch();
            }
        });

        ok = (Button) getView().findViewById(R.id.activitySearchOkButton);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Booking stops here when the time range is invalid; checkTimeField has already
                // shown the error and moved focus.
                if (!checkTimeField())
                    return;
                AdapterView.OnItemClickListener listener = listView.getOnItemClickListener();
                setService(patientId);

            }
        });
        cancel = (Button) getView().findViewById(R.id.activitySearchCancelButton);
        // unSuspend only queues its request, so the activity finishes before the reply; the reply
        // listeners use the context captured inside unSuspend.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unSuspend();
                getActivity().finish();
            }
        });
    }
    /**
     * Validates the search text, checks connectivity, then posts it to the "search" endpoint and
     * shows the results in the list, or a "not found" message when there are none.
     */
    private void attemptSearch() {
        // Reset
        searchField.setError(null);

        String stringSearchField = searchField.getText().toString();

        boolean cancel = false;


        // searchField
        if (TextUtils.isEmpty(stringSearchField)) {
            searchField.setError(getString(R.string.error_field_required));
            focusView = searchField;
            cancel = true;
            // Blinks the empty field: alpha goes from 1 to 0 in 100 ms and reverses, repeated 5
            // more times, so six 100 ms passes.
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(100);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(5);
            anim.setRepeatMode(Animation.REVERSE);
            searchField.setAnimation(anim);
        }

        // With an empty field no request is made; focus just moves to the field carrying the
        // error.
        if (cancel) {
            focusView.requestFocus();
        } else if (!Assist.isNetworkConnected(getActivity())) {
            // The toast gets the same gravity and duration on every call in this class.
            customToast.Error(getResources().getString(R.string.connect_to_internet_for_login), Gravity.BOTTOM, 50000);
        } else {
            showProgress(true);
            final String stringCertificate;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // A missing certificate preference becomes an empty string, which getParams sends
            // unchanged.
            stringCertificate = prefs.getString("USER_CERTIFICATE", "");
            CGI_URL = prefs.getString("CGI_URL_CENTER", "https://panel.booking-service.example/api/");

            // The focused view is captured once so the keyboard can be hidden both before the
            // request and again when the reply arrives.
            final View v = getActivity().getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            Response.Listener<String> stringListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    // The raw reply string is parsed into a PatientResponse through the Jackson
                    // type reference.
                    PatientResponse patientResponse = Mapper.createJsonBeanObject(String.valueOf(response)
                            , new TypeReference<PatientResponse>() {
                            });

                    if (v != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                    showProgress(false);
                    // An empty result list hides the list and shows the "not found" text in its
                    // place; showProgress(false) has just hidden that text.
                    if (patientResponse.getResult().size() ==0 ) {
                        listView.setVisibility(View.INVISIBLE);
                        resultText.setVisibility(View.VISIBLE);
                        resultText.setText(getString(R.string.not_found));
                    }
                    else {
                        // appendItems replaces the rows with this result set; a search with no
                        // matches leaves the old rows in the adapter.
                        adapter.appendItems(patientResponse.getResult());
                        adapter.notifyDataSetChanged();
                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(adapter);
                        // The progress bar was already hidden by showProgress(false); this sets it
                        // to GONE again on the path that shows results.
                        mProgressView.setVisibility(View.GONE);
                    }

                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failed search logs the Volley message, restores the list and shows a
                    // generic fetch error toast.
                    Assist.logInfo("PatientSearchFragment - attemptSearch - ERROR=> " + error.getMessage());
                    showProgress(false);
                    customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                }
            };

            // Volley posts the getParams map as form fields; stringSearchField is captured from
            // the text read at the start of attemptSearch.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, CGI_URL + "search", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("certificate", stringCertificate == null ? "" : stringCertificate);
                    params.put("search_text", stringSearchField == null ? "" : stringSearchField);

                    return params;
                }
            };

            // A new request queue is created for every request, in this method and in the other
            // two request methods alike.
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            // A 20000 ms timeout with 0 retries means the request is tried exactly once before
            // errorListener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        }
    }


    /**
     * Created as a field initializer, but it reads adapter only at tap time, once
     * onActivityCreated has set it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            view.setEnabled(true);
            SearchPatientResult searchPatientResult = adapter.getItems().get(position);
            patientId = String.valueOf(searchPatientResult.getId());
            // The selection is also written to the adapter's static selectedPatientId before
            // notifyDataSetChanged redraws the rows.
            PatientResultAdapterFrag2.selectedPatientId = patientId;
            adapter.notifyDataSetChanged();

        }
    };
    /**
     * Compares the two "HH:mm" button texts. Example: 09:30 to 10:15 passes because 9 < 10; 10:30
     * to 10:15 fails because the hours match and 30 > 15; 10:00 to 10:00 fails on the equality
     * test. On failure the error goes on toLabel and focus moves there.
     */
    final boolean checkTimeField() {

        // Valid only when the times differ and "to" is not earlier than "from"
        if (!from.getText().toString().equals(to.getText().toString())
                && Integer.parseInt(from.getText().toString().substring(0, 2)) <= Integer.parseInt(to.getText().toString().substring(0, 2)) &&
                    (  !(Integer.parseInt(from.getText().toString().substring(0, 2)) == Integer.parseInt(to.getText().toString().substring(0, 2)))   ||     ((Integer.parseInt(from.getText().toString().substring(3, 5)) <= Integer.parseInt(to.getText().toString().substring(3, 5))
            )))) {
            return true;
        }

        focusView = toLabel;
        toLabel.setError(getString(R.string.time_fail));

        focusView.requestFocus();
        return false;
    }

    @SuppressLint("ObsoleteSdkInt")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            resultText.setVisibility(View.GONE);
            // Visibility is set at once so the swap is immediate, and the end listener applies the
            // same value again when the fade finishes.
            listView.setVisibility(show ? View.GONE : View.VISIBLE);
            listView.animate().setDuration(shortAnimTime).alpha(show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listView.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });


            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            mProgressView.animate().setDuration(shortAnimTime).alpha(show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // Without view property animation the two views only switch visibility, with no fade.
            mProgressView.setVisibility(show ? View.VISIBLE : View.GONE);
            listView.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Posts certificate, center_id and request_code to "unSuspend"; when offline it shows a toast
     * and sends nothing.
     */
    private void unSuspend() {
        if (!Assist.isNetworkConnected(getActivity()))
            customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
        else {

            final String certificate;
            final String requestCode;
            // The reply comes after the activity has finished and this fragment is detached.
            final Context context = getActivity();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            certificate = prefs.getString("USER_CERTIFICATE", "");
            // Same preference key that setService sends as "request_code".
            requestCode = prefs.getString("KEY_USER_REQUEST_CODE", "");
            CGI_URL = prefs.getString("CGI_URL_CENTER", "https://panel.booking-service.example/api/");


            Response.Listener<String> stringListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    UnSuspendResponse unSuspendResponse = Mapper.createJsonBeanObject(String.valueOf(response)
                            , new TypeReference<UnSuspendResponse>() {
                            });

                    // Only a null reply string leads to the error toast; a non-null reply shows
                    // nothing.
                    if (response == null) {
                        customToast.Error(context.getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                    }


                }
            };
            // Uses the captured context for resources, so it does not depend on the fragment still
            // being attached.
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Assist.logInfo("PatientSearchFragment - unSuspend - ERROR=> " + error.getMessage());
                    customToast.Error(context.getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                }
            };

            StringRequest stringRequest = new StringRequest(Request.Method.POST, CGI_URL + "unSuspend", stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("certificate", certificate == null ? "" : certificate);
                    params.put("center_id", center_id == null ? "" : center_id);
                    params.put("request_code", requestCode == null ? "" : requestCode);

                    return params;
                }
            };

            RequestQueue queue = Volley.newRequestQueue(getActivity());
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            queue.add(stringRequest);
        }
    }
    /**
     * Builds the busy popup from busy_layout with wrap-content size; being focusable, it takes
     * input while it is shown.
     */
    private void createPopupBusyLayout() {
        popupBusy = new PopupWindow(getActivity());
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.busy_layout, null);
        popupBusy.setContentView(popupView);
        popupBusy.setAnimationStyle(R.style.popupInAnimation);
        popupBusy.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupBusy.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupBusy.setFocusable(true);
    }
    /**
     * Posts the booking to "deviceBook" using the current from and to button texts, the patient id
     * and force. A state-0 reply finishes the activity with RESULT_OK; a state-19 reply asks for
     * confirmation and calls this method again with force "1".
     */
    final void setService(final String patientId) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        CGI_URL = prefs.getString("CGI_URL_CENTER", "https://panel.booking-service.example/api/");
        final String certificate;
        final String requestCode;
        certificate = prefs.getString("USER_CERTIFICATE", "");
        requestCode = prefs.getString("KEY_USER_REQUEST_CODE", "");


        // Shown centered before the request is queued; each listener dismisses it, so only one
        // booking request is pending per call.
        popupBusy.showAtLocation(popupBusy.getContentView(), Gravity.CENTER, 0, 0);

        Response.Listener<String> stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                SetTurnsResponse setTurnsResponse = Mapper.createJsonBeanObject(String.valueOf(response)
                        , new TypeReference<SetTurnsResponse>() {
                        });

                // The popup is dismissed before the reply is checked, so it closes whatever the
                // outcome.
                popupBusy.dismiss();

                // A reply that could not be parsed shows the fetch error and leaves the activity
                // open.
                if (setTurnsResponse == null) {
                    customToast.Error(getActivity().getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM, 50000);
                    return;
                }

                if (setTurnsResponse.getState() == 0) {
                    customToast.Success(getResources().getString(R.string.successful_send_data), Gravity.BOTTOM, 50000);
                    //to refresh the activity fetch the data again
                    PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("key_refresh_activity", true).apply();
                    getActivity().setResult(Activity.RESULT_OK, new Intent());
                    getActivity().finish();

                } else if (setTurnsResponse.getState() == 19) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage(getActivity().getString(R.string.alert_force))
                            .setCancelable(false)
                            .setPositiveButton(getActivity().getString(R.string.sabt), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // force is set before the time re-check, so the resent request
                                    // carries "1".
                                    force = "1";
                                    // If the times are now invalid nothing is sent; checkTimeField
                                    // has already put the error on toLabel.
                                    if (!checkTimeField())
                                        Assist.logInfo("*******************");
                                    else
                                        setService(patientId);
                                }
                            })
                            .setNegativeButton(getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                    // Declining the forced booking closes the activity with
                                    // whatever result is set, RESULT_CANCELED by default.
                                    getActivity().finish();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();
                }
            }

        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure only dismisses the popup and logs; no message is shown to the
                // user.
                popupBusy.dismiss();
                Assist.logInfo("PatientSearchFragment - setService - ERROR=> " + error.getMessage());
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.POST, CGI_URL + "deviceBook", stringListener, errorListener) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                params.put("certificate", certificate == null ? "" : certificate);
                params.put("request_code", requestCode == null ? "" : requestCode);
                params.put("from", from.getText().toString() == null ? "" : from.getText().toString());
                params.put("to", to.getText().toString() == null ? "" : to.getText().toString());
                params.put("patient_id", patientId == null ? "" : patientId);
                // book_id and book_status are always sent as the constants "0" and "1".
                params.put("book_id"  , "0");
                params.put("book_status"  , "1");
                params.put("force", force == null ? "" : force);

                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(getActivity());
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }
    /**
     * Hides the keyboard first, then shows the start-time dialog under the tag "dlgStartTime"; the
     * picker is set up in onView.
     */
    private void setStartTimeForBooking() {

        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

dlgStartTime.show(getActivity().getSupportFragmentManager(), "dlgStartTime");





    }

    /**
     * Same as setStartTimeForBooking but for the end-time dialog, whose result goes to the to
     * button.
     */
    private void setEndTimeForBooking() {
        View v = getActivity().getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        dlgEndTime.show(getActivity().getSupportFragmentManager(), "dlgEndTime");

    }
    @Override
    public void onView(DialogFragment dialog, View v) {

        timePicker = (TimePicker) v.findViewById(R.id.dlgTimeTimePicker);
        timePicker.setIs24HourView(true);

        if (dialog == dlgStartTime) {

            hour = Integer.parseInt(from.getText().toString().substring(0, 2));
            minute = Integer.parseInt(from.getText().toString().substring(3, 5));

            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);

            // Each change updates the shared hour and minute fields, which the OK handler reads.
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int I_hour, int I_minute) {
                    hour = I_hour;
                    minute = I_minute;
                }
            });
        } else {
            hour = Integer.parseInt(to.getText().toString().substring(0, 2));
            minute = Integer.parseInt(to.getText().toString().substring(3, 5));

            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);

            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker view, int I_hour, int I_minute) {
                    hour = I_hour;
                    minute = I_minute;
                }
            });
        }
    }

    @Override
    public void onDialogButtonClicked(DialogFragment dialog, Button b, View v) {

        DialogFragment dialogToDismiss;
        if (dialog == dlgStartTime) {
            switch (b.getId()) {
                case R.id.dlgTimeDateOkButton: {
                    from.setText(pad(hour) + ":" + pad(minute));
                    break;
                }
                case R.id.dlgTimeDateCancelButton:
                    break;
                default:
                    return;
            }
            dialogToDismiss = dlgStartTime;
        } else {
            switch (b.getId()) {
                case R.id.dlgTimeDateOkButton: {
                    to.setText(pad(hour) + ":" + pad(minute));
                    break;
                }
                case R.id.dlgTimeDateCancelButton:
                    break;
                default:
                    return;
            }
            dialogToDismiss = dlgEndTime;
        }
dialogToDismiss.dismiss();
    }

    /**
     * No dialog here uses image buttons, so this overload does nothing.
     */
    @Override
    public void onDialogButtonClicked(DialogFragment dialog, ImageButton b, View v) {

    }

   /**
    * Left-pads single-digit values with a zero, e.g. 7 becomes "07"; 10 and above are returned
    * unchanged.
    */
   private static String pad(int c) {
        if (c >= 10)
            return String.valueOf(c);
        else
            return "0" + String.valueOf(c);
    }
}
