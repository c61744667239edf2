/*
 * Saves PaymentType records in tbl_payment_type keyed by payment_id instead of _id. create, delete
 * and update all use that column, and createFromCursor reads it back into the object's id. create
 * inserts one row per call in its own transaction, while the other methods run on the supplied
 * database as it is.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.response.parts.PaymentType;

import java.util.Locale;

public class PaymentTypeDAO implements DAO<PaymentType> {


    @Override
    public void create(Context context, SQLiteDatabase database, PaymentType object) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("payment_id", object.getId());
            values.put("desk", object.getDesk());
            values.put("last_update", object.getLast_update());
            values.put("insert_at", object.getInsert_at());
            values.put("system_payment", object.getSystem_payment());
            // endTransaction commits because setTransactionSuccessful follows insert. Any
            // exception before that rolls back and, with no catch, reaches the caller.
            database.insert("tbl_payment_type", null, values); database.setTransactionSuccessful(); values.clear();

        } finally {
            database.endTransaction();
        }
    }

    @Override
    public PaymentType createFromCursor(Context context, Cursor cursor) {
        // All five columns are read as strings, including last_update and insert_at. The caller
        // positions the cursor.
        PaymentType payment_type = new PaymentType();
        payment_type.setId(cursor.getString(cursor.getColumnIndex("payment_id")));
        payment_type.setDesk(cursor.getString(cursor.getColumnIndex("desk")));
        payment_type.setLast_update(cursor.getString(cursor.getColumnIndex("last_update")));
        payment_type.setInsert_at(cursor.getString(cursor.getColumnIndex("insert_at")));
        payment_type.setSystem_payment(cursor.getString(cursor.getColumnIndex("system_payment")));
        return payment_type;
    }

    @Override
    public void delete(Context context, SQLiteDatabase database, String object_id) {
        // Matches payment_id, where create stores the id.
        database.delete("tbl_payment_type", String.format(Locale.CANADA ,"%s = '%s'", "payment_id", String.valueOf(object_id).replace("'", "''")), null);
    }

    @Override
    public void update(Context context, SQLiteDatabase database, PaymentType object) {
        ContentValues values = new ContentValues();
        // Every column is rewritten from the object, so a field left null on it becomes NULL in
        // the row.
        values.put("payment_id", object.getId());
        values.put("desk", object.getDesk());
        values.put("last_update", object.getLast_update());
        values.put("insert_at", object.getInsert_at());
        values.put("system_payment", object.getSystem_payment());
        // Matches payment_id against getId(), which create put there.
        database.update("tbl_payment_type", values, String.format(Locale.CANADA ,"%s = '%s'", "payment_id", String.valueOf(object.getId()).replace("'", "''")), null);
    }

}
