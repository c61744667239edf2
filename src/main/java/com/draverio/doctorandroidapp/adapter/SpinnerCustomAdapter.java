package com.draverio.doctorandroidapp.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.Service;

import java.util.ArrayList;

/**
 * Spinner adapter that shows each service's name in the given text view of the given row layout.
 * The list is kept, not copied, so getItem hands back the very objects of the caller's list; the
 * callers compare them by identity to preselect a service.
 */
public class SpinnerCustomAdapter extends ArrayAdapter<Service> {

    private int textViewResourceId;
    /**
     * True for the main screen's own service spinner, the one that filters the day list: its
     * closed view shows the name in bold. The spinners of the edit forms pass false. Rows map one
     * to one onto the list either way, since every caller indexes its list by spinner position.
     */
    private boolean mainScreen;

    public SpinnerCustomAdapter(Context context, int resource, int textViewResourceId, ArrayList<Service> services, boolean mainScreen) {
        super(context, resource, textViewResourceId, services);
        this.textViewResourceId = textViewResourceId;
        this.mainScreen = mainScreen;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        TextView textView = bindName(position, convertView, row);
        if (mainScreen)
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        return row;
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        View row = super.getDropDownView(position, convertView, parent);
        bindName(position, convertView, row);
        return row;
    }

    private TextView bindName(int position, View convertView, View row) {
        if (convertView == null)
            Assist.overrideFonts(getContext(), row, "IRANSansMobile(FaNum).ttf");
        TextView textView = row.findViewById(textViewResourceId);
        textView.setText(getItem(position).getName());
        return textView;
    }
}
