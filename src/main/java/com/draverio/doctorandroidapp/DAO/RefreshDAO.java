/*
 * Stores Refresh records, each a certificate, a last_update value and a user id, in tbl_refresh.
 * create inserts in its own transaction without writing _id, update finds its row by certificate,
 * and delete matches _id.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.response.parts.Refresh;

import java.util.Locale;

public class RefreshDAO implements DAO<Refresh> {

    @Override
    public void create(Context context, SQLiteDatabase database, Refresh object) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("certificate", object.getCertificate());
            values.put("last_update", object.getLast_update());
            values.put("user_id", object.getUser_id());
            database.insert("tbl_refresh", null, values); database.setTransactionSuccessful(); values.clear();

        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Refresh createFromCursor(Context context, Cursor cursor) {
        Refresh refresh = new Refresh();
        refresh.setCertificate(cursor.getString(cursor.getColumnIndex("certificate")));
        // last_update is read with getInt, while certificate and user_id are read as strings.
        refresh.setLast_update(cursor.getInt(cursor.getColumnIndex("last_update")));
        refresh.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
        return refresh;
    }

    @Override
    public void delete(Context context, SQLiteDatabase database, String object_id) {
        // The id passed must be the row's stored _id, since create writes no _id from the object.
        database.delete("tbl_refresh", String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object_id).replace("'", "''")), null);
    }

    @Override
    public void update(Context context, SQLiteDatabase database, Refresh object) {
        ContentValues values = new ContentValues();
        values.put("certificate", object.getCertificate());
        values.put("last_update", object.getLast_update());
        values.put("user_id", object.getUser_id());
        // The certificate is the key, so changing it on the object makes update look for a
        // different row. A match on no row writes nothing.
        database.update("tbl_refresh", values, String.format(Locale.CANADA ,"%s = '%s'", "certificate", String.valueOf(object.getCertificate()).replace("'", "''")), null);
    }
}
