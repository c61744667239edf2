/*
 * Creates the app's SQLite schema the first time the database file is opened, and offers a helper
 * that runs one write statement. SQLiteOpenHelper calls onCreate only for a new file, and onCreate
 * runs the CREATE_TABLES strings in array order. execSQLInTransaction opens the writable database
 * on demand, and that call is also what first triggers the creation.
 */
package com.draverio.doctorandroidapp.assist;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database, file Constants.DB_NAME, with the tables the DAOs and queries use. Each
 * helper opens its own connection; callers close what they open.
 */
public class DbManager extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper records this number in the file. A file that does not exist yet goes to
     * onCreate, while an existing file with a lower recorded number goes to onUpgrade instead.
     */
    private static final int DB_VERSION = 1;

    /**
     * None of the tables has a foreign key, so the order of the strings does not matter. Tables
     * keyed by _id TEXT take their key from the data put in, while the INTEGER PRIMARY KEY
     * AUTOINCREMENT ones get it from SQLite. The column "delete" is quoted because DELETE is an
     * SQL keyword; elsewhere names such as _from, _to and delete_ avoid keywords.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE tbl_refresh (_id INTEGER PRIMARY KEY AUTOINCREMENT, certificate TEXT, last_update INTEGER, user_id TEXT)",
            "CREATE TABLE tbl_user (_id TEXT PRIMARY KEY, name TEXT, family TEXT, gender INTEGER, cell TEXT, national_code TEXT, email TEXT)",
            "CREATE TABLE tbl_center (_id TEXT PRIMARY KEY, name TEXT, tell TEXT, address TEXT, sub_domain TEXT, description TEXT)",
            "CREATE TABLE tbl_d_id_number (_id TEXT PRIMARY KEY, number TEXT)",
            "CREATE TABLE tbl_bank (_id TEXT PRIMARY KEY, desk TEXT)",
            "CREATE TABLE tbl_insurance (_id TEXT PRIMARY KEY, insurance_id TEXT, name TEXT, center TEXT, center_id TEXT, desk TEXT, \"delete\" INTEGER)",
            "CREATE TABLE tbl_insurance_service (_id INTEGER PRIMARY KEY AUTOINCREMENT, insurance_id TEXT, service_id TEXT, patient_contribution INTEGER, insurance_contribution INTEGER)",
            "CREATE TABLE tbl_payment_type (_id INTEGER PRIMARY KEY AUTOINCREMENT, payment_id TEXT, desk TEXT, last_update TEXT, insert_at TEXT, system_payment TEXT)",
            "CREATE TABLE tbl_payment (_id TEXT PRIMARY KEY, book_id TEXT, cost INTEGER, number TEXT, bank_id TEXT, date TEXT, type_id TEXT, insert_at TEXT, desk TEXT, payment_id TEXT, last_update TEXT, system_payment TEXT)",
            "CREATE TABLE tbl_service (_id TEXT PRIMARY KEY, service_id TEXT, user_center_id TEXT, name TEXT, duration TEXT, free_price INTEGER, is_default INTEGER, last_update INTEGER, insert_at INTEGER, delete_ INTEGER, center_id TEXT, desk TEXT)",
            "CREATE TABLE tbl_provider (_id TEXT PRIMARY KEY, name TEXT, gender TEXT, user_id TEXT, center_id TEXT, user_center_id TEXT, desk TEXT, priority TEXT, medical_code TEXT)",
            "CREATE TABLE tbl_book (_id TEXT PRIMARY KEY, book_id TEXT, _from INTEGER, _to INTEGER, desk TEXT, comment TEXT, status INTEGER, type_id INTEGER, insert_at TEXT, ref_id TEXT, "
                    + "patient_name TEXT, patient_family TEXT, patient_national_code TEXT, patient_gender TEXT, patient_cell TEXT, patient_tell TEXT, patient_insurance TEXT, "
                    + "service_cost TEXT, booking_cost TEXT, payable_cost TEXT, insurance_id TEXT, insurance_number TEXT, patient_id TEXT, Patient_temp_id TEXT, from_hour TEXT, "
                    + "from_date TEXT, book_doctor TEXT, book_setter TEXT, book_setter_name TEXT, book_insert_hour TEXT, book_insert_date TEXT, book_insert_with TEXT, "
                    + "book_rebook TEXT, payment_status TEXT, synced_at TEXT, book_center_tell TEXT, book_center_delete TEXT, center_name TEXT, patient_temp_gender_name TEXT, "
                    + "patient_temp_name TEXT, patient_temp_tell TEXT, patient_temp_cell TEXT, patient_temp_email TEXT, patient_temp_gender TEXT, patient_temp_national_code TEXT, "
                    + "patient_temp_insurance_id TEXT, patient_temp_last_update TEXT, patient_full_name TEXT, book_gender_name TEXT, user_center_service_id TEXT, "
                    + "ref_min_time TEXT, ref_max_time TEXT, center_id TEXT, user_center_id TEXT, clear_time TEXT)",
            "CREATE TABLE book_services (_id TEXT PRIMARY KEY, book_id TEXT, service_id TEXT, cost INTEGER, discount INTEGER)",
            "CREATE TABLE user_center (_id TEXT PRIMARY KEY, user_id TEXT, center_id TEXT)",
            "CREATE TABLE user_center_service (_id TEXT PRIMARY KEY, user_center_id TEXT, service_id TEXT)",
            "CREATE TABLE tbl_visit_local (_id TEXT PRIMARY KEY, book_id TEXT, service_id TEXT, cost INTEGER, discount INTEGER, name TEXT, price INTEGER, final_price INTEGER)",
            "CREATE TABLE tbl_receipt (_id INTEGER PRIMARY KEY AUTOINCREMENT, cell TEXT, center_address TEXT, center_id TEXT, center_name TEXT, center_number TEXT, clear_time TEXT, "
                    + "date TEXT, desk TEXT, duration TEXT, gender TEXT, insurance TEXT, national_code TEXT, patient_name TEXT, price INTEGER, record_date TEXT, record_time TEXT, "
                    + "ref_id TEXT, service_id TEXT, time TEXT, user_center_id TEXT, user_center_name TEXT, visit_type TEXT)"
    };

    public DbManager(Context context) {
        // Only stores the settings; the file is opened or created on the first getWritableDatabase
        // or getReadableDatabase call. The null factory gives the default cursors.
        super(context, Constants.DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper runs onCreate inside its own transaction, so if any statement throws,
        // none of the tables stay and creation is tried again on the next open.
        for (String sql : CREATE_TABLES)
            db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs one statement inside its own transaction.
     */
    public void execSQLInTransaction(String sql) {
        // On the first call for a new file, this runs onCreate before it returns.
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.execSQL(sql);
            // Reached only when execSQL did not throw; without this mark, endTransaction rolls the
            // statement back.
            db.setTransactionSuccessful();
        } finally {
            // Sits in finally so the transaction always ends, committing when marked and rolling
            // back otherwise, while an exception from execSQL still reaches the caller.
            db.endTransaction();
        }
    }
}
