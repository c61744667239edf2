/*
 * Robolectric tests for RefreshApiSaveToDb.setDataRefreshToDataBase. Each test feeds a refresh
 * reply as JSON, then reads the app's SQLite tables through DbManager, mostly with the queries in
 * SQLS, and reads the default shared preferences. refresh() converts the single-quoted test JSON
 * and makes the call, while first() and count() each open and close their own DbManager for a
 * single read. Rows carry an action that picks insert, update or delete, and one test shows that a
 * center without an action keeps the sections after it from being saved.
 */
package com.draverio.doctorandroidapp.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.PreferenceManager;

import com.draverio.doctorandroidapp.DAO.CenterDAO;
import com.draverio.doctorandroidapp.DAO.InsuranceServiceDAO;
import com.draverio.doctorandroidapp.DAO.ProviderDAO;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.assist.SQLS;
import com.draverio.doctorandroidapp.response.parts.InsuranceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RefreshApiSaveToDbTest {

    /**
     * A first refresh where every section that has an action uses 1 (insert); the user and banks
     * carry none. The two services share service_id 9 but differ in id and user_center_id (20 and
     * 21), so the lookups by user_center_id tell them apart. The provider at user_center_id 20
     * matches the Visit service. Single quotes keep the literal readable, and refresh() turns them
     * into double quotes.
     */
    private static final String FIRST_REFRESH = "{'status':'0','message':'','result':{'last_update':'1700000000',"
            + "'user':{'id':'7','name':'Ali','family':'Rezaei','gender':1,'cell':'0912','national_code':'123'},"
            + "'centers':[{'id':'1','name':'Clinic','address':'Main St','subdomain':'c1','desk':'about','action':1,"
            + "'numbers':[{'id':'11','number':'021555'}]}],"
            + "'banks':[{'id':'3','desk':'Melli'}],"
            + "'insurance':[{'id':'4','name':'Tamin','center_id':'1','action':1}],"
            + "'insurance_service':[{'id':'5','insurance_id':'4','service_id':'9','patient_contribution':300,'insurance_contribution':700,'action':1}],"
            + "'payment_types':[{'id':'6','desk':'Cash','action':1},{'id':'8','desk':'Card','action':1}],"
            + "'services':[{'id':'10','service_id':'9','user_center_id':'21','name':'Checkup','cost':1200,'action':1},"
            + "{'id':'9','service_id':'9','user_center_id':'20','name':'Visit','duration':'15','cost':1000,'is_default':1,'center_id':'1','action':1}],"
            + "'providers':[{'user_id':'7','user_center_id':'20','name':'Dr A','center_id':'1','gender':'1','priority':'1','medical_code':'m1','action':1}]}}";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every apostrophe becomes a double quote, so test JSON cannot hold a literal apostrophe
     * inside a value.
     */
    private void refresh(String json) {
        new RefreshApiSaveToDb().setDataRefreshToDataBase(context, json.replace('\'', '"'));
    }

    /** The value of column in the first row of the query, or null when it has no row. */
    private String first(String sql, String column, String... args) {
        DbManager dbManager = new DbManager(context);
        // Each call opens its own DbManager, so it sees what earlier refreshes wrote. The cursor
        // is closed by try-with-resources before the finally block closes the manager.
        try (Cursor cursor = dbManager.getReadableDatabase().rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(column)) : null;
        } finally {
            dbManager.close();
        }
    }

    private int count(String table) {
        // COUNT(*) always yields one row, aliased n so first() can find the column, which means
        // parseInt never gets null. The table name is pasted into the SQL, so only fixed names
        // belong here.
        return Integer.parseInt(first("SELECT COUNT(*) AS n FROM " + table, "n"));
    }

    /**
     * Reads back each section of FIRST_REFRESH, through the SQLS query a screen uses where there
     * is one and through a plain SELECT on the table otherwise.
     */
    @Test
    public void firstRefreshFillsTheTablesTheScreensRead() {
        refresh(FIRST_REFRESH);

        assertEquals("Dr A", first(SQLS.FETCH_PROVIDERS_LIST_DR, "name"));
        assertEquals("20", first(SQLS.FETCH_PROVIDERS_LIST_DR, "user_center_id"));
        assertEquals("Visit", first(String.format(Locale.US, SQLS.GET_SERVICE_WITH_USER_CENTER_ID, "20"), "name"));
        assertEquals("1000", first(String.format(Locale.CANADA, SQLS.GET_VISIT_FREE, "Visit"), "free_price"));
        // Service id 10 belongs to user_center_id 21, and its cost of 1200 is read from
        // free_price, as Visit's cost of 1000 is above.
        assertEquals("1200", first(String.format(Locale.US, SQLS.GET_SERVICE_WITH_USER_CENTER_ID, "21"), "free_price"));
        assertEquals("Clinic", first(SQLS.LOAD_CENTER, "name"));
        assertEquals("021555", first(SQLS.LOAD_PHONE, "number"));
        assertEquals("Rezaei", first("SELECT * FROM tbl_user", "family"));
        // The bank's id 3 is stored as _id, while the insurance id 4 below lands in insurance_id.
        assertEquals("3", first("SELECT * FROM tbl_bank WHERE desk = ?", "_id", "Melli"));
        assertEquals("4", first("SELECT * FROM tbl_insurance WHERE name != ''", "insurance_id"));
        assertEquals("300", first("SELECT * FROM tbl_insurance_service WHERE insurance_id = ? AND service_id = ?",
                "patient_contribution", "4", "9"));
        assertEquals("Cash", first("SELECT * FROM tbl_payment_type", "desk"));
        // The user id 7 is copied to the USER_ID preference, and CREATE_TBL is true after a
        // refresh that runs to its end.
        assertEquals("7", PreferenceManager.getDefaultSharedPreferences(context).getString("USER_ID", ""));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("CREATE_TBL", false));
    }

    /**
     * A second refresh on top of FIRST_REFRESH, where action 2 updates a row and action 3 deletes
     * it. The user and bank carry no action yet are updated in place, so each table keeps one row
     * (Ali becomes Reza, Melli becomes Mellat). Center 1, insurance 4, payment type 8 and the
     * provider at user_center_id 20 are deleted. Payment type 6 remains as Pos.
     */
    @Test
    public void laterRefreshUpdatesAndDeletesByAction() {
        refresh(FIRST_REFRESH);
        refresh("{'status':'0','message':'','result':{'last_update':'1700000100',"
                + "'user':{'id':'7','name':'Reza','family':'Rezaei','gender':1},"
                + "'centers':[{'id':'1','action':3}],"
                + "'banks':[{'id':'3','desk':'Mellat'}],"
                + "'insurance':[{'id':'4','action':3}],"
                + "'insurance_service':[{'id':'5','insurance_id':'4','service_id':'9','patient_contribution':400,'action':2}],"
                + "'payment_types':[{'id':'6','desk':'Pos','action':2},{'id':'8','action':3}],"
                + "'services':[{'id':'9','service_id':'9','user_center_id':'20','name':'Checkup','cost':1500,'action':2}],"
                + "'providers':[{'user_center_id':'20','action':3}]}}");

        assertEquals("Reza", first("SELECT * FROM tbl_user WHERE _id = ?", "name", "7"));
        assertEquals(1, count("tbl_user"));
        assertEquals("Mellat", first("SELECT * FROM tbl_bank WHERE _id = ?", "desk", "3"));
        assertEquals(1, count("tbl_bank"));
        assertEquals(0, count("tbl_center"));
        assertEquals(0, count("tbl_insurance"));
        assertEquals("400", first("SELECT * FROM tbl_insurance_service WHERE insurance_id = ? AND service_id = ?",
                "patient_contribution", "4", "9"));
        assertEquals("Pos", first("SELECT * FROM tbl_payment_type", "desk"));
        assertEquals(1, count("tbl_payment_type"));
        // Service 9 is matched at user_center_id 20, and its new cost of 1500 replaces 1000 in
        // free_price.
        assertEquals("1500", first(String.format(Locale.US, SQLS.GET_SERVICE_WITH_USER_CENTER_ID, "20"), "free_price"));
        assertEquals(0, count("tbl_provider"));
    }

    /**
     * Uses the DAOs on rows a refresh wrote. An InsuranceService built from the cursor is changed
     * to 400 and written back through update on the same writable database. A provider built from
     * its row keeps center_id 1, and CenterDAO finds center 1.
     */
    @Test
    public void storedRowsAreFoundAndReadBackThroughTheirDAOs() {
        refresh(FIRST_REFRESH);
        DbManager dbManager = new DbManager(context);
        SQLiteDatabase db = dbManager.getWritableDatabase();
        InsuranceServiceDAO insuranceServiceDAO = new InsuranceServiceDAO();
        try (Cursor cursor = db.rawQuery("SELECT * FROM tbl_insurance_service", null);
             Cursor providers = db.rawQuery(SQLS.FETCH_PROVIDERS_LIST_DR, null)) {
            cursor.moveToFirst();
            InsuranceService share = insuranceServiceDAO.createFromCursor(context, cursor);
            share.setPatient_contribution(400);
            insuranceServiceDAO.update(context, db, share);
            providers.moveToFirst();
            assertEquals("1", new ProviderDAO().createFromCursor(context, providers).getCenter_id());
            assertTrue(new CenterDAO().centerExists(context, "1"));
        } finally {
            dbManager.close();
        }

        // first() opens a new connection after this one is closed, so reading 400 shows the update
        // was committed; the table holds a single row.
        assertEquals("400", first("SELECT * FROM tbl_insurance_service", "patient_contribution"));
    }

    /**
     * A book with two nested services (ids 51 and 52, both for book 100) must leave two rows in
     * book_services.
     */
    @Test
    public void refreshedBookKeepsEachOfItsServices() {
        refresh("{'status':'0','message':'','result':{'last_update':'1','books':[{'id':'100','from':'1710916200',"
                + "'user_center_id':'20','book_status':1,'action':1,"
                + "'services':[{'id':'51','book_id':'100','service_id':'9'},{'id':'52','book_id':'100','service_id':'10'}]}]}}");

        assertEquals(2, count("book_services"));
    }

    /**
     * A center with no action key ends the save: the banks section that follows it in the JSON is
     * not written, and CREATE_TBL stays unset.
     */
    @Test
    public void centerWithoutActionStopsTheRefreshBeforeTheLaterSections() {
        refresh("{'status':'0','message':'','result':{'last_update':'1',"
                + "'centers':[{'id':'1','name':'Clinic'}],'banks':[{'id':'3','desk':'Melli'}]}}");

        assertNull(first("SELECT * FROM tbl_bank", "desk"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("CREATE_TBL", false));
    }
}
