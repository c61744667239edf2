/*
 * Declares the per-table contract each DAO here implements: insert, build from a cursor row,
 * delete by id string and update, all on a caller-supplied database.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public interface DAO<T> {

    void create(Context context, SQLiteDatabase database, T object);
    T createFromCursor(Context context, Cursor cursor);
    void delete(Context context, SQLiteDatabase database, String object_id);
    void update(Context context, SQLiteDatabase database, T object);
}
