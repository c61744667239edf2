/*
 * Maps Service objects to and from rows of tbl_service, keyed by _id. create first asks
 * serviceExists, which opens its own database through DbManager, counts matching rows and closes
 * it. Only then does create insert through the caller's database inside a transaction. update and
 * delete run on the caller's database without a transaction, and createFromCursor rebuilds a
 * Service from the cursor's current row.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.response.parts.Service;

import java.util.Locale;

public class ServiceDAO implements DAO<Service> {

    @Override
    public void create(Context context, SQLiteDatabase db, Service item) {
        // The insert is skipped, with no error raised, when tbl_service already has a row whose
        // _id equals this item's id.
        if (!serviceExists(context, item.getId())) {
            // Exceptions in the try are logged and dropped; if one is thrown before
            // setTransactionSuccessful, endTransaction in the finally block rolls the insert back.
            db.beginTransaction();
            try {
                ContentValues values = new ContentValues();
                values.put("_id", item.getId());
                values.put("service_id", item.getService_id());
                values.put("user_center_id", item.getUser_center_id());
                values.put("name", item.getName());
                values.put("duration", item.getDuration());
                // The cost goes into the free_price column, which createFromCursor reads back as
                // an int.
                values.put("free_price", item.getCost());
                values.put("is_default", item.getIs_default());
                values.put("last_update", item.getLast_update());
                values.put("insert_at", item.getInsert_at());
                values.put("delete_", item.getDelete());
                values.put("center_id", item.getCenter_id());
                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
                // so such a failure never reaches the catch block.
                db.insert("tbl_service", null, values);
                db.setTransactionSuccessful();
                values.clear();
            } catch (Exception e) {
                Assist.logInfo("ServiceDAO=create-Exception=> " + e.getMessage());
            } finally {
                db.endTransaction();
            }
        }
    }

    @Override
    public Service createFromCursor(Context context, Cursor c) {
        // Only _id, user_center_id, name, duration and free_price are read, so service_id and the
        // other stored columns stay unset on the result; the cursor must already sit on a row.
        Service service = new Service();
        service.setId(c.getString(c.getColumnIndex("_id")));
        service.setUser_center_id(c.getString(c.getColumnIndex("user_center_id")));
        service.setName(c.getString(c.getColumnIndex("name")));
        service.setDuration(c.getString(c.getColumnIndex("duration")));
        service.setCost(c.getInt(c.getColumnIndex("free_price")));
        return service;
    }


    @Override
    public void delete(Context context, SQLiteDatabase db, String id) {
        // Locale has no effect on %s, so the clause is always "_id = ?" with the id bound as its
        // argument; a null id is bound as the text "null".
        db.delete("tbl_service",
                String.format(Locale.CANADA, "%s = ?", "_id"),
                new String[]{String.valueOf(id)});
    }

    public boolean serviceExists(Context context, String id) {
        String QUERY_IS_EXIST = "SELECT * FROM %s WHERE %s = ?";
        QUERY_IS_EXIST = String.format(Locale.CANADA, QUERY_IS_EXIST,
                "tbl_service",
                "_id");
        DbManager sqLiteHelper = new DbManager(context);
        SQLiteDatabase db = sqLiteHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(QUERY_IS_EXIST, new String[]{String.valueOf(id)});
        // Any count above zero means the id is present; the count is taken before the cursor and
        // database are closed.
        int counter = cursor.getCount();
        cursor.close();
        sqLiteHelper.getReadableDatabase().close();
        return counter != 0;
    }

    @Override
    public void update(Context context, SQLiteDatabase db, Service item) {
        ContentValues values = new ContentValues();
        // All eleven columns are rewritten, _id included, on the row whose _id equals the item's
        // id; with no such row nothing changes and nothing is inserted.
        values.put("_id", item.getId());
        values.put("service_id", item.getService_id());
        values.put("user_center_id", item.getUser_center_id());
        values.put("name", item.getName());
        values.put("duration", item.getDuration());
        values.put("free_price", item.getCost());
        values.put("is_default", item.getIs_default());
        values.put("last_update", item.getLast_update());
        values.put("insert_at", item.getInsert_at());
        values.put("delete_", item.getDelete());
        values.put("center_id", item.getCenter_id());
        db.update("tbl_service",
                values,
                String.format(Locale.CANADA, "%s = ?", "_id"),
                new String[]{String.valueOf(item.getId())});
    }
}
