/*
 * Shows patient search results as rows of full name and national code. appendItems adds to the end
 * without clearing, so successive calls build up results in the order received, and each call
 * rebinds the visible rows. Row views are recycled through a Holder kept in the view tag.
 */
package com.draverio.doctorandroidapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.SearchPatientResult;

import java.util.ArrayList;

public class PatientResultAdapter extends BaseAdapter
{
    private Context mContext;
    private int patient_type;
    public static String TYPE;

    /**
     * Owned by the adapter from the start, so appended lists have their elements added here rather
     * than being kept; getItems hands out this same list.
     */
    private ArrayList<SearchPatientResult> items = new ArrayList<SearchPatientResult>();
    private LayoutInflater inflater;


    public PatientResultAdapter(Context context)
    {
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void appendItems(ArrayList<SearchPatientResult> newItems)
    {
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    public ArrayList<SearchPatientResult> getItems() {
        return items;
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Holder holder = null;

        // The layout is inflated and the font applied only for a new view; the Holder set as its
        // tag carries the two text views to later binds.
        if (null == convertView)
        {
            convertView = inflater.inflate(R.layout.row_patient,null);

            holder = new Holder();
            holder.nameText = (TextView) convertView.findViewById(R.id.rowPatientNameTextView);
            holder.nationalCodeText = (TextView) convertView.findViewById(R.id.rowResultPatientNCodeTextView);
            RelativeLayout turnItemPanel = (RelativeLayout) convertView.findViewById(R.id.row_turnItemListPanel);
            convertView.setTag(holder);
            Assist.overrideFonts(mContext, convertView, "IRANSansMobile(FaNum).ttf");

        }
        else
        {
            holder = (Holder) convertView.getTag();
        }

        // Name and family are joined with one space, and a null part appears as the text null
        // through string concatenation. Example: name A and family null give "A null".
        holder.nameText.setText(items.get(position).getName() + " " +items.get(position).getFamily());
        holder.nationalCodeText.setText(items.get(position).getNational_code());

        return convertView;
    }


    private class Holder
    {
        TextView nameText;
        TextView nationalCodeText;
    }

}
