package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.response.parts.Bank;

import java.util.Locale;

/**
 * Maps Bank rows to and from the tbl_bank table, keyed by the _id column; both create and update
 * write the _id and desk columns.
 */
public class BankDAO implements DAO<Bank> {

    /* This method will insert Bank Data To DB Table . */
    private void insertDataToDb(Context mContext, SQLiteDatabase db, Bank bBean) {
        // The insert runs in its own transaction; if it throws, endTransaction in the finally
        // block rolls it back because setTransactionSuccessful was never reached.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();

            values.put("_id", bBean.getId());
            values.put("desk", bBean.getDesk());

            db.insert("tbl_bank", null, values);
            db.setTransactionSuccessful();
            values.clear();
        } finally {
            db.endTransaction();

        }
    }

    /* This method will create bank Object from cursor . */
    private Bank createFrom(Context mContext, Cursor cursor) {

        Bank bean = new Bank();

        // Expects the cursor to already sit on a row and to contain both the _id and desk columns.
        bean.setId(cursor.getString(cursor.getColumnIndex("_id")));
        bean.setDesk(cursor.getString(cursor.getColumnIndex("desk")));

        return bean;
    }

    private void updateDataToDb(Context mContext, SQLiteDatabase db, Bank bBean) {
        ContentValues values = new ContentValues();

        values.put("_id", bBean.getId());
        values.put("desk", bBean.getDesk());

        // Matches on _id; an id with no row yet is inserted, as BookDAO's update does, since the
        // first refresh leaves banks out and the later ones update.
        if (db.update("tbl_bank", values, String.format(Locale.CANADA, "%s = ?", "_id"),
                new String[]{String.valueOf(bBean.getId())}) == 0)
            insertDataToDb(mContext, db, bBean);
    }

    @Override
    public void create(Context context, SQLiteDatabase db, Bank bank) {
        insertDataToDb(context, db, bank);
    }

    @Override
    public Bank createFromCursor(Context context, Cursor cursor) {
        return createFrom(context, cursor);
    }

    @Override
    public void delete(Context context, SQLiteDatabase db, String id) {
        db.delete("tbl_bank", String.format(Locale.CANADA, "%s = ?", "_id"), new String[]{String.valueOf(id)});
    }

    @Override
    public void update(Context context, SQLiteDatabase db, Bank bank) {
        updateDataToDb(context, db, bank);
    }
}
