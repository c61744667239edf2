/*
 * Shows patient search results and highlights the row whose id equals the static
 * selectedPatientId. Unlike PatientResultAdapter, appendItems replaces the whole list with the new
 * results before rebinding, so each call shows one result set. Rows are recycled through a Holder
 * in the view tag, and each bind resets the highlight, icon and texts, so a reused view shows only
 * its current patient.
 */
package com.draverio.doctorandroidapp.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.draverio.doctorandroidapp.R;
import com.draverio.doctorandroidapp.assist.Assist;
import com.draverio.doctorandroidapp.response.parts.SearchPatientResult;

import java.util.ArrayList;

public class PatientResultAdapterFrag2 extends BaseAdapter
{

    private FragmentActivity mContext;

    private ArrayList<SearchPatientResult> items = new ArrayList<SearchPatientResult>();
    private LayoutInflater inflater;

    /**
     * The id of the chosen patient, shared across all instances; its row is highlighted.
     */
    public static String selectedPatientId;

    /**
     * Only the activity is kept, for its layout inflater and fonts; the other arguments are not
     * stored.
     */
    public PatientResultAdapterFrag2(FragmentActivity context,String gender,String firstName,String lastName,String nationalCode)
    {
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    }

    /**
     * Clearing first means the list holds exactly the new results; an empty argument leaves the
     * list empty.
     */
    public void appendItems(ArrayList<SearchPatientResult> newItems)
    {
        this.items.clear();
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

    /**
     * Returns the live list, so writes through it reach the rows on the next rebind.
     */
    public ArrayList<SearchPatientResult> getItems() {
        return items;
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View newView = convertView;

        Holder holder;
        Assist.overrideFonts(mContext,newView,"IRANSansMobile(FaNum).ttf");

        // A new view gets its four child views looked up once and kept in the Holder tag.
        if (null == newView) {
            newView = inflater.inflate(R.layout.row_patient, null);
            holder = new Holder();
            holder.nameText = (TextView) newView.findViewById(R.id.rowPatientNameTextView);
            holder.nationalCodeText = (TextView) newView.findViewById(R.id.rowResultPatientNCodeTextView);
            holder.iconText = (TextView) newView.findViewById(R.id.rowPatienticon);
            holder.turnItemPanel = (RelativeLayout) newView.findViewById(R.id.row_turnItemListPanel);
            newView.setTag(holder);
        } else {
            holder = (Holder) newView.getTag();
        }

        // Only the chosen patient's row gets the highlight background; a recycled row loses it.
        holder.turnItemPanel.setBackgroundResource(items.get(position).getId().equals(selectedPatientId) ? R.drawable.shape_customtoast_normal : 0);

        // The plus icon is set on every bind. With selectedPatientId null, equals on a patient id
        // returns false, so no row is highlighted; because the field is static, a new value
        // reaches each instance's rows only when they are rebound.
        holder.iconText.setBackgroundResource(R.mipmap.plus);
        holder.nameText.setText(items.get(position).getName() + " " + items.get(position).getFamily());
        holder.nationalCodeText.setText(items.get(position).getNational_code());
        return newView;
    }


    private class Holder
    {
        TextView nameText;
        TextView nationalCodeText;
        TextView iconText;

        RelativeLayout turnItemPanel;
    }
}
