/*
 * Shows pop-up messages built from custom layouts, one per style: success, warning, error and
 * normal. Each style method inflates its own layout, writes the text into that layout's TextView,
 * and hands the view to a new Toast placed with the given gravity and duration. All instances
 * share one static Context, set by the most recent constructor call.
 */
package com.draverio.doctorandroidapp.assist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.draverio.doctorandroidapp.R;

public class CustomToast {

    /**
     * 0 and 1 equal Toast.LENGTH_SHORT and Toast.LENGTH_LONG, so these can be passed straight as
     * the duration argument.
     */
    public static final int SHORT = 0;
    public static final int LONG = 1;
    /**
     * Values for the gravity argument; BOTTOM combines the bottom edge with horizontal centering.
     */
    public static final int CENTER = Gravity.CENTER;
    public static final int BOTTOM = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    /**
     * Static, so constructing any CustomToast replaces the context used by every existing
     * instance.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * Only stores the context; nothing is inflated until a message is shown.
     */
    public CustomToast(Context c) {
        context = c;
    }

    public void Success(String t, int gravity, int duration) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the layout_ attributes on the layout's root are not
        // applied.
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.customtoast_ok, null);
        TextView text = (TextView) layout.findViewById(R.id.okToast);
        text.setText(t);
        // A new Toast is made per call, so quick repeated calls queue separate toasts rather than
        // replacing one another.
        Toast toast = new Toast(context);
        toast.setView(layout);
        // Zero x and y offsets place the toast exactly at the gravity position.
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    public void Warning(String t, int gravity, int duration) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.customtoast_warning, null);
        TextView text = (TextView) layout.findViewById(R.id.warningToast);
        text.setText(t);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    /**
     * Unlike the three-argument overload, this one takes no duration and ignores both of its
     * arguments.
     */
    public void Error(String t, int gravity) {
        // Shows nothing.
    }

    public void Error(String t, int gravity, int duration) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.customtoast_error, null);
        TextView text = (TextView) layout.findViewById(R.id.errorToast);
        text.setText(t);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

    public void Normal(String t, int gravity, int duration) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.customtoast_normal, null);
        // The id must belong to the inflated layout; otherwise findViewById returns null and
        // setText throws a NullPointerException.
        TextView text = (TextView) layout.findViewById(R.id.normalToast);
        text.setText(t);
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(gravity, 0, 0);
        toast.setDuration(duration);
        toast.show();
    }

}
