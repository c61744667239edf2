/*
 * Shows Provider names in a popup-style list, one TextView per row, using the
 * cell_popup_list_doctor layout. getView inflates a row only when no recycled view is given,
 * applies the font at that point, and stores a Holder in the tag for reuse.
 */
package com.draverio.doctorandroidapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.Provider;

import java.util.ArrayList;

public class ListDrPopupProvidersAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Provider> providers = new ArrayList<>();

    public ListDrPopupProvidersAdapter(Context context, ArrayList<Provider> arrayList) {
        this.context = context;
        // The caller's list replaces the empty default and is used directly. Later edits to it
        // appear once the adapter is notified.
        this.providers = arrayList;
    }

    @Override
    public int getCount() {
        return providers.size();
    }

    @Override
    public Object getItem(int i) {
        return providers.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        Holder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cell_popup_list_doctor, null);
            holder = new Holder();
            holder.nameText = convertView.findViewById(R.id.cellPopupListDr_textViewDrName);
            // The font is set only when the row is created. Recycled rows already carry it.
            Assist.overrideFonts(parent.getContext(), convertView, "IRANSansMobile(FaNum).ttf");
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        // Text is rewritten on every call, so a recycled row never keeps another provider's name.
        holder.nameText.setText(providers.get(i).getName());
        holder.nameText.setSelected(true);

        return convertView;
    }

    private class Holder {
        TextView nameText;
    }
}
