/*
 * Implements all three DialogListener callbacks as no-ops, so callers can subclass it and override
 * only the ones they need.
 */
package com.draverio.doctorandroidapp.assist.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

public class DialogAdapter implements DialogListener {
    @Override
    public void onView(DialogFragment dlg, View v) {

    }

    @Override
    public void onDialogButtonClicked(DialogFragment dlg, Button b, View root) {

    }

    @Override
    public void onDialogButtonClicked(DialogFragment dlg, ImageButton b, View root) {

    }
}
