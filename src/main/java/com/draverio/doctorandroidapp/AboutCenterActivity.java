/*
 * Shows one center's details (name, booking number, address, phone, website, description) from the
 * local database, and turns taps on the phone numbers and website into dialer or browser intents.
 * onCreate opens two cursors, one for the center row and one for the booking-phone row, and fills
 * the views from their first rows. The click handlers read the same cursors again later, so they
 * depend on onCreate having run. onDestroy closes both cursors and then the DbManager.
 */
package com.draverio.doctorandroidapp;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.DbManager;
import com.draverio.doctorandroidapp.assist.SQLS;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;

import java.util.Locale;

public class AboutCenterActivity extends MyFragmentActivity {

    private DbManager dbManager;
    /**
     * cursor holds the center row, read by the columns name, address, tell, sub_domain and
     * description; cursorNum holds the booking-phone row, read by its number column.
     */
    private Cursor cursor, cursorNum;

    /**
     * Takes a View so it fits the signature Android requires for an onClick handler declared in a
     * layout.
     */
    public void aboutCenterActImgBtnToolbarBack(View view) {
        this.finish();
    }

    public void callBooking(View view) {
        // Dials only when the center row exists and the first booking row has a non-empty number.
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        if (cursor != null && cursor.moveToFirst() && cursorNum.moveToFirst()) {
            if (!cursorNum.getString(cursorNum.getColumnIndex("number")).equals("")) {
                String phone = cursorNum.getString(cursorNum.getColumnIndex("number"));
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }
        }
    }

    public void callCenter(View view) {
        call();
    }

    private void call() {
        if (cursor != null && cursor.moveToFirst()) {
            if (!cursor.getString(cursor.getColumnIndex("tell")).equals("")) {
                // A leading zero is added to the stored value, so a stored 2112345678 becomes
                // tel:02112345678.
                String tel = "tel:" + "0" + cursor.getString(cursor.getColumnIndex("tell"));
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(tel)));
            }
        }
    }

    /**
     * setLayoutDirection and setTextLocale below need API 17, which is Jelly Bean MR1.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_center);

        // The window is forced left-to-right, while the toolbar alone is set right-to-left a few
        // lines later.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        Assist.logInfo("AboutCenterActivity");
        // Applies one font to the whole content tree; the website view is given a different font
        // afterwards.
        Assist.overrideFonts(this, findViewById(android.R.id.content), "IRANSansMobile(FaNum).ttf");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText("");

        dbManager = new DbManager(AboutCenterActivity.this);
        cursor = dbManager.getReadableDatabase().rawQuery(String.format(java.util.Locale.US, SQLS.LOAD_CENTER), null);
        cursorNum = dbManager.getReadableDatabase().rawQuery(String.format(java.util.Locale.US, SQLS.LOAD_PHONE), null);
        // Both cursors stay open until onDestroy; the click handlers read from them later and move
        // back to the first row each time.
        cursor.moveToFirst();
        cursorNum.moveToFirst();

        // With no center row, the views keep their layout defaults, and every click handler also
        // does nothing because moveToFirst returns false.
        if (cursor.getCount() == 0) {
            return;
        }

        {
            TextView bookingTellTextView = (TextView) findViewById(R.id.aboutUsActivityCenterBookingTellTextView);
            // Without a booking row, the booking text is cleared instead of reading a column from
            // an empty cursor.
            if (cursorNum.getCount() == 0) {
                bookingTellTextView.setText("");
            } else {
                bookingTellTextView.setText(cursorNum.getString(cursorNum.getColumnIndex("number")));
            }
        }

        {
            TextView textView = (TextView) findViewById(R.id.aboutUsActivityCenterNameTextView);
            textView.setText(cursor.getString(cursor.getColumnIndex("name")));
        }

        {
            TextView textView = (TextView) findViewById(R.id.aboutUsActivityCenterAddressTextView);
            textView.setText(cursor.getString(cursor.getColumnIndex("address")));
        }

        {
            TextView textView = (TextView) findViewById(R.id.aboutUsActivityCenterTellTextView);
            textView.setText(cursor.getString(cursor.getColumnIndex("tell")));
        }

        {
            TextView textView = (TextView) findViewById(R.id.aboutUsActivityCenterWebTextView);
            textView.setText(cursor.getString(cursor.getColumnIndex("sub_domain")));
            // The domain text gets an English locale so it is laid out as Latin text.
            textView.setTextLocale(Locale.ENGLISH);
            Assist.overrideFonts(this, findViewById(R.id.aboutUsActivityCenterWebTextView), "tahoma.ttf");
        }

        {
            TextView textView = (TextView) findViewById(R.id.aboutUsActivityCenterDeskTextView);
            textView.setText(cursor.getString(cursor.getColumnIndex("description")));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cursor != null) {
            cursor.close();
        }
        if (cursorNum != null) {
            cursorNum.close();
        }
        if (dbManager != null) {
            dbManager.close();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.back, menu);
        // Returning true lets the inflated back menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Finishing the activity does not consume the event; it still passes to the superclass.
        if (id == R.id.action_back) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    public void showWebsite(View view) {
        if (cursor != null && cursor.moveToFirst()) {
            if (cursor.getString(cursor.getColumnIndex("sub_domain")) == null || cursor.getString(cursor.getColumnIndex("sub_domain")).isEmpty())
                return;
            if (!cursor.getString(cursor.getColumnIndex("sub_domain")).equals("")) {
                String url = "http://" + cursor.getString(cursor.getColumnIndex("sub_domain"));
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        }
    }
}
