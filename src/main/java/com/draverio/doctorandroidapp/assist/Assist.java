package com.draverio.doctorandroidapp.assist;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draverio.doctorandroidapp.BuildConfig;
import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.classes.views.IconTV;

/**
 * Static helpers shared by the whole app: logging, digit conversion, fonts, network state,
 * transitions and device/app information.
 */
public class Assist {

    private static final String TAG = "DoctorAndroidApp";
    private static final String PERSIAN_DIGITS = "۰۱۲۳۴۵۶۷۸۹";
    private static final String ARABIC_DIGITS = "٠١٢٣٤٥٦٧٨٩";

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    /**
     * Logs a service reply with the url it came from.
     */
    public static void setServiceLog(String url, String json) {
        logInfo("SERVICE " + url + " => " + json);
    }

    /**
     * Latin digits become Persian digits; a null text stays null.
     */
    public static String persianNumbers(String text) {
        if (text == null)
            return null;
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (c >= '0' && c <= '9')
                builder.setCharAt(i, PERSIAN_DIGITS.charAt(c - '0'));
        }
        return builder.toString();
    }

    /**
     * Persian and Arabic-Indic digits become Latin digits; a null text stays null.
     */
    public static String englishNumbers(String text) {
        if (text == null)
            return null;
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < builder.length(); i++) {
            int digit = Math.max(PERSIAN_DIGITS.indexOf(builder.charAt(i)), ARABIC_DIGITS.indexOf(builder.charAt(i)));
            if (digit >= 0)
                builder.setCharAt(i, (char) ('0' + digit));
        }
        return builder.toString();
    }

    /**
     * Sets the asset font on the view and, for a ViewGroup, on every TextView below it. Icon views
     * keep their icon font.
     */
    public static void overrideFonts(Context context, View view, String fontName) {
        overrideFonts(view, Typeface.createFromAsset(context.getAssets(), fontName));
    }

    private static void overrideFonts(View view, Typeface typeface) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                overrideFonts(group.getChildAt(i), typeface);
        } else if (view instanceof TextView && !(view instanceof IconTV)) {
            ((TextView) view).setTypeface(typeface);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void startTransactionAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public static void exitTransactionAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    public static String getDeviceNameOrModel() {
        return Build.MODEL.startsWith(Build.MANUFACTURER) ? Build.MODEL : Build.MANUFACTURER + " " + Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getApplicationVersionName(Context context) {
        return BuildConfig.VERSION_NAME;
    }

    public static int getApplicationVersionCode(Context context) {
        return BuildConfig.VERSION_CODE;
    }
}
