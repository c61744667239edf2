/*
 * Persists Provider records in tbl_provider keyed by user_center_id. create and update write that
 * value into both _id and user_center_id, and delete and update match on user_center_id.
 * createFromCursor reads the provider fields back but not _id, which create and update set to the
 * same value. create logs and drops exceptions, so a failed insert is rolled back silently.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.Provider;

import java.util.Locale;

public class ProviderDAO implements DAO<Provider> {

    @Override
    public void create(Context context, SQLiteDatabase database, Provider object) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_id", object.getUser_center_id());
            values.put("name", object.getName());
            values.put("gender", object.getGender());
            values.put("user_id", object.getUser_id());
            values.put("center_id", object.getCenter_id());
            values.put("user_center_id", object.getUser_center_id());
            values.put("desk", object.getName());
            values.put("priority", object.getPriority());
            values.put("medical_code", object.getMedical_code());
            database.insert("tbl_provider", null, values); database.setTransactionSuccessful(); values.clear();

        } catch (Exception e) {
            Assist.logInfo("ProviderDAO=create-Exception=> " + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Provider createFromCursor(Context context, Cursor cursor) {
        // priority and medical_code are read as strings, like the rest. The cursor must be on a
        // row holding every column named here.
        Provider provider = new Provider();
        provider.setUser_id(cursor.getString(cursor.getColumnIndex("user_id")));
        provider.setCenter_id(cursor.getString(cursor.getColumnIndex("center_id")));
        provider.setName(cursor.getString(cursor.getColumnIndex("name")));
        provider.setGender(cursor.getString(cursor.getColumnIndex("gender")));
        provider.setDesk(cursor.getString(cursor.getColumnIndex("desk")));
        provider.setUser_center_id(cursor.getString(cursor.getColumnIndex("user_center_id")));
        provider.setPriority(cursor.getString(cursor.getColumnIndex("priority")));
        provider.setMedical_code(cursor.getString(cursor.getColumnIndex("medical_code")));
        return provider;
    }

    @Override
    public void delete(Context context, SQLiteDatabase database, String object_id) {
        // Deletes the provider by user_center_id, the same value create puts in _id.
        database.delete("tbl_provider", String.format(Locale.CANADA ,"%s = '%s'", "user_center_id", String.valueOf(object_id).replace("'", "''")), null);
    }

    @Override
    public void update(Context context, SQLiteDatabase database, Provider object) {
        // Every column is reset from the object, so a null field clears its column.
        ContentValues values = new ContentValues();
        values.put("_id", object.getUser_center_id());
        values.put("name", object.getName());
        values.put("gender", object.getGender());
        values.put("user_id", object.getUser_id());
        values.put("center_id", object.getCenter_id());
        values.put("user_center_id", object.getUser_center_id());
        values.put("desk", object.getName());
        values.put("priority", object.getPriority());
        values.put("medical_code", object.getMedical_code());
        // user_center_id is both written and matched, so update cannot move a provider to a new
        // key. With no matching row nothing is written.
        database.update("tbl_provider", values, String.format(Locale.CANADA ,"%s = '%s'", "user_center_id", String.valueOf(object.getUser_center_id()).replace("'", "''")), null);
    }
}
