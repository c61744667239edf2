/*
 * Stores Numbers as id and number pairs in tbl_d_id_number, each insert in its own transaction.
 * CenterDAO.create calls it for every number a center carries. delete and update find rows by _id,
 * which create fills from the object's id.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.response.parts.Numbers;

import java.util.Locale;

public class NumberDAO implements DAO<Numbers> {
    @Override
    public void create(Context context, SQLiteDatabase database, Numbers object) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_id", object.getId());
            values.put("number", object.getNumber());
            // setTransactionSuccessful follows insert, so an exception thrown before it makes
            // endTransaction roll back, and the exception reaches the caller.
            database.insert("tbl_d_id_number", null, values); database.setTransactionSuccessful(); values.clear();

        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Numbers createFromCursor(Context context, Cursor cursor) {
        Numbers number = new Numbers();
        number.setId(cursor.getString(cursor.getColumnIndex("_id")));
        number.setNumber(cursor.getString(cursor.getColumnIndex("number")));
        return number;
    }

    @Override
    public void delete(Context context, SQLiteDatabase database, String object_id) {
        database.delete("tbl_d_id_number", String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object_id).replace("'", "''")), null);
    }

    @Override
    public void update(Context context, SQLiteDatabase database, Numbers object) {
        ContentValues values = new ContentValues();
        values.put("_id", object.getId());
        values.put("number", object.getNumber());
        // Rewrites _id with the same id it matches on, so the key stays put. With no matching row
        // nothing happens.
        database.update("tbl_d_id_number", values, String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object.getId()).replace("'", "''")), null);
    }
}
