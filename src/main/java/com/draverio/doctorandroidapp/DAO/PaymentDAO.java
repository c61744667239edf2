/*
 * Reads and writes PaymentsRequest rows in tbl_payment like PaymentLocalDAO, and adds
 * ParentalDAO's parent id so deleteAll can clear every payment whose book_id equals that id.
 * create inserts inside its own transaction, while delete, deleteAll and update run directly on
 * the supplied database. Ids are placed into quoted SQL literals with their single quotes doubled.
 */
package com.draverio.doctorandroidapp.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.request.PaymentsRequest;

import java.util.Locale;

public class PaymentDAO extends ParentalDAO implements DAO<PaymentsRequest> {

    /**
     * The parent id is used only by deleteAll. create and update take book_id from each object,
     * not from it.
     */
    public PaymentDAO(String parentID) {
        super(parentID);
    }

    @Override
    public void create(Context context, SQLiteDatabase database, PaymentsRequest object) {
        database.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("_id", object.getId());
            values.put("book_id", object.getBook_id());
            values.put("cost", object.getCost());
            // Stored in the number column, where createFromCursor reads num back.
            values.put("number", object.getNum());
            values.put("bank_id", object.getBank_id());
            values.put("date", object.getDate());
            values.put("type_id", object.getType_id());
            database.insert("tbl_payment", null, values); database.setTransactionSuccessful(); values.clear();

        } finally {
            database.endTransaction();
        }
    }

    @Override
    public PaymentsRequest createFromCursor(Context context, Cursor cursor) {
        PaymentsRequest payment = new PaymentsRequest();
        payment.setId(cursor.getString(cursor.getColumnIndex("_id")));
        payment.setBook_id(cursor.getString(cursor.getColumnIndex("book_id")));
        payment.setBank_id(cursor.getString(cursor.getColumnIndex("bank_id")));
        // cost is read with getInt and every other column as text. The cursor must already sit on
        // a row holding all of them.
        payment.setCost(cursor.getInt(cursor.getColumnIndex("cost")));
        payment.setNum(cursor.getString(cursor.getColumnIndex("number")));
        payment.setType_id(cursor.getString(cursor.getColumnIndex("type_id")));
        payment.setDate(cursor.getString(cursor.getColumnIndex("date")));
        return payment;
    }

    @Override
    public void delete(Context context, SQLiteDatabase database, String object_id) {
        database.delete("tbl_payment", String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object_id).replace("'", "''")), null);
    }

    @Override
    public void deleteAll(SQLiteDatabase database) {
        // Removes all payments of the parent at once; for example, parent id 42 deletes every row
        // with book_id '42'. A null parent id becomes the text null and matches only that literal.
        database.delete("tbl_payment", String.format(Locale.CANADA ,"%s = '%s'", "book_id", String.valueOf(getParentId()).replace("'", "''")), null);
    }

    @Override
    public void update(Context context, SQLiteDatabase database, PaymentsRequest object) {
        ContentValues values = new ContentValues();
        values.put("_id", object.getId());
        values.put("book_id", object.getBook_id());
        values.put("cost", object.getCost());
        values.put("number", object.getNum());
        values.put("bank_id", object.getBank_id());
        values.put("date", object.getDate());
        values.put("type_id", object.getType_id());
        // Matches on _id and writes the same _id back, so the key is unchanged. If no row matches,
        // nothing is inserted.
        database.update("tbl_payment", values, String.format(Locale.CANADA ,"%s = '%s'", "_id", String.valueOf(object.getId()).replace("'", "''")), null);
    }
}
