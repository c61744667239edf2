/*
 * Exercises BookDAO and related DAOs against the app's SQLite database under Robolectric. Books
 * are built from JSON mapped the same way as server replies, written with create, update or
 * delete, and then read back through the SQL strings in SQLS or raw queries on the tables. Each
 * test gets a fresh DbManager through the field initializers and closes it afterwards. The
 * day-based queries depend on the date derived from the book's start seconds, so the day string
 * formatted in a test must match what the DAO stored, including under a Persian default locale.
 */
package com.draverio.doctorandroidapp.DAO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.assist.SQLS;
import com.draverio.doctorandroidapp.request.ServicesRequest;
import com.draverio.doctorandroidapp.response.parts.Books;
import com.draverio.doctorandroidapp.response.parts.Service;
import com.draverio.doctorandroidapp.webutiles.restful.webutiles.Mapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BookDAOTest {

    /**
     * Start of every test book in Unix seconds; multiplied by 1000 wherever a Date is needed.
     */
    private static final long FROM = 1710916200L;

    /**
     * JUnit builds a new instance for each test method, so these fields give each test its own
     * database handle.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final DbManager dbManager = new DbManager(context);
    private final SQLiteDatabase db = dbManager.getWritableDatabase();
    private final BookDAO bookDAO = new BookDAO();

    /**
     * Closes the helper after each test so the next instance opens the database afresh.
     */
    @After
    public void close() {
        dbManager.close();
    }

    /** A booking as the server sends it, mapped the way the app maps replies. */
    private static Books book(String id, long from, String patientName) {
        // Written with single quotes, which are then swapped for double quotes, and the
        // placeholders filled in; "to" is from + 900, a 15-minute slot, and the service and
        // payment ids are prefixed, so book 100 gets service row 5100 and payment row 7100. The
        // name is substituted last, so the other replacements never touch its text.
        return (Books) Mapper.createJsonBeanObject(("{'id':'ID','from':FROM,'to':TO,'center_id':'1','user_center_id':'20',"
                + "'patient_name':'NAME','patient_family':'Karimi','book_status':1,'book_type_id':'3',"
                + "'services':[{'id':'5ID','book_id':'ID','service_id':'9','cost':1000,'discount':100}],"
                + "'payments':[{'id':'7ID','book_id':'ID','cost':900,'num':'55','bank_id':'3','type_id':'1'}]}")
                .replace('\'', '"').replace("FROM", "" + from).replace("TO", "" + (from + 900))
                .replace("ID", id).replace("NAME", patientName), Books.class);
    }

    /**
     * Counts the rows on the readable database; the try-with-resources block closes the cursor.
     */
    private int count(String sql) {
        try (Cursor cursor = dbManager.getReadableDatabase().rawQuery(sql, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void createdBookIsListedOnItsDayWithItsServiceAndPayment() {
        // Stores service 9 first, so the book's service row has a matching service from which its
        // name can be read.
        Service visit = new Service();
        visit.setId("9");
        visit.setService_id("9");
        visit.setUser_center_id("20");
        visit.setName("Visit");
        new ServiceDAO().create(context, db, visit);

        bookDAO.create(context, db, book("100", FROM, "Sara"));

        // Formatted with the default locale and time zone; it must equal the day string the DAO
        // stored for FROM.
        String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(FROM * 1000));
        try (Cursor cursor = db.rawQuery(String.format(Locale.US, SQLS.LOAD_BY_DATE_AND_USER_CENTER_ID, day, "20"), null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(1, cursor.getCount());
            assertEquals("100", cursor.getString(cursor.getColumnIndex("book_id")));
            assertEquals("9", cursor.getString(cursor.getColumnIndex("service_id")));
            // The _from column keeps the start seconds unchanged.
            assertEquals(FROM, cursor.getLong(cursor.getColumnIndex("_from")));
            assertEquals("Sara", cursor.getString(cursor.getColumnIndex("patient_name")));
        }
        try (Cursor cursor = db.rawQuery(String.format(Locale.US, SQLS.LOAD_SERVICE_TABLE_WITH_BOOK_ID, "100"), null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Visit", cursor.getString(cursor.getColumnIndex("name")));
        }
        try (Cursor cursor = db.rawQuery("SELECT * FROM tbl_payment WHERE book_id = '100'", null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("55", cursor.getString(cursor.getColumnIndex("number")));
        }
    }

    @Test
    public void bookIsListedOnItsDayUnderAPersianLocale() {
        Locale locale = Locale.getDefault();
        // The default locale is switched only while the book is written and is restored in finally
        // so later tests see the original.
        Locale.setDefault(new Locale("fa"));
        try {
            bookDAO.create(context, db, book("100", FROM, "Sara"));
        } finally {
            Locale.setDefault(locale);
        }

        // The query day is formatted with Locale.US, so the row is found only if the stored day
        // uses the same plain form whatever the default locale was at write time.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(FROM * 1000));
        assertEquals(1, count(String.format(Locale.US, SQLS.LOAD_BY_DATE_AND_USER_CENTER_ID, day, "20")));
    }

    @Test
    public void storedPaymentReadsBackItsNumber() {
        bookDAO.create(context, db, book("100", FROM, "Sara"));

        try (Cursor cursor = db.rawQuery("SELECT * FROM tbl_payment WHERE book_id = '100'", null)) {
            assertTrue(cursor.moveToFirst());
            // Both PaymentDAO and PaymentLocalDAO read the same cursor row, and each must map the
            // number column to getNum.
            assertEquals("55", new PaymentDAO("100").createFromCursor(context, cursor).getNum());
            assertEquals("55", new PaymentLocalDAO().createFromCursor(context, cursor).getNum());
        }
    }

    @Test
    public void updateRewritesTheStoredBook() {
        bookDAO.create(context, db, book("100", FROM, "Sara"));
        // Same id as the stored book, with a different name and status 2.
        Books edited = book("100", FROM, "Maryam");
        edited.setBook_status(2);

        bookDAO.update(context, db, edited);

        try (Cursor cursor = db.rawQuery(String.format(Locale.CANADA, SQLS.LOAD_BOOK_BY_ID, "100"), null)) {
            assertTrue(cursor.moveToFirst());
            // A single row shows that update replaced the stored book rather than adding a second
            // one.
            assertEquals(1, cursor.getCount());
            assertEquals("Maryam", cursor.getString(cursor.getColumnIndex("patient_name")));
            assertEquals(2, cursor.getInt(cursor.getColumnIndex("status")));
        }
    }

    @Test
    public void deleteRemovesTheBookWithItsServicesAndPayments() {
        bookDAO.create(context, db, book("100", FROM, "Sara"));

        bookDAO.delete(context, db, "100");

        // Only book 100 was created, so empty service and payment tables show that its child rows
        // were deleted with it.
        assertFalse(bookDAO.bookExists(context, "100"));
        assertEquals(0, count("SELECT * FROM book_services"));
        assertEquals(0, count("SELECT * FROM tbl_payment"));
    }

    @Test
    public void localServiceOfAStoredBookIsWritten() {
        bookDAO.create(context, db, book("100", FROM, "Sara"));
        ServicesRequest local = new ServicesRequest();
        local.setId("8100");
        local.setBook_id("100");
        local.setService_id("9");

        // Writes a local service row tied to the stored book 100.
        new BookServicesLocalDAO().create(context, db, local);

        assertEquals(1, count("SELECT * FROM tbl_visit_local WHERE book_id = '100'"));
    }

    @Test
    public void lastWeekCleanupKeepsOnlyNewerBooks() {
        bookDAO.create(context, db, book("100", FROM, "Sara"));
        // Second book eight days later: FROM + 691200 = 1711607400.
        bookDAO.create(context, db, book("200", FROM + 8 * 24 * 3600, "Maryam"));

        // Cutoff FROM + 604800 = 1711521000, which lies after book 100's start but before book
        // 200's start.
        dbManager.execSQLInTransaction(String.format(Locale.CANADA, SQLS.DELETE_TABLE_BOOK_LAST_WEEK, FROM + 7 * 24 * 3600));

        assertFalse(bookDAO.bookExists(context, "100"));
        assertTrue(bookDAO.bookExists(context, "200"));
    }
}
