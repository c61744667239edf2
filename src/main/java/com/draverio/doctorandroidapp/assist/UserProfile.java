/*
 * Holds the signed-in user's id, name, password and certificate in static fields that mirror the
 * app's default SharedPreferences. loadProfile must run first: it keeps the context, creates the
 * one shared editor and reads the four stored values, each defaulting to an empty string. After
 * that, every setter updates the in-memory field and commits through that editor, except the
 * password setter, which removes the stored key instead of writing it. clearProfile blanks all
 * four values and marks LoginStatus as not logged in.
 */
package com.draverio.doctorandroidapp.assist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class UserProfile {

    /**
     * Preference keys under which the profile values are stored; changing one orphans values
     * already saved under the old key.
     */
    private static final String KEY_USER_NAME = "UP_USER_NAME";
    private static final String KEY_USER_PSW = "UP_USER_PASSWORD";
    private static final String KEY_USER_CERTIFICATE = "UP_USER_CERTIFICATE";
    private static final String KEY_USER_ID = "UP_USER_ID";

    private static String userId = "";
    private static String userName = "";
    private static String userPassword = "";
    private static String userCert = "";

    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * Stays null until loadProfile runs, so calling any setter before it throws
     * NullPointerException.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Process-wide login flag and message, kept only in memory and never persisted; status starts
     * at 0, which equals IS_LOGIN, until setStatus is called.
     */
    public static class LoginStatus {
        public static final int NOT_LOGIN = 0x01;
        public static final int IS_LOGIN = 0x00;

        private static int status;
        private static String statusMessage;

        //---------------------- getters & setters ------------------------------------------------

        public static void setStatus(int status) {
            LoginStatus.status = status;
        }

        public static int getStatus() {
            return status;
        }

        public static String getStatusMessage() {
            return statusMessage;
        }

        public static void setStatusMessage(String statusMessage) {
            LoginStatus.statusMessage = statusMessage;
        }

        //-----------------------------------------------------------------------------------------

    }

    //---------------------- getters & setters ------------------------------------------------
    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String user_id) {
        userId = user_id;
        // commit writes synchronously on the calling thread, and its boolean result is ignored, so
        // a failed write goes unnoticed.
        editor.putString(KEY_USER_ID, userId).commit();
    }

    public static String getUserName() {
        return userName;
    }

    public static void setUserName(String user_name) {
        userName = user_name;
        editor.putString(KEY_USER_NAME, userName).commit();
    }

    public static String getUserPassword() {
        return userPassword;
    }

    public static void setUserPassword(String user_password) {
        userPassword = user_password;
        // kept in memory only: the certificate is what later requests send
        editor.remove(KEY_USER_PSW).commit();
    }

    public static String getUserCert() {
        return userCert;
    }

    public static void setUserCert(String user_cert) {
        userCert = user_cert;
        editor.putString(KEY_USER_CERTIFICATE, userCert).commit();
    }

    //-----------------------------------------------------------------------------------------

    @SuppressLint("CommitPrefEdits")
    public static void loadProfile(Context context) {
        mContext = context;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // This single editor is reused by every setter, so edits from different setters go through
        // the same editor object.
        editor = preferences.edit();

        userCert = preferences.getString(KEY_USER_CERTIFICATE, "");
        userName = preferences.getString(KEY_USER_NAME, "");
        // Reads the password key even though setUserPassword removes it, so this normally yields
        // the empty default.
        userPassword = preferences.getString(KEY_USER_PSW, "");
        userId = preferences.getString(KEY_USER_ID, "");
    }

    public static void clearProfile() {
        setUserCert("");
        setUserName("");
        setUserPassword("");
        setUserId("");
        // Runs after the four setters, so by the time the status is NOT_LOGIN the stored values
        // are already blank.
        LoginStatus.setStatus(LoginStatus.NOT_LOGIN);
    }
}
