/*
 * Base activity that plays the shared transition animations when activities start and finish, and
 * applies one font to every layout set by resource id.
 */
package com.draverio.doctorandroidapp.classes;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.draverio.doctorandroidapp.assist.Assist;

@SuppressLint("Registered")
public class MyFragmentActivity extends AppCompatActivity {
    /**
     * Takes a View so layouts can bind it through an android:onClick attribute.
     */
    public void doBack(View view){
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        Assist.exitTransactionAnim(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Assist.exitTransactionAnim(this);
            finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // android.R.id.content is the frame that holds the inflated layout, so the font reaches
        // the whole screen; the setContentView(View) overloads are not overridden and skip this
        // step.
        ViewGroup root = findViewById(android.R.id.content);
        Assist.overrideFonts(this, root, "IRANSansMobile(FaNum).ttf");
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Assist.startTransactionAnim(this);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        Assist.startTransactionAnim(this);

    }
}
