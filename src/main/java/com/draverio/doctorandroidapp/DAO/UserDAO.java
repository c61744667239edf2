/*
 * Maps User objects to and from rows of tbl_user, keyed by _id and holding name, family, gender,
 * cell and national_code. create wraps a single insert in a transaction and logs any exception
 * instead of passing it on. update and delete run directly on the caller's database and select the
 * row by _id.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.User;

import java.util.Locale;

public class UserDAO implements DAO<User> {

    @Override
    public void create(Context context, SQLiteDatabase db, User item) {
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_id", item.getId());
            values.put("name", item.getName());
            values.put("family", item.getFamily());
            values.put("gender", item.getGender());
            values.put("cell", item.getCell());
            values.put("national_code", item.getNational_code());

            // The row is kept only if setTransactionSuccessful is reached; an exception before it
            // makes endTransaction roll the insert back.
            db.insert("tbl_user", null, values);
            db.setTransactionSuccessful();
            values.clear();
        } catch (Exception e) {
            Assist.logInfo("UserDAO=create-Exception=> " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public User createFromCursor(Context context, Cursor cursor) {
        User user = new User();
        user.setId(cursor.getString(cursor.getColumnIndex("_id")));
        user.setName(cursor.getString(cursor.getColumnIndex("name")));
        user.setFamily(cursor.getString(cursor.getColumnIndex("family")));
        // gender is read as an int, unlike the text columns around it.
        user.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
        user.setCell(cursor.getString(cursor.getColumnIndex("cell")));
        user.setNational_code(cursor.getString(cursor.getColumnIndex("national_code")));

        return user;
    }


    @Override
    public void delete(Context context, SQLiteDatabase db, String id) {

        // The format call always yields "_id = ?", so the id is bound as an argument rather than
        // placed in the SQL text.
        db.delete("tbl_user",
                String.format(Locale.CANADA, "%s = ?", "_id"),
                new String[]{String.valueOf(id)});
    }

    @Override
    public void update(Context context, SQLiteDatabase db, User item) {
        ContentValues values = new ContentValues();
        values.put("_id", item.getId());
        values.put("name", item.getName());
        values.put("family", item.getFamily());
        values.put("gender", item.getGender());
        values.put("cell", item.getCell());
        values.put("national_code", item.getNational_code());

        // Only the row whose _id matches the item's id changes, and every mapped column is
        // replaced, so null fields on the item overwrite stored values.
        db.update("tbl_user",
                values,
                String.format(Locale.CANADA, "%s = ?", "_id"),
                new String[]{String.valueOf(item.getId())});
    }
}
