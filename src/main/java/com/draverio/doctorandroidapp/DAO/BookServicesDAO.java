/*
 * Keeps the services of bookings in book_services, where each row has its own _id and points to
 * its booking through book_id. An instance is built for one booking id, which only deleteAll uses.
 * BookDAO calls deleteAll and then create for each service to replace a booking's whole set.
 * create chooses between an insert and an update by looking up the service _id through a separate
 * connection, and createFromCursor maps a row back to a Service.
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

public class BookServicesDAO extends ParentalDAO implements DAO<Service> {


    /**
     * BookDAO passes the booking id here, and deleteAll matches book_id against getParentId().
     */
    public BookServicesDAO(String parentId) {
        super(parentId);
    }

    /**
     * Checks by the service row's _id, the key update matches on.
     */
    public boolean bookServiceExists(Context context, String id) {

        String selectQuery = String.format(Locale.CANADA,
                "SELECT * FROM %s WHERE %s = ?",
                "book_services", "_id");

        Assist.logInfo("bookServiceExists-query=> " + selectQuery);

        int cnt;
        // Uses a fresh DbManager connection, closed before returning, instead of the db the caller
        // passes to create; any count above zero counts as present.
        DbManager dbManager = new DbManager(context);
        SQLiteDatabase db = dbManager.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        cnt = cursor.getCount();
        cursor.close();
        db.close();
        return cnt != 0;
    }

    @Override
    public void create(Context mContext, SQLiteDatabase db, Service sBean) {

        // A service whose _id is not stored yet is inserted; one already stored is updated.
        if (!bookServiceExists(mContext, sBean.getId())) {
            // The insert runs in its own transaction on the caller's db; if an exception skips
            // setTransactionSuccessful, endTransaction rolls the insert back.
            db.beginTransaction();
            try {
                ContentValues cValues = new ContentValues();

                cValues.put("_id", sBean.getId());
                cValues.put("book_id", sBean.getBook_id());
                cValues.put("service_id", sBean.getService_id());
                cValues.put("cost", sBean.getCost());
                cValues.put("discount", sBean.getDiscount());


                db.insert("book_services", null, cValues);

                Assist.logInfo("BookServicesDao-insert \n\n" +
                        " bean_id-> " + sBean.getId() + "---book_id-> " + sBean.getBook_id() +
                        " ---service_id-> " + sBean.getService_id() + "cost-> " + sBean.getCost() + "---discount-> " + sBean.getDiscount() +
                        "\n\n\n");

                db.setTransactionSuccessful();
                cValues.clear();
            } finally {
                db.endTransaction();

            }
        } else {
            update(mContext, db, sBean);
        }

    }

    @Override
    public Service createFromCursor(Context context, Cursor cursor) {
        Service bean = new Service();

        bean.setId(cursor.getString(cursor.getColumnIndex("_id")));
        bean.setBook_id(cursor.getString(cursor.getColumnIndex("book_id")));
        bean.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
        bean.setService_id(cursor.getString(cursor.getColumnIndex("service_id")));
        bean.setDiscount(cursor.getInt(cursor.getColumnIndex("discount")));

        return bean;
    }

    /**
     * Despite the parameter name, id is compared with book_id, so this removes every service of
     * one booking, like deleteAll but with the id passed in.
     */
    @Override
    public void delete(Context context, SQLiteDatabase db, String id) {
        db.delete("book_services", String.format(Locale.CANADA, "%s = ?", "book_id"), new String[]{String.valueOf(id)});
    }

    /**
     * Removes every row whose book_id equals getParentId(); BookDAO calls it before recreating a
     * booking's services.
     */
    @Override
    public void deleteAll(SQLiteDatabase db) {
        db.delete("book_services", String.format(Locale.CANADA, "%s = ?", "book_id"),
                new String[]{String.valueOf(getParentId())});
    }

    /**
     * Matches on _id and has no insert fallback, so a service with no stored row changes nothing;
     * the finally only logs.
     */
    @Override
    public void update(Context context, SQLiteDatabase db, Service sBean) {

        try {
            ContentValues values = new ContentValues();


            values.put("_id", sBean.getId());
            values.put("book_id", sBean.getBook_id());
            values.put("service_id", sBean.getService_id());
            values.put("cost", sBean.getCost());
            values.put("discount", sBean.getDiscount());


            db.update("book_services", values, String.format(Locale.CANADA, "%s = ?", "_id"),
                    new String[]{String.valueOf(sBean.getId())});

            Assist.logInfo("BookServicesDao-update \n\n" +
                    " bean_id-> " + sBean.getId() + "---book_id-> " + sBean.getBook_id() +
                    " ---service_id-> " + sBean.getService_id() + "cost-> " + sBean.getCost() + "---discount-> " + sBean.getDiscount() +
                    "\n\n\n");
        } finally {
            Assist.logInfo("updateDataToDb - BookServicesDao update");
        }


    }
}
