package com.draverio.doctorandroidapp;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.assist.Constants;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;

/**
 * About us, opened from the drawer: the app's name, its version and the address to write to.
 */
public class AboutUsActivity extends MyFragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        Assist.logInfo("AboutUsActivity");
        Assist.overrideFonts(this, findViewById(android.R.id.content), "IRANSansMobile(FaNum).ttf");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(getString(R.string.aboutUsAct_title));

        // The same version line as the drawer header.
        ((TextView) findViewById(R.id.aboutUsAct_textVersion)).setText("نسخه: " + Assist.getApplicationVersionName(this));
        ((TextView) findViewById(R.id.aboutUsAct_textContact)).setText(getString(R.string.aboutUsAct_contact) + " " + Constants.EMAIL_ADDRESS);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.back, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_back) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
