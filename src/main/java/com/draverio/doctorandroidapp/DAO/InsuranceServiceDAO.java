/*
 * Maps InsuranceService objects to rows of tbl_insurance_service, each linking an insurance id and
 * a service id with a patient and an insurance contribution. create inserts one row in its own
 * transaction and logs rather than throws on failure, after which the transaction rolls back. The
 * stored _id is the single key for delete and update, and createFromCursor reads it back, so an
 * object loaded from the table can be updated directly.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.InsuranceService;

import java.util.Locale;

public class InsuranceServiceDAO implements DAO<InsuranceService> {

    @Override
    public void create(Context context, SQLiteDatabase database, InsuranceService object) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            // _id holds the server's id, which update and delete match on.
            values.put("_id", object.getId());
            values.put("insurance_id", object.getInsurance_id());
            values.put("service_id", object.getService_id());
            values.put("patient_contribution", object.getPatient_contribution());
            values.put("insurance_contribution", object.getInsurance_contribution());
            database.insert("tbl_insurance_service", null, values);
            database.setTransactionSuccessful(); values.clear();

        } catch (Exception e){
            Assist.logInfo("InsuranceServiceDAO=create-Exception=> " + e.getMessage());
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public InsuranceService createFromCursor(Context context, Cursor cursor) {
        InsuranceService insurance_service = new InsuranceService();
        insurance_service.setId(cursor.getString(cursor.getColumnIndex("_id")));
        insurance_service.setInsurance_id(cursor.getString(cursor.getColumnIndex("insurance_id")));
        insurance_service.setService_id(cursor.getString(cursor.getColumnIndex("service_id")));
        insurance_service.setPatient_contribution(cursor.getInt(cursor.getColumnIndex("patient_contribution")));
        insurance_service.setInsurance_contribution(cursor.getInt(cursor.getColumnIndex("insurance_contribution")));
        return insurance_service;
    }

    @Override
    public void delete(Context context, SQLiteDatabase database, String object_id) {
        // Deletes by _id, where create stores the id.
        database.delete("tbl_insurance_service", String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object_id).replace("'", "''")), null);
    }

    @Override
    public void update(Context context, SQLiteDatabase database, InsuranceService object) {
        // Leaves _id out, so update can change every column except the row's key. If no row
        // matches, nothing changes.
        ContentValues values = new ContentValues();
        values.put("insurance_id", object.getInsurance_id());
        values.put("service_id", object.getService_id());
        values.put("patient_contribution", object.getPatient_contribution());
        values.put("insurance_contribution", object.getInsurance_contribution());
        // Matches _id against getId(), which createFromCursor fills from _id.
        database.update("tbl_insurance_service", values, String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object.getId()).replace("'", "''")), null);

    }
}
