/*
 * Puts the message into a TextView used as the dialog's custom view instead of plain message text,
 * so web addresses in it become tappable links. The caller still has to show the returned dialog.
 */
package com.draverio.doctorandroidapp.classes;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Builds a dialog whose message has clickable web links; the positive and negative buttons run
 * the given listener, if any, with the clicked button, and dismiss it.
 */
public class MyOtherAlertDialog {
    public static AlertDialog create(
            Context context,
            String posText,
            String title,
            String negText,
            String msg,
            View.OnClickListener posListener,
            View.OnClickListener negListener){

        TextView msgOfDialog = new TextView(context);
        SpannableString spannableString = new SpannableString(msg);
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);
        msgOfDialog.setText(spannableString);
        // Without LinkMovementMethod the spans added by Linkify are drawn, but taps on them do
        // nothing.
        msgOfDialog.setMovementMethod(LinkMovementMethod.getInstance());

        return new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setCancelable(true)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setPositiveButton(posText, posListener == null ? null : (dialog, which) -> posListener.onClick(((AlertDialog) dialog).getButton(which)))
                    .setNegativeButton(negText, negListener == null ? null : (dialog, which) -> negListener.onClick(((AlertDialog) dialog).getButton(which)))
                    .setView(msgOfDialog).create();
    }
}
