/*
 * These are the callbacks CustomDialog invokes: onView once after inflation and button wiring, and
 * one click overload for each button type, each receiving the inflated root.
 */
package com.draverio.doctorandroidapp.assist.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

public interface DialogListener {
    void onView(DialogFragment dlg, View v);

    // Call-back when one of the buttons is clicked
    void onDialogButtonClicked(DialogFragment dlg, Button b, View root);

    void onDialogButtonClicked(DialogFragment dlg, ImageButton b, View root);
}
