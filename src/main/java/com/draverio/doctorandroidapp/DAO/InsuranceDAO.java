/*
 * Persists Insurance records in tbl_insurance under the shared DAO contract. The object's id is
 * written to both _id and insurance_id. insuranceExists and createFromCursor use insurance_id,
 * while delete and update match on _id, and those stay in step because create fills them with the
 * same value. create logs and drops exceptions, so a failed insert is rolled back without the
 * caller hearing of it.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.response.parts.Insurance;

import java.util.Locale;

public class InsuranceDAO implements DAO<Insurance> {

    @Override
    public void create(Context context, SQLiteDatabase database, Insurance object) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_id", object.getId());
            values.put("insurance_id", object.getId());
            values.put("name", object.getName());
            values.put("center", object.getCenter());
            values.put("center_id", object.getCenter_id());
            values.put("desk", object.getDesk());
            database.insert("tbl_insurance", null, values);
            database.setTransactionSuccessful(); values.clear();

        } catch (Exception e) {
            Assist.logInfo("InsuranceDAO=create-Exception=> " + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public Insurance createFromCursor(Context context, Cursor cursor) {
        Insurance insurance = new Insurance();
        insurance.setId(cursor.getString(cursor.getColumnIndex("insurance_id")));
        insurance.setName(cursor.getString(cursor.getColumnIndex("name")));
        insurance.setDesk(cursor.getString(cursor.getColumnIndex("desk")));
        insurance.setCenter(cursor.getString(cursor.getColumnIndex("center")));
        insurance.setCenter_id(cursor.getString(cursor.getColumnIndex("center_id")));
        return insurance;
    }

    @Override
    public void delete(Context context, SQLiteDatabase database, String object_id) {
        database.delete("tbl_insurance", String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object_id).replace("'", "''")), null);
    }

    public boolean insuranceExists(Context context, String id){
        // The first format leaves '%s' for the id, which the second format fills after its single
        // quotes are doubled. A null id becomes the text null.
        String query = String.format(Locale.CANADA, "SELECT * FROM %s WHERE %s = '%%s'", "tbl_insurance", "insurance_id");
        SQLiteOpenHelper dbHelper = new DbManager(context);
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(String.format(Locale.US, query, String.valueOf(id).replace("'", "''")), null);
        int c = cursor.getCount(); cursor.close();
        dbHelper.getReadableDatabase().close();
        return c != 0;
    }

    @Override
    public void update(Context context, SQLiteDatabase database, Insurance object) {
        // Leaves _id out of the values, so the key matched below is never rewritten. insurance_id
        // takes the object's id again, which keeps both columns equal.
        ContentValues values = new ContentValues();
        values.put("insurance_id", object.getId());
        values.put("name", object.getName());
        values.put("center", object.getCenter());
        values.put("center_id", object.getCenter_id());
        values.put("desk", object.getDesk());
        // A row changes only if its _id equals the object's id. With no match nothing is written
        // and no row is inserted.
        database.update("tbl_insurance", values, String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object.getId()).replace("'", "''")), null);
    }
}
