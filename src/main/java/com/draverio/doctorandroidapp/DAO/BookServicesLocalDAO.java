/*
 * Keeps ServicesRequest rows in tbl_visit_local, with the same five columns as book_services but
 * without a parent id. create inserts a row only when its _id is not yet stored, and it checks
 * this through a separate DbManager connection. update is the only method that changes a stored
 * row, and delete removes all rows of one booking.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.request.ServicesRequest;

import java.util.Locale;

/**
 * Writes ServicesRequest rows into tbl_visit_local.
 */
public class BookServicesLocalDAO implements DAO<ServicesRequest> {


    public BookServicesLocalDAO() {
    }

    /**
     * Opens its own connection and looks in tbl_visit_local for a row with this _id.
     */
    private boolean bookServiceExists(Context context, String id) {

        String selectQuery = String.format(Locale.CANADA,
                "SELECT * FROM %s WHERE %s = ?",
                "tbl_visit_local", "_id");

        int cnt;
        DbManager dbManager = new DbManager(context);
        // The connection is closed before returning; because of String.valueOf, a null id is
        // looked up as the text "null".
        SQLiteDatabase db = dbManager.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        cnt = cursor.getCount();
        cursor.close();
        db.close();
        return cnt != 0;
    }

    @Override
    public void create(Context mContext, SQLiteDatabase db, ServicesRequest sBean) {

        // When the row is already stored, nothing is inserted and nothing is updated.
        if (!bookServiceExists(mContext, sBean.getId())) {
            // Inserts within a transaction on the caller's db; endTransaction commits only when
            // setTransactionSuccessful was reached.
            db.beginTransaction();
            try {

                ContentValues cValues = new ContentValues();

                cValues.put("_id", sBean.getId());
                cValues.put("book_id", sBean.getBook_id());
                cValues.put("service_id", sBean.getService_id());
                cValues.put("cost", sBean.getCost());
                cValues.put("discount", sBean.getDiscount());


                db.insert("tbl_visit_local", null, cValues);

                db.setTransactionSuccessful();
                cValues.clear();
            } finally {
                db.endTransaction();

            }
        }

    }

    /**
     * cost and discount are read with getInt; the cursor must contain all five columns, since
     * getColumnIndex returns -1 for a missing one.
     */
    @Override
    public ServicesRequest createFromCursor(Context context, Cursor cursor) {
        ServicesRequest bean = new ServicesRequest();

        bean.setId(cursor.getString(cursor.getColumnIndex("_id")));
        bean.setBook_id(cursor.getString(cursor.getColumnIndex("book_id")));
        bean.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
        bean.setService_id(cursor.getString(cursor.getColumnIndex("service_id")));
        bean.setDiscount(cursor.getInt(cursor.getColumnIndex("discount")));

        return bean;
    }

    /**
     * The id is compared with book_id, not _id, so every service row of that booking is removed.
     */
    @Override
    public void delete(Context context, SQLiteDatabase db, String id) {
        db.delete("tbl_visit_local", String.format(Locale.CANADA, "%s = ?", "book_id"), new String[]{String.valueOf(id)});
    }


    /**
     * Matches on _id with no insert fallback; when no row has that _id, the table is unchanged.
     */
    @Override
    public void update(Context context, SQLiteDatabase db, ServicesRequest sBean) {

        ContentValues values = new ContentValues();


        values.put("_id", sBean.getId());
        values.put("book_id", sBean.getBook_id());
        values.put("service_id", sBean.getService_id());
        values.put("cost", sBean.getCost());
        values.put("discount", sBean.getDiscount());


        db.update("tbl_visit_local", values, String.format(Locale.CANADA, "%s = ?", "_id"),
                new String[]{String.valueOf(sBean.getId())});

    }
}
