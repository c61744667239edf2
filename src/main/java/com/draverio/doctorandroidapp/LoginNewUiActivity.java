/*
 * Runs the login screen. It checks that the user name and password are filled in, works out the
 * server base address, posts the credentials with Volley and, on a status-0 reply, stores the
 * returned certificate before handing over to the next activity. The base address comes from the
 * default panel address with the stored scheme, unless the local-login popup has supplied a URL
 * and set checkLocalLogin. The CGI_URL field is rewritten on every attempt, and showProgress swaps
 * the form for the loading layout while a request is in flight. onCreate must bind the views
 * before any button handler runs.
 */
package com.draverio.doctorandroidapp;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.type.TypeReference;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;
import com.draverio.doctorandroidapp.response.LoginResponse;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginNewUiActivity extends MyFragmentActivity {

    private CustomToast customToast;
    private DbManager dbMgr;
    private EditText editTextUserName;
    private EditText editTextPassword;

    private RelativeLayout progressBarLoading;
    private ScrollView scrollViewFromLogin;
    /**
     * Base server address. onCreate loads it from "CGI_URL_CENTER", and loginUserCenter rebuilds
     * it. "login" is appended directly to it, so it should end with a slash.
     */
    private String CGI_URL;
    private String httpOrHttps;
    private boolean isLoading = false;
    /**
     * The field that receives focus after a failed check; set either by attemptLogin or by the
     * popup's URL check.
     */
    private View focusView = null;
    private PopupWindow popupLocalLogin;
    /**
     * True only after the popup's local-login button is pressed with a non-empty URL, and reset by
     * its close button. While it is false, loginUserCenter ignores any URL passed in.
     */
    private Boolean checkLocalLogin = false;


    /**
     * Checks the user name first and then the password. Because of the else-if, only one field is
     * flagged per attempt. When both are filled, the keyboard is hidden and both values go to
     * loginUserCenter along with the caller's URL: "" from the main button, or the typed URL from
     * the popup.
     */
    @SuppressLint("SetTextI18n")
    private void attemptLogin(String checkLogin_or_LocalUrl) {

        // Reset errors.
        editTextUserName.setError(null);
        editTextPassword.setError(null);

        // Store values at the time of the login attempt.
        String userName = editTextUserName.getText().toString();
        String password = editTextPassword.getText().toString();

        boolean cancel = false;

        // Check for a valid user_name.
        if (TextUtils.isEmpty(userName)) {

            String errorLoginUserName = getResources().getString(R.string.error_login_user_name);
            ForegroundColorSpan spanText = new ForegroundColorSpan(getResources().getColor(R.color.red_300));
            SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(R.string.error_login_user_name));
            // The message and the builder come from the same string resource, so the span covers
            // the whole text and all of it shows in red.
            ssb.setSpan(spanText, 0, errorLoginUserName.length(), 0);

            editTextUserName.setError(ssb);
            focusView = editTextUserName;
            cancel = true;

            // Blink effect: alpha fades from 1 to 0 in 100 ms, then repeats 8 more times with the
            // direction reversing each time. That gives 9 passes, roughly 0.9 s in total.
            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(100);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(8);
            anim.setRepeatMode(Animation.REVERSE);
            editTextUserName.setAnimation(anim);

        } else if (TextUtils.isEmpty(password)) {

            String errorLoginPassword = getResources().getString(R.string.error_login_password);
            ForegroundColorSpan spanText = new ForegroundColorSpan(getResources().getColor(R.color.red_300));
            SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(R.string.error_login_password));
            ssb.setSpan(spanText, 0, errorLoginPassword.length(), 0);

            editTextPassword.setError(ssb);
            focusView = editTextPassword;
            cancel = true;

            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
            anim.setDuration(100);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(8);
            anim.setRepeatMode(Animation.REVERSE);
            editTextPassword.setAnimation(anim);
        }

        // If cancel is true, one branch above has set focusView during this call, so it is not
        // null here.
        if (cancel) {
            // There was an error; don't attempt login and focus the first
            // form field with an error.
            focusView.requestFocus();
        } else {

            // hide the keyboard
            View view = getCurrentFocus();
            // getCurrentFocus returns null when no view has focus; in that case there is no window
            // token and no keyboard to hide.
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            loginUserCenter(userName, password, checkLogin_or_LocalUrl);
        }
    }

    /**
     * Without a network, this method only shows a long error toast and sends nothing. Otherwise it
     * resolves and saves the base URL, shows the progress layout and queues a POST to the login
     * endpoint.
     */
    private void loginUserCenter(final String userName, final String password, final String checkLogin_or_LocalUrl) {

        if (!Assist.isNetworkConnected(LoginNewUiActivity.this)) {
            customToast.Error(getResources().getString(R.string.connect_to_internet_for_login), Gravity.BOTTOM, 50000);
        } else {
            final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
            // Scheme used for the panel address; defaults to https when nothing is stored.
            httpOrHttps = sharedPref.getString("https_or_http", "https://");

            // The popup URL is used only when it is non-empty and checkLocalLogin is true. For
            // example, the main button passes "", so the default address is used; the popup with
            // "host:8080" uses "host:8080".
            if (checkLogin_or_LocalUrl.isEmpty() || !checkLocalLogin){
                if (httpOrHttps.equals("http://")){
                    CGI_URL = "http://panel.booking-service.example/api/";
                }else {
                    CGI_URL = "https://panel.booking-service.example/api/";
                }
            }else {
                CGI_URL = checkLogin_or_LocalUrl;
            }

            if (CGI_URL.contains("panel")){
                if (!CGI_URL.contains("http")){
                    CGI_URL = httpOrHttps + CGI_URL;
                }
            }else {
                if (!CGI_URL.contains("http")){
                    CGI_URL = "http://" + CGI_URL;
                }
            }

            // This value is saved before "/api/" can be appended, so it holds the address without
            // that suffix whenever the suffix was missing.
            PreferenceManager.getDefaultSharedPreferences(LoginNewUiActivity.this).edit().putString("cgi_url_paging_queue",CGI_URL).apply();

            if (!CGI_URL.contains("api")){
                CGI_URL += "/api/";
            }

            Assist.logInfo("LoginNewUI / URL=> " + CGI_URL + "login - UserName: " + userName);

            // Saved under the key that onCreate reads as the starting CGI_URL on the next launch.
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("CGI_URL_CENTER", CGI_URL).apply();

            final String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);

            // Keeps the soft keyboard hidden while the request is running.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

            isLoading = true;

            showProgress(true);

            // Volley delivers both listeners on the main thread, so they may update views
            // directly.
            StringRequest stringRequest = new StringRequest(Request.Method.POST, CGI_URL + "login", new com.android.volley.Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    isLoading = false;
                    // The same body is also mapped to a LoginResponse. A null result is reported
                    // as a fetch error below.
                    LoginResponse responseMy = Mapper.createJsonBeanObject(String.valueOf(response), new TypeReference<LoginResponse>() {
                    });
                    // The body is parsed here only to log it. A JSONException is just printed and
                    // does not stop handling of the response.
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Assist.setServiceLog(CGI_URL + "login",
                                jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    showProgress(false);
                    if (responseMy == null) {
                        customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 1);
                    } else {
                        Assist.logInfo("LoginNewUi-response: " + responseMy);
                        // Status 0 means success. Any other status shows the server's message and
                        // then clears both fields below.
                        if (responseMy.getStatus() == 0) {

                            // With status 0 but no result, the method returns without storing
                            // anything, clearing the fields or leaving the screen.
                            if (responseMy.getResult() != null) {
                                // Inserts one row into tbl_refresh holding the certificate, the
                                // user id and the current time in whole seconds; for example, 5500
                                // ms becomes 5.
                                ContentValues values = new ContentValues();
                                values.put("certificate", responseMy.getResult().getCertificate());
                                values.put("user_id", responseMy.getResult().getUser_id());
                                values.put("last_update", System.currentTimeMillis() / 1000);
                                Assist.logInfo("*** TIME STAMP ==>> " + System.currentTimeMillis() / 1000);
                                dbMgr.getWritableDatabase().insert("tbl_refresh", null, values);
                                // Closes the database helper right after the single insert.
                                dbMgr.close();
                                PreferenceManager.getDefaultSharedPreferences(LoginNewUiActivity.this).edit().putBoolean("LOGIN_STATUS", true).apply();
                                PreferenceManager.getDefaultSharedPreferences(LoginNewUiActivity.this).edit().putString("USER_CERTIFICATE", responseMy.getResult().getCertificate()).apply();
                                // finish is called before the next activity starts, so Back does
                                // not return to the login screen.
                                finish();
                                startActivity(new Intent(LoginNewUiActivity.this, MainActivityPaziresh24NoDB.class));
                            }
                            return;
                        } else {
                            customToast.Error(responseMy.getMessage(), Gravity.BOTTOM, 50000);
                        }
                    }
                    // Reached only for an unparsed response or a non-zero status, so the user
                    // re-enters both values.
                    editTextUserName.setText("");
                    editTextPassword.setText("");
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a network or HTTP error, the progress layout is hidden and the entered
                    // values are kept.
                    Assist.logInfo("LoginNewUi - login -- ERROR: " + error.getMessage());
                    customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 1);
                    showProgress(false);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("username", (userName != null ? userName : ""));
                    params.put("password", (password != null ? password : ""));
                    params.put("platform", "android");
                    params.put("model", Assist.getDeviceNameOrModel());
                    params.put("version", sdkVersion);
                    params.put("device_id", Assist.getDeviceId(LoginNewUiActivity.this));
                    // the password is left out of the log
                    Map<String, String> loggedParams = new HashMap<>(params);
                    loggedParams.remove("password");
                    Assist.logInfo("LoginNewUiAct->params: " + loggedParams);
                    return params;
                }
            };
            // A new request queue is created for each login attempt.
            RequestQueue requestQueue = Volley.newRequestQueue(LoginNewUiActivity.this);
            // The request times out after 20000 ms with 0 retries, so a failed attempt is never
            // resent.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
    }

    /**
     * Builds a full-screen popup for entering a server URL. It takes focus and ignores touches
     * outside it. Showing it is posted through the root layout's message queue rather than done
     * immediately.
     */
    private void openPopupLocalLogin(){
        popupLocalLogin = new PopupWindow(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.popup_local_login_gte_url, null);

        // Applies the named font asset to every view in the popup.
        Assist.overrideFonts(this, view, "IRANSansMobile(FaNum).ttf");

        popupLocalLogin.setAnimationStyle(R.style.popupWebViewStyle);
        popupLocalLogin.setContentView(view);

        popupLocalLogin.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupLocalLogin.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        popupLocalLogin.setFocusable(true);
        popupLocalLogin.setOutsideTouchable(false);

        final EditText editTextGetUrlLogin = (EditText) view.findViewById(R.id.loginNewUiAct_popupLocalLogin_editTextGetURL);
        Button btnClose = (Button) view.findViewById(R.id.loginNewUiAct_popupLocalLogin_btnClose);
        Button btnLocalLogin = (Button) view.findViewById(R.id.loginNewUiAct_popupLocalLogin_btnLocalLogin);

        findViewById(R.id.loginAct_consLayParent).post(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        popupLocalLogin.showAtLocation(popupLocalLogin.getContentView(), Gravity.CENTER, 0, 0);
                    }
                });
            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the popup clears the flag, so later logins use the default address.
                checkLocalLogin = false;
                popupLocalLogin.dismiss();
            }
        });

        btnLocalLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editTextGetUrlLogin.getText().toString().isEmpty()){
                    // The flag must be set before attemptLogin, because loginUserCenter reads it.
                    // The popup is dismissed even if field validation then fails.
                    checkLocalLogin = true;
                    attemptLogin(editTextGetUrlLogin.getText().toString());
                    popupLocalLogin.dismiss();
                }else {
                    if (TextUtils.isEmpty(editTextGetUrlLogin.getText().toString())) {

                        // An empty URL is flagged with the same red message and blink used for the
                        // login fields.
                        String errorLoginIpAddress = getResources().getString(R.string.error_login_ip_address);
                        ForegroundColorSpan spanText = new ForegroundColorSpan(getResources().getColor(R.color.red_300));
                        SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(R.string.error_login_ip_address));
                        ssb.setSpan(spanText, 0, errorLoginIpAddress.length(), 0);

                        editTextGetUrlLogin.setError(ssb);
                        focusView = editTextGetUrlLogin;

                        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                        anim.setDuration(100);
                        anim.setInterpolator(new LinearInterpolator());
                        anim.setRepeatCount(8);
                        anim.setRepeatMode(Animation.REVERSE);
                        editTextGetUrlLogin.setAnimation(anim);
                    }
                }
            }
        });
    }


    /**
     * Public method with a single View parameter, the signature an android:onClick handler needs.
     */
    public void btnLocalLoginClicked(View view){
        openPopupLocalLogin();
    }

    /**
     * On API 13 and above, the form's visibility is set at once and again when its alpha animation
     * ends. The animation lasts the platform's short animation time. The loading layout is toggled
     * directly in both branches.
     */
    @SuppressLint("ObsoleteSdkInt")
    @TargetApi(android.os.Build.VERSION_CODES.HONEYCOMB_MR2)
    private void showProgress(final boolean show) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            scrollViewFromLogin.setVisibility(show ? View.GONE : View.VISIBLE);
            scrollViewFromLogin.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scrollViewFromLogin.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            progressBarLoading.setVisibility(show ? View.VISIBLE : View.GONE);
        } else {
            progressBarLoading.setVisibility(show ? View.VISIBLE : View.GONE);
            scrollViewFromLogin.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    public void startRegisterActivity(View view){
        startActivity(new Intent(this, RegisterActivity.class));
    }

    public void forgetPassword(View view){
        customToast.Success("این امکان بزودی به برنامه اضافه خواهد شد", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 50000);
    }

    /**
     * Passes "" so loginUserCenter always uses the default panel address.
     */
    public void loginBtnClicked(View view){
        attemptLogin("");
    }

    /**
     * Only results for ResultActivity's request code are handled. OK finishes the screen, CANCELED
     * hides the progress layout first and then finishes, and other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ResultActivity.RESULT_ACT_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                finish();
            }
            if (resultCode == RESULT_CANCELED) {
                showProgress(false);
                finish();
            }
        }
    }

    /**
     * Binds the views and helpers that every handler uses. The CGI_URL and httpOrHttps values
     * loaded here are overwritten by loginUserCenter before any request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);

        dbMgr = new DbManager(this);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        CGI_URL = sharedPref.getString("CGI_URL_CENTER", "https://panel.booking-service.example/api/");
        httpOrHttps = sharedPref.getString("https_or_http", "https://");

        editTextUserName = (EditText) findViewById(R.id.loginAct_newUi_ediTextUserName);
        editTextPassword = (EditText) findViewById(R.id.loginAct_newUi_ediTextPassword);
        scrollViewFromLogin = (ScrollView) findViewById(R.id.loginNewUiAct_scrollViewFromLogin);
        progressBarLoading = (RelativeLayout) findViewById(R.id.loginNewUiAct_progressBarLoading);

        customToast = new CustomToast(this);
    }
}
