/*
 * Maps UserCenterService objects, which link a user_center_id to a service_id, to and from rows of
 * the user_center_service table keyed by _id. create inserts one row per call in its own
 * transaction with no prior existence check. update and delete select the row by _id, and
 * createFromCursor rebuilds the object from the cursor's current row.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.UserCenterService;

import java.util.Locale;

public class UserCenterServiceDAO implements DAO<UserCenterService> {

    @Override
    public void create(Context context, SQLiteDatabase db, UserCenterService item) {
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_id", item.getId());
            values.put("user_center_id", item.getUser_center_id());
            values.put("service_id", item.getService_id());
            // A failed insert returns -1 rather than throwing, so only other exceptions reach the
            // logging catch below.
            db.insert("user_center_service", null, values);
            db.setTransactionSuccessful();
            values.clear();
        } catch (Exception e) {
            Assist.logInfo("UserCenterServiceDAO=create-Exception=> " + e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public UserCenterService createFromCursor(Context context, Cursor c) {
        UserCenterService userService = new UserCenterService();
        userService.setId(c.getString(c.getColumnIndex("_id")));
        userService.setUser_center_id(c.getString(c.getColumnIndex("user_center_id")));
        userService.setService_id(c.getString(c.getColumnIndex("service_id")));
        return userService;
    }


    @Override
    public void delete(Context context, SQLiteDatabase db, String id) {

        // Removes every row whose _id equals id; an id with no match deletes nothing and raises no
        // error.
        db.delete("user_center_service",
                String.format(Locale.CANADA, "%s = ?", "_id"),
                new String[]{String.valueOf(id)});
    }

    @Override
    public void update(Context context, SQLiteDatabase db, UserCenterService item) {
        ContentValues values = new ContentValues();
        // _id is written back with the same value used to match the row, so the update never moves
        // the row to a new key.
        values.put("_id", item.getId());
        values.put("user_center_id", item.getUser_center_id());
        values.put("service_id", item.getService_id());

        db.update("user_center_service",
                values,
                String.format(Locale.CANADA, "%s = ?", "_id"),
                new String[]{String.valueOf(item.getId())});
    }
}
