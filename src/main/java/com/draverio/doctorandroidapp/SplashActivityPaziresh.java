/*
 * Launch screen that checks a permission and the installed app version against a server before
 * moving on to the main screen or the login screen. onCreate reads saved preferences (base URL and
 * login flag), starts a busy animation and prebuilds the update popup. If the permission check
 * passes it posts a version request at once; otherwise the permission callback can start the same
 * request later. The version reply picks a forced-update popup, an optional-update popup, or going
 * straight on through startSplash, and each failure of the version check also falls back to
 * startSplash. The popup buttons read forceUpdate and link_download, which the version handler
 * sets before showing it.
 */
package com.draverio.doctorandroidapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fasterxml.jackson.core.type.TypeReference;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.CustomToast;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;
import com.draverio.doctorandroidapp.classes.RotationAnimator;
import com.draverio.doctorandroidapp.response.GetAppVersionResponse;
import com.draverio.doctorandroidapp.response.GetCenterInfoResponse;
import com.draverio.doctorandroidapp.response.GetConfigResponse;
import com.draverio.doctorandroidapp.response.parts.CenterInfo;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

public class SplashActivityPaziresh extends MyFragmentActivity {
    private PopupWindow popupCustomDialog;
    private boolean is_login;
    private RotationAnimator animator;
    /**
     * Base URL that endpoint names such as getAppVersion and getCenterInfo are appended to. It is
     * read from preferences in onCreate and has a built-in default.
     */
    private String CGI_URL;
    private RequestQueue mQueue;
    ArrayList<CenterInfo> allCenters = new ArrayList<>();
    private ArrayList<CenterInfo> centers = new ArrayList<>();
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult acts only when it gets
     * this code back.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    private AbstractHttpClient mHttpClient;
    /**
     * Set from the version reply before either update popup is shown; the download button opens it
     * in a browser.
     */
    private String link_download;
    /**
     * True only when the installed version code is below the server's minimum. It switches the
     * popup texts and makes the cancel button end the process.
     */
    private boolean forceUpdate = false;
    private CustomToast customToast;
    private CenterInfo centerInfo;
    /**
     * Key for the intent extra in startNextActivity; the same literal is also used there as the
     * preference key.
     */
    public static final String KEY_DATA_LIST_CENTERS = "key_data_list_centers";

    @Override
    public void onBackPressed() {
        // System.exit(0) ends the whole process after the default back handling, not just this
        // activity.
        super.onBackPressed();
        System.exit(0);
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_splash);
        Assist.overrideFonts(this, findViewById(android.R.id.content), "IRANSansMobile(FaNum).ttf");

        // Saves the https scheme in preferences before any request is built.
        setHttpsHostUrl(true);


        mHttpClient = new DefaultHttpClient();
        // Volley queue backed by the Apache DefaultHttpClient through HttpClientStack.
        mQueue = Volley.newRequestQueue(this, new HttpClientStack(mHttpClient));


        CGI_URL = PreferenceManager.getDefaultSharedPreferences(this).getString("CGI_URL_CENTER", "https://panel.draverio.com/api/");

        customToast = new CustomToast(this);

        animator = new RotationAnimator(this, findViewById(R.id.activitySplashBusyImageView), true);
        animator.startAnimation();


        // Read once here. It decides whether startSplash and startNextActivity open the main
        // screen or the login screen, so later changes to the preference aren't seen by this
        // activity.
        is_login = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("LOGIN_STATUS", false);

        Locale locale = new Locale("fa-IR"); //set the app language to Persian
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources()
                .getDisplayMetrics());

        // Only warns and the flow goes on; getAppVersionCodeForCheckUpdate tests the network again
        // itself.
        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
        }
        // Built while forceUpdate is still false, so it carries the optional-update texts unless
        // the version check rebuilds it.
        buildPopupCustomDialogDownloadAppNewVersion();

        // If the permission is already held, the version check starts now. Otherwise a request is
        // made, and onRequestPermissionsResult starts the check when the answer arrives.
        if (checkAndRequestPermissions()) {
            getAppVersionCodeForCheckUpdate();
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Assist.logInfo("SplashAct-Permission callback called-------");
        switch (requestCode) {
            case REQUEST_ID_MULTIPLE_PERMISSIONS: {

                // Seeded with ACCESS_NETWORK_STATE as granted, so if the returned arrays don't
                // name that permission, the lookup below still finds it granted.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the network state permission
                perms.put(Manifest.permission.ACCESS_NETWORK_STATE, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // Reached only when grantResults is non-empty. An empty array, as on a
                    // cancelled request, falls through and no further step runs.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check the network state permission
                    if (perms.get(Manifest.permission.ACCESS_NETWORK_STATE)
                            == PackageManager.PERMISSION_GRANTED) {
                        Assist.logInfo("ACCESS_NETWORK_STATE services permission granted");
                        getAppVersionCodeForCheckUpdate();
                        // process the normal flow
                        //else the permission is not granted
                    } else {
                        Assist.logInfo("Some permissions are not granted ask again ");
                        //permission is denied (this is the first time, when "never ask again" is not checked) so ask again explaining the usage of permission
                        //shouldShowRequestPermissionRationale will return true
                        //show the dialog saying its necessary and try again
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_NETWORK_STATE)) {
                            showDialogOK("کاربر گرامی برای کارکرد بهتر برنامه لطفا دسترسی های لازم را فعال نمایید",
                                    (dialog, which) -> {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                checkAndRequestPermissions();
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                finish();
                                                break;
                                        }
                                    });
                        }
                        //permission is denied (and never ask again is  checked)
                        //shouldShowRequestPermissionRationale will return false
                        else {
                            // Denied with no further asking possible, so the user is offered the
                            // app's system settings page instead.
                            explain("You need to give some mandatory permissions to continue. Do you want to go to app settings?");
                        }
                    }
                }
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private boolean checkAndRequestPermissions() {

        List<String> listPermissionsNeeded = new ArrayList<>();
        int internetPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE);
        // When ACCESS_NETWORK_STATE isn't held, the permission added to the request list is
        // INTERNET.
        if (internetPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.INTERNET);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            // False means a request is pending, and the caller must wait for
            // onRequestPermissionsResult instead of going on.
            return false;
        }
        return true;
    }

    /**
     * Both buttons share one listener, which tells them apart by its which argument
     * (BUTTON_POSITIVE or BUTTON_NEGATIVE).
     */
    private void showDialogOK(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create()
                .show();
    }

    private void explain(String msg) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(msg)
                .setPositiveButton("Yes", (paramDialogInterface, paramInt) -> {
                    // Opens this app's details page in system settings through a package: URI
                    // built from getPackageName().
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                    startActivity(intent);
                })
                .setNegativeButton("Cancel", (paramDialogInterface, paramInt) -> finish());
        dialog.show();
    }

    /**
     * Inflates the full-screen update popup and wires its buttons. The texts are fixed from
     * forceUpdate at build time, so the popup must be rebuilt after forceUpdate changes.
     */
    private void buildPopupCustomDialogDownloadAppNewVersion() {
        popupCustomDialog = new PopupWindow(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogLayoutView = layoutInflater.inflate(R.layout.popup_alert_dialog__new_version, null);
        TextView textViewTitle = dialogLayoutView.findViewById(R.id.alertDownload_textTitle);
        Button btnDownload = dialogLayoutView.findViewById(R.id.alertDaownload_btnDownload);
        Button btnCanel = dialogLayoutView.findViewById(R.id.alertDaownload_btnCancel);

        dialogLayoutView.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent_whit)));

        // Built in onCreate, and again once the version check sets forceUpdate, so the title and
        // cancel label tell of a forced update.
        if (forceUpdate) {
            textViewTitle.setText(getResources().getString(R.string.updateForceApp));
            btnCanel.setText(getResources().getString(R.string.dialog_action_dismiss_close_app));
        } else {
            textViewTitle.setText(getResources().getString(R.string.updateAppWithGetVersionCode));
            btnCanel.setText(getResources().getString(R.string.dialog_action_dismiss));
        }

        Assist.overrideFonts(SplashActivityPaziresh.this, dialogLayoutView, "IRANSansMobile(FaNum).ttf");
        popupCustomDialog.setContentView(dialogLayoutView);
        popupCustomDialog.setAnimationStyle(R.style.popupWebViewStyle);

        // Opens link_download in a browser, dismisses the popup, then ends the process.
        btnDownload.setOnClickListener(v -> {
            openWebBrowser(link_download);
            popupCustomDialog.dismiss();
            System.exit(0);
        });

        // On a forced update cancel ends the process. Otherwise the popup closes and the usual
        // timed move to the next screen starts.
        btnCanel.setOnClickListener(v -> {
            if (forceUpdate) {
                System.exit(0);
            }
            popupCustomDialog.dismiss();
            startSplash();
        });
        popupCustomDialog.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupCustomDialog.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so the popup takes key and touch input while it is shown.
        popupCustomDialog.setFocusable(true);
    }

    /**
     * With no network it warns and goes on at once. Otherwise it posts to getAppVersion, and the
     * reply chooses between the two update popups and startSplash.
     */
    private void getAppVersionCodeForCheckUpdate() {
        if (!Assist.isNetworkConnected(this)) {
            customToast.Error(getResources().getString(R.string.please_connect_to_internet), Gravity.BOTTOM, 50000);
            startSplash();
        } else {
            // POST with no parameters; the listeners run on the main thread, where the popup can
            // be shown.
            StringRequest getAppVersionRequest = new StringRequest(Request.Method.POST, CGI_URL + "getAppVersion", response -> {
                GetAppVersionResponse getAppVersionResponse = Mapper.createJsonBeanObject(response,
                        new TypeReference<GetAppVersionResponse>() {
                        });

                // A null parse result or any status other than 0 is treated as a fetch error.
                if (getAppVersionResponse != null && getAppVersionResponse.getStatus() == 0) {
                    int minVersion = getAppVersionResponse.getResult().getMin_version();
                    int lastVcersion = getAppVersionResponse.getResult().getLast_version();
                    link_download = getAppVersionResponse.getResult().getLink_download();
                    int versionCodeApp = Assist.getApplicationVersionCode(SplashActivityPaziresh.this);
                    // Example: installed 5, min 6, last 8 gives a forced update; installed 6, min
                    // 4, last 8 gives an optional update; installed 8, last 8 goes straight on.
                    if (versionCodeApp < minVersion) {
                        forceUpdate = true;
                        // Rebuilt so the forced-update title and close-app cancel label are used,
                        // and so the new listeners see forceUpdate as true.
                        buildPopupCustomDialogDownloadAppNewVersion();
                        popupCustomDialog.showAtLocation(popupCustomDialog.getContentView(), Gravity.CENTER, 0, 0);
                    } else if (versionCodeApp < lastVcersion) {
                        forceUpdate = false;
                        // The popup built in onCreate already has the optional texts, so it is
                        // shown without rebuilding.
                        popupCustomDialog.showAtLocation(popupCustomDialog.getContentView(), Gravity.CENTER, 0, 0);
                    } else {
                        startSplash();
                    }
                } else {
                    // A bad reply still leads on to the next screen after the message.
                    customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Toast.LENGTH_LONG);
                    startSplash();
                }

            }, error -> {
                Assist.logInfo("SplashActPaziresh-getAppVersionCodeForCheckUpdate: " + error.getMessage());
                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Toast.LENGTH_LONG);
                // A network error or timeout also falls back to the timed move to the next screen.
                startSplash();
            });
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // 20000 ms timeout and 0 retries: a single attempt before the error listener runs.
            getAppVersionRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(getAppVersionRequest);
        }
    }

    /**
     * Waits 1500 ms on a new background thread, then opens the main screen if logged in or the
     * login screen otherwise, and finishes this activity. Both routes use the same slide
     * animations.
     */
    private void startSplash() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1500);
                    if (is_login) {
                        Intent intent = new Intent(SplashActivityPaziresh.this, MainActivityPaziresh24NoDB.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                        finish();

                    } else {
                        Intent intent = new Intent(SplashActivityPaziresh.this, LoginNewUiActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
                        finish();
                    }
                } catch (InterruptedException e) {
                    // If the sleep is interrupted, the stack trace is printed and no next screen
                    // is opened.
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }

    /**
     * With no network only a message is shown. Otherwise it posts to getCenterInfo, filters the
     * returned centers, stores them in both lists and hands them to startNextActivity.
     */
    private void getCentersInfo() {
        if (!Assist.isNetworkConnected(SplashActivityPaziresh.this)) {

            customToast.Error(getResources().getString(R.string.connect_to_internet_for_get_list_centers), Gravity.BOTTOM, 50000);
        } else {
            StringRequest getCenterInfoRequest = new StringRequest(Request.Method.POST, CGI_URL + "getCenterInfo", response -> {
                GetCenterInfoResponse getCenterInfoResponse = Mapper.createJsonBeanObject(String.valueOf(response),
                        new TypeReference<GetCenterInfoResponse>() {
                        });
                // Any status other than 0 falls through with no message and no navigation.
                if (getCenterInfoResponse.getStatus() == 0) {
                    ArrayList<CenterInfo> FilterListCenetrs = new ArrayList<>();
                    // A center is dropped only when its run type is CLOUD and the filtered list
                    // already has at least one entry, because the inner loop runs once per kept
                    // center. Example: CLOUD, LOCAL, CLOUD keeps the first two and drops the
                    // third.
                    for (CenterInfo centerInfo : getCenterInfoResponse.getResult()) {
                        boolean flag = false;
                        for (CenterInfo listSellectedCenters : FilterListCenetrs) {
                            if (centerInfo.getRun_type().equals("CLOUD"))
                                flag = true;
                        }
                        if (!flag)
                            FilterListCenetrs.add(centerInfo);
                    }
                    centers.addAll(FilterListCenetrs);
                    allCenters.addAll(FilterListCenetrs);
                    // The first raw entry is always kept by the filter, since the filtered list is
                    // empty when it is checked.
                    centerInfo = getCenterInfoResponse.getResult().get(0);
                    startNextActivity(centers);
                    return;
                }
            }, error -> {
                Assist.logInfo("SplashActPaziresh-getCentersInfo" + error.getMessage());
                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Toast.LENGTH_LONG);
            });
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            getCenterInfoRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(getCenterInfoRequest);
        }
    }

    private void startNextActivity(ArrayList<CenterInfo> listCenters) {
        // The list is serialized once, and the same string goes both to preferences and to the
        // intent extra, so the next screen can read it from either place.
        String centerCatch = Mapper.createCompressedJsonBean(listCenters);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("key_data_list_centers", centerCatch).apply();
        Intent intent;
        if (is_login)
            intent = new Intent(SplashActivityPaziresh.this, MainActivityPaziresh24NoDB.class);
        else
            intent = new Intent(SplashActivityPaziresh.this, LoginNewUiActivity.class);
        intent.putExtra(KEY_DATA_LIST_CENTERS, centerCatch);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_out_left, R.anim.slide_in_right);
        // finish() keeps this screen off the back stack once the next one starts.
        finish();
    }

    public void openWebBrowser(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "http://" + url;

        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(openUrlIntent);
    }

    public void setHttpsHostUrl(boolean secure) {
        if (secure)
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("https_or_http", "https://").apply();
        else
            PreferenceManager.getDefaultSharedPreferences(this).edit().putString("https_or_http", "http://").apply();
    }

    /**
     * Runs only when the saved login flag is set. It posts the stored certificate to getCenterInfo
     * and parses the reply as a GetConfigResponse, showing an error when parsing fails or the
     * state isn't 0.
     */
    private void setWebSocketConfig() {

        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("LOGIN_STATUS", false)) {
            String certificate = PreferenceManager.getDefaultSharedPreferences(this).getString("USER_CERTIFICATE", "");
            StringRequest getSocketConfig = new StringRequest(Request.Method.POST, CGI_URL + "getCenterInfo", response -> {
                GetConfigResponse getSocketConfigResponse = Mapper.createJsonBeanObject(String.valueOf(response),
                        new TypeReference<GetConfigResponse>() {
                        });
                if (getSocketConfigResponse == null || getSocketConfigResponse.getState() != 0) {
                    new CustomToast(this).Error(getString(R.string.error_in_fetching_data), Gravity.CENTER, 50000);
                }
            }, error -> {
                Assist.logInfo("SplashActPaziresh-setWebSocketConfig" + error.getMessage());
                customToast.Error(getResources().getString(R.string.error_in_fetching_data), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Toast.LENGTH_LONG);
            }) {
                // Volley builds the POST form body from getParams; a null certificate is sent as
                // an empty value.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();

                    params.put("certificate", certificate == null ? "" : certificate);
                    return params;
                }
            };
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            // Same single-attempt policy as the other requests: 20000 ms timeout, no retries.
            getSocketConfig.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(getSocketConfig);
        }
    }
}
