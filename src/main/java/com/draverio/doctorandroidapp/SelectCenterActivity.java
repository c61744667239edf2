/*
 * Lists the centers stored in the local SQLite database. When one is tapped, it saves that
 * center's name to the default shared preferences and opens the main screen. LoadCenters runs the
 * LOAD_CENTERS query and keeps the cursor in a field, and the click listener reads the tapped row
 * back from that same cursor, so the list must be loaded before any tap can be handled.
 */
package com.draverio.doctorandroidapp;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import com.draverio.doctorandroidapp.adapter.CenterListAdapter;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.assist.SQLS;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;

public class SelectCenterActivity extends MyFragmentActivity {

    private ListView listView;
    private CenterListAdapter adapter;
    /**
     * Stays open while the list is shown. The adapter draws its rows from it, and the click
     * handler moves it to the tapped row.
     */
    private Cursor cursor;
    private DbManager dbManager;



    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_center);
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        Assist.overrideFonts(SelectCenterActivity.this, findViewById(android.R.id.content), "IRANSansMobile(FaNum).ttf");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);

        Assist.logInfo("SelectCenterActivity");
        TextView titleText = toolbar.findViewById(R.id.toolbar_title);
        // The toolbar title is left empty on this screen.
        titleText.setText("");

        dbManager = new DbManager(this);

        listView = (ListView) findViewById(R.id.selectCenterActivitylistView);

        // Loads the list before the listener is attached, so the cursor exists by the time a tap
        // arrives.
        LoadCenters();

        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * The tapped row's name is stored as the center name, which the main screen shows in its
     * header.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
            // Positions match cursor rows because the adapter is built on this same cursor.
            cursor.moveToPosition(position);
            // The query's result must have a "name" column; otherwise getColumnIndex returns -1
            // and reading that column fails.
            PreferenceManager.getDefaultSharedPreferences(SelectCenterActivity.this).edit().putString("CENTER_NAME", cursor.getString(cursor.getColumnIndex("name"))).apply();

            Intent intent = new Intent(SelectCenterActivity.this, MainActivityPaziresh24NoDB.class);
            // Started with ResultActivity's request code, 1001.
            startActivityForResult(intent, ResultActivity.RESULT_ACT_REQUEST_CODE);
        }
    };

    /**
     * Opens a readable database, runs the centers query and binds the cursor to a new
     * CenterListAdapter with flags 0.
     */
    private void LoadCenters() {
        SQLiteDatabase db = dbManager.getReadableDatabase();
        cursor = db.rawQuery(SQLS.LOAD_CENTERS, null);
        adapter = new CenterListAdapter(this, cursor, 0);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Takes a View so it can serve as the click handler of the toolbar's back button; it just
     * closes the screen.
     */
    public void selectCenterAct_imgBtnToolbarBack(View view) {
        finish();
    }
}
