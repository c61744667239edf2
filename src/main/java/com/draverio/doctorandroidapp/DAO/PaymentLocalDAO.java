/*
 * Maps PaymentsRequest objects to tbl_payment with the same columns as PaymentDAO, but without a
 * parent id or a bulk delete, so it needs no constructor arguments. The payment's num is stored in
 * the number column and read back from it, and _id is the key that delete and update match on.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.request.PaymentsRequest;

import java.util.Locale;

public class PaymentLocalDAO implements DAO<PaymentsRequest> {

    public PaymentLocalDAO() {
    }

    @Override
    public void create(Context context, SQLiteDatabase database, PaymentsRequest object) {
        // The insert commits only if it completes. setTransactionSuccessful runs after it, and
        // with no catch an exception rolls back and propagates.
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_id", object.getId());
            values.put("book_id", object.getBook_id());
            values.put("cost", object.getCost());
            values.put("number", object.getNum());
            values.put("bank_id", object.getBank_id());
            values.put("date", object.getDate());
            values.put("type_id", object.getType_id());
            database.insert("tbl_payment", null, values); database.setTransactionSuccessful(); values.clear();

        } finally {
            database.endTransaction();
        }
    }

    @Override
    public PaymentsRequest createFromCursor(Context context, Cursor cursor) {
        // Reads the current row without moving the cursor. cost comes back as an int and all other
        // fields as strings.
        PaymentsRequest payment = new PaymentsRequest();
        payment.setId(cursor.getString(cursor.getColumnIndex("_id")));
        payment.setBook_id(cursor.getString(cursor.getColumnIndex("book_id")));
        payment.setBank_id(cursor.getString(cursor.getColumnIndex("bank_id")));
        payment.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
        payment.setNum(cursor.getString(cursor.getColumnIndex("number")));
        payment.setType_id(cursor.getString(cursor.getColumnIndex("type_id")));
        payment.setDate(cursor.getString(cursor.getColumnIndex("date")));
        return payment;
    }

    @Override
    public void delete(Context context, SQLiteDatabase database, String object_id) {
        // Escaping doubles each single quote, so an id such as a'b matches the stored text a'b. A
        // delete that matches no row is not an error.
        database.delete("tbl_payment", String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object_id).replace("'", "''")), null);
    }

    @Override
    public void update(Context context, SQLiteDatabase database, PaymentsRequest object) {
        ContentValues values = new ContentValues();
        values.put("_id", object.getId());
        values.put("book_id", object.getBook_id());
        values.put("cost", object.getCost());
        values.put("number", object.getNum());
        values.put("bank_id", object.getBank_id());
        values.put("date", object.getDate());
        values.put("type_id", object.getType_id());
        // Changes only an existing row with this _id and never inserts one.
        database.update("tbl_payment", values, String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object.getId()).replace("'", "''")), null);
    }

}
