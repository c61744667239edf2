/*
 * Maps UserCenter objects, which pair a user_id with a center_id, to and from rows of the
 * user_center table keyed by _id. Unlike the service DAO, create inserts without first checking
 * whether the _id is already present, and every method works on the database the caller passes in.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.UserCenter;

import java.util.Locale;

public class UserCenterDAO implements DAO<UserCenter> {

    @Override
    public void create(Context context, SQLiteDatabase db, UserCenter item) {
        // The insert runs in its own transaction; an exception is logged and swallowed, and
        // endTransaction then rolls back anything not marked successful.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_id", item.getId());
            values.put("user_id", item.getUser_id());
            values.put("center_id", item.getCenter_id());

            db.insert("user_center", null, values);
            db.setTransactionSuccessful();
            values.clear();
        } catch (Exception e) {
            Assist.logInfo("UserCenterDAO=create-Exception=> " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public UserCenter createFromCursor(Context context, Cursor c) {
        UserCenter userCenter = new UserCenter();
        // Reads from the cursor's current row, which must include the _id, center_id and user_id
        // columns.
        userCenter.setId(c.getString(c.getColumnIndex("_id")));
        userCenter.setCenter_id(c.getString(c.getColumnIndex("center_id")));
        userCenter.setUser_id(c.getString(c.getColumnIndex("user_id")));
        return userCenter;
    }


    @Override
    public void delete(Context context, SQLiteDatabase db, String id) {

        db.delete("user_center",
                String.format(Locale.CANADA, "%s = ?", "_id"),
                new String[]{String.valueOf(id)});
    }

    @Override
    public void update(Context context, SQLiteDatabase db, UserCenter item) {
        ContentValues values = new ContentValues();
        values.put("_id", item.getId());
        values.put("user_id", item.getUser_id());
        values.put("center_id", item.getCenter_id());

        // Matches on the item's own id and rewrites all three columns; with no matching row
        // nothing changes.
        db.update("user_center",
                values,
                String.format(Locale.CANADA, "%s = ?", "_id"),
                new String[]{String.valueOf(item.getId())});
    }
}
