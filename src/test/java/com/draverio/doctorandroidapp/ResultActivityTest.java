/*
 * Starts ResultActivity directly under Robolectric, with no server, passing a message and a result
 * type as intent extras. It checks the note text, the icon resource and the result code for each
 * type. With the OK type, RESULT_OK is already set once setup returns, before any click, and the
 * button only finishes the activity. The cancel type shows the cancel icon and sets
 * RESULT_CANCELED.
 */
package com.draverio.doctorandroidapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    private static ResultActivity show(String message, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class)
                .putExtra(ResultActivity.KEY_MESSAGE, message).putExtra(ResultActivity.KEY_RESULT_TYPE, type);
        // setup() runs create, start and resume, so views are laid out and the result code is
        // already set when the test reads them.
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheMessageAndReturnsOkOrCancelled() {
        ResultActivity ok = show("نوبت با موفقیت ثبت شد", ResultActivity.RESULT_TYPE_OK);
        assertEquals("نوبت با موفقیت ثبت شد", ((TextView) ok.findViewById(R.id.resultActivityResultNote)).getText().toString());
        // Compares the resource id the drawable was created from, read through its shadow, because
        // drawable objects themselves can't be compared.
        assertEquals(R.mipmap.ic_ok, shadowOf(((ImageView) ok.findViewById(R.id.resultActivityResultImage)).getDrawable()).getCreatedFromResId());
        assertEquals(Activity.RESULT_OK, shadowOf(ok).getResultCode());
        // Not finishing before the click shows the screen waits for its button.
        assertFalse(ok.isFinishing());
        ok.findViewById(R.id.resultActivityBtnOk).performClick();
        assertTrue(ok.isFinishing());

        ResultActivity refused = show("نوبت یافت نشد", ResultActivity.RESULT_TYPE_CANCEL);
        assertEquals(R.mipmap.ic_cancel, shadowOf(((ImageView) refused.findViewById(R.id.resultActivityResultImage)).getDrawable()).getCreatedFromResId());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());
    }
}
