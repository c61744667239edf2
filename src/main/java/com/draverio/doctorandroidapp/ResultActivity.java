/*
 * Shows a message and an OK or cancel icon taken from intent extras, and sets the matching
 * activity result for the caller. Callers pass KEY_MESSAGE and KEY_RESULT_TYPE.
 * RESULT_ACT_REQUEST_CODE is the request code other screens use when they start an activity for a
 * result.
 */
package com.draverio.doctorandroidapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.classes.MyFragmentActivity;

/**
 * Shows the given message and icon and sets the result code; its button closes it.
 */
@SuppressLint("Registered")
public class ResultActivity extends MyFragmentActivity {

    public static final String KEY_RESULT_TYPE = "RESULT_TYPE";
    public static final String KEY_MESSAGE = "MESSAGE";

    public static final int RESULT_TYPE_OK = 1;
    public static final int RESULT_TYPE_CANCEL = 0;
    /**
     * Request code 1001, which SelectCenterActivity passes when it starts the main screen.
     */
    public static final int RESULT_ACT_REQUEST_CODE = 1001;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Assist.logInfo("ResultActivity");
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        TextView message = (TextView) findViewById(R.id.resultActivityResultNote);
        String resultMessage = getIntent().getStringExtra(KEY_MESSAGE);
        message.setText(resultMessage);

        ImageView resultImage = (ImageView) findViewById(R.id.resultActivityResultImage);
        // A missing type defaults to OK. Only the value 1 counts as OK; 0 or any other value shows
        // the cancel icon and sets RESULT_CANCELED.
        int resultType = getIntent().getIntExtra(KEY_RESULT_TYPE, RESULT_TYPE_OK);
        if (resultType == RESULT_TYPE_OK) {
            resultImage.setImageResource(R.mipmap.ic_ok);
            setResult(Activity.RESULT_OK);
        } else {
            resultImage.setImageResource(R.mipmap.ic_cancel);
            setResult(Activity.RESULT_CANCELED);
        }

        // The screen stays until its button (or back) closes it, which returns the result above.
        findViewById(R.id.resultActivityBtnOk).setOnClickListener(v -> finish());
    }
}
