/*
 * Persists Center records in tbl_center and reads them back under the shared DAO contract. create
 * inserts the center row in its own transaction and then passes each of the center's Numbers to
 * NumberDAO, so one center spans two tables. centerExists, delete and update all key on _id,
 * doubling single quotes in the id before placing it inside a quoted SQL literal.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.response.parts.Center;
import com.draverio.doctorandroidapp.response.parts.Numbers;

import java.util.Locale;

public class CenterDAO implements DAO<Center> {

    public boolean centerExists(Context context, String id){
        // Formatting runs in two passes. This one turns '%%s' into '%s', giving SELECT * FROM
        // tbl_center WHERE _id = '%s', and the next fills in the id, so a'b becomes _id = 'a''b'.
        String query = String.format(Locale.CANADA, "SELECT * FROM %s WHERE %s = '%%s'", "tbl_center", "_id");
        // Opens its own DbManager instead of taking a database, so it needs only a Context. A null
        // id becomes the text null and is searched for as that literal.
        SQLiteOpenHelper dbHelper = new DbManager(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(String.format(Locale.US, query, String.valueOf(id).replace("'", "''")), null);
        int c = cursor.getCount(); cursor.close();
        dbHelper.getReadableDatabase().close();
        // Any matching row counts.
        return c != 0;
    }

    @Override
    public void create(Context context, SQLiteDatabase database, Center object) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_id", object.getId());
            values.put("name", object.getName());
            values.put("tell", object.getTell());
            values.put("address", object.getAddress());
            values.put("sub_domain", object.getSubdomain());
            values.put("description", object.getDesk());
            // setTransactionSuccessful follows insert, so endTransaction commits. An exception
            // before it rolls back and propagates, as there is no catch.
            database.insert("tbl_center", null, values); database.setTransactionSuccessful(); values.clear();

        } finally {
            database.endTransaction();
        }

        // Numbers are written after the center's transaction ends, each in a transaction of its
        // own, so a failing number leaves the center row in place. An empty list adds no rows.
        NumberDAO dao = new NumberDAO();
        for (Numbers number: object.getNumbers())
            dao.create(context, database, number);
    }

    @Override
    public Center createFromCursor(Context context, Cursor cursor) {
        // Numbers are not loaded. The caller positions the cursor on a row that holds every column
        // named here.
        Center center = new Center();
        center.setId(cursor.getString(cursor.getColumnIndex("_id")));
        center.setName(cursor.getString(cursor.getColumnIndex("name")));
        center.setTell(cursor.getString(cursor.getColumnIndex("tell")));
        center.setAddress(cursor.getString(cursor.getColumnIndex("address")));
        center.setSubdomain(cursor.getString(cursor.getColumnIndex("sub_domain")));
        center.setDesk(cursor.getString(cursor.getColumnIndex("description")));
        return center;
    }

    @Override
    public void delete(Context context, SQLiteDatabase database, String object_id) {
        database.delete("tbl_center", String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object_id).replace("'", "''")), null);
    }

    @Override
    public void update(Context context, SQLiteDatabase database, Center object) {
        ContentValues values = new ContentValues();
        values.put("_id", object.getId());
        values.put("name", object.getName());
        values.put("tell", object.getTell());
        values.put("address", object.getAddress());
        values.put("sub_domain", object.getSubdomain());
        values.put("description", object.getDesk());
        // Only an existing row with this _id changes; update never inserts one. Rewriting _id with
        // the same value keeps the key unchanged.
        database.update("tbl_center", values, String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object.getId()).replace("'", "''")), null);
    }
}
