/*
 * A DialogFragment that inflates a layout resource, shows it in a title-less, full-width window
 * with a transparent background, and reports every button click to a DialogListener. getInstance
 * puts the layout id into the argument bundle. onCreateDialog reads the id back, inflates the
 * layout, wires each Button and ImageButton in it recursively, and then calls the listener's
 * onView so it can fill in the content. The listener is a plain field rather than part of the
 * bundle, and setRetainInstance keeps this instance alive, together with the listener, across
 * configuration changes.
 */
package com.draverio.doctorandroidapp.assist.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.draverio.doctorandroidapp.R;

public class CustomDialog extends DialogFragment {
    private View dlgLayout;
    private DialogListener listener;
    private static Context mContex;

    /**
     * referent is the inflated root and is passed down the recursion unchanged, so every click
     * callback receives the same root; views that are neither a group nor a button are skipped.
     */
    private void setButtonListeners(final View referent, View v) {
        // walk the view tree and attach the click callback to every button
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setButtonListeners(referent, vg.getChildAt(i));
            }
        } else if (v instanceof Button) {
            final Button button = ((Button) v);
            // The listener is read when the click happens, not when the callback is attached, so
            // calling setListener after the dialog is built still takes effect.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handle button click
                    if (listener != null)
                        listener.onDialogButtonClicked(CustomDialog.this, button, referent);
                }
            });
        } else if (v instanceof ImageButton) {
            final ImageButton button = ((ImageButton) v);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Handle button click
                    if (listener != null)
                        listener.onDialogButtonClicked(CustomDialog.this, button, referent);
                }
            });
        }
    }

    /**
     * a generic dialog instance. Set mandatory layout and optionally set a DialogListener.
     */
    public static CustomDialog getInstance(int dlg_layout) {
        // The layout id goes into the arguments because the framework restores a fragment's
        // arguments when it recreates the fragment.
        CustomDialog fragment = new CustomDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("dlg_layout", dlg_layout);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static CustomDialog getInstance(Context context, int dlg_layout, DialogListener listener) {
        CustomDialog fragment = CustomDialog.getInstance(dlg_layout);
        // This is a static field, so all instances share it and each call overwrites the previous
        // context.
        mContex = context;
        fragment.setListener(listener);
        return fragment;
    }

    public static CustomDialog getInstance(Context context, int dlg_layout, DialogListener listener, boolean cancelable) {
        CustomDialog fragment = CustomDialog.getInstance(dlg_layout);
        mContex = context;
        fragment.setListener(listener);
        // With false, the back key and touches outside the window do not dismiss the dialog.
        fragment.setCancelable(cancelable);
        return fragment;
    }

    public View getDlgLayout() {
        return dlgLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // retain this fragment
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // create the dialog instance
        Dialog dialog = new Dialog(getActivity());
        // request a layout without title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // inflate the dialog layout and initialize the listener if available
        Bundle arg = getArguments();
        int dlg_layout = arg.getInt("dlg_layout");
        // The layout is inflated with no parent, so its root layout params are not applied; the
        // width is set afterwards through the window attributes.
        dialog.setContentView(dlgLayout = getActivity().getLayoutInflater().inflate(dlg_layout, null));
        this.setButtonListeners(dlgLayout, dlgLayout);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Makes the window as wide as the screen, whatever width the inflated root declares.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        // onView runs after the buttons are wired and before the dialog is shown, which lets the
        // listener fill in text that is visible on first display.
        if (listener != null) listener.onView(this, dlgLayout);
        // return the dialog
        return dialog;
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, clearing the dismiss message stops the dialog from being
        // dismissed when its view is destroyed during a configuration change.
        if (getDialog() != null && getRetainInstance()) getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    public static class ListenerFactory {
        // some default listeners.
        // defaultInfoDlgListener: sets the text of the given view and closes on button click
        public static DialogListener defaultInfoDlgListener(final int resid, final String message) {
            // The view with id resid must exist in the layout and be a TextView; otherwise onView
            // throws. Any button, of either type, closes the dialog.
            return new DialogListener() {
                @Override
                public void onView(DialogFragment dlg, View v) {
                    ((TextView) v.findViewById(resid)).setText(message);
                }

                @Override
                public void onDialogButtonClicked(DialogFragment dlg, Button b, View root) {
                    dlg.dismiss();
                }

                @Override
                public void onDialogButtonClicked(DialogFragment dlg, ImageButton b, View root) {
                    dlg.dismiss();
                }
            };
        }
    }
}
