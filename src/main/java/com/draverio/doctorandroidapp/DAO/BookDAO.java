/*
 * Stores bookings in tbl_book together with their service and payment rows, which BookServicesDAO
 * and PaymentDAO keep under the booking's id. Both create and update end in an insert or an update
 * chosen by bookExists, which queries through its own DbManager connection rather than the
 * caller's db. insertDataToDb hands an already stored id to updateDataToDb, and updateDataToDb
 * hands a missing one back to insertDataToDb. Each write also clears the booking's stored services
 * and payments and recreates them from the bean's lists. Rows are matched on book_id, and
 * createFromCursor maps a subset of columns back into a Books bean.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.request.PaymentsRequest;
import com.draverio.doctorandroidapp.response.parts.Books;
import com.draverio.doctorandroidapp.response.parts.Service;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BookDAO implements DAO<Books> {


    /**
     * Inserts only when bookExists finds no row with this book_id, and that check runs before
     * beginTransaction. The book row is written inside a transaction on db, but the service and
     * payment rows are written after endTransaction. An exception while building or inserting the
     * book row propagates past the finally, so the child writes below are then skipped.
     */
    private void insertDataToDb(Context mContext, SQLiteDatabase db, Books bBean) {


        Assist.logInfo("insertDataToDb - Book - book_id=> " + bBean.getId());

        if (!bookExists(mContext, bBean.getId())) {
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();

                // _id and book_id both get the bean id. bookExists, updateDataToDb and delete all
                // match on book_id, and an update never rewrites _id.
                values.put("_id", bBean.getId());

                values.put("book_id", bBean.getId());

                values.put("_from", bBean.getFrom());
                values.put("_to", bBean.getTo());

                // Six text columns (desk, comment, patient_name, patient_family, patient_cell and
                // patient_tell) are stored as a single space when the bean value is null.
                // updateDataToDb writes them as given, so a later update can set them back to
                // null.
                if (bBean.getBook_desk() == null)
                    values.put("desk", " ");
                else
                    values.put("desk", bBean.getBook_desk());

                if (bBean.getComment() == null)
                    values.put("comment", " ");
                else
                    values.put("comment", bBean.getComment());

                values.put("status", bBean.getBook_status());
                values.put("type_id", bBean.getBook_type_id());
                values.put("insert_at", bBean.getInsert_at());
                values.put("ref_id", bBean.getRef_id());

                if (bBean.getPatient_name() == null)
                    values.put("patient_name", " ");
                else
                    values.put("patient_name", bBean.getPatient_name());

                if (bBean.getPatient_family() == null)
                    values.put("patient_family", " ");
                else
                    values.put("patient_family", bBean.getPatient_family());

                values.put("patient_national_code", bBean.getPatient_national_code());

                values.put("patient_gender", bBean.getPatient_gender());

                if (bBean.getPatient_cell() == null)
                    values.put("patient_cell", " ");
                else
                    values.put("patient_cell", bBean.getPatient_cell());

                if (bBean.getPatient_tell() == null)
                    values.put("patient_tell", " ");
                else
                    values.put("patient_tell", bBean.getPatient_tell());

                values.put("patient_insurance", bBean.getPatient_insurance());
                values.put("service_cost", bBean.getService_cost());
                values.put("booking_cost", bBean.getBooking_cost());
                values.put("payable_cost", bBean.getPayable_cost());
                values.put("insurance_id", bBean.getInsurance_id());
                values.put("insurance_number", bBean.getInsurance_number());
                values.put("patient_id", bBean.getPatient_id());
                values.put("Patient_temp_id", bBean.getPatient_temp_id());
                values.put("from_hour", bBean.getFrom_hour());
                values.put("from_date", bBean.getFrom_date());
                values.put("book_doctor", bBean.getDoctor());
                values.put("book_setter", bBean.getSetter());
                values.put("book_setter_name", bBean.getSetter_name());
                values.put("book_insert_hour", bBean.getInsert_hour());
                values.put("book_insert_date", bBean.getInsert_date());
                values.put("book_insert_with", bBean.getInsert_with());
                values.put("book_rebook", bBean.getRebook());
                values.put("payment_status", bBean.getPayment_status());
                values.put("synced_at", bBean.getSynced_at());
                values.put("book_center_tell", bBean.getCenter_tell());
                values.put("book_center_delete", bBean.getCenter_delete());
                values.put("center_name", bBean.getCenter_name());
                values.put("patient_temp_gender_name", bBean.getPatient_temp_gender_name());
                values.put("patient_temp_name", bBean.getPatient_temp_name());
                values.put("patient_temp_tell", bBean.getPatient_temp_tell());
                values.put("patient_temp_cell", bBean.getPatient_temp_cell());
                values.put("patient_temp_email", bBean.getPatient_temp_email());
                values.put("patient_temp_gender", bBean.getPatient_temp_gender());
                values.put("patient_temp_national_code", bBean.getPatient_temp_national_code());
                values.put("patient_temp_insurance_id", bBean.getPatient_temp_insurance_id());
                values.put("patient_temp_last_update", bBean.getPatient_temp_last_update());
                values.put("patient_full_name", bBean.getPatient_full_name());
                values.put("book_gender_name", bBean.getGender_name());
                values.put("user_center_service_id", bBean.getUser_center_service_id());
                values.put("ref_min_time", bBean.getRef_min_time());
                values.put("ref_max_time", bBean.getRef_max_time());
                values.put("center_id", bBean.getCenter_id());
                values.put("user_center_id", bBean.getUser_center_id());

                // getFrom must be a numeric string of epoch seconds; a null or non-numeric value
                // throws NumberFormatException here and the transaction is rolled back. Example:
                // 1000000000 seconds times 1000 gives 1000000000000 ms, formatted as a yyyy-MM-dd
                // date with ASCII digits in the device's default time zone.
                values.put("clear_time", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Long.parseLong(bBean.getFrom()) * 1000)));

                db.insert("tbl_book", null, values);
                Assist.logInfo("*** SAVE BOOK");
                // Marks the insert for commit; endTransaction in the finally commits it, or rolls
                // it back when an exception skipped this line.
                db.setTransactionSuccessful();
                values.clear();
            } finally {
                db.endTransaction();
            }

            // Child rows are replaced, not merged: deleteAll removes every service row whose
            // book_id is this booking's id, then each service in the bean is created again, so
            // services dropped from the bean disappear from the table. getServices must not return
            // null, while an empty list leaves the booking with no service rows.
            BookServicesDAO bookServicesDao = new BookServicesDAO(bBean.getId());
            bookServicesDao.deleteAll(db);

            for (Service sBean : bBean.getServices()) {
                bookServicesDao.create(mContext, db, sBean);
            }

            // Payments follow the same delete-then-recreate order through PaymentDAO, keyed by the
            // same booking id; getPayments must not return null either.
            PaymentDAO paymentDao = new PaymentDAO(bBean.getId());
            paymentDao.deleteAll(db);

            for (PaymentsRequest pBean : bBean.getPayments()) {
                paymentDao.create(mContext, db, pBean);
            }

        } else {
            // An already stored booking goes to updateDataToDb, which checks bookExists again
            // before its update.
            updateDataToDb(mContext, db, bBean);
        }

    }

    /**
     * Builds the booking values without _id and without the null-to-space substitution, and
     * rewrites services and payments first. It then updates the tbl_book row matched on book_id,
     * or falls back to insertDataToDb when bookExists finds none. No transaction is opened here;
     * the try block only has a logging finally, so an exception still propagates to the caller.
     */
    private void updateDataToDb(Context mContext, SQLiteDatabase db, Books bBean) {

        try {
            ContentValues values = new ContentValues();

            values.put("book_id", bBean.getId());
            values.put("_from", bBean.getFrom());
            values.put("_to", bBean.getTo());
            values.put("desk", bBean.getBook_desk());
            values.put("comment", bBean.getComment());
            values.put("status", bBean.getBook_status());
            values.put("type_id", bBean.getBook_type_id());
            values.put("insert_at", bBean.getInsert_at());
            values.put("ref_id", bBean.getRef_id());
            values.put("patient_name", bBean.getPatient_name());
            values.put("patient_family", bBean.getPatient_family());
            values.put("patient_national_code", bBean.getPatient_national_code());
            values.put("patient_gender", bBean.getPatient_gender());
            values.put("patient_cell", bBean.getPatient_cell());
            values.put("patient_tell", bBean.getPatient_tell());
            values.put("patient_insurance", bBean.getPatient_insurance());
            values.put("service_cost", bBean.getService_cost());
            values.put("booking_cost", bBean.getBooking_cost());
            values.put("payable_cost", bBean.getPayable_cost());
            values.put("patient_id", bBean.getPatient_id());
            values.put("Patient_temp_id", bBean.getPatient_temp_id());
            values.put("from_hour", bBean.getFrom_hour());
            values.put("from_date", bBean.getFrom_date());
            values.put("book_doctor", bBean.getDoctor());
            values.put("book_setter", bBean.getSetter());
            values.put("book_setter_name", bBean.getSetter_name());
            values.put("book_insert_hour", bBean.getInsert_hour());
            values.put("book_insert_date", bBean.getInsert_date());
            values.put("book_insert_with", bBean.getInsert_with());
            values.put("book_rebook", bBean.getRebook());
            values.put("payment_status", bBean.getPayment_status());
            values.put("synced_at", bBean.getSynced_at());
            values.put("book_center_tell", bBean.getCenter_tell());
            values.put("book_center_delete", bBean.getCenter_delete());
            values.put("patient_temp_gender_name", bBean.getPatient_temp_gender_name());
            values.put("patient_temp_name", bBean.getPatient_temp_name());
            values.put("patient_temp_tell", bBean.getPatient_temp_tell());
            values.put("patient_temp_cell", bBean.getPatient_temp_cell());
            values.put("patient_temp_email", bBean.getPatient_temp_email());
            values.put("patient_temp_gender", bBean.getPatient_temp_gender());
            values.put("patient_temp_national_code", bBean.getPatient_temp_national_code());
            values.put("patient_temp_insurance_id", bBean.getPatient_temp_insurance_id());
            values.put("patient_temp_last_update", bBean.getPatient_temp_last_update());
            values.put("patient_full_name", bBean.getPatient_full_name());
            values.put("book_gender_name", bBean.getGender_name());
            values.put("user_center_service_id", bBean.getUser_center_service_id());
            values.put("ref_min_time", bBean.getRef_min_time());
            values.put("ref_max_time", bBean.getRef_max_time());
            values.put("center_id", bBean.getCenter_id());
            values.put("user_center_id", bBean.getUser_center_id());
            values.put("center_name", bBean.getCenter_name());
            values.put("insurance_id", bBean.getInsurance_id());
            values.put("insurance_number", bBean.getInsurance_number());

            Assist.logInfo("BookDAO + updateDataToDb + TC_BOOK_PATIENT_CENTER_ID-> " + bBean.getCenter_id());

            // Same epoch-seconds derivation as on insert, recomputed so clear_time follows a
            // changed _from; a non-numeric _from throws here, before any child row is touched.
            values.put("clear_time", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Long.parseLong(bBean.getFrom()) * 1000)));

            // Services and payments are rewritten before the book row is updated; if the booking
            // turns out to be missing, insertDataToDb clears and recreates them once more.
            BookServicesDAO bookServicesDao = new BookServicesDAO(bBean.getId());
            bookServicesDao.deleteAll(db);

            for (Service sBean : bBean.getServices()) {
                Assist.logInfo("BookDoa-sBean-> " + sBean);
                bookServicesDao.create(mContext, db, sBean);

            }


            PaymentDAO paymentDao = new PaymentDAO(bBean.getId());
            paymentDao.deleteAll(db);
            paymentDao = new PaymentDAO(bBean.getId());
            for (PaymentsRequest pBean : bBean.getPayments()) {
                paymentDao.create(mContext, db, pBean);
            }

            // When no row has this book_id, the booking is inserted instead, so update also acts
            // as an upsert.
            if (bookExists(mContext, bBean.getId())) {

                Assist.logInfo("BookDao-BookExists_bookId=> " + bBean.getId());

                // Only rows with a matching book_id change; _id is not in values, so it keeps the
                // id given at insert.
                db.update("tbl_book", values, String.format(Locale.CANADA, "%s = ?", "book_id"),
                        new String[]{String.valueOf(bBean.getId())});
            } else {
                insertDataToDb(mContext, db, bBean);
            }

        } finally {
            Assist.logInfo("updateDataToDb - Book update");
        }

    }


    /**
     * Opens a readable database through a fresh DbManager, counts the tbl_book rows with this
     * book_id, then closes the cursor and that database; the caller's db is not used. Any count
     * above zero, duplicates included, gives true.
     */
    public boolean bookExists(Context context, String bookId) {
        String selectQuery = String.format(Locale.CANADA,
                "SELECT * FROM %s WHERE %s = ?",
                "tbl_book", "book_id");

        int cnt;
        DbManager dbManager = new DbManager(context);
        SQLiteDatabase db = dbManager.getReadableDatabase();

        // String.valueOf turns a null bookId into the text "null", so a null id is looked up as
        // that string rather than matched with IS NULL.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(bookId)});
        cnt = cursor.getCount();
        cursor.close();
        db.close();
        return cnt != 0;
    }


    @Override
    public void create(Context context, SQLiteDatabase db, Books books) {
        // Delegates to insertDataToDb, which updates instead when the booking is already stored.
        insertDataToDb(context, db, books);
    }

    /**
     * Reads only the columns listed here: the bean id comes from book_id and status is read with
     * getInt. Fields such as doctor, setter, services and payments keep whatever a new Books
     * holds. The cursor must include every column named here, because getColumnIndex returns -1
     * for a missing one.
     */
    @Override
    public Books createFromCursor(Context context, Cursor cursor) {
        Books bean = new Books();

        bean.setId(cursor.getString(cursor.getColumnIndex("book_id")));
        bean.setFrom(cursor.getString(cursor.getColumnIndex("_from")));
        bean.setTo(cursor.getString(cursor.getColumnIndex("_to")));
        bean.setBook_desk(cursor.getString(cursor.getColumnIndex("desk")));
        bean.setComment(cursor.getString(cursor.getColumnIndex("comment")));
        bean.setBook_status(cursor.getInt(cursor.getColumnIndex("status")));
        bean.setBook_type_id(cursor.getString(cursor.getColumnIndex("type_id")));
        bean.setInsert_at(cursor.getString(cursor.getColumnIndex("insert_at")));
        bean.setRef_id(cursor.getString(cursor.getColumnIndex("ref_id")));
        bean.setPatient_name(cursor.getString(cursor.getColumnIndex("patient_name")));
        bean.setPatient_family(cursor.getString(cursor.getColumnIndex("patient_family")));
        bean.setPatient_national_code(cursor.getString(cursor.getColumnIndex("patient_national_code")));
        bean.setPatient_tell(cursor.getString(cursor.getColumnIndex("patient_tell")));
        bean.setPatient_cell(cursor.getString(cursor.getColumnIndex("patient_cell")));
        bean.setPatient_gender(cursor.getString(cursor.getColumnIndex("patient_gender")));
        bean.setPatient_insurance(cursor.getString(cursor.getColumnIndex("patient_insurance")));
        bean.setService_cost(cursor.getString(cursor.getColumnIndex("service_cost")));
        bean.setBooking_cost(cursor.getString(cursor.getColumnIndex("booking_cost")));
        bean.setPayable_cost(cursor.getString(cursor.getColumnIndex("payable_cost")));
        bean.setPatient_id(cursor.getString(cursor.getColumnIndex("patient_id")));
        bean.setPatient_temp_id(cursor.getString(cursor.getColumnIndex("Patient_temp_id")));
        bean.setFrom_hour(cursor.getString(cursor.getColumnIndex("from_hour")));
        bean.setFrom_date(cursor.getString(cursor.getColumnIndex("from_date")));
        bean.setCenter_id(cursor.getString(cursor.getColumnIndex("center_id")));
        bean.setUser_center_id(cursor.getString(cursor.getColumnIndex("user_center_id")));
        bean.setUser_center_service_id(cursor.getString(cursor.getColumnIndex("user_center_service_id")));
        bean.setSetter_name(cursor.getString(cursor.getColumnIndex("book_setter_name")));
        bean.setCenter_name(cursor.getString(cursor.getColumnIndex("center_name")));
        bean.setCenter_tell(cursor.getString(cursor.getColumnIndex("book_center_tell")));
        bean.setInsurance_id(cursor.getString(cursor.getColumnIndex("insurance_id")));
        bean.setInsurance_number(cursor.getString(cursor.getColumnIndex("insurance_number")));


        return bean;
    }

    /**
     * Removes the booking row by book_id, then its payment rows and service rows through DAOs
     * built with the same id. These are three separate statements on db.
     */
    @Override
    public void delete(Context context, SQLiteDatabase db, String bookId) {
        db.delete("tbl_book", String.format(Locale.CANADA, "%s = ?", "book_id"), new String[]{String.valueOf(bookId)});
        PaymentDAO paymentDao = new PaymentDAO(bookId);
        paymentDao.deleteAll(db);

        BookServicesDAO bookServicesDAO = new BookServicesDAO(bookId);
        bookServicesDAO.deleteAll(db);

    }

    /**
     * Goes through updateDataToDb, which inserts the booking when no row has its book_id.
     */
    @Override
    public void update(Context context, SQLiteDatabase db, Books books) {
        updateDataToDb(context, db, books);
    }
}
